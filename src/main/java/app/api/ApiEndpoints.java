/*
 * Wraps outgoing API requests. Each post helper turns the request model into JSON with Gson,
 * encrypts it through ConfigCodec, pairs it with a token in a SignedRequest and returns an
 * unexecuted Call from the shared Retrofit client. Relative endpoint paths are private fields
 * exposed through getters, and callers pass them as the path argument. The fetch helpers issue
 * plain GET requests to a given URL. Every helper calls ApiClient.getRetrofit, so the client is
 * built on first use.
 */
package app.api;

import retrofit2.Call;

import com.google.gson.Gson;
import com.telvetec.AppSettings;
import com.telvetec.ConfigCodec;
import com.telvetec.Models.SignedRequest;

public abstract class ApiEndpoints {
    private static String deviceAuthPath = "api/auth/device/";
    private static String userAuthPath = "api/auth/user/";
    private static String logoutPath = "api/auth/logout/";
    private static String codeAuthPath = "api/auth/code/";
    private static String dataFilePath = "api/data/f/";
    private static String dataRemotePath = "api/data/r/";
    private static String userConfPath = "api/conf/user/";
    private static String versionsPath = "api/conf/versions/";
    private static String adConfPath = "api/conf/ad/";
    private static String stringConfPath = "api/conf/string/";
    private static String appConfPath = "api/conf/app/";
    private static String popupInfoPath = "api/conf/popup_info/";
    private static String promotionPath = "api/conf/promotion/";
    private static String pageGetPath = "api/p/get/";
    private static String vodMainFormatPath = "api/vod/main_format/";
    private static String vodSubsetPath = "api/vod/get_subset/";
    private static String vodSearchPath = "api/vod/search/";
    private static String vodStreamLinkPath = "api/vod/get_stream_link/";
    private static String vodPlayPath = "api/vod/play/";
    private static String vodItemPath = "api/vod/get_item/";

    /**
     * Signs with the stored device token. If encryption throws, the exception is only printed and
     * data stays null, but the request is still built with that null payload.
     */
    public static Call postDevice(Object requestModel, String path) {
        ApiService client = ApiClient.getRetrofit().create(ApiService.class);
        String data = null;
        try {
            data = ConfigCodec.getInstance().encrypt(new Gson().toJson(requestModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client.postBody(new SignedRequest(AppSettings.getInstance().getDeviceToken(), data), path);
    }

    /**
     * Same as postDevice plus query parameters; for example, page 2 and language "en" give
     * path?page=2&l=en.
     */
    public static Call postDevicePaged(Object requestModel, String path, int page, String language) {
        ApiService client = ApiClient.getRetrofit().create(ApiService.class);
        String data = null;
        try {
            data = ConfigCodec.getInstance().encrypt(new Gson().toJson(requestModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client.postPaged(new SignedRequest(AppSettings.getInstance().getDeviceToken(), data), path, page, language);
    }

    /**
     * Same as postDevicePaged without the page parameter, so only l is appended.
     */
    public static Call postDeviceLocalized(Object requestModel, String path, String language) {
        ApiService client = ApiClient.getRetrofit().create(ApiService.class);
        String data = null;
        try {
            data = ConfigCodec.getInstance().encrypt(new Gson().toJson(requestModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client.postLocalized(new SignedRequest(AppSettings.getInstance().getDeviceToken(), data), path, language);
    }

    // Encrypts the payload with the given key and signs it with the supplied token instead of the device token
    public static Call postEncrypted(Object requestModel, byte[] key, String token, String path) {
        ApiService client = ApiClient.getRetrofit().create(ApiService.class);
        String data = null;
        try {
            // On failure data stays null, as in postDevice, and the request is still built.
            data = ConfigCodec.getInstance().encryptWithKey(new Gson().toJson(requestModel), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client.postBody(new SignedRequest(token, data), path);
    }


    public static String getAdConfPath() {
        return adConfPath;
    }

    public static String getAppConfPath() {
        return appConfPath;
    }

    public static String getCodeAuthPath() {
        return codeAuthPath;
    }

    public static String getUserConfPath() {
        return userConfPath;
    }

    public static String getDeviceAuthPath() {
        return deviceAuthPath;
    }

    public static String getUserAuthPath() {
        return userAuthPath;
    }

    public static String getVersionsPath() {
        return versionsPath;
    }


    public static String getDataFilePath() {
        return dataFilePath;
    }


    public static Call fetchStream(String url) {
        return ApiClient.getRetrofit().create(ApiService.class).getStreamed(url);
    }


    public static String getDataRemotePath() {
        return dataRemotePath;
    }

    public static String getVodPlayPath() {
        return vodPlayPath;
    }

    public static String getLogoutPath() {
        return logoutPath;
    }

    public static String getVodMainFormatPath() {
        return vodMainFormatPath;
    }

    public static String getPopupInfoPath() {
        return popupInfoPath;
    }

    public static String getPromotionPath() {
        return promotionPath;
    }

    public static String getPageGetPath() {
        return pageGetPath;
    }


    public static Call fetchUrl(String url) {
        return ApiClient.getRetrofit().create(ApiService.class).getUrl(url);
    }

    public static Call fetchDefault() {
        return ApiClient.getRetrofit().create(ApiService.class).getUrl("");
    }

    public static String getVodSearchPath() {
        return vodSearchPath;
    }

    public static String getVodStreamLinkPath() {
        return vodStreamLinkPath;
    }

    public static String getStringConfPath() {
        return stringConfPath;
    }

    public static String getVodSubsetPath() {
        return vodSubsetPath;
    }

    public static String getVodItemPath() {
        return vodItemPath;
    }
}
