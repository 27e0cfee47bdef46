/*
 * Exercises the house-ad path end to end against a local AppServer. AdFetcher posts to the ad
 * server and fills AdStorage and AdDatabase, and AdFileCache downloads the ad files and checks
 * them. FullScreenAdManager starts FullScreenAdActivity once a file is valid, and LaunchActivity
 * fetches popup info and sends the answer. setUp points AppSettings at a fresh server before each
 * test and tearDown stops it, while the tests poll with waitFor and assert on the requests and
 * hits the server recorded.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.telvetec.AppSettings;
import com.telvetec.ConfigCodec;
import com.telvetec.Models.AdBozorConfig;
import com.telvetec.Models.AdItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.CustomPackage.Ad.FullScreenAd.FullScreenAdActivity;
import org.telegram.ui.LaunchActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import ads.AdTestSupport;
import app.ads2.AdFetcher;
import app.ads2.FullScreenAdManager;
import app.api.ApiClient;
import app.store.AdDatabase;
import app.store.AdStorage;
import server.AppServer;

/**
 * House ads against the server stand-in serving stubs/server/data: the full-screen ad "f1" and the
 * native ad "n1" of the ad server, their image, tracking URLs and a popup.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

    /**
     * A relative path, resolved against the working directory, so the tests expect to run from the
     * directory that holds stubs/server/data.
     */
    private static final File DATA = new File("stubs/server/data");
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The base URL is stored encoded through ConfigCodec.encrypt. The ApiClient and the
        // AdFetcher of account 0 are then reset, so singletons built in an earlier test, against
        // an earlier server, are not reused.
        server = AppServer.start(DATA);
        AppSettings.getInstance().clearInstances();
        AppSettings.getInstance().setSValue(ConfigCodec.getInstance().encrypt(server.getBaseUrl()));
        AppSettings.getInstance().setCanRequestAd(true);
        ApiClient.reset();
        AdFetcher.getInstance(0).reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores an AdBozorConfig whose baseUrl is the server's base URL followed by adserver/ and
     * whose appId is 3. The first test checks that the request path is /adserver/ and that the
     * body carries appId 3.
     */
    private void pointAdServerHere() {
        AppSettings.getInstance(0).setAdBozorConfig(new Gson().fromJson(
                "{\"baseUrl\":\"" + server.getBaseUrl() + "adserver/\",\"appId\":3}", AdBozorConfig.class));
    }

    /** Runs the main thread, while the server and the downloads answer, until the condition holds (60 s at most). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is checked before the condition. Each round idles the main looper and then
        // sleeps 20 ms of real time, so the server and download threads can progress. The
        // condition runs once per round, so a condition with side effects repeats them, which the
        // cut-download test relies on. The final assertTrue turns a timeout into a test failure.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && !condition.call(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static View inLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog exists and is showing. A waitFor on a non-null
        // result therefore waits until a dialog with that text is on screen.
        return dialog != null && dialog.isShowing() ? AdTestSupport.findText(dialog.getWindow().getDecorView(), text) : null;
    }

    /**
     * Two fetchAds calls in a row must produce a single request to /adserver/ carrying appId 3.
     * Its answer fills AdStorage with f1 and AdDatabase with n1, and moves the next allowed
     * request time more than 3,500,000 ms past the current time.
     */
    @Test
    public void aSecondFetchWhileOneIsInFlightSendsNothingAndTheAdsAreStored() throws Exception {
        pointAdServerHere();
        AdFetcher.getInstance(0).fetchAds();
        AdFetcher.getInstance(0).fetchAds();

        waitFor(() -> AdStorage.getInstance(0).findById("f1") != null);
        // Time for a second request, had one been sent, to reach the server.
        Thread.sleep(500);
        assertEquals(1, server.received().size());
        assertEquals("/adserver/", server.received().get(0).path);
        assertTrue(server.received().get(0).data.contains("\"appId\":3"));
        assertNotNull(AdDatabase.getInstance(0).getById("n1"));
        assertTrue(AppSettings.getInstance(0).getNextAdBozorRequestTime() > System.currentTimeMillis() + 3500000);
    }

    @Test
    public void fetchedAdShowsOnlyOnceItsFileIsDownloadedAndMatchesItsHash() throws Exception {
        pointAdServerHere();
        // No fetchAds call here: setting up LaunchActivity is what gets f1 into storage.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitFor(() -> AdStorage.getInstance(0).findById("f1") != null);
        File image = AdFileCache.getCacheFile(AdStorage.getInstance(0).findById("f1").getImageUrl());
        // Overwriting the cached file with other bytes makes it fail the hash check. The first
        // tryShowAd therefore refuses to show, and the test then waits for the served bytes of
        // /files/ad.png to replace the stale ones.
        Files.write(image.toPath(), "stale".getBytes());
        byte[] served = Files.readAllBytes(new File(DATA, "files/ad.png").toPath());

        assertFalse(FullScreenAdManager.getInstance(0).tryShowAd(AdFileCache.AdType.AppOpen, launch, null, null));
        waitFor(() -> Arrays.equals(served, Files.readAllBytes(image.toPath())));
        assertTrue(server.hits().contains("/files/ad.png"));

        // With the file now matching, the same call succeeds. It starts FullScreenAdActivity from
        // the launch activity, passing the ad id in the adBozorFullScreenAdId extra.
        assertTrue(FullScreenAdManager.getInstance(0).tryShowAd(AdFileCache.AdType.AppOpen, launch, null, null));
        Intent started = shadowOf(launch).getNextStartedActivity();
        assertEquals(FullScreenAdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("f1", started.getStringExtra("adBozorFullScreenAdId"));
    }

    @Test
    public void aBackgroundWhoseDownloadIsCutMidwayIsDownloadedAgain() throws Exception {
        AdItem ad = new Gson().fromJson("{\"id\":\"c1\",\"backgroundUrl\":\"" + server.getBaseUrl() + "cut/files/ad.png\"}", AdItem.class);
        // The refresh sits inside the polled condition, so it is repeated every round. The loop
        // ends once the server has seen the cut path at least twice, that is, once the broken
        // download has been requested again.
        waitFor(() -> {
            AdFileCache.refreshNativeAdFiles(ad);
            return Collections.frequency(server.hits(), "/cut/files/ad.png") >= 2;
        });
    }

    /**
     * An ad is inserted straight into AdStorage with remaining 3 and opened by id, and creating
     * the screen counts one showing, leaving 2. Tapping Open starts an ACTION_VIEW for its
     * intentUrl, hits its tracking URL on the server and finishes the screen.
     */
    @Test
    public void tappingTheAdActionOpensItsLinkAndHitsItsTrackingUrl() throws Exception {
        AdStorage.getInstance(0).insert(new Gson().fromJson("{\"id\":\"t1\",\"type\":1,\"subtype\":0,\"remaining\":3,"
                + "\"expiryTime\":4102444800000,\"intentUrl\":\"https://example.org/offer\","
                + "\"trackingUrls\":\"" + server.getBaseUrl() + "track/click?ad=t1\"}", AdItem.class));
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ActivityController<FullScreenAdActivity> screen = Robolectric.buildActivity(FullScreenAdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FullScreenAdActivity.class).putExtra("adBozorFullScreenAdId", "t1")).setup();
        assertEquals(2, AdStorage.getInstance(0).findById("t1").getRemaining());

        AdTestSupport.findText(screen.get().getWindow().getDecorView(), "Open").performClick();

        // The view intent is read from the launch activity's shadow, not from the ad screen's.
        Intent opened = shadowOf(launch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/offer", opened.getDataString());
        waitFor(() -> server.hits().contains("/track/click?ad=t1"));
        assertTrue(screen.get().isFinishing());
    }

    /**
     * Builds the LaunchActivity intent that carries a popup id in the popup_id extra. The action
     * string is used exactly as written.
     */
    private static Intent popup(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .setAction("com.tmessages.LoadPopup0.52147483647").putExtra("popup_id", id);
    }

    /**
     * Popup 31 first posts the user token and popup id to /api/conf/popup_info/ and shows its
     * dialogs. Answering Yes leads to a Done dialog and a hit on the tracking URL with answer=yes.
     * Later popups arrive through newIntent on the same activity: 32 shows its own dialog, and 33
     * ends in the error toast instead.
     */
    @Test
    public void popupNotificationShowsThatPopupsDialogAndItsPositiveButtonSendsTheFollowUp() throws Exception {
        AppSettings.getInstance(0).setToken("user-token");
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class, popup(31)).setup();

        waitFor(() -> inLatestDialog("A gift for you") != null);
        AppServer.Received request = server.received().get(0);
        assertEquals("/api/conf/popup_info/", request.path);
        assertTrue(request.data.contains("\"authToken\":\"user-token\"") && request.data.contains("\"popupId\":31"));
        assertNotNull(inLatestDialog("Take the offer?"));

        inLatestDialog("Yes").performClick();

        waitFor(() -> inLatestDialog("Done") != null);
        assertTrue(server.hits().contains("/track/popup?answer=yes"));

        launch.newIntent(popup(32));
        waitFor(() -> inLatestDialog("Weekend offer") != null);

        launch.newIntent(popup(33));
        waitFor(() -> "An error occurred.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
