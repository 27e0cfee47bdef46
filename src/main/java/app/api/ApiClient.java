/*
 * Builds and caches one Retrofit instance that all API calls share, with a base URL decrypted from
 * a stored setting when the instance is first built. Every request passes through one interceptor.
 * It throws NoConnectivityException when the device reports no connected network, and otherwise
 * replaces the User-Agent header with one carrying the app version code and SDK level. Callbacks
 * are delivered through AndroidUtilities.runOnUIThread, set as Retrofit's callback executor. reset
 * drops the cached instance and rebuilds it at once, which also re-reads the base URL.
 */
package app.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.content.pm.PackageManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvetec.AppContextHolder;
import com.telvetec.AppSettings;
import com.telvetec.ConfigCodec;
import com.telvetec.Rest.NoConnectivityException;

import org.telegram.messenger.AndroidUtilities;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ApiClient {

    /**
     * Null means the next getRetrofit call builds a fresh client and re-decrypts the base URL.
     */
    private static Retrofit retrofit = null;
    /**
     * Overwritten only when a new Retrofit instance is built, so it keeps its old value between
     * resets.
     */
    public static String baseUrl = "";

    /**
     * Rebuilding immediately, not on next use, means baseUrl matches the current setting as soon
     * as reset returns.
     */
    public static void reset() {
        retrofit = null;
        getRetrofit();
    }

    /**
     * Zero means not yet read, so a failed lookup is retried on every later call.
     */
    private static int versionCode = 0;

    private static int getVersionCode() {
        if (versionCode == 0) {
            try {
                versionCode = AppContextHolder.getApplicationLoader().getPackageManager().getPackageInfo(AppContextHolder.getApplicationLoader().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // versionCode stays 0 here, so the User-Agent reports version 0 until a lookup
                // succeeds.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return versionCode;
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            try {
                // If decryption throws, the exception is only printed and baseUrl keeps its
                // previous value, which is then handed to Retrofit's baseUrl.
                baseUrl = ConfigCodec.getInstance().decrypt(AppSettings.getInstance().getSValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Fails fast when offline and tags every request with the app version
            clientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Checked before chain.proceed, so an offline call fails without attempting
                    // any network I/O.
                    if (!isNetworkAvailable()) {
                        throw new NoConnectivityException();
                    }
                    Request request = chain.request();
                    // header() replaces any User-Agent already set, and re-applying the same
                    // method and body leaves the rest of the request unchanged.
                    Request request2 = request.newBuilder()
                            .header("User-Agent", "TeleTak/" + getVersionCode() + " okhttp Android/" + Build.VERSION.SDK_INT)
                            .method(request.method(), request.body()).build();
                    return chain.proceed(request2);
                }
            });
            OkHttpClient httpClient = clientBuilder.build();
            // Retrofit's enqueue callbacks run through this executor, so they are posted to the UI
            // thread.
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).client(httpClient).callbackExecutor(AndroidUtilities::runOnUIThread).build();
        }
        return retrofit;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) AppContextHolder.getApplicationLoader().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False both when there is no active network and when one exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
