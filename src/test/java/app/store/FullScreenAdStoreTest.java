/*
 * Checks that pushed full-screen ads, with their card lists, are kept in storage through store
 * restarts. Ads are parsed from a JSON array with Gson and saved into the store for index 0. They
 * are read back only after AdTestSupport.restartStores, so the assertions see stored data. The
 * tests cover lookup by id, listing order, separation between indexes, deletion, and how saving an
 * already stored ad updates its fields and cards.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvetec.Models.AdCard;
import com.telvetec.Models.ExternalAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ads.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdStoreTest {

    /**
     * Ad 9 has two cards and ad 3 has none; ad 3 has both the lower id and the lower timestamp, so
     * the expected loadAll order of 3 then 9 is the reverse of the save order.
     */
    private static final String PUSHED_ADS = "[" +
            "{\"id\":9,\"timestamp\":900,\"type\":2,\"remainingShows\":3,\"imageUrl\":\"https://cdn.example.org/9.png\",\"cards\":[{\"imageUrl\":\"c1.png\"},{\"imageUrl\":\"c2.png\"}]}," +
            "{\"id\":3,\"timestamp\":300,\"type\":2,\"remainingShows\":1}]";

    /**
     * The anonymous TypeToken subclass keeps the generic List<ExternalAd> type, so Gson builds
     * ExternalAd elements.
     */
    private static List<ExternalAd> pushedAds() {
        return new Gson().fromJson(PUSHED_ADS, new TypeToken<List<ExternalAd>>() {}.getType());
    }

    @Before
    public void setUp() throws Exception {
        AdTestSupport.restartStores();
    }

    @Test
    public void pushedAdsAreSavedFoundListedAndDeletedAcrossRestarts() throws Exception {
        for (ExternalAd ad : pushedAds())
            FullScreenAdStore.getInstance(0).save(ad);

        // Restarting between saving and reading makes the lookups go through storage.
        AdTestSupport.restartStores();

        ExternalAd found = FullScreenAdStore.getInstance(0).findById(9);
        assertEquals(3, found.getRemainingShows());
        assertEquals("https://cdn.example.org/9.png", found.getImageUrl());
        assertEquals(2, found.getCards().size());
        // The JSON gives cards no timestamp, yet the second card reads 900, which is the timestamp
        // of its parent ad 9.
        assertEquals(900, found.getCards().get(1).getTimestamp());
        List<ExternalAd> all = FullScreenAdStore.getInstance(0).loadAll();
        assertEquals(3, all.get(0).getId());
        assertEquals(9, all.get(1).getId());
        // Index 1 sees none of the two ads saved under index 0.
        assertEquals(0, FullScreenAdStore.getInstance(1).loadAll().size());

        FullScreenAdStore.getInstance(0).deleteById(9);
        AdTestSupport.restartStores();
        assertNull(FullScreenAdStore.getInstance(0).findById(9));
        // Only ad 3 is left after deleting ad 9, and the deletion holds across the restart.
        assertEquals(1, FullScreenAdStore.getInstance(0).loadAll().size());
    }

    @Test
    public void savingAStoredAdAgainKeepsItsCardsAndReplacesChangedCards() throws Exception {
        FullScreenAdStore.getInstance(0).save(pushedAds().get(0));
        AdTestSupport.restartStores();

        ExternalAd stored = FullScreenAdStore.getInstance(0).findById(9);
        // Saving an already stored ad with a changed show count updates it in place, and the card
        // count stays 2 rather than doubling to 4.
        stored.setRemainingShows(2);
        FullScreenAdStore.getInstance(0).save(stored);
        AdTestSupport.restartStores();
        assertEquals(2, FullScreenAdStore.getInstance(0).findById(9).getRemainingShows());
        assertEquals(2, FullScreenAdStore.getInstance(0).findById(9).getCards().size());

        AdCard card = new AdCard();
        card.setImageUrl("c3.png");
        // Clearing the fetched card list and adding one new card before saving replaces the stored
        // cards, leaving one card with the new image.
        stored.getCards().clear();
        stored.getCards().add(card);
        FullScreenAdStore.getInstance(0).save(stored);
        AdTestSupport.restartStores();
        List<AdCard> cards = FullScreenAdStore.getInstance(0).findById(9).getCards();
        assertEquals(1, cards.size());
        assertEquals("c3.png", cards.get(0).getImageUrl());
    }
}
