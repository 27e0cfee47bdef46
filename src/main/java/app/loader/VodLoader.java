package app.loader;

import com.google.gson.Gson;
import com.telvetec.AppSettings;
import com.telvetec.ConfigCodec;
import com.telvetec.Models.AuthToken;

import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.NotificationCenter;

import app.api.ApiEndpoints;
import app.feed.FeedItem;
import app.feed.ItemWithOwner;
import app.feed.PagedResponse;
import app.feed.ScreenLayout;
import app.feed.SearchQuery;

/**
 * Loads the VOD screens' data from the app's server and posts it to the screen that asked, named
 * by its class guid: the home layout (mainFormatLoaded), one item (VODItemLoaded) and the pages of
 * a folder or a search (VODItemsLoaded). A failed request posts null in place of the data.
 */
public class VodLoader {
    private static final VodLoader instance = new VodLoader();

    private interface Result {
        void onResult(String json);
    }

    public static VodLoader getInstance() {
        return instance;
    }

    /** Loads the home layout: tabs, slider items and colours. */
    public void load(int account, int classGuid) {
        send(ApiEndpoints.postDeviceLocalized(token(account, new AuthToken()), ApiEndpoints.getVodMainFormatPath(), language()), json ->
                NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.mainFormatLoaded, parse(json, ScreenLayout.class), classGuid));
    }

    /** Loads one item, to be opened by the screen. */
    public void loadItem(int account, int itemId, int classGuid) {
        ItemWithOwner request = token(account, new ItemWithOwner());
        request.setOwnerId(itemId);
        send(ApiEndpoints.postDeviceLocalized(request, ApiEndpoints.getVodItemPath(), language()), json ->
                NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.VODItemLoaded, (long) itemId, parse(json, FeedItem.class), classGuid));
    }

    /** Loads the given page (from 1) of the items under parentId. */
    public void load(int account, int page, long parentId, int classGuid) {
        ItemWithOwner request = token(account, new ItemWithOwner());
        request.setOwnerId(parentId);
        sendPage(account, ApiEndpoints.postDevicePaged(request, ApiEndpoints.getVodSubsetPath(), page, language()), parentId, classGuid);
    }

    /** Loads the given page (from 1) of the items under parentId that match the query. */
    public void search(int account, int page, long parentId, int classGuid, String query) {
        SearchQuery request = token(account, new SearchQuery());
        request.setTerm(query);
        request.setParentId(parentId);
        sendPage(account, ApiEndpoints.postDevicePaged(request, ApiEndpoints.getVodSearchPath(), page, language()), parentId, classGuid);
    }

    private void sendPage(int account, Call call, long parentId, int classGuid) {
        send(call, json -> NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.VODItemsLoaded, parentId, parse(json, PagedResponse.class), classGuid, false));
    }

    private static <T extends AuthToken> T token(int account, T request) {
        request.setToken(AppSettings.getInstance(account).getToken());
        return request;
    }

    private static String language() {
        return Locale.getDefault().getLanguage();
    }

    private static <T> T parse(String json, Class<T> type) {
        try {
            return json == null ? null : new Gson().fromJson(json, type);
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        }
    }

    /** Sends the call; the answer's body, decoded, or null on any failure, reaches result on the main thread. */
    @SuppressWarnings("unchecked")
    private static void send(Call call, Result result) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        json = ConfigCodec.getInstance().decode(response.body().string());
                    }
                } catch (Exception e) {
                    FileLog.e(e);
                }
                result.onResult(json);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                FileLog.e(t);
                result.onResult(null);
            }
        });
    }
}
