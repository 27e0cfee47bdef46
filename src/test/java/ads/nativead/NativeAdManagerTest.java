/*
 * Drives NativeAdManager and PlacementAdLoader through ad placements written as JSON. Each test
 * first rebuilds the app settings from a placement list with AdTestSupport.restart. It then asks
 * the manager to refresh its loaders, idles, and reads the sorted per-type lists or the earliest
 * ad. Events raised through AdStandIn.fire, or a call to setAdVisible, change which ads the
 * manager keeps. The request periods of each placement decide whether a later refresh brings that
 * placement back.
 */
package ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvetec.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

import ads.AdTestSupport;
import standin.AdStandIn;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    /**
     * Builds one placement object. The text in more is pasted raw after a comma, so it must be one
     * or more complete JSON members. For example, placement(3, 2, "\"adUnits\":\"u\"") yields
     * {"configId":3,"type":2,"adUnits":"u"}.
     */
    private static String placement(long id, int type, String more) {
        return "{\"configId\":" + id + ",\"type\":" + type + "," + more + "}";
    }

    /**
     * Twelve placements of twelve different types go in. The nine that carry a position land in
     * the dialog list in ascending position order, so configId 7 (position 1) comes first and
     * configId 12 (position 9) comes last. The three without a position (types 2, 7 and 10) are
     * read back from the adaptive, full-screen and call lists instead.
     */
    @Test
    public void eachPlacementLoadsThroughItsNetworkIntoTheSortedLists() throws Exception {
        AdTestSupport.restart("{\"networkKeys\":{\"mintegralAppId\":\"mtg-app\",\"mintegralAppKey\":\"mtg-key\"},\"placements\":["
                + placement(1, 0, "\"position\":5,\"adUnits\":\"admob-dialog\"") + ","
                + placement(2, 1, "\"position\":4,\"adUnits\":\"admob-banner\"") + ","
                + placement(3, 2, "\"adUnits\":\"admob-chat\"") + ","
                + placement(4, 6, "\"position\":3,\"placementId\":\"mtg-placement\",\"adUnits\":\"mtg-unit\"") + ","
                + placement(5, 7, "\"adUnits\":\"admob-story\"") + ","
                + placement(6, 8, "\"position\":2,\"adUnits\":\"smaato-space\"") + ","
                + placement(7, 9, "\"position\":1,\"placementId\":\"liftoff-native\"") + ","
                + placement(8, 10, "\"adUnits\":\"admob-call\"") + ","
                + placement(9, 11, "\"position\":6,\"adUnits\":\"yandex-native\"") + ","
                + placement(10, 12, "\"position\":7,\"adUnits\":\"max-native\"") + ","
                + placement(11, 13, "\"position\":8,\"adUnits\":\"pangle-native\"") + ","
                + placement(12, 14, "\"position\":9,\"adUnits\":\"bigo-native\"") + "]}");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        AdTestSupport.idle(500);
        // The observers are added only after start-up has been set up and idled, so posted
        // collects only notifications raised from here on, not those raised during launch.
        List<Integer> posted = new ArrayList<>();
        NotificationCenter.getGlobalInstance().addObserver((id, account, args) -> posted.add(id), NotificationCenter.AdDialogsNeedReload);
        NotificationCenter.getGlobalInstance().addObserver((id, account, args) -> posted.add(id), NotificationCenter.updateCallNative);

        NativeAdManager manager = NativeAdManager.getInstance();
        // All four refreshes are issued inside one runAndWait. The dialog refresh yields every
        // positioned placement, and each of the other three names a single list type.
        AdTestSupport.runAndWait(() -> {
            manager.refreshDialogLoadersAsync();
            manager.refreshLoadersOfTypeAsync(NativeAdManager.AdType.ChatAdaptive);
            manager.refreshLoadersOfTypeAsync(NativeAdManager.AdType.FullScreenNative);
            manager.refreshLoadersOfTypeAsync(NativeAdManager.AdType.CallNative);
        });
        // The refresh calls are asynchronous, so the lists are read only after a further idle
        // period.
        AdTestSupport.idle(1500);

        List<Long> dialogAds = new ArrayList<>();
        for (AdItem item : manager.getSortedDialogAds()) {
            dialogAds.add(item.getConfig().getConfigId());
        }
        assertEquals(List.of(7L, 6L, 4L, 2L, 1L, 9L, 10L, 11L, 12L), dialogAds);
        assertEquals(3, manager.getSortedAdaptiveAds().get(0).getConfig().getConfigId());
        assertEquals(5, manager.getEarliestFullScreenAd().getConfig().getConfigId());
        assertEquals(8, manager.getEarliestCallAd().getConfig().getConfigId());
        assertTrue(posted.contains(NotificationCenter.AdDialogsNeedReload));
        assertTrue(posted.contains(NotificationCenter.updateCallNative));
    }

    /**
     * The single type-11 placement closes after a click and has a positive requestClickPeriod,
     * with the three other request periods at -1. After the click its ad leaves the dialog list,
     * and a later refresh still does not bring it back.
     */
    @Test
    public void aClickedAdIsNotRequestedAgainBeforeItsClickPeriod() throws Exception {
        AdTestSupport.restart("{\"placements\":[" + placement(1, 11, "\"adUnits\":\"yandex-native\",\"closeAfterClick\":true,"
                + "\"requestClickPeriod\":3600000,\"requestShowPeriod\":-1,\"requestClosePeriod\":-1,\"requestRequestPeriod\":-1") + "]}");
        AdTestSupport.idle(500);
        NativeAdManager manager = NativeAdManager.getInstance();
        AdTestSupport.runAndWait(manager::refreshDialogLoadersAsync);
        assertEquals(1, manager.getSortedDialogAds().size());

        AdStandIn.fire("yandex", "yandex-native", "click");
        AdTestSupport.idle(2500);
        assertEquals(0, manager.getSortedDialogAds().size());
        // The load count is read from the placement held by AppSettings. It stands at 2 here even
        // though the dialog list is empty.
        assertEquals(2, AppSettings.getInstance().getInAppAdConfig().getPlacements().get(0).getLoadCount());

        // A fresh refresh, still inside the click period, leaves the list empty.
        AdTestSupport.runAndWait(manager::refreshDialogLoadersAsync);
        assertEquals(0, manager.getSortedDialogAds().size());
    }

    /**
     * A type-6 placement with every request period at -1. Hiding its ad removes it from the dialog
     * list, and the next refresh puts it back.
     */
    @Test
    public void aClosedMintegralAdIsRequestedAgain() throws Exception {
        AdTestSupport.restart("{\"networkKeys\":{\"mintegralAppId\":\"mtg-app\",\"mintegralAppKey\":\"mtg-key\"},\"placements\":["
                + placement(1, 6, "\"placementId\":\"mtg-placement\",\"adUnits\":\"mtg-unit\",\"requestShowPeriod\":-1,"
                + "\"requestClickPeriod\":-1,\"requestClosePeriod\":-1,\"requestRequestPeriod\":-1") + "]}");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        AdTestSupport.idle(500);
        NativeAdManager manager = NativeAdManager.getInstance();
        AdTestSupport.runAndWait(manager::refreshDialogLoadersAsync);
        assertEquals(1, manager.getSortedDialogAds().size());

        // setAdVisible takes effect at once: the list is checked right after the call, without any
        // idling.
        manager.setAdVisible(manager.getSortedDialogAds().get(0).getConfig(), false);
        assertEquals(0, manager.getSortedDialogAds().size());

        AdTestSupport.runAndWait(manager::refreshDialogLoadersAsync);
        assertEquals(1, manager.getSortedDialogAds().size());
    }

    /**
     * Two call placements with priorities 1 and 2 start with priority 1 as the earliest call ad.
     * Each impression moves the shown ad behind the other, so the earliest ad runs 1, 2, then 1
     * again.
     */
    @Test
    public void anImpressionMovesACallAdToTheBackup() throws Exception {
        AdTestSupport.restart("{\"placements\":[" + placement(1, 10, "\"priority\":1,\"adUnits\":\"call-a\"") + ","
                + placement(2, 10, "\"priority\":2,\"adUnits\":\"call-b\"") + "]}");
        NativeAdManager manager = NativeAdManager.getInstance();
        AdTestSupport.runAndWait(() -> manager.refreshLoadersOfTypeAsync(NativeAdManager.AdType.CallNative));
        assertEquals(1, manager.getEarliestCallAd().getConfig().getConfigId());

        AdStandIn.fire("admob", "call-a", "impression");
        AdTestSupport.idle(100);
        assertEquals(2, manager.getEarliestCallAd().getConfig().getConfigId());

        AdStandIn.fire("admob", "call-b", "impression");
        AdTestSupport.idle(100);
        assertEquals(1, manager.getEarliestCallAd().getConfig().getConfigId());
    }

    /**
     * Builds a PlacementAdLoader directly around the single type-14 placement, so no refresh call
     * is involved. The first loadAd starts a load that ends within 100 ms of idling. A second
     * loadAd, made while the loaded ad's positive show period has not passed, does not start
     * loading.
     */
    @Test
    public void aLoadedBigoAdWaitsOutItsShowPeriod() throws Exception {
        AdTestSupport.restart("{\"placements\":[" + placement(1, 14, "\"adUnits\":\"bigo-native\",\"requestShowPeriod\":3600000,"
                + "\"requestClickPeriod\":-1,\"requestClosePeriod\":-1,\"requestRequestPeriod\":-1") + "]}");
        AdTestSupport.idle(500);
        // The loader gets the very placement object AppSettings built during the restart, together
        // with the manager singleton.
        PlacementAdLoader loader = new PlacementAdLoader(AppSettings.getInstance().getInAppAdConfig().getPlacements().get(0),
                NativeAdManager.getInstance());
        loader.loadAd();
        assertTrue(loader.isLoading());
        AdTestSupport.idle(100);
        assertFalse(loader.isLoading());

        loader.loadAd();
        assertFalse(loader.isLoading());
    }
}
