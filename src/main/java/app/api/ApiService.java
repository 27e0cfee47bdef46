/*
 * Retrofit interface whose methods all take their target as a @Url argument, so one service covers
 * every endpoint. POST bodies are serialized by the Gson converter set in ApiClient, and responses
 * come back as raw ResponseBody.
 */
package app.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface ApiService {
    @GET
    Call<ResponseBody> getUrl(@Url String url);

    @GET
    @Streaming
    Call<ResponseBody> getStreamed(@Url String url);

    @POST
    Call<ResponseBody> postBody(@Body Object requestBody, @Url String url);

    @POST
    Call<ResponseBody> postPaged(@Body Object requestBody, @Url String url, @Query("page") int page, @Query("l") String language);

    @POST
    Call<ResponseBody> postLocalized(@Body Object requestBody, @Url String url, @Query("l") String language);
}
