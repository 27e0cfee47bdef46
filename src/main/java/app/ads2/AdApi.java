/*
 * Retrofit call that POSTs any object as the JSON body to a caller-given URL and returns the raw
 * response.
 */
package app.ads2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AdApi {

    @POST
    Call<ResponseBody> fetchAd(@Body Object request, @Url String url);
}
