/*
 * Gives each account slot its own store of native house ads, kept by AdRowStore in a file named
 * "ad_database" plus the slot number, and finds an ad by the id its model reports.
 */
package app.store;

import com.telvetec.Models.NativeHouseAd;

/**
 * The native ads fetched from the ad server, per account slot 0 to 3.
 */
public class AdDatabase extends AdRowStore<NativeHouseAd> {
    private static volatile AdDatabase[] instances = new AdDatabase[4];

    private AdDatabase(int account) {
        super("ad_database", account, NativeHouseAd.class);
    }

    public static AdDatabase getInstance(int account) {
        AdDatabase localInstance = instances[account];
        if (localInstance == null) {
            synchronized (AdDatabase.class) {
                // Read again under the lock, so two threads that both saw null still create only
                // one store.
                localInstance = instances[account];
                if (localInstance == null) {
                    instances[account] = localInstance = new AdDatabase(account);
                }
            }
        }
        return localInstance;
    }

    @Override
    String idOf(NativeHouseAd ad) {
        return ad.getId();
    }

    public NativeHouseAd getById(String id) {
        return find(id);
    }
}
