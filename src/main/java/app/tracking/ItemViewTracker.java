/*
 * Queues the ids of VOD items the user opens and posts each one to the play endpoint with the
 * subscribed account's token. Every public method synchronises on the single instance, so
 * recordView and subscribe never interleave with a flush. While account is -1 the ids pile up in
 * pending, and subscribe sends them all at once.
 */
package app.tracking;

import android.content.Context;

import com.telvetec.AppSettings;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.telegram.messenger.FileLog;

import app.api.ApiEndpoints;
import app.feed.ItemWithOwner;

/**
 * Counts the VOD items the user opens: each view is posted to the server's play endpoint for the
 * subscribed account. Views recorded while no account is subscribed wait for the next subscribe.
 */
public class ItemViewTracker {
    private static ItemViewTracker instance;

    private final ArrayList<Long> pending = new ArrayList<>();
    /**
     * -1 means no subscribed account; any non-negative value lets flush send.
     */
    private int account = -1;

    public static synchronized ItemViewTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ItemViewTracker();
        }
        return instance;
    }

    public synchronized void subscribe(int account) {
        this.account = account;
        flush();
    }

    public synchronized void unsubscribe() {
        account = -1;
    }

    public synchronized void recordView(long vodId) {
        pending.add(vodId);
        flush();
    }

    @SuppressWarnings("unchecked")
    private void flush() {
        if (account < 0) {
            return;
        }
        for (long vodId : pending) {
            ItemWithOwner request = new ItemWithOwner();
            request.setToken(AppSettings.getInstance(account).getToken());
            request.setOwnerId(vodId);
            // Each reply is ignored and each failure only logged, so a view whose post fails is
            // not sent again.
            ApiEndpoints.postDevice(request, ApiEndpoints.getVodPlayPath()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    FileLog.e(t);
                }
            });
        }
        // Cleared once every request is queued, so an id is posted once per flush.
        pending.clear();
    }
}
