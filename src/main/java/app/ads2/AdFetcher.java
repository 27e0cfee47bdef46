/*
 * Keeps one fetcher per account that asks an ad server for ads and hands the results to the native
 * and full-screen ad stores. fetchAds runs only when no request is in flight, the account's
 * next-request time has passed, ads are enabled, and a Retrofit client can be built from the
 * stored base URL. A successful, parseable reply saves both ad lists, schedules the next request
 * from the server's interval, stores the click period and prunes unused files. Retrofit callbacks
 * run on the UI thread, so state and firstFetch are updated there.
 */
package app.ads2;

import app.ads.AdConfig;
import app.ads.AdFileCache;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.telvetec.AppSettings;
import com.telvetec.Models.AdServerRequest;
import com.telvetec.Models.AdServerResponse;
import com.telvetec.Models.AdBozorConfig;

import okhttp3.ResponseBody;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdFetcher {
    /**
     * One slot per account index, which getInstance fills lazily; an index below zero or at or
     * above MAX_ACCOUNT_COUNT throws.
     */
    private static volatile AdFetcher[] instances = new AdFetcher[UserConfig.MAX_ACCOUNT_COUNT];
    private int accountNum;
    private enum FetchState {
        Requesting, Ready
    }

    /**
     * Set to Requesting just before the call is enqueued and back to Ready in either callback, so
     * overlapping fetches are refused.
     */
    private FetchState state = FetchState.Ready;
    /**
     * Stays true until a reply has been parsed, so storiesEnabled is sent as true on every request
     * before that point.
     */
    private boolean firstFetch = true;
    private Retrofit retrofit;

    private AdFetcher(int num) {
        accountNum = num;
    }

    private boolean canFetch() {
        return getRetrofit() != null && System.currentTimeMillis() > AppSettings.getInstance(accountNum).getNextAdBozorRequestTime() && AdConfig.getInstance().isEnabled(false);
    }

    /**
     * Builds the client from the account's stored base URL and caches it. It returns null when
     * there is no config or URL, or when the builder throws (for example, on a malformed base
     * URL), so canFetch fails and no request goes out.
     */
    private Retrofit getRetrofit() {
        if (retrofit == null) {
            AdBozorConfig config = AppSettings.getInstance(accountNum).getAdBozorConfig();
            if (config != null && !TextUtils.isEmpty(config.getBaseUrl())) {
                try {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(config.getBaseUrl())
                            .addConverterFactory(GsonConverterFactory.create())
                            .callbackExecutor(AndroidUtilities::runOnUIThread)
                            .build();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
        return retrofit;
    }

    /**
     * Double-checked locking: the second read inside the lock stops two threads from each creating
     * an instance for the same account.
     */
    public static AdFetcher getInstance(int num) {
        AdFetcher localInstance = instances[num];
        if (localInstance == null) {
            synchronized (AdFetcher.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new AdFetcher(num);
                }
            }
        }
        return localInstance;
    }

    /**
     * Drops the cached client so the next fetch rebuilds it from whatever base URL is then stored.
     */
    public void reset() {
        retrofit = null;
    }

    public void fetchAds() {
        if (state.equals(FetchState.Requesting)) return;
        if (!canFetch()) return;

        AdApi adApi = getRetrofit().create(AdApi.class);
        AdServerRequest request = new AdServerRequest();
        request.setUserId(UserConfig.getInstance(accountNum).getClientUserId());
        request.setDeviceToken(AppSettings.getInstance().getDeviceToken());
        request.setAppId(AppSettings.getInstance(accountNum).getAdBozorConfig().getAppId());
        request.setStoriesEnabled(MessagesController.getInstance(UserConfig.selectedAccount).getStoriesController().hasStories(0) || firstFetch);

        state = FetchState.Requesting;
        // An empty relative URL resolves to the base URL itself.
        adApi.fetchAd(request, "").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                // A network failure only returns state to Ready and leaves the next-request time
                // unchanged, so the next fetchAds call may try again at once.
                state = FetchState.Ready;
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new Gson();
                        AdServerResponse data = gson.fromJson(response.body().string(), AdServerResponse.class);
                        NativeAdManager.getInstance(accountNum).saveAds(data.getNativeAds());
                        FullScreenAdManager.getInstance(accountNum).cacheAds(data.getFullScreenAds());
                        // The interval is added to currentTimeMillis. For example, 60000 makes
                        // canFetch refuse for the next minute.
                        AppSettings.getInstance(accountNum).setNextAdBozorRequestTime(System.currentTimeMillis() + data.getRequestInterval());
                        AppSettings.getInstance(accountNum).setNativeAdClickPeriod(data.getNativeAdClickPeriod());
                        AdFileCache.clearUnusedFiles();
                        firstFetch = false;
                    } catch (Exception e) {
                        // an unreadable response leaves the stored ads as they are
                    }
                }
                // Runs after failures, non-2xx replies and parse errors alike, so a bad reply
                // never leaves the fetcher stuck in Requesting.
                state = FetchState.Ready;
            }
        });
    }
}
