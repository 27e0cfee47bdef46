package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvetec.AppContextHolder;
import com.telvetec.Models.AdCard;
import com.telvetec.Models.ExternalAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdStoreTest {

    private static final String PUSHED_ADS = "[" +
            "{\"id\":9,\"timestamp\":900,\"type\":2,\"remainingShows\":3,\"imageUrl\":\"http://127.0.0.1/9.png\",\"cards\":[{\"imageUrl\":\"c1.png\"},{\"imageUrl\":\"c2.png\"}]}," +
            "{\"id\":3,\"timestamp\":300,\"type\":2,\"remainingShows\":1}]";

    /** The app process starts again over the same files: every store and session is dropped. */
    private static void restart() throws Exception {
        for (Class<?> store : new Class<?>[]{FullScreenAdStore.class, MessageCache.class}) {
            Field field = store.getDeclaredField("Instance");
            field.setAccessible(true);
            Arrays.fill((Object[]) field.get(null), null);
        }
        AppContextHolder.setApplicationLoader(RuntimeEnvironment.getApplication());
    }

    private static List<ExternalAd> pushedAds() {
        return new Gson().fromJson(PUSHED_ADS, new TypeToken<List<ExternalAd>>() {}.getType());
    }

    @Before
    public void setUp() throws Exception {
        restart();
    }

    @Test
    public void pushedAdsAreSavedFoundListedAndDeletedAcrossRestarts() throws Exception {
        for (ExternalAd ad : pushedAds())
            FullScreenAdStore.getInstance(0).save(ad);

        restart();

        ExternalAd found = FullScreenAdStore.getInstance(0).findById(9);
        assertEquals(3, found.getRemainingShows());
        assertEquals("http://127.0.0.1/9.png", found.getImageUrl());
        assertEquals(2, found.getCards().size());
        assertEquals(900, found.getCards().get(1).getTimestamp());
        List<ExternalAd> all = FullScreenAdStore.getInstance(0).loadAll();
        assertEquals(3, all.get(0).getId());
        assertEquals(9, all.get(1).getId());
        assertEquals(0, FullScreenAdStore.getInstance(1).loadAll().size());

        FullScreenAdStore.getInstance(0).deleteById(9);
        restart();
        assertNull(FullScreenAdStore.getInstance(0).findById(9));
        assertEquals(1, FullScreenAdStore.getInstance(0).loadAll().size());
    }

    @Test
    public void savingAStoredAdAgainKeepsItsCardsAndReplacesChangedCards() throws Exception {
        FullScreenAdStore.getInstance(0).save(pushedAds().get(0));
        restart();

        ExternalAd stored = FullScreenAdStore.getInstance(0).findById(9);
        stored.setRemainingShows(2);
        FullScreenAdStore.getInstance(0).save(stored);
        restart();
        assertEquals(2, FullScreenAdStore.getInstance(0).findById(9).getRemainingShows());
        assertEquals(2, FullScreenAdStore.getInstance(0).findById(9).getCards().size());

        AdCard card = new AdCard();
        card.setImageUrl("c3.png");
        stored.getCards().clear();
        stored.getCards().add(card);
        FullScreenAdStore.getInstance(0).save(stored);
        restart();
        List<AdCard> cards = FullScreenAdStore.getInstance(0).findById(9).getCards();
        assertEquals(1, cards.size());
        assertEquals("c3.png", cards.get(0).getImageUrl());
    }
}
