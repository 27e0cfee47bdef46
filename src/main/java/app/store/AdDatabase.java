package app.store;

import com.telvetec.Models.NativeAd2;

/**
 * The native ads fetched from the ad server, per account slot 0 to 3.
 */
public class AdDatabase extends AdRowStore<NativeAd2> {
    private static volatile AdDatabase[] instances = new AdDatabase[4];

    private AdDatabase(int account) {
        super("ad_database", account, NativeAd2.class);
    }

    public static AdDatabase getInstance(int account) {
        AdDatabase localInstance = instances[account];
        if (localInstance == null) {
            synchronized (AdDatabase.class) {
                localInstance = instances[account];
                if (localInstance == null) {
                    instances[account] = localInstance = new AdDatabase(account);
                }
            }
        }
        return localInstance;
    }

    @Override
    String idOf(NativeAd2 ad) {
        return ad.getId();
    }

    public NativeAd2 getById(String id) {
        return find(id);
    }
}
