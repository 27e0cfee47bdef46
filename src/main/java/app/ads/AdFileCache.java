/*
 * Keeps ad image and video assets in the app's files directory, one file per URL's last path
 * segment, and runs the actions that ads trigger. The refresh methods check each asset with
 * needsRefresh and start downloadFile, which skips URLs already in pendingDownloads and hands a
 * successful body to DownloadTask for writing on a background thread. Files are removed at once by
 * the delete methods or later: the queue methods add URLs to a list stored in AppSettings, and
 * clearUnusedFiles deletes those no activated account still uses. handleAdAction and
 * buildNotificationActions map an ad's subtype to a link, invite sheet, SMS or popup, and popups
 * go through requestPopup, showPopupDialog and onPopupClick, which share progressDialog with
 * PopupCallback.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.telvetec.AppSettings;
import com.telvetec.ConfigCodec;
import com.telvetec.Models.AdCard;
import com.telvetec.Models.AdItem;
import com.telvetec.Models.ExternalAd;
import com.telvetec.Models.NativeHouseAd;
import com.telvetec.Models.NotificationAction;
import com.telvetec.Models.PopupInfo;
import com.telvetec.Models.PopupRequest;
import com.telvetec.Models.AdAsset;
import com.telvetec.Models.ActionPromoAd;
import com.telvetec.Models.PromoAd;
import com.telvetec.Models.AuthToken;
import com.telvetec.Models.BannerAdItem;
import com.telvetec.Rest.NoConnectivityException;

import app.store.AdStorage;
import app.store.AdDatabase;

import app.api.ApiClient;
import app.api.ApiEndpoints;
import app.links.ButtonLinkFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.telegram.CustomPackage.Ad.NativeAd.NativeAdUtils;
import org.telegram.CustomPackage.Proxy.ProxyApi;
import org.telegram.CustomPackage.Utils.RemoteSyncManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.LaunchActivity;

public abstract class AdFileCache {

    /**
     * Holds URLs whose download has started and not yet finished, so a second refresh of the same
     * asset does not start a second download of it.
     */
    private static List<String> pendingDownloads = new ArrayList<>();

    public enum AdType {
        AppOpen, Interstitial, FullScreenNative
    }

    public enum NativeStyle {
        DialogNative, Banner, ChatNative
    }

    /**
     * Both Ready and the initial null let requestPopup proceed; only Requesting blocks it.
     */
    public enum RequestState {
        Requesting, Ready
    }

    /**
     * Starts null, is set to Requesting when a popup request is sent, and goes back to Ready in
     * either callback, so only one popup request runs at a time.
     */
    private static RequestState requestState;
    /**
     * Shared with PopupCallback: created lazily by requestPopup or onPopupClick, and every
     * callback dismisses it and sets it to null, so the next request builds a new dialog for the
     * current activity.
     */
    static AlertDialog progressDialog;

    /**
     * Returns {@code true} when the cached file for {@code url} is missing or its
     * MD5 does not start with {@code md5}, meaning the asset needs to be downloaded again.
     */
    private static boolean needsRefresh(String url, String md5) {
        // An empty URL has nothing to fetch, so it never needs a refresh.
        if (TextUtils.isEmpty(url)) return false;
        try {
            File cached = getCacheFile(url);
            if (cached != null && cached.exists()) {
                // With no expected hash, an existing file counts as current. The digest ends with
                // the line break that Base64.DEFAULT appends, and startsWith lets a stored hash
                // without it still match. A null digest throws here and lands in the catch, which
                // gives true.
                return !TextUtils.isEmpty(md5)
                        ? !md5ToBase64(cached).startsWith(md5)
                        : false;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Reached when the file is missing or the check failed, so the asset is downloaded again.
        return true;
    }

    /**
     * Executes the user action attached to {@code item} (open link, invite sheet, SMS, popup)
     * and requests its tracking URLs.
     */
    public static void handleAdAction(int selectedAccount, BaseFragment fragment, ActionPromoAd item) {
        if (fragment == null || item == null) return;

        // Subtypes 0, 1, 6 and 7 are handled; any other subtype only sends the tracking requests
        // below.
        switch (item.getSubtype()) {
            case 0:
                if (!TextUtils.isEmpty(item.getIntentUrl())) {
                    // Without a package name the link opens in the usual way; with one, a
                    // package-targeted intent is tried first, and the plain link is the fallback
                    // when createIntent returns null.
                    if (TextUtils.isEmpty(item.getPackageName())) {
                        ButtonLinkFactory.openLink(fragment.getParentActivity(), item.getIntentUrl());
                    } else {
                        Intent intent = ButtonLinkFactory.createIntent(item.getPackageName(), item.getIntentUrl());
                        if (intent != null) {
                            ApplicationLoader.applicationContext.startActivity(intent);
                        } else {
                            ButtonLinkFactory.openLink(fragment.getParentActivity(), item.getIntentUrl());
                        }
                    }
                }
                break;
            case 1:
                NativeAdUtils.openInviteSheet();
                break;
            case 7:
                requestPopup(fragment, item.getPopupId());
                break;
            case 6:
                try {
                    if (fragment.getParentActivity() != null) {
                        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                        // Targets the default SMS app. smsto: carries the number, while a bare
                        // sms: opens the composer with no recipient; exceptions are swallowed, so
                        // a missing SMS app makes the action do nothing.
                        smsIntent.setPackage(Telephony.Sms.getDefaultSmsPackage(ApplicationLoader.applicationContext));
                        if (!TextUtils.isEmpty(item.getSmsNumber())) {
                            smsIntent.setData(Uri.parse("smsto:" + item.getSmsNumber()));
                        } else {
                            smsIntent.setData(Uri.parse("sms:"));
                        }
                        smsIntent.putExtra("sms_body", item.getSmsBody());
                        fragment.getParentActivity().startActivity(smsIntent);
                    }
                    break;
                } catch (Exception ignored) {
                }
                break;
        }

        // Tracking requests run after the action whatever its outcome, one per CRLF-separated
        // line, so "a\r\nb" sends two. An empty line or an unparseable URL throws in
        // sendTrackingRequest, and the catch then skips the remaining lines.
        if (item.getTrackingUrls() != null) {
            try {
                String[] urls = item.getTrackingUrls().split("\r\n");
                if (urls != null) {
                    for (String url : urls) {
                        sendTrackingRequest(url);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Deletes all cached files associated with {@code promo}.
     */
    public static void deleteAdFiles(PromoAd promo) {
        if (promo == null) return;
        // Covers the same two URLs that queueAdFilesForDeletion and refreshAdFiles use.
        deleteFile(promo.getVideoUrl());
        deleteFile(promo.getImage());
    }

    /**
     * Deletes all cached files associated with {@code adItem}, including assets
     * for {@link ExternalAd} and {@link AdItem} variants.
     */
    public static void deleteNativeAdFiles(BannerAdItem adItem) {
        // Must cover the same URLs as queueNativeAdFilesForDeletion and refreshNativeAdFiles, or downloaded
        // assets stay on disk.
        if (adItem == null) return;
        deleteFile(adItem.getLogoUrl());
        deleteFile(adItem.getImageUrl());
        deleteFile(adItem.getBackgroundUrl());
        if (adItem instanceof ExternalAd) {
            List<AdCard> cards = ((ExternalAd) adItem).getCards();
            if (cards != null) {
                for (AdCard card : cards) {
                    deleteFile(card.getImageUrl());
                }
            }
        } else if (adItem instanceof AdItem) {
            List<AdAsset> assets = ((AdItem) adItem).getAssets();
            if (assets != null) {
                for (AdAsset asset : assets) {
                    deleteFile(asset.getUrl());
                }
            }
        }
    }

    /**
     * A null or empty URL gives a null file from getCacheFile and is ignored, as is any error; the
     * result of delete is not checked.
     */
    private static void deleteFile(String url) {
        try {
            File cached = getCacheFile(url);
            if (cached != null && cached.exists()) {
                cached.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes the stored files that no ad of any activated account still uses,
     * then clears the stored file list.
     */
    public static void clearUnusedFiles() {
        // The list starts as every queued URL. URLs still referenced by a native ad or ad item of
        // an activated account are taken out, and the rest are deleted. List.remove drops only the
        // first match, which is enough because queueFilesForDeletion does not add a URL that is already
        // listed.
        List<String> fileQueue = AppSettings.getInstance().getFileDeletionQueue();
        // Files listed only for accounts that are not activated are not taken out, so they get
        // deleted.
        for (int a = 0; a < UserConfig.MAX_ACCOUNT_COUNT; a++) {
            if (UserConfig.getInstance(a).isClientActivated()) {
                List<NativeHouseAd> nativeAds = AdDatabase.getInstance(a).loadAll();
                for (NativeHouseAd nativeAd : nativeAds) {
                    fileQueue.remove(nativeAd.getVideoUrl());
                    fileQueue.remove(nativeAd.getImage());
                }
                List<AdItem> adItems = AdStorage.getInstance(a).loadAll();
                for (AdItem adItem : adItems) {
                    fileQueue.remove(adItem.getImageUrl());
                    fileQueue.remove(adItem.getLogoUrl());
                    fileQueue.remove(adItem.getBackgroundUrl());
                    List<AdAsset> assets = adItem.getAssets();
                    if (assets != null) {
                        for (AdAsset asset : assets) {
                            fileQueue.remove(asset.getUrl());
                        }
                    }
                }
            }
        }
        for (String filename : fileQueue) {
            deleteFile(filename);
        }
        // The list is reset even for entries whose delete failed, so those files are not tried
        // again.
        AppSettings.getInstance().setFileDeletionQueue(new ArrayList<>());
    }

    /**
     * Streams the file through MD5 in 1024-byte chunks and returns the digest Base64-encoded, or
     * null when the file is absent or reading fails; needsRefresh compares this result with the
     * ad's stored hash.
     */
    private static String md5ToBase64(File file) {
        if (file == null || !file.exists()) return null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            InputStream fis = new FileInputStream(file.getPath());
            byte[] byteArray = new byte[1024];
            int bytesCount;

            while ((bytesCount = fis.read(byteArray)) != -1) {
                messageDigest.update(byteArray, 0, bytesCount);
            }

            fis.close();
            byte[] bytes = messageDigest.digest();
            // A 16-byte MD5 digest encodes to 24 characters, ending in "==", followed by the
            // newline that Base64.DEFAULT adds.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads a cached drawable for {@code url}, or returns {@code null}
     * if the file does not exist in the local cache.
     */
    public static Drawable loadDrawable(String url) {
        // Only the URL's last segment selects the file. Drawable.createFromPath returns null for
        // data it cannot decode.
        File cached = getCacheFile(url);
        if (cached != null && cached.exists()) {
            return Drawable.createFromPath(cached.getPath());
        }
        return null;
    }

    /**
     * Builds the notification action for {@code item}: an intent that opens its link,
     * the invite sheet, the SMS app or its popup.
     */
    public static ArrayList<NotificationAction> buildNotificationActions(ActionPromoAd item) {
        ArrayList<NotificationAction> actions = new ArrayList<>();
        if (item == null) return actions;

        // At most one action is added. For subtype 0 with an empty URL, for an unknown subtype, or
        // when building the SMS intent fails, the list comes back empty.
        switch (item.getSubtype()) {
            case 0:
                if (!TextUtils.isEmpty(item.getIntentUrl())) {
                    actions.add(new NotificationAction());
                    String url = item.getIntentUrl();
                    String link = !url.startsWith("https://") && !url.startsWith("http://") ? "http://" + url : url;
                    actions.get(0).setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
                break;
            case 1: {
                actions.add(new NotificationAction());
                Intent intent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                // The random number in the action string gives each intent a different action, so
                // intents built for separate notifications are not equal under
                // Intent.filterEquals.
                intent.setAction("com.tmessages.UserSelectorInviteBottomSheet" + Math.random() + "2147483647");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                actions.get(0).setIntent(intent);
                break;
            }
            case 6:
                try {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    smsIntent.setPackage(Telephony.Sms.getDefaultSmsPackage(ApplicationLoader.applicationContext));
                    if (!TextUtils.isEmpty(item.getSmsNumber())) {
                        smsIntent.setData(Uri.parse("smsto:" + item.getSmsNumber()));
                    } else {
                        smsIntent.setData(Uri.parse("sms:"));
                    }
                    smsIntent.putExtra("sms_body", item.getSmsBody());
                    // The action is added only after its intent is fully built, so an exception
                    // leaves the list empty rather than holding an action with no intent.
                    actions.add(new NotificationAction());
                    actions.get(0).setIntent(smsIntent);
                } catch (Exception ignored) {
                }
                break;
            case 7: {
                actions.add(new NotificationAction());
                Intent intent = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                intent.setAction("com.tmessages.LoadPopup" + Math.random() + "2147483647");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("popup_id", item.getPopupId());
                actions.get(0).setIntent(intent);
                break;
            }
        }
        return actions;
    }

    /**
     * Adds the promo's file URLs to the stored file list.
     */
    public static void queueAdFilesForDeletion(PromoAd promoAd) {
        if (promoAd == null) return;
        List<String> urls = new ArrayList<>();
        // Null or empty URLs are dropped later by queueFilesForDeletion.
        urls.add(promoAd.getVideoUrl());
        urls.add(promoAd.getImage());

        queueFilesForDeletion(urls);
    }

    /**
     * Queues the same URLs that deleteNativeAdFiles removes, so clearUnusedFiles can delete them
     * later unless an activated account still uses them.
     */
    public static void queueNativeAdFilesForDeletion(BannerAdItem adItem) {
        if (adItem == null) return;
        List<String> urls = new ArrayList<>();
        urls.add(adItem.getLogoUrl());
        urls.add(adItem.getImageUrl());
        urls.add(adItem.getBackgroundUrl());

        if (adItem instanceof ExternalAd) {
            List<AdCard> cards = ((ExternalAd) adItem).getCards();
            if (cards != null) {
                for (AdCard card : cards) {
                    urls.add(card.getImageUrl());
                }
            }
        } else if (adItem instanceof AdItem) {
            List<AdAsset> assets = ((AdItem) adItem).getAssets();
            if (assets != null) {
                for (AdAsset asset : assets) {
                    urls.add(asset.getUrl());
                }
            }
        }

        queueFilesForDeletion(urls);
    }

    /**
     * Reads the stored list, appends each non-empty URL not already in it by urlEquals, and writes
     * the whole list back. Adding ["a","a"] to an empty list stores a single "a", because the
     * second check sees the first addition.
     */
    public static void queueFilesForDeletion(List<String> urls) {
        List<String> fileQueue = AppSettings.getInstance().getFileDeletionQueue();
        for (String item : urls) {
            if (!TextUtils.isEmpty(item)) {
                List<String> duplicates = fileQueue
                        .stream()
                        .filter(name -> urlEquals(item, name))
                        .collect(Collectors.toList());
                if (duplicates.size() == 0) {
                    fileQueue.add(item);
                }
            }
        }
        AppSettings.getInstance().setFileDeletionQueue(fileQueue);
    }

    /**
     * Fire-and-forget GET with the WebView user agent; both callbacks ignore the result, and the
     * response is closed.
     * Request.Builder.url throws IllegalArgumentException for an unparseable URL before anything
     * is sent.
     */
    private static void sendTrackingRequest(String url) {
        Request request = new Request.Builder()
                .header("User-Agent", getUserAgent())
                .url(url)
                .build();
        // A new client is made for each request, without the connectivity interceptor, so a
        // network failure just reaches the empty onFailure.
        new OkHttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // silent
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                    }
                });
    }

    /**
     * Downloads the video and image files that are missing or whose MD5 no longer
     * matches the stored hash. Returns {@code true} if any file needed a download.
     */
    public static boolean refreshAdFiles(PromoAd promoAd) {
        if (promoAd == null) return false;
        boolean downloaded = false;
        // Both checks run even after the first one triggers, so one call can start two downloads.
        // Because downloadFile returns at once, and also when the URL is already pending, true
        // means a download was started or is under way, not that the file is ready.
        if (needsRefresh(promoAd.getVideoUrl(), promoAd.getVideoHash())) {
            downloadFile(promoAd.getVideoUrl());
            downloaded = true;
        }
        if (needsRefresh(promoAd.getImage(), promoAd.getImageHash())) {
            downloadFile(promoAd.getImage());
            downloaded = true;
        }
        return downloaded;
    }

    /**
     * Checks the same URLs that deleteNativeAdFiles covers. Only the logo and image carry hashes,
     * so the background, card images and assets are fetched only when their files are missing.
     */
    public static boolean refreshNativeAdFiles(BannerAdItem adItem) {
        if (adItem == null) return false;
        boolean downloaded = false;
        if (needsRefresh(adItem.getLogoUrl(), adItem.getLogoHash())) {
            downloadFile(adItem.getLogoUrl());
            downloaded = true;
        }
        if (needsRefresh(adItem.getImageUrl(), adItem.getImageHash())) {
            downloadFile(adItem.getImageUrl());
            downloaded = true;
        }
        if (needsRefresh(adItem.getBackgroundUrl(), null)) {
            downloadFile(adItem.getBackgroundUrl());
            downloaded = true;
        }
        if (adItem instanceof ExternalAd) {
            List<AdCard> cards = ((ExternalAd) adItem).getCards();
            if (cards != null) {
                for (AdCard card : cards) {
                    if (needsRefresh(card.getImageUrl(), null)) {
                        downloadFile(card.getImageUrl());
                        downloaded = true;
                    }
                }
            }
        } else if (adItem instanceof AdItem) {
            List<AdAsset> assets = ((AdItem) adItem).getAssets();
            if (assets != null) {
                for (AdAsset asset : assets) {
                    if (needsRefresh(asset.getUrl(), null)) {
                        downloadFile(asset.getUrl());
                        downloaded = true;
                    }
                }
            }
        }
        return downloaded;
    }

    /**
     * Exact, case-sensitive comparison; listed entries are never empty because queueFilesForDeletion
     * filters them.
     */
    private static boolean urlEquals(String queued, String url) {
        return url.equals(queued);
    }

    /**
     * Only one download per URL at a time. The URL is registered before the call and removed on
     * failure, when the response is not successful, or after DownloadTask finishes.
     */
    private static void downloadFile(String url) {
        if (TextUtils.isEmpty(url)) return;
        for (String downloadingUrl : pendingDownloads) {
            if (url.equals(downloadingUrl)) {
                return;
            }
        }
        pendingDownloads.add(url);
        // The URL is registered before the call is enqueued, so a refresh made while the request
        // is running skips it.
        ApiEndpoints.fetchStream(url).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable e) {
                pendingDownloads.remove(url);
            }

            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    pendingDownloads.remove(url);
                    return;
                }
                // For a successful response, writeBodyToFile reads the body's stream and closes it
                // when done.
                new DownloadTask(url).execute(response.body());
            }
        });
    }

    /**
     * Writes one response body to the URL's cache file in the background. onPostExecute releases
     * the URL whatever the result, so a failed write can be retried on the next refresh.
     */
    private static class DownloadTask extends AsyncTask<ResponseBody, Void, Boolean> {

        private String url;

        public DownloadTask(String url) {
            this.url = url;
        }

        @Override
        protected Boolean doInBackground(ResponseBody... params) {
            File cacheFile = getCacheFile(url);
            // Null only for an empty URL, and downloadFile already rejects those.
            if (cacheFile == null) return false;

            return writeBodyToFile(params[0], cacheFile.getPath());
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The Boolean result is ignored here; a failed write has already deleted its partial
            // file.
            pendingDownloads.remove(url);
        }
    }

    /**
     * Overwrites the target. On a read or write error it returns false and deletes what was
     * already written, so a cut download is fetched again.
     */
    private static boolean writeBodyToFile(ResponseBody body, String filePath) {
        try {
            File file = new File(filePath);
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                // The finally block still closes both streams before true is returned. An
                // IOException from close reaches the outer catch and turns the result into false
                // without deleting the file.
                return true;
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                file.delete();
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Returns the local cache file for a given asset URL, or {@code null}
     * if the URL is empty.
     */
    public static File getCacheFile(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) return null;
        String filename = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
        return new File(ApplicationLoader.getFilesDirFixed(), filename);
    }

    /**
     * Builds an API client for {@code baseUrl} whose requests fail fast when there is no connectivity.
     */
    private static synchronized retrofit2.Retrofit buildRetrofit(String baseUrl) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // The interceptor runs before each request and throws NoConnectivityException when the
        // network is down, which lets callbacks show a network error instead of a generic one.
        httpClientBuilder.addInterceptor(chain -> checkConnectivity(chain));
        OkHttpClient okHttpClient = httpClientBuilder.build();
        return new retrofit2.Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(okHttpClient)
                .callbackExecutor(AndroidUtilities::runOnUIThread)
                .build();
    }

    /**
     * Reads the default user agent from a newly created WebView; any failure gives an empty
     * User-Agent value.
     */
    public static String getUserAgent() {
        try {
            return new WebView(ApplicationLoader.applicationContext.getApplicationContext()).getSettings().getUserAgentString();
        } catch (Exception e) {
            return "";
        }
    }

    private static Response checkConnectivity(Interceptor.Chain chain) throws IOException {
        if (!ApiClient.isNetworkAvailable()) {
            throw new NoConnectivityException();
        }
        Request original = chain.request();
        Request request = original.newBuilder().method(original.method(), original.body()).build();
        return chain.proceed(request);
    }

    /**
     * Each text part is added only when it is non-empty. The positive button runs onPopupClick and
     * the negative one only closes the dialog, so a popup with neither text has no buttons.
     */
    private static void showPopupDialog(BaseFragment fragment, PopupInfo popupInfo) {
        if (fragment == null || popupInfo == null) return;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getParentActivity());
        if (!TextUtils.isEmpty(popupInfo.getTitle())) {
            alertDialogBuilder.setTitle(popupInfo.getTitle());
        }
        if (!TextUtils.isEmpty(popupInfo.getMessage())) {
            alertDialogBuilder.setMessage(popupInfo.getMessage());
        }
        if (!TextUtils.isEmpty(popupInfo.getPositiveText())) {
            alertDialogBuilder.setPositiveButton(popupInfo.getPositiveText(), (dialog, which) -> {
                onPopupClick(popupInfo, fragment, dialog, which);
            });
        }
        if (!TextUtils.isEmpty(popupInfo.getNegativeText())) {
            alertDialogBuilder.setNegativeButton(popupInfo.getNegativeText(), null);
        }
        fragment.showDialog(alertDialogBuilder.create());
    }

    private static void onPopupClick(PopupInfo popupInfo, BaseFragment fragment, DialogInterface dialog, int which) {
        // An empty URL does nothing. For an absolute URL the base keeps protocol, host and port,
        // and the path keeps its query for the host-specific client.
        if (!TextUtils.isEmpty(popupInfo.getUrl())) {
            retrofit2.Call<ResponseBody> call;
            String originalUrl = popupInfo.getUrl();
            String baseUrl = null;
            try {
                URL url = new URL(popupInfo.getUrl());
                baseUrl = url.getProtocol() + "://" + url.getAuthority();
                originalUrl = url.getFile();
            } catch (MalformedURLException e1) {
                /* silent */
            }

            if (!TextUtils.isEmpty(baseUrl)) {
                // A new client is built for each click, aimed at the host taken from the popup's
                // own URL.
                ProxyApi proxyApi = buildRetrofit(baseUrl).create(ProxyApi.class);
                if (popupInfo.isPostRequest()) {
                    call = proxyApi.postRequest(originalUrl);
                } else {
                    call = proxyApi.getRequest(originalUrl);
                }
            } else {
                // Relative URLs go to the app's own API, and a POST sends the selected account's
                // token.
                if (popupInfo.isPostRequest()) {
                    AuthToken authToken = new AuthToken();
                    authToken.setToken(AppSettings.getInstance(UserConfig.selectedAccount).getToken());
                    call = ApiEndpoints.postDevice(authToken, originalUrl);
                } else {
                    call = ApiEndpoints.fetchUrl(originalUrl);
                }
            }

            // Reuses a dialog that is already present; PopupCallback dismisses it and sets it to
            // null.
            if (progressDialog == null) {
                progressDialog = new AlertDialog(fragment.getParentActivity(), 3);
            }
            progressDialog.show();
            call.enqueue(new PopupCallback(fragment, popupInfo));
        }
    }

    /**
     * Requests the popup with the given ID from the server and shows it as a dialog.
     */
    public static void requestPopup(BaseFragment fragment, int popupId) {
        // Only one request runs at a time: a call made while Requesting returns without a dialog
        // or a request.
        if (requestState == RequestState.Requesting) return;

        PopupRequest popupRequest = new PopupRequest();
        popupRequest.setAuthToken(AppSettings.getInstance(UserConfig.selectedAccount).getToken());
        // Without a token for the selected account nothing is sent, and requestState stays
        // unchanged.
        if (popupRequest.getAuthToken() == null) return;
        popupRequest.setPopupId(popupId);
        // Set only after the token check, so that early return cannot leave the state stuck at
        // Requesting.
        requestState = RequestState.Requesting;

        if (progressDialog == null) {
            progressDialog = new AlertDialog(fragment.getParentActivity(), 3);
        }
        progressDialog.show();

        ApiEndpoints.postDevice(popupRequest, ApiEndpoints.getPopupInfoPath()).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                requestState = RequestState.Ready;
                // A lost network shows NetworkError. Any other failure shows ErrorOccurred and
                // also calls RemoteSyncManager.fetchBoxData.
                if (!(t instanceof NoConnectivityException)) {
                    BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).show();
                    RemoteSyncManager.getInstance().fetchBoxData();
                } else {
                    BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("NetworkError", R.string.NetworkError)).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                requestState = RequestState.Ready;
                if (!response.isSuccessful()) {
                    BulletinFactory.of(fragment).createErrorBulletin(LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred)).show();
                } else {
                    try {
                        // The body is decoded by ConfigCodec before Gson parses it. Any decode,
                        // parse or display error is swallowed, so the user only sees the progress
                        // dialog close.
                        String responseBody = ConfigCodec.getInstance().decode(response.body().string());
                        PopupInfo popupInfo = new Gson().fromJson(responseBody, PopupInfo.class);
                        showPopupDialog(fragment, popupInfo);
                    } catch (Exception ignored) {
                    }
                }

                // Dismissed on every path and set to null, so the next request creates a dialog
                // for its own activity.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }
}
