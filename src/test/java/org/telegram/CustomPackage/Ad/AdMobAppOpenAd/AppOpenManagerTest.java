/*
 * Checks the app-open ad flow from start to display. Each test loads an ad config through
 * AdTestSupport.restart, builds a LaunchActivity, idles, and then brings the app to the
 * foreground. It then checks which ad appeared through shown text, event counts from
 * AdTestSupport, or the next started activity. Networks are tried in rule order, and a show starts
 * a cooldown of showPeriod. If every network fails, a stored own-server ad opens in
 * FullScreenAdActivity. System properties set by the tests make a network's load fail, and
 * tearDown clears them.
 */
package org.telegram.CustomPackage.Ad.AdMobAppOpenAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvetec.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.CustomPackage.Ad.FullScreenAd.FullScreenAdActivity;
import org.telegram.CustomPackage.Ad.FullScreenAd.FullScreenAdManager;
import org.telegram.ui.LaunchActivity;

import java.util.Collections;

import ads.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    // App-open rules: AdMob first, Yandex second; one ad an hour.
    private static final String ADMOB_THEN_YANDEX = "{\"appOpenConfig\":{\"showPeriod\":3600000,\"appOpenRules\":["
            + "{\"network\":0,\"adUnitId\":\"admob-open\"},{\"network\":1,\"adUnitId\":\"yandex-open\"}]}}";

    @After
    public void tearDown() {
        // Clearing both properties keeps a failure set by one test from carrying into the next.
        System.clearProperty("standin.admob");
        System.clearProperty("standin.yandex");
    }

    @Test
    public void foregroundShowsTheNextNetworkWhenTheFirstFailsAndStartsTheCooldown() throws Exception {
        // The property is set before restart so that the first rule's network, AdMob, fails when
        // the ads load.
        System.setProperty("standin.admob", "fail");
        AdTestSupport.restart(ADMOB_THEN_YANDEX);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Idling lets start-up work finish before the app returns to the foreground.
        AdTestSupport.idle(500);

        AdTestSupport.toForeground();
        AdTestSupport.idle(500);
        assertNotNull(AdTestSupport.findText(activity.getWindow().getDecorView(), "Yandex app-open ad"));
        assertEquals(1, AdTestSupport.events("YandexAppOpenAdShown"));
        // The AdMob shown event never fires, so the shown ad came from the second rule.
        assertEquals(0, AdTestSupport.events("AppOpenAdShowed"));
        // A successful show records lastOpenTime, which starts the cooldown.
        assertTrue(AppSettings.getInstance().getInAppAdConfig().getAppOpenConfig().getLastOpenTime() > 0);

        // Six seconds is far inside the one-hour show period, so the second return shows no new ad
        // and the Yandex count stays at 1.
        AdTestSupport.idle(6000);
        AdTestSupport.toForeground();
        AdTestSupport.idle(6000);
        assertEquals(1, AdTestSupport.events("YandexAppOpenAdShown"));
    }

    @Test
    public void liftoffAloneShowsItsAdOnTheFirstReturnAfterTheStart() throws Exception {
        // A single rule with network 2; per the test name, its ad starts on the first return after
        // launch.
        AdTestSupport.restart("{\"appOpenConfig\":{\"showPeriod\":3600000,\"appOpenRules\":[{\"network\":2,\"adUnitId\":\"liftoff-open\"}]}}");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        AdTestSupport.idle(500);

        AdTestSupport.toForeground();
        AdTestSupport.idle(500);
        assertEquals(1, AdTestSupport.events("LiftoffAppOpenAdStart"));
    }

    @Test
    public void whenEveryNetworkFailsTheOwnServerAdIsShown() throws Exception {
        // Stores are restarted before the ad is pushed, so the own-server ad below is the only
        // stored one.
        AdTestSupport.restartStores();
        System.setProperty("standin.admob", "fail");
        System.setProperty("standin.yandex", "fail");
        AdTestSupport.restart(ADMOB_THEN_YANDEX);
        // Pushes ad 7 of type 0 with one show left, expiring an hour from now.
        FullScreenAdManager.getInstance(0).parseAds(Collections.singletonMap("data", "[{\"id\":7,\"type\":0,\"expireTime\":"
                + (System.currentTimeMillis() + 3600000) + ",\"remainingShows\":1}]"), false);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AdTestSupport.idle(500);
        // This drains any activity started during setup, so the later call returns only what the
        // foreground return started.
        shadowOf(activity).getNextStartedActivity();

        AdTestSupport.toForeground();
        AdTestSupport.idle(500);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenAdActivity.class.getName(), started.getComponent().getClassName());
        // The started screen receives the pushed ad's id, 7, in the fullScreenAdId extra.
        assertEquals(7, started.getLongExtra("fullScreenAdId", 0));
    }
}
