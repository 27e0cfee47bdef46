/*
 * Checks that the ad SDKs the app starts follow the stored ad settings. With settings that hold
 * only a type 0 placement, none of the seven networks checked here reports itself started. With
 * settings that name Liftoff and Mintegral keys, an app-open rule and six more placement types,
 * every one of them does. Each half restarts the app through AdTestSupport with a JSON settings
 * string, then waits before reading the flags the managers and SDKs expose.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.smaato.sdk.core.SmaatoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.CustomPackage.Ad.LiftoffAd.LiftoffManager;
import org.telegram.CustomPackage.Ad.Mintegral.MintegralManager;

import ads.AdTestSupport;
import ads.appopen.YandexAds;
import mediation.MaxConfig;
import sg.bigo.ads.BigoAdSdk;

@RunWith(RobolectricTestRunner.class)
public class ApplicationLoaderAdsTest {

    @Test
    public void adSdksStartOnlyWhenTheStoredAdSettingsUseThem() throws Exception {
        AdTestSupport.restart("{\"placements\":[{\"configId\":1,\"type\":0,\"adUnits\":\"admob-unit\"}]}");
        // The wait lets start-up callbacks that arrive later run before the flags are read, so a
        // false here is not merely a start still pending.
        AdTestSupport.idle(500);
        assertFalse(LiftoffManager.initialized);
        assertFalse(MintegralManager.initialized);
        // One combined check: any single SDK that started fails it, though the failure does not
        // say which one.
        assertFalse(SmaatoSdk.isSmaatoSdkInitialised() || YandexAds.enabled || MaxConfig.enabled
                || PAGSdk.isInitSuccess() || BigoAdSdk.isInitialized());

        // Liftoff through an app-open rule, the others through native placements.
        AdTestSupport.restart("{\"networkKeys\":{\"liftoffAppId\":\"liftoff-app\",\"mintegralAppId\":\"mtg-app\","
                + "\"mintegralAppKey\":\"mtg-key\"},\"appOpenConfig\":{\"appOpenRules\":[{\"network\":2,\"adUnitId\":\"lo\"}]},"
                + "\"placements\":[{\"configId\":1,\"type\":6},{\"configId\":2,\"type\":8},{\"configId\":3,\"type\":11},"
                + "{\"configId\":4,\"type\":12},{\"configId\":5,\"type\":13},{\"configId\":6,\"type\":14}]}");
        AdTestSupport.idle(500);
        // Only Liftoff and Mintegral get app ids from networkKeys; these settings give the other
        // five no key.
        assertTrue(LiftoffManager.initialized);
        assertTrue(MintegralManager.initialized);
        assertTrue(SmaatoSdk.isSmaatoSdkInitialised());
        assertTrue(YandexAds.enabled);
        assertTrue(MaxConfig.enabled);
        assertTrue(PAGSdk.isInitSuccess());
        assertTrue(BigoAdSdk.isInitialized());
    }
}
