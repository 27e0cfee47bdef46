package org.telegram.CustomPackage.Proxy;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Calls a path on a host of its own, given as the Retrofit base URL.
 */
public interface ProxyApi {
    @POST
    Call<ResponseBody> postRequest(@Url String path);

    @GET
    Call<ResponseBody> getRequest(@Url String path);
}
