package app.api;

import Z6.d_2;

import b7.a_2;
import b7.f_2;
import b7.o_2;
import b7.t_2;
import b7.w_2;
import b7.y_2;

import okhttp3.ResponseBody;

/**
 * Each method takes its target address as the url argument. The client comes from
 * ApiClient.getRetrofit().
 */
public interface ApiService {
    @f_2
    d_2<ResponseBody> getUrl(@y_2 String url);

    @f_2
    @w_2
    d_2<ResponseBody> getStreamed(@y_2 String url);

    @o_2
    d_2<ResponseBody> postBody(@a_2 Object requestBody, @y_2 String url);

    @o_2
    d_2<ResponseBody> postPaged(@a_2 Object requestBody, @y_2 String url, @t_2("page") int page, @t_2("l") String language);

    @o_2
    d_2<ResponseBody> postLocalized(@a_2 Object requestBody, @y_2 String url, @t_2("l") String language);
}
