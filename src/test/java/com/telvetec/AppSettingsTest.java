/*
 * Checks AppSettings, which stores settings in SharedPreferences files per account and caches its
 * instances. clearInstances drops the cached instances, so the next getInstance call reads from
 * the preference files again. The tests cover persistence across reloads and separate files per
 * account index. They also cover clearUiSettings, converting a stored int TelegramId to a long,
 * and a map of next native ad show times surviving a reload.
 */
package com.telvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvetec.Models.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Dropping cached instances before each test makes every getInstance call in the test
        // start from the preference files.
        AppSettings.getInstance().clearInstances();
    }

    @Test
    public void settingsPersistAcrossInstancesAndPerAccountFiles() {
        AppSettings.getInstance().setFontIndex(3);
        AppSettings.getInstance().setStickerEnable(true);
        AppSettings.getInstance().setDeviceToken("device");
        // Account 2's token goes to its own file, AppUserSetting2, as the raw read further down
        // shows.
        AppSettings.getInstance(2).setToken("user2");

        // Dropping the cache here forces the assertions below to read from the preference files.
        AppSettings.getInstance().clearInstances();

        assertEquals(3, AppSettings.getInstance().getFontIndex());
        // Index 1 sees the sticker flag that was set through the no-argument getInstance.
        assertTrue(AppSettings.getInstance(1).isStickerEnable());
        // getToken joins the stored token and the device token with an underscore: user2, then an
        // underscore, then device.
        assertEquals("user2_device", AppSettings.getInstance(2).getToken());
        // The default account stored no token, and the device token alone does not produce one.
        assertNull(AppSettings.getInstance().getToken());
        // The raw file holds only user2, so the device-token suffix is added when the token is
        // read, not when it is stored.
        assertEquals("user2", context.getSharedPreferences("AppUserSetting2", Context.MODE_PRIVATE).getString("Token", null));
    }

    @Test
    public void clearUiSettingsKeepsOnlyTheHiddenChatsPasscode() {
        AppSettings settings = AppSettings.getInstance();
        settings.setHiddenChatsPasscode("1234");
        settings.setHiddenChatsPasswordType(1);
        settings.setStickerEnable(true);
        settings.setFontIndex(2);
        settings.setDeviceToken("device");

        // clearUiSettings resets the sticker flag and font index to their defaults but keeps the
        // passcode, the password type and the device token.
        settings.clearUiSettings();

        AppSettings fresh = AppSettings.getInstance();
        assertFalse(fresh.isStickerEnable());
        assertEquals(0, fresh.getFontIndex());
        assertEquals("1234", fresh.getHiddenChatsPasscode());
        assertEquals(1, fresh.getHiddenChatsPasswordType());
        assertEquals("device", fresh.getDeviceToken());
    }

    @Test
    public void profileMigrationFromIntIdKeepsPremium() {
        SharedPreferences preferences = context.getSharedPreferences("AppUserSetting", Context.MODE_PRIVATE);
        // TelegramId is written as an int, and commit is used so the value is on disk before
        // AppSettings reads it.
        preferences.edit().putInt("TelegramId", 5).putBoolean("Premium", true).putString("FirstName", "Ann").commit();

        UserProfile profile = AppSettings.getInstance().getUserInfo();

        // getUserInfo reads the int id as the long 5.
        assertEquals(5L, profile.getTelegramId());
        assertTrue(profile.isPremium());
        // It also rewrites the preference as a long, so getLong can read it.
        assertEquals(5L, preferences.getLong("TelegramId", 0));
        assertTrue(preferences.getBoolean("Premium", false));
        // A second read after the conversion still finds the other profile fields.
        assertEquals("Ann", AppSettings.getInstance().getUserInfo().getFirstName());
    }

    @Test
    public void nextShowNativeAdTimesKeepTheirKeysAfterReload() {
        HashMap<String, Long> times = new HashMap<>();
        times.put("chat-banner", 99L);
        // One key is stored with the value 99 and is read back under the same key after the
        // reload.
        AppSettings.getInstance().setNextShowNativeAdTimes(times);

        AppSettings.getInstance().clearInstances();

        HashMap<String, Long> reloaded = AppSettings.getInstance().getNextShowNativeAdTimes();
        assertEquals(Long.valueOf(99L), reloaded.get("chat-banner"));
    }
}
