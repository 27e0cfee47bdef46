/*
 * Checks FullScreenAdManager together with its store and the ad screen. parseAds reads the JSON
 * array under the data key of a push map and stores its ads in FullScreenAdStore. openAd picks an
 * eligible stored ad for the requested type and starts FullScreenAdActivity with that ad's id. The
 * activity counts a show, and an ad is removed after its last show. The tests also cover an image
 * file surviving AdFileCache.clearUnusedFiles while its ad has shows left, frequency keys limiting
 * interstitials under adLimits.timeLimit, and expired ads being deleted without being shown.
 */
package org.telegram.CustomPackage.Ad.FullScreenAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.telvetec.AppSettings;
import com.telvetec.Models.InAppAdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.telegram.ui.LaunchActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import ads.AdTestSupport;
import app.ads.AdFileCache;
import app.store.FullScreenAdStore;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {

    /**
     * Builds a push with one type-0 ad with one show; the key is stored as frequencyKey, which
     * lets a test tell which push version was kept.
     */
    private static Map<String, String> push(long id, long expireTime, String key) {
        return Collections.singletonMap("data", "[{\"id\":" + id + ",\"type\":0,\"expireTime\":" + expireTime
                + ",\"remainingShows\":1,\"frequencyKey\":\"" + key + "\"}]");
    }

    @Before
    public void setUp() throws Exception {
        AdTestSupport.restartStores();
        AppSettings.getInstance().clearInstances();
        AppSettings.getInstance().setCanRequestAd(true);
    }

    @Test
    public void pushedAdIsStoredOnceShownWhenEligibleAndRemovedAfterItsLastShow() {
        long hour = System.currentTimeMillis() + 3600000;
        FullScreenAdManager manager = FullScreenAdManager.getInstance(0);
        manager.parseAds(push(7, hour, "first"), false);
        // A second push of the same id without the force flag leaves the stored ad unchanged, so
        // its key stays first.
        manager.parseAds(push(7, hour, "repeated"), false);
        assertEquals("first", FullScreenAdStore.getInstance(0).findById(7).getFrequencyKey());
        // With the force flag set to true, the stored ad is replaced and its key becomes forced.
        manager.parseAds(push(7, hour, "forced"), true);
        assertEquals("forced", FullScreenAdStore.getInstance(0).findById(7).getFrequencyKey());

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The stored type-0 ad is served for AdType.AppOpen.
        assertTrue(manager.openAd(AdFileCache.AdType.AppOpen, launch, null, null, false));
        Intent started = shadowOf(launch).getNextStartedActivity();
        assertEquals(FullScreenAdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getLongExtra("fullScreenAdId", 0));

        ActivityController<FullScreenAdActivity> screen = Robolectric.buildActivity(FullScreenAdActivity.class, started).setup();
        assertFalse(screen.get().isFinishing());
        // Once the screen is set up, ad 7, which had one show, is already gone from the store, so
        // its last show was counted on display.
        assertNull(FullScreenAdStore.getInstance(0).findById(7));
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void closingAnAdWithShowsLeftKeepsItsImageThroughTheFetchsCleanUp() throws Exception {
        // The image is copied to the cache path derived from the ad's image URL, so the ad has a
        // cached file to keep.
        File image = AdFileCache.getCacheFile("http://ads.example/kept.png");
        Files.copy(new File("stubs/server/data/files/ad.png").toPath(), image.toPath());
        FullScreenAdManager manager = FullScreenAdManager.getInstance(0);
        manager.parseAds(Collections.singletonMap("data", "[{\"id\":9,\"type\":0,\"expireTime\":" + (System.currentTimeMillis() + 3600000)
                + ",\"remainingShows\":3,\"imageUrl\":\"http://ads.example/kept.png\"}]"), false);

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(manager.openAd(AdFileCache.AdType.AppOpen, launch, null, null, false));
        // Setting up and then destroying the screen closes the ad, which counts one show: 3
        // becomes 2.
        Robolectric.buildActivity(FullScreenAdActivity.class, shadowOf(launch).getNextStartedActivity()).setup().destroy();
        assertEquals(2, FullScreenAdStore.getInstance(0).findById(9).getRemainingShows());

        AdFileCache.clearUnusedFiles();
        // Cleanup keeps the file because ad 9 is still stored and refers to it.
        assertTrue(image.exists());
    }

    @Test
    public void interstitialsSharingAFrequencyKeyShowOncePerStoredTimeLimit() {
        // A 60,000 ms time limit applies between shows sharing a frequency key.
        AppSettings.getInstance().setInAppAdConfig(new Gson().fromJson("{\"adLimits\":{\"timeLimit\":60000}}", InAppAdConfig.class));
        long hour = System.currentTimeMillis() + 3600000;
        FullScreenAdManager manager = FullScreenAdManager.getInstance(0);
        // Ads 21 and 22 are type-1 interstitials that share the key chat-exit.
        manager.parseAds(Collections.singletonMap("data", "[{\"id\":21,\"type\":1,\"expireTime\":" + hour + ",\"remainingShows\":1,\"frequencyKey\":\"chat-exit\"},"
                + "{\"id\":22,\"type\":1,\"expireTime\":" + hour + ",\"remainingShows\":1,\"frequencyKey\":\"chat-exit\"}]"), false);

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(manager.openAd(AdFileCache.AdType.Interstitial, launch, null, null, false));
        // The second request fails even though one unshown ad remains, because its key was shown
        // less than 60,000 ms ago.
        assertFalse(manager.openAd(AdFileCache.AdType.Interstitial, launch, null, null, false));
    }

    @Test
    public void expiredAdIsDeletedAndNotShown() {
        FullScreenAdManager manager = FullScreenAdManager.getInstance(0);
        // The expire time is one second in the past, yet parseAds still stores the ad, as the next
        // line shows.
        manager.parseAds(push(8, System.currentTimeMillis() - 1000, "old"), false);
        assertNotNull(FullScreenAdStore.getInstance(0).findById(8));

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // openAd refuses the expired ad, starts no activity and deletes it from the store.
        assertFalse(manager.openAd(AdFileCache.AdType.AppOpen, launch, null, null, false));
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertNull(FullScreenAdStore.getInstance(0).findById(8));
    }
}
