/*
 * Gives each account slot its own store of full-screen ads, kept by AdRowStore in a file named
 * "ad_storage" plus the slot number; getInstance builds a slot's store once, and findById reads an
 * ad back by its id.
 */
package app.store;

import com.telvetec.Models.AdItem;

/**
 * The full-screen ads fetched from the ad server, per account slot 0 to 3.
 */
public class AdStorage extends AdRowStore<AdItem> {
    private static volatile AdStorage[] instances = new AdStorage[4];

    private AdStorage(int account) {
        super("ad_storage", account, AdItem.class);
    }

    public static AdStorage getInstance(int account) {
        // An account outside 0 to 3 throws an index exception here.
        AdStorage localInstance = instances[account];
        if (localInstance == null) {
            synchronized (AdStorage.class) {
                localInstance = instances[account];
                if (localInstance == null) {
                    instances[account] = localInstance = new AdStorage(account);
                }
            }
        }
        return localInstance;
    }

    @Override
    String idOf(AdItem ad) {
        return ad.getId();
    }

    public AdItem findById(String id) {
        return find(id);
    }
}
