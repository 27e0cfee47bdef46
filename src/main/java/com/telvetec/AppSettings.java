/*
 * Persists the app's configuration in four Android SharedPreferences files (user, UI, general
 * settings and device) through typed getter and setter pairs, each bound to a fixed string key.
 * Instances are kept per index in a static array. An index above 0 suffixes the settings and user
 * file names, so those two files are separate per index while the UI and device files are shared
 * by all indexes. Many getters read storage once and cache the value in a field, and the matching
 * setter updates both, so later reads come from memory until clearInstances drops every instance.
 * Structured values are stored as Gson JSON, and parse failures are swallowed, giving null, an
 * empty collection or a default object.
 */
package com.telvetec;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvetec.Models.AdBozorConfig;
import com.telvetec.Models.PushCustomData;
import com.telvetec.Models.InAppAdConfig;
import com.telvetec.Models.AdCheckRule;
import com.telvetec.Models.ActionLink;
import com.telvetec.Models.ChannelSubscription;
import com.telvetec.Models.JoinChannelError;
import com.telvetec.Models.PushInfo;
import com.telvetec.Models.PrivacyConfig;
import com.telvetec.Models.ReferrerInfo;
import com.telvetec.Models.RemoteStringHash;
import com.telvetec.Models.TabConfig;
import com.telvetec.Models.UserProfile;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * A settings facade over SharedPreferences; callers obtain it through getInstance rather than a
 * constructor, and each index owns its own field caches.
 */
public class AppSettings {

    /**
     * Holds one lazily built instance per index, so getInstance(int) accepts indexes 0 to 4 only;
     * any other index throws ArrayIndexOutOfBoundsException on the first array read.
     */
    private static volatile AppSettings[] instances = new AppSettings[5];

    /**
     * Index this instance was built for; 0 is the default instance returned by getInstance().
     */
    private int instanceId;
    /**
     * Base name of the per-index user file; the constructor appends the index when it is above 0.
     */
    private String userPrefsName = "AppUserSetting";
    /**
     * The UI file name is never suffixed, so UI toggles are shared across all indexes.
     */
    private String uiPrefsName = "AppUISetting";
    /**
     * Base name of the per-index settings file; the constructor appends the index when it is above
     * 0.
     */
    private String settingsPrefsName = "AppSetting";
    /**
     * The device file name is never suffixed, so device-level values such as DeviceToken and the
     * keys are shared across all indexes.
     */
    private String devicePrefsName = "AppDeviceSetting";

    // region MenuItem
    private int fontIndex;
    // endregion

    // region MenuItem

    public boolean isVoiceEnable() {
        // Read straight from the UI file on each call; false when the key was never written.
        return getSharedPreferences(uiPrefsName).getBoolean("VoiceEnable", false);
    }

    public void setVoiceEnable(boolean voiceEnable) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this call already sees the new value.
        SharedPreferences.Editor editor = getSharedPreferences(uiPrefsName).edit();
        editor.putBoolean("VoiceEnable", voiceEnable);
        editor.apply();
    }

    public boolean isStickerEnable() {
        return getSharedPreferences(uiPrefsName).getBoolean("StickerEnable", false);
    }

    public void setStickerEnable(boolean stickerEnable) {
        SharedPreferences.Editor editor = getSharedPreferences(uiPrefsName).edit();
        editor.putBoolean("StickerEnable", stickerEnable);
        editor.apply();
    }

    public boolean isGifEnable() {
        return getSharedPreferences(uiPrefsName).getBoolean("GifEnable", false);
    }

    public void setGifEnable(boolean gifEnable) {
        SharedPreferences.Editor editor = getSharedPreferences(uiPrefsName).edit();
        editor.putBoolean("GifEnable", gifEnable);
        editor.apply();
    }

    /**
     * Read on every call with no field cache; returns an empty string when nothing has been
     * stored, and clearUiSettings reads it before wiping the UI file so it survives that wipe.
     */
    public String getHiddenChatsPasscode() {
        return getSharedPreferences(uiPrefsName).getString("HiddenChatsPasscode", "");
    }

    /**
     * Stored as given in the UI file; clearUiSettings restores it through this setter after
     * clearing that file.
     */
    public void setHiddenChatsPasscode(String hiddenChatsPassword) {
        SharedPreferences.Editor editor = getSharedPreferences(uiPrefsName).edit();
        editor.putString("HiddenChatsPasscode", hiddenChatsPassword);
        editor.apply();
    }

    /**
     * 0 when unset; like the passcode, this value is carried across clearUiSettings.
     */
    public int getHiddenChatsPasswordType() {
        return getSharedPreferences(uiPrefsName).getInt("HiddenChatsPasswordType", 0);
    }

    public void setHiddenChatsPasswordType(int hiddenChatsPasswordType) {
        SharedPreferences.Editor editor = getSharedPreferences(uiPrefsName).edit();
        editor.putInt("HiddenChatsPasswordType", hiddenChatsPasswordType);
        editor.apply();
    }

    public boolean isChangeDefaultTheme() {
        // Kept in the device file, not the UI file, so clearUiSettings leaves it untouched;
        // defaults to true when never written.
        return getSharedPreferences(devicePrefsName).getBoolean("ChangeDefaultTheme", true);
    }

    public void setChangeDefaultTheme(boolean changeDefaultTheme) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putBoolean("ChangeDefaultTheme", changeDefaultTheme);
        editor.apply();
    }

    /**
     * Lazy read: the constructor sets fontIndex to -1, so the first call loads FontNames (0 if
     * unset) and later calls return the field. A stored value of -1 would make every call reread
     * storage.
     */
    public int getFontIndex() {
        if (fontIndex == -1)
            fontIndex = getSharedPreferences(uiPrefsName).getInt("FontNames", 0);
        return fontIndex;
    }

    public void setFontIndex(int index) {
        // The field is updated before the write so getFontIndex returns the new index without
        // touching storage.
        fontIndex = index;

        SharedPreferences.Editor editor = getSharedPreferences(uiPrefsName).edit();
        editor.putInt("FontNames", fontIndex);
        // commit writes synchronously on the calling thread and returns a success flag that is
        // ignored here; the in-memory field has already changed either way.
        editor.commit();
    }

    public boolean isOpenProfileEnable() {
        return getSharedPreferences(uiPrefsName).getBoolean("OpenProfileEnable", false);
    }

    public void setOpenProfileEnable(boolean openProfileEnable) {
        SharedPreferences.Editor editor = getSharedPreferences(uiPrefsName).edit();
        editor.putBoolean("OpenProfileEnable", openProfileEnable);
        editor.apply();
    }

    public boolean isGifAsVideo() {
        return getSharedPreferences(uiPrefsName).getBoolean("GifAsVideo", false);
    }

    public void setGifAsVideo(boolean gifAsVideo) {
        SharedPreferences.Editor editor = getSharedPreferences(uiPrefsName).edit();
        editor.putBoolean("GifAsVideo", gifAsVideo);
        editor.apply();
    }

    public boolean isTabOnTop() {
        // Defaults to true when never written, unlike most UI toggles here, which default to
        // false.
        return getSharedPreferences(uiPrefsName).getBoolean("TabOnTop", true);
    }

    public void setTabOnTop(boolean tabOnTop) {
        SharedPreferences.Editor editor = getSharedPreferences(uiPrefsName).edit();
        editor.putBoolean("TabOnTop", tabOnTop);
        editor.apply();
    }

    public boolean isShowFolderIcon() {
        // Also defaults to true when unset.
        return getSharedPreferences(uiPrefsName).getBoolean("ShowFolderIcon", true);
    }

    public void setShowFolderIcon(boolean showFolderIcon) {
        SharedPreferences.Editor editor = getSharedPreferences(uiPrefsName).edit();
        editor.putBoolean("ShowFolderIcon", showFolderIcon);
        editor.apply();
    }

    public void setChannelToSendList(long channelId, boolean enable) {
        SharedPreferences.Editor editor = getSharedPreferences(uiPrefsName).edit();
        // One boolean key per channel, formed by appending the id to the prefix; for channel id
        // 12345 the key is "ChannelToSendList12345".
        editor.putBoolean("ChannelToSendList" + channelId, enable);
        editor.apply();
    }

    public void setVodMenuConfig(TabConfig vodMenuConfig) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        // Serialised with a fresh Gson; a null config is stored as the text "null".
        editor.putString("VODMenuConfig", new Gson().toJson(vodMenuConfig));
        editor.apply();
    }

    /**
     * Not cached: each call parses the stored JSON again, so callers that need the same object
     * repeatedly should keep the result.
     */
    public TabConfig getVodMenuConfig() {
        SharedPreferences preferences = getSharedPreferences(settingsPrefsName);
        TabConfig vodMenuConfig;
        try {
            // Gson returns null for the empty-string default, so with nothing stored the result is
            // null rather than an empty TabConfig.
            vodMenuConfig = new Gson().fromJson(preferences.getString("VODMenuConfig", ""), TabConfig.class);
        } catch (Exception e) {
            // Any parse error is swallowed and reported as null, the same as having nothing
            // stored.
            vodMenuConfig = null;
        }
        return vodMenuConfig;
    }

    // endregion MenuItem

    // region app id
    public void setCurrentAppId(int appId) {
        // Stored in the per-index user file, so each index keeps its own current app id and
        // clearSettings resets it to 0.
        SharedPreferences.Editor editor = getSharedPreferences(userPrefsName).edit();
        editor.putInt("CurrentAppId", appId);
        editor.apply();
    }

    public int getCurrentAppId() {
        SharedPreferences preferences = getSharedPreferences(userPrefsName);
        return preferences.getInt("CurrentAppId", 0);
    }
    // endregion app id

    // region user Info
    public void setToken(String token) {
        SharedPreferences.Editor editor = getSharedPreferences(userPrefsName).edit();
        editor.putString("Token", token);
        editor.apply();
    }

    /**
     * Builds the value sent as the token: the stored token joined to the device token with an
     * underscore.
     */
    public String getToken() {
        SharedPreferences preferences = getSharedPreferences(userPrefsName);
        String token = preferences.getString("Token", null);
        // If either part is missing the stored token is returned unchanged (null when it was never
        // set); for token "abc" and device token "xyz" the result is "abc_xyz". getDeviceToken is
        // read twice from storage here.
        return token == null || getDeviceToken() == null ? token : token + "_" + getDeviceToken();
    }

    /**
     * Writes all six profile fields in one editor, so they land together; a null userInfo throws
     * before anything is written.
     */
    public void setUserInfo(UserProfile userInfo) {
        SharedPreferences.Editor editor = getSharedPreferences(userPrefsName).edit();
        editor.putString("FirstName", userInfo.getFirstName());
        editor.putString("LastName", userInfo.getLastName());
        editor.putString("UserName", userInfo.getUserName());
        editor.putString("Number", userInfo.getNumber());
        editor.putLong("TelegramId", userInfo.getTelegramId());
        editor.putBoolean("Premium", userInfo.isPremium());
        editor.apply();
    }

    /**
     * Builds a fresh UserProfile on each call from the user file; missing strings come back null,
     * the id 0 and Premium false.
     */
    public UserProfile getUserInfo() {
        UserProfile userProfile = new UserProfile();
        SharedPreferences preferences = getSharedPreferences(userPrefsName);
        userProfile.setFirstName(preferences.getString("FirstName", null));
        userProfile.setLastName(preferences.getString("LastName", null));
        userProfile.setUserName(preferences.getString("UserName", null));
        userProfile.setNumber(preferences.getString("Number", null));
        // Read before the migration below, which rewrites every field from this profile.
        userProfile.setPremium(preferences.getBoolean("Premium", false));
        try {
            // getLong throws ClassCastException when the key holds an int, which sends control to
            // the fallback below.
            userProfile.setTelegramId(preferences.getLong("TelegramId", 0));
        } catch (Exception ignored) {
            // Older installs stored the id as an int; migrate it to a long
            userProfile.setTelegramId(preferences.getInt("TelegramId", 0));
            // Rewrites every field through setUserInfo, which stores TelegramId with putLong, so
            // later calls take the getLong path.
            setUserInfo(userProfile);
        }
        return userProfile;
    }
    // endregion user Info

    // region Device config Info
    public void setDeviceToken(String deviceToken) {
        // commit makes the write synchronous; getToken reads this value to build the combined
        // token.
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putString("DeviceToken", deviceToken);
        editor.commit();
    }

    public String getDeviceToken() {
        SharedPreferences preferences = getSharedPreferences(devicePrefsName);
        // Null when never set, which makes getToken return the bare stored token.
        return preferences.getString("DeviceToken", null);
    }

    public void setDeviceConfigPeriod(Long deviceConfigPeriod) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        // The Long parameter is unboxed by putLong, so passing null throws NullPointerException.
        editor.putLong("DeviceConfigPeriod", deviceConfigPeriod);
        editor.apply();
    }

    public Long getDeviceConfigPeriod() {
        // The default of 86400000 ms equals 24 × 60 × 60 × 1000, one day.
        long period = getSharedPreferences(devicePrefsName).getLong("DeviceConfigPeriod", 86400000L);
        // Values below 1 fall back to that same one-day default; a stored 0 or -5 both return
        // 86400000.
        return period >= 1L ? period : 86400000L;
    }

    public void setDeviceConfigTimestamp(Long deviceConfigTimestamp) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        // Unboxed by putLong, so a null argument throws NullPointerException.
        editor.putLong("DeviceConfigTimestamp", deviceConfigTimestamp);
        editor.apply();
    }

    public Long getDeviceConfigTimestamp() {
        // 0 when the timestamp was never written.
        return getSharedPreferences(devicePrefsName).getLong("DeviceConfigTimestamp", 0L);
    }
    // endregion Device config Info

    private SettingState invisibleModeState = SettingState.Non;
    /**
     * Cached result of isInvisibleAvailable; Non means not yet read.
     */
    private SettingState invisibleState = SettingState.Non;
    /**
     * Cached InvisibleEnable flag behind readInvisibleEnable; Non means not yet read.
     */
    private SettingState invisibleEnableState = SettingState.Non;

    /**
     * A three-way cache state: Non forces a storage read, while Enable and Disable hold the loaded
     * boolean.
     */
    private enum SettingState {Non, Enable, Disable}

    /**
     * Boxed so that null can mean not yet loaded; isCanRequestAd fills it on first call.
     */
    private Boolean canRequestAd;
    /**
     * Null until isForceGetRemoteString reads storage; setForceGetRemoteString overwrites it.
     */
    private Boolean forceGetRemoteString;

    /**
     * Cached registration id; getRegId rereads storage whenever this is null or empty.
     */
    private String regId;

    /**
     * These boxed Integer fields stay null until their getter first reads storage or their setter
     * runs; after that, getters return the field without touching storage.
     */
    private Integer appConfigVersion;
    private Integer serverAppConfigVersion;
    private Integer stringConfigVersion;
    private Integer serverStringConfigVersion;
    private Integer pVersion;
    private Integer serverAdConfigVersion;
    private Integer connectionType;
    private Integer userIntervalCount;
    private Integer storyIntervalCount;
    private InAppAdConfig inAppAdConfig;

    /**
     * Raw map cache filled by getNextShowNativeAdTimes; parsed entries have String keys and Long
     * values.
     */
    private HashMap nextShowNativeAdTimes;
    /**
     * Null until a successful parse of CheckAdConfig; stays null while nothing is stored, so each
     * get rereads.
     */
    private AdCheckRule checkAdConfig;
    /**
     * Boxed time caches; null means the getter has not read storage yet.
     */
    private Long lastShowFullScreenNativeTime;
    private Long lastCheckAdRequestTime;
    /**
     * Fixed by the first getLastCheckAdState call, after which that call's default argument no
     * longer matters.
     */
    private Boolean lastCheckAdState;
    /**
     * Cached parsed config; getAdBozorConfig replaces a null parse with a default object.
     */
    private AdBozorConfig adBozorConfig;
    private Long nextAdBozorRequestTime;
    private Long nativeAdClickPeriod;
    private ActionLink advertiseActionBarConfig;

    /**
     * Cached list of strings; edits to it reach storage only through setFileDeletionQueue.
     */
    private List fileDeletionQueue;
    /**
     * Cached list of RemoteStringHash entries; edits reach storage only through
     * setRemoteStringHashList.
     */
    private ArrayList remoteStringHashList;


    /**
     * Result of ConfigCodec.deriveKey cached by getDecryptedKey; setMyKey and setKey reset it to
     * null so the next call derives again.
     */
    private byte[] cachedKey;

    /**
     * Same as getInstance(0).
     */
    public static AppSettings getInstance() {
        int instanceId = 0;
        AppSettings localInstance = instances[instanceId];
        // Double-checked creation: the unsynchronised read serves the common case, and the second
        // read inside the class lock stops two threads from each building an instance for the same
        // slot.
        if (localInstance == null) {
            synchronized (AppSettings.class) {
                if ((localInstance = instances[instanceId]) == null) {
                    instances[instanceId] = localInstance = new AppSettings(instanceId);
                }
            }
        }
        return localInstance;
    }

    /**
     * Lazily creates the instance for the given index under the class lock; the index must be 0 to
     * 4.
     */
    public static AppSettings getInstance(int instanceID) {
        AppSettings localInstance = instances[instanceID];
        if (localInstance == null) {
            synchronized (AppSettings.class) {
                if ((localInstance = instances[instanceID]) == null) {
                    // The instance is stored in the array before being returned, so later calls
                    // for this index reuse it until clearInstances nulls the slot.
                    instances[instanceID] = localInstance = new AppSettings(instanceID);
                }
            }
        }
        return localInstance;
    }

    /**
     * Taken from AppContextHolder.getApplicationLoader() at construction and used for every
     * preferences lookup.
     */
    private Context context;

    /**
     * Private, so instances come only from getInstance.
     */
    private AppSettings(int instanceNum) {
        // -1 marks fontIndex as not yet read, because 0 is a valid stored value.
        fontIndex = -1;
        // Must run before the userPrefsName line, which reads instanceId.
        instanceId = instanceNum;
        // Index 0 keeps the base names; index 2 gives "AppSetting2" and "AppUserSetting2". The UI
        // and device names are left as they are.
        settingsPrefsName = settingsPrefsName + ((instanceNum > 0) ? instanceNum : "");
        userPrefsName = userPrefsName + ((instanceId > 0) ? instanceId : "");
        context = AppContextHolder.getApplicationLoader();
    }

    /**
     * MODE_PRIVATE restricts the file to this app; the platform hands back the same preferences
     * object for the same name within a process, so repeated lookups here are cheap.
     */
    private SharedPreferences getSharedPreferences(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Wipes only this index's settings and user files; the UI and device files are kept. The
     * instances are then dropped so that no cached field keeps values from the wiped files.
     */
    public void clearSettings() {
        try {
            getSharedPreferences(settingsPrefsName).edit().clear().apply();
            getSharedPreferences(userPrefsName).edit().clear().apply();
            clearInstances();
        } catch (Exception err) {
            // Any failure is printed and swallowed; clearInstances is skipped if the clear calls
            // throw first.
            err.printStackTrace();
        }
    }

    /**
     * Clears the shared UI file while keeping the hidden-chat passcode and its type.
     */
    public void clearUiSettings() {
        // Both values must be read before the clear; afterwards the getters would return "" and 0.
        String hiddenPasscode = getHiddenChatsPasscode();
        int hiddenPasscodeType = getHiddenChatsPasswordType();

        getSharedPreferences(uiPrefsName).edit().clear().apply();

        // Each restore opens a new editor after the clearing one, so the puts are applied after
        // the clear and the two values end up stored again.
        setHiddenChatsPasscode(hiddenPasscode);
        setHiddenChatsPasswordType(hiddenPasscodeType);

        // Drops every cached instance, including those of other indexes, because the UI file is
        // shared by all of them.
        clearInstances();
    }

    /**
     * Nulls every slot so the next getInstance call builds a fresh instance whose caches reread
     * storage; references that callers already hold keep their old cached fields.
     */
    public void clearInstances() {
        Arrays.fill(instances, null);
    }

    /**
     * Stores the value encoded by ConfigCodec under MyKey in the device file, and resets the
     * derived-key cache so getDecryptedKey combines the new value.
     */
    public void setMyKey(String myKey) {
        String encodedKey = null;
        cachedKey = null;
        SharedPreferences preferences = getSharedPreferences(devicePrefsName);
        SharedPreferences.Editor editor = preferences.edit();

        try {
            // If encoding throws, encodedKey stays null, and putString with null removes the MyKey
            // entry.
            encodedKey = ConfigCodec.getInstance().encode(myKey);
        } catch (Exception ignored) {
        }

        editor.putString("MyKey", encodedKey);
        editor.apply();
    }

    /**
     * Same flow as setMyKey for the Key entry: encode, drop the cached derived key, then store.
     */
    public void setKey(String key) {
        String encodedKey = null;
        cachedKey = null;
        SharedPreferences preferences = getSharedPreferences(devicePrefsName);
        SharedPreferences.Editor editor = preferences.edit();

        try {
            encodedKey = ConfigCodec.getInstance().encode(key);
        } catch (Exception ignored) {
        }

        // A null encodedKey removes the entry, after which getDecryptedKey returns null until both
        // entries are present.
        editor.putString("Key", encodedKey);
        editor.apply();
    }

    public void setLanguage(boolean language) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putBoolean("Language", language);
        editor.apply();
    }

    public void setInnerKey(String Key) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        // Stored as given, without the ConfigCodec encoding applied to Key and MyKey.
        editor.putString("InnerKey", Key);
        editor.apply();
    }

    public void setCheckForceUpdate(boolean changeTheme) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        // The flag is stored under CheckForceUpdate in the per-index settings file;
        // isCheckForceUpdate reads it back with a false default.
        editor.putBoolean("CheckForceUpdate", changeTheme);
        editor.apply();
    }

    public void setConfigurationForceUpdate(boolean changeTheme) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putBoolean("ConfigurationForceUpdate", changeTheme);
        editor.apply();
    }

    public void setDeviceConfigurationForceUpdate(boolean changeTheme) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        // This flag and the next two live in the device file, so clearSettings does not reset
        // them.
        editor.putBoolean("DeviceConfigurationForceUpdate", changeTheme);
        editor.apply();
    }

    public void setDeviceInfoForceUpdate(boolean changeTheme) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putBoolean("DeviceInfoForceUpdate", changeTheme);
        editor.apply();
    }

    public void setInstallReferrerForceUpdate(boolean forceUpdate) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putBoolean("InstallReferrerForceUpdate", forceUpdate);
        editor.apply();
    }

    public void setForceCheckPrivacy(boolean changeTheme) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putBoolean("ForceCheckPrivacy", changeTheme);
        editor.apply();
    }

    public void setForceJoinToChannel(boolean changeTheme) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putBoolean("ForceJoinToChannel", changeTheme);
        editor.apply();
    }

    public void setForceGetPromotion(boolean changeTheme) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putBoolean("ForceGetPromotion", changeTheme);
        editor.apply();
    }

    public void setQrLoginDisable(boolean changeTheme) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putBoolean("QrLoginDisable", changeTheme);
        editor.apply();
    }

    public void setPrivacyDialogEnable(boolean changeTheme) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        // Writes the ForceCustomFilter key, which isForceCustomFilter reads.
        editor.putBoolean("ForceCustomFilter", changeTheme);
        editor.apply();
    }

    public void setShowPrivacyDialog(boolean changeTheme) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putBoolean("ShowPrivacyDialog", changeTheme);
        editor.apply();
    }

    public void setShowJoinChannelDialog(boolean changeTheme) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        // Kept in the device file, unlike the neighbouring dialog flags in the settings file.
        editor.putBoolean("ShowJoinChannelDialog", changeTheme);
        editor.apply();
    }

    public void setForceSendLoginEvent(boolean changeTheme) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putBoolean("ForceSendLoginEvent", changeTheme);
        editor.apply();
    }

    public void setShowTime(Long newValue) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        // Unboxed by putLong, so a null argument throws NullPointerException.
        editor.putLong("show_time", newValue);
        editor.apply();
    }

    public void setPVersion(int pVersion) {
        // The cache is set too, so getPVersion returns this value without reading storage.
        this.pVersion = pVersion;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putInt("p_version", pVersion);
        editor.apply();
    }

    public void setPDisableRequest(boolean pDisableRequest) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        // setPushInfo writes the same p_disableRequest key, so whichever call runs last decides
        // the stored value.
        editor.putBoolean("p_disableRequest", pDisableRequest);
        editor.apply();
    }

    public void setPLoginRequest(boolean pLoginRequest) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putBoolean("p_loginRequest", pLoginRequest);
        editor.apply();
    }

    public void setPUpdate(boolean pUpdate) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putBoolean("p_update", pUpdate);
        editor.apply();
    }

    public void setRegId(String regId) {
        // The cache is set before the synchronous commit, so getRegId returns the new id even if
        // the commit fails.
        this.regId = regId;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putString("regId", regId);
        editor.commit();
    }

    public void setSendChannelId(long sendChannelId) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        // Per-index settings file, so each index keeps its own channel id.
        editor.putLong("SendChannelId", sendChannelId);
        editor.apply();
    }

    public void setTelegramAppId(int telegramAppId) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        // Device file, shared by every index; getTelegramAppId returns 0 when unset.
        editor.putInt("TelegramAppId", telegramAppId);
        editor.apply();
    }

    public void setTelegramAppHash(String telegramAppHash) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putString("TelegramAppHash", telegramAppHash);
        editor.apply();
    }

    public void setNextAdBozorRequestTime(long adBozorRequestTime) {
        // Updates the cache read by getNextAdBozorRequestTime along with storage.
        this.nextAdBozorRequestTime = adBozorRequestTime;
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putLong("NextAdBozorRequestTime", adBozorRequestTime);
        editor.apply();
    }

    public void setLastDisplayedPushId(long lastDisplayedPushId) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putLong("LastDisplayedPushId", lastDisplayedPushId);
        editor.apply();
    }

    public void setLastSavedFullScreenAdId(long lastSavedFullScreenAdId) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putLong("LastSavedFullScreenAdId", lastSavedFullScreenAdId);
        editor.apply();
    }

    public void setLastSavedAdId(long LastSavedAdId) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putLong("LastSavedAdId", LastSavedAdId);
        editor.apply();
    }

    public void setAppConfigVersion(int appConfigVersion) {
        // Each version setter here updates its cached field first, so the matching getter never
        // returns a stale value after the call.
        this.appConfigVersion = appConfigVersion;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putInt("AppConfigVersion", appConfigVersion);
        editor.apply();
    }

    public void setStringConfigVersion(int stringConfigVersion) {
        this.stringConfigVersion = stringConfigVersion;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putInt("StringConfigVersion", stringConfigVersion);
        editor.apply();
    }

    public void setFirstVersion(int FirstVersion) {
        // Uncached; getFirstVersion returns -1 until this has been called.
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putInt("FirstVersion", FirstVersion);
        editor.apply();
    }

    public void setServerAdConfigVersion(int serverAdConfigVersion) {
        this.serverAdConfigVersion = serverAdConfigVersion;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putInt("ServerAdConfigVersion", serverAdConfigVersion);
        editor.apply();
    }

    public void setServerAppConfigVersion(int serverAppConfigVersion) {
        this.serverAppConfigVersion = serverAppConfigVersion;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putInt("ServerAppConfigVersion", serverAppConfigVersion);
        editor.apply();
    }

    public void setServerStringConfigVersion(int serverStringConfigVersion) {
        this.serverStringConfigVersion = serverStringConfigVersion;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putInt("ServerStringConfigVersion", serverStringConfigVersion);
        editor.apply();
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putInt("ConnectionType", connectionType);
        editor.apply();
    }

    public void setUserIntervalCount(int userIntervalCount) {
        this.userIntervalCount = userIntervalCount;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putInt("UserIntervalCount", userIntervalCount);
        editor.apply();
    }

    public void setStoryIntervalCount(int storyIntervalCount) {
        this.storyIntervalCount = storyIntervalCount;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putInt("StoryIntervalCount", storyIntervalCount);
        editor.apply();
    }

    /**
     * Loaded once from the device file (0 when unset), then served from the field.
     */
    public int getAppConfigVersion() {
        if (appConfigVersion == null)
            appConfigVersion = getSharedPreferences(devicePrefsName).getInt("AppConfigVersion", 0);
        return appConfigVersion;
    }

    public int getServerAppConfigVersion() {
        if (serverAppConfigVersion == null)
            serverAppConfigVersion = getSharedPreferences(devicePrefsName).getInt("ServerAppConfigVersion", 0);
        return serverAppConfigVersion;
    }

    public int getStringConfigVersion() {
        if (stringConfigVersion == null)
            stringConfigVersion = getSharedPreferences(devicePrefsName).getInt("StringConfigVersion", 0);
        return stringConfigVersion;
    }

    public int getFirstVersion() {
        // -1 marks that FirstVersion was never written, since 0 could be a real stored version.
        return getSharedPreferences(devicePrefsName).getInt("FirstVersion", -1);
    }

    public int getServerStringConfigVersion() {
        if (serverStringConfigVersion == null)
            serverStringConfigVersion = getSharedPreferences(devicePrefsName).getInt("ServerStringConfigVersion", 0);
        return serverStringConfigVersion;
    }

    public int getInviteChannelMessageId() {
        // 0 when unset; read fresh from the settings file on each call.
        return getSharedPreferences(settingsPrefsName).getInt("invite_channel_message_id", 0);
    }

    public void setInviteChannelMessageId(int messageId) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putInt("invite_channel_message_id", messageId);
        editor.apply();
    }

    public String getInviteChannelUsername() {
        // Null when unset.
        return getSharedPreferences(settingsPrefsName).getString("invite_channel_username", null);
    }

    public void setInviteChannelUsername(String inviteChannelUsername) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putString("invite_channel_username", inviteChannelUsername);
        editor.apply();
    }

    public void setInviteText(String inviteText) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putString("invite_text", inviteText);
        editor.apply();
    }

    public void setInviteUrl(String inviteUrl) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putString("invite_url", inviteUrl);
        editor.apply();
    }

    /**
     * First call loads ConnectionType (0 when unset); later calls return the cached field.
     */
    public int getConnectionType() {
        if (connectionType == null)
            connectionType = getSharedPreferences(devicePrefsName).getInt("ConnectionType", 0);
        return connectionType;
    }

    public int getUserIntervalCount() {
        if (userIntervalCount == null)
            userIntervalCount = getSharedPreferences(devicePrefsName).getInt("UserIntervalCount", 0);
        return userIntervalCount;
    }

    public int getStoryIntervalCount() {
        if (storyIntervalCount == null)
            storyIntervalCount = getSharedPreferences(devicePrefsName).getInt("StoryIntervalCount", 0);
        return storyIntervalCount;
    }

    /**
     * Keys are read as String and values as Long. A missing or unparsable value gives an empty
     * map, which is cached like a parsed one. The returned map is the cached object, and changes
     * to it reach storage only through setNextShowNativeAdTimes.
     */
    public HashMap getNextShowNativeAdTimes() {
        if (nextShowNativeAdTimes == null) {
            SharedPreferences preferences = getSharedPreferences(settingsPrefsName);
            // The empty map is assigned before parsing, so a parse error or an empty string leaves
            // this empty map as the cached value.
            nextShowNativeAdTimes = new HashMap();
            try {
                // The anonymous TypeToken subclass keeps the generic HashMap<String, Long> type,
                // which a plain class literal cannot express.
                Type listType = new TypeToken<HashMap<String, Long>>() {
                }.getType();
                String adIds = preferences.getString("NextShowNativeAdTimes", "");
                if (!TextUtils.isEmpty(adIds))
                    nextShowNativeAdTimes = new Gson().fromJson(adIds, listType);

            } catch (Exception e) {
            }

        }
        return nextShowNativeAdTimes;
    }

    public void setNextShowNativeAdTimes(HashMap nextShowNativeAdTimes) {
        // The passed map becomes the cached object, so later edits to it by the caller are visible
        // to getNextShowNativeAdTimes before being saved.
        this.nextShowNativeAdTimes = nextShowNativeAdTimes;
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putString("NextShowNativeAdTimes", new Gson().toJson(this.nextShowNativeAdTimes));
        editor.apply();
    }

    public AdCheckRule getCheckAdConfig() {
        if (checkAdConfig == null) {
            SharedPreferences preferences = getSharedPreferences(settingsPrefsName);
            try {
                // An empty string parses to null, so while nothing is stored the field stays null
                // and each call rereads and returns null.
                checkAdConfig = new Gson().fromJson(preferences.getString("CheckAdConfig", ""), AdCheckRule.class);
            } catch (Exception ignored) {
            }
        }
        return checkAdConfig;
    }

    public void setCheckAdConfig(AdCheckRule checkAdConfig) {
        this.checkAdConfig = checkAdConfig;
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        // Serialises the new cached value; null is stored as the text "null".
        editor.putString("CheckAdConfig", new Gson().toJson(this.checkAdConfig));
        editor.apply();
    }

    public Long getLastShowFullScreenNativeTime() {
        if (lastShowFullScreenNativeTime == null)
            lastShowFullScreenNativeTime = getSharedPreferences(devicePrefsName).getLong("LastShowFullScreenNativeTime", 0);
        return lastShowFullScreenNativeTime;
    }

    public void setLastShowFullScreenNativeTime(Long lastShowFullScreenNativeTime) {
        this.lastShowFullScreenNativeTime = lastShowFullScreenNativeTime;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        // Unboxed by putLong after the field is set, so a null argument leaves the cache null and
        // then throws NullPointerException.
        editor.putLong("LastShowFullScreenNativeTime", lastShowFullScreenNativeTime);
        editor.apply();
    }

    /**
     * Returns a primitive long, unboxing the cached value, which is never null after the read
     * above.
     */
    public long getLastCheckAdRequestTime() {
        if (lastCheckAdRequestTime == null)
            lastCheckAdRequestTime = getSharedPreferences(devicePrefsName).getLong("LastCheckAdRequestTime", 0);
        return lastCheckAdRequestTime;
    }

    public void setLastCheckAdRequestTime(Long lastCheckAdRequestTime) {
        this.lastCheckAdRequestTime = lastCheckAdRequestTime;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        // Writes this.lastCheckAdRequestTime; a null argument throws NullPointerException during
        // unboxing after the cache is set.
        editor.putLong("LastCheckAdRequestTime", this.lastCheckAdRequestTime);
        editor.apply();
    }

    /**
     * The default argument matters only on the first call: if nothing is stored, a first call with
     * true caches true, and a later call with false still returns true.
     */
    public boolean getLastCheckAdState(boolean defaultValue) {
        if (lastCheckAdState == null)
            lastCheckAdState = getSharedPreferences(devicePrefsName).getBoolean("LastCheckAdState", defaultValue);
        return lastCheckAdState;
    }

    public void setLastCheckAdState(boolean lastCheckAdState) {
        this.lastCheckAdState = lastCheckAdState;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putBoolean("LastCheckAdState", this.lastCheckAdState);
        editor.apply();
    }

    public long getLastSavedAdId() {
        // Uncached; 0 when no ad id was saved.
        return getSharedPreferences(settingsPrefsName).getLong("LastSavedAdId", 0);
    }

    public long getLastSavedFullScreenAdId() {
        return getSharedPreferences(settingsPrefsName).getLong("LastSavedFullScreenAdId", 0);
    }

    public long getNativeAdClickPeriod() {
        // Cached after the first read from the settings file; 0 when unset.
        if (nativeAdClickPeriod == null)
            nativeAdClickPeriod = getSharedPreferences(settingsPrefsName).getLong("NativeAdClickPeriod", 0);
        return nativeAdClickPeriod;
    }

    public void setNativeAdClickPeriod(long nativeAdClickPeriod) {
        this.nativeAdClickPeriod = nativeAdClickPeriod;
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putLong("NativeAdClickPeriod", this.nativeAdClickPeriod);
        editor.apply();
    }

    public long getLastDisplayedPushId() {
        // Uncached read from the device file; 0 when unset.
        return getSharedPreferences(devicePrefsName).getLong("LastDisplayedPushId", 0);
    }

    public long getNextAdBozorRequestTime() {
        // First read from the settings file is cached; setNextAdBozorRequestTime keeps the cache
        // in step.
        if (nextAdBozorRequestTime == null)
            nextAdBozorRequestTime = getSharedPreferences(settingsPrefsName).getLong("NextAdBozorRequestTime", 0);
        return nextAdBozorRequestTime;
    }

    public void setInvisibleEnable(boolean invisibleEnable) {
        // Drops every instance instead of resetting the SettingState caches; the next getInstance
        // call builds an instance that reads the new InvisibleEnable value. This object's own
        // cached states are left as they were.
        clearInstances();
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putBoolean("InvisibleEnable", invisibleEnable);
        // commit writes to disk before returning.
        editor.commit();
    }

    public boolean isLanguage() {
        return getSharedPreferences(devicePrefsName).getBoolean("Language", false);
    }

    public boolean isConfigurationForceUpdate() {
        // Defaults to true when unset, as do the next two device flags.
        return getSharedPreferences(settingsPrefsName).getBoolean("ConfigurationForceUpdate", true);
    }

    public boolean isDeviceConfigurationForceUpdate() {
        return getSharedPreferences(devicePrefsName).getBoolean("DeviceConfigurationForceUpdate", true);
    }

    public boolean isDeviceInfoForceUpdate() {
        return getSharedPreferences(devicePrefsName).getBoolean("DeviceInfoForceUpdate", true);
    }

    public boolean isCheckForceUpdate() {
        return getSharedPreferences(settingsPrefsName).getBoolean("CheckForceUpdate", false);
    }

    public boolean isForceCheckPrivacy() {
        return getSharedPreferences(settingsPrefsName).getBoolean("ForceCheckPrivacy", false);
    }

    public boolean isForceJoinToChannel() {
        return getSharedPreferences(settingsPrefsName).getBoolean("ForceJoinToChannel", false);
    }

    public boolean isForceGetPromotion() {
        return getSharedPreferences(settingsPrefsName).getBoolean("ForceGetPromotion", false);
    }

    public boolean isQrLoginDisable() {
        return getSharedPreferences(settingsPrefsName).getBoolean("QrLoginDisable", false);
    }

    public boolean isForceCustomFilter() {
        // Reads the key written by setPrivacyDialogEnable; true when unset.
        return getSharedPreferences(settingsPrefsName).getBoolean("ForceCustomFilter", true);
    }

    public boolean isShowPrivacyDialog() {
        return getSharedPreferences(settingsPrefsName).getBoolean("ShowPrivacyDialog", true);
    }

    public boolean isShowJoinChannelDialog() {
        return getSharedPreferences(devicePrefsName).getBoolean("ShowJoinChannelDialog", false);
    }

    public boolean isForceSendLoginEvent() {
        // Defaults to true until setForceSendLoginEvent(false) is stored.
        return getSharedPreferences(devicePrefsName).getBoolean("ForceSendLoginEvent", true);
    }

    public boolean isForceUpdateEnable() {
        // Written only through setUpdateInfo; false when unset.
        return getSharedPreferences(devicePrefsName).getBoolean("force_update_enable", false);
    }

    public Long getShowTime() {
        // Always non-null, because getLong returns a primitive that is boxed here.
        return getSharedPreferences(devicePrefsName).getLong("show_time", 0);
    }

    public Long getForceUpdateVersionCode() {
        // When unset, the default is the value returned by
        // VersionInfoProvider.getInstance().getVersionCode(), read on every call.
        return getSharedPreferences(devicePrefsName).getLong("force_update_version_code", VersionInfoProvider.getInstance().getVersionCode());
    }

    public int getPVersion() {
        // Cached after the first read; setPVersion refreshes it.
        if (pVersion == null)
            pVersion = getSharedPreferences(devicePrefsName).getInt("p_version", 0);
        return pVersion;
    }

    public boolean isPDisableRequest() {
        return getSharedPreferences(devicePrefsName).getBoolean("p_disableRequest", false);
    }

    public boolean isPLoginRequest() {
        return getSharedPreferences(devicePrefsName).getBoolean("p_loginRequest", false);
    }

    public boolean isPUpdate() {
        // Defaults to true when unset, unlike the other p_ flags.
        return getSharedPreferences(devicePrefsName).getBoolean("p_update", true);
    }

    public boolean isUpdateEnable() {
        return getSharedPreferences(devicePrefsName).getBoolean("update_enable", false);
    }

    public Long getUpdateVersionCode() {
        // Same fallback as getForceUpdateVersionCode: the version code from VersionInfoProvider
        // when the key is unset.
        return getSharedPreferences(devicePrefsName).getLong("update_version_code", VersionInfoProvider.getInstance().getVersionCode());
    }

    public boolean isInstallReferrerForceUpdate() {
        return getSharedPreferences(devicePrefsName).getBoolean("InstallReferrerForceUpdate", true);
    }

    /**
     * Null strings and zero version codes are skipped, so the previous stored values stay; the two
     * booleans are always written. For example, setUpdateInfo(null, null, true, 0, false, 0)
     * writes only update_enable=true and force_update_enable=false.
     */
    public void setUpdateInfo(String url, String packageName, boolean updateEnable, long updateVersionCode, boolean forceEnable, long forceVersionCode) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        if (url != null)
            editor.putString("update_url", url);
        editor.putBoolean("update_enable", updateEnable);
        if (updateVersionCode != 0)
            editor.putLong("update_version_code", updateVersionCode);
        editor.putBoolean("force_update_enable", forceEnable);
        if (forceVersionCode != 0)
            editor.putLong("force_update_version_code", forceVersionCode);
        if (packageName != null)
            editor.putString("update_package_name", packageName);
        editor.apply();
    }

    public boolean isCanRequestAd() {
        // Loaded once from the device file, defaulting to false; setCanRequestAd refreshes the
        // cache.
        if (canRequestAd == null)
            canRequestAd = getSharedPreferences(devicePrefsName).getBoolean("CanRequestAd", false);
        return canRequestAd;
    }


    public void setCanRequestAd(boolean canRequestAd) {
        this.canRequestAd = canRequestAd;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putBoolean("CanRequestAd", this.canRequestAd);
        editor.apply();
    }

    public Long getLastBoxRequest() {
        // 0 when unset; uncached.
        return getSharedPreferences(devicePrefsName).getLong("LastBoxRequest", 0);
    }

    public void setLastBoxRequest(Long lastBoxRequest) {
        // A null argument is ignored, keeping the stored time.
        if (lastBoxRequest == null) return;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putLong("LastBoxRequest", lastBoxRequest);
        editor.apply();
    }

    public Long getLoginConfigTimestamp() {
        // Per-index settings file; 0 when unset.
        return getSharedPreferences(settingsPrefsName).getLong("LoginConfigTimestamp", 0L);
    }

    public void setLoginConfigTimestamp(Long loginConfigTimestamp) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        // Unboxed by putLong, so null throws NullPointerException.
        editor.putLong("LoginConfigTimestamp", loginConfigTimestamp);
        editor.apply();
    }

    public String getRegId() {
        // Uses isEmpty rather than a null check, so while nothing is stored the empty string is
        // cached but every call still reads storage again.
        if (TextUtils.isEmpty(regId))
            regId = getSharedPreferences(devicePrefsName).getString("regId", "");
        return regId;
    }

    public String getUpdateUrl() {
        // When unset, the default is a store listing address built from the app's own package name
        // at call time.
        return getSharedPreferences(devicePrefsName).getString("update_url", "https://play.google.com/store/apps/details?id=" + AppContextHolder.getApplicationLoader().getPackageName() + "&hl=en");
    }

    public String getUpdatePackageName() {
        // Falls back to a fixed package name when setUpdateInfo has not stored one.
        return getSharedPreferences(devicePrefsName).getString("update_package_name", "com.android.vending");
    }

    public boolean isForceGetRemoteString() {
        // Cached after the first read; false when unset.
        if (forceGetRemoteString == null)
            forceGetRemoteString = getSharedPreferences(devicePrefsName).getBoolean("ForceGetRemoteString", false);

        return forceGetRemoteString;
    }

    public void setForceGetRemoteString(boolean forceGetRemoteString) {
        this.forceGetRemoteString = forceGetRemoteString;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putBoolean("ForceGetRemoteString", this.forceGetRemoteString);
        editor.apply();
    }

    /**
     * Derived from readInvisibleEnable and cached as a SettingState, so later calls skip both
     * lookups.
     */
    public boolean isInvisibleAvailable() {
        if (invisibleState == SettingState.Non)
            invisibleState = readInvisibleEnable() ? SettingState.Enable : SettingState.Disable;
        return invisibleState == SettingState.Enable;
    }

    /**
     * Invisible mode can be true only when the feature is available: an unavailable feature caches
     * Disable without reading the stored InvisibleMode flag.
     */
    public boolean isInvisibleMode() {
        if (invisibleModeState == SettingState.Non) {
            if (!isInvisibleAvailable()) {
                invisibleModeState = SettingState.Disable;
            } else {
                invisibleModeState = getSharedPreferences(settingsPrefsName).getBoolean("InvisibleMode", false) ? SettingState.Enable : SettingState.Disable;
            }
        }
        return invisibleModeState == SettingState.Enable;
    }

    public void setInvisibleMode(boolean invisibleMode) {
        // Resetting to Non makes the next isInvisibleMode call read the value just stored; apply
        // has already updated the in-memory preferences.
        invisibleModeState = SettingState.Non;
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putBoolean("InvisibleMode", invisibleMode);
        editor.apply();
    }

    /**
     * Reads InvisibleEnable once and caches it; setInvisibleEnable does not touch this field on
     * the current object.
     */
    public boolean readInvisibleEnable() {
        if (invisibleEnableState == SettingState.Non) {
            invisibleEnableState = getSharedPreferences(settingsPrefsName).getBoolean("InvisibleEnable", false) ? SettingState.Enable : SettingState.Disable;
        }
        return invisibleEnableState == SettingState.Enable;
    }

    public String getInnerKey() {
        return getSharedPreferences(devicePrefsName).getString("InnerKey", null);
    }

    /**
     * Combines the two decoded entries Key and MyKey into a key with ConfigCodec.deriveKey, and
     * caches the result until setMyKey or setKey resets it.
     */
    public byte[] getDecryptedKey() {
        if (cachedKey != null) return cachedKey;
        SharedPreferences preferences = getSharedPreferences(devicePrefsName);
        try {
            String key = ConfigCodec.getInstance().decode(preferences.getString("Key", null));
            String myKey = ConfigCodec.getInstance().decode(preferences.getString("MyKey", null));
            // If either entry is missing or decodes to null, null is returned and nothing is
            // cached, so the next call tries again.
            if (key == null || myKey == null)
                return null;
            cachedKey = ConfigCodec.deriveKey(key, myKey);
        } catch (Exception ignored) {
        }
        // Also null if decoding or derivation threw, with the exception swallowed.
        return cachedKey;
    }

    public String getBValue() {
        // Returns the stored BValue, or a built-in default string when none has been stored.
        return getSharedPreferences(devicePrefsName).getString("BValue", "a0MWU7snzJ1UlVvdXgGSBOCmAV+Zg6UEdzyK6gFmFi/tKg1aQAOwJsR0PehHENTHCBAUjPF9hby/ KsX8xnw88tOmuhcK/7HDbUgtnAwRxV7QkJoDFKO/REiC2ibTPv2t");
    }

    public void setBValue(String bValue) {
        // A null argument is ignored, so the built-in default keeps applying until a real value is
        // stored.
        if (bValue == null) return;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putString("BValue", bValue);
        editor.apply();
    }

    public String getSValue() {
        // Returns the stored SValue, or a built-in default string when unset.
        return getSharedPreferences(devicePrefsName).getString("SValue", "PemOkZ396n/0mZSIEE/AxASGyO6js2x3LgAlDGBHUDenFzphJPWLAIG4HghBVwkK");
    }

    public void setSValue(String sValue) {
        // Null is ignored, leaving any earlier value in place.
        if (sValue == null) return;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putString("SValue", sValue);
        editor.apply();
    }

    public PrivacyConfig getPrivacyConfig() {
        SharedPreferences preferences = getSharedPreferences(settingsPrefsName);
        // A TypeToken for a non-generic class yields the same Type as PrivacyConfig.class.
        Type type = new TypeToken<PrivacyConfig>() {
        }.getType();
        PrivacyConfig privacyConfig = null;
        try {
            String text = preferences.getString("PrivacyConfig", "");
            // Uncached; an empty string parses to null and a parse error also yields null.
            privacyConfig = new Gson().fromJson(text, type);
        } catch (Exception ignored) {
        }
        return privacyConfig;
    }

    public void setPrivacyConfig(PrivacyConfig privacyConfig) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putString("PrivacyConfig", new Gson().toJson(privacyConfig));
        editor.apply();
    }

    /**
     * Returns a new list on each call: empty when nothing is stored or parsing fails, else the
     * parsed ChannelSubscription list.
     */
    public List getCustomChannelConfig() {
        SharedPreferences preferences = getSharedPreferences(settingsPrefsName);
        ArrayList customChannelsConfig = new ArrayList();
        Type listType = new TypeToken<ArrayList<ChannelSubscription>>() {
        }.getType();
        try {
            String jsonChannels = preferences.getString("CustomChannelConfig", "");
            if (!TextUtils.isEmpty(jsonChannels))
                customChannelsConfig = new Gson().fromJson(jsonChannels, listType);

        } catch (Exception e) {
        }

        return customChannelsConfig;
    }

    public void setCustomChannelConfig(List<ChannelSubscription> customChannelConfig) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putString("CustomChannelConfig", new Gson().toJson(customChannelConfig));
        editor.apply();
    }

    /**
     * Rebuilds a PushInfo from several p_ keys in the device file on each call; nothing is cached.
     */
    public PushInfo getPushInfo() {
        PushInfo pushInfo = new PushInfo();
        SharedPreferences preferences = getSharedPreferences(devicePrefsName);
        pushInfo.setList(preferences.getString("p_List", ""));
        pushInfo.setId(preferences.getInt("p_id", 0));
        pushInfo.setEnable(preferences.getBoolean("p_Enable", false));
        pushInfo.setShowInMenu(preferences.getBoolean("p_ShowInMenu", false));
        pushInfo.setDisableRequest(preferences.getBoolean("p_disableRequest", false));
        ArrayList<JoinChannelError> arrayList;
        Type listType = new TypeToken<ArrayList<JoinChannelError>>() {
        }.getType();

        try {
            String b = preferences.getString("p_name", "");
            // An empty value gives a null list rather than an empty one, and a parse error does
            // the same.
            arrayList = (b == null || b.length() <= 0) ? null : new Gson().fromJson(b, listType);
        } catch (Exception ignored) {
            arrayList = null;
        }
        pushInfo.setName(arrayList);


        try {
            // Parsed with the same JoinChannelError list type as p_name.
            String b = preferences.getString("p_connection", "");
            arrayList = (b == null || b.length() <= 0) ? null : new Gson().fromJson(b, listType);
        } catch (Exception ignored) {
            arrayList = null;
        }
        pushInfo.setConnection(arrayList);

        // Unlike the two lists above, this parse is outside a try, so a malformed p_custom value
        // makes getPushInfo throw; an empty value gives null.
        pushInfo.setCustom(new Gson().fromJson(preferences.getString("p_custom", ""), PushCustomData.class));

        return pushInfo;
    }

    public void setPushInfo(PushInfo pushInfo) {
        // Rewrites all eight fields together, including p_disableRequest shared with
        // setPDisableRequest.
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putString("p_List", pushInfo.getList());
        editor.putInt("p_id", pushInfo.getId());
        editor.putBoolean("p_Enable", pushInfo.isEnable());
        editor.putBoolean("p_ShowInMenu", pushInfo.isShowInMenu());
        editor.putBoolean("p_disableRequest", pushInfo.isDisableRequest());
        // Null lists are stored as the text "null", which getPushInfo parses back to null.
        editor.putString("p_name", new Gson().toJson(pushInfo.getName()));
        editor.putString("p_connection", new Gson().toJson(pushInfo.getConnection()));
        editor.putString("p_custom", new Gson().toJson(pushInfo.getCustom()));
        editor.apply();
    }

    /**
     * -1 is the marker for unset times, so a stored time of -1 cannot be told apart from a missing
     * one.
     */
    public ReferrerInfo getReferrerInfo() {
        SharedPreferences preferences = getSharedPreferences(devicePrefsName);
        ReferrerInfo referrerInfo = new ReferrerInfo();
        referrerInfo.setReferrerUrl(preferences.getString("referrer_url", null));
        referrerInfo.setInstallTime(preferences.getLong("app_install_time", -1));
        referrerInfo.setReferrerClickTime(preferences.getLong("referrer_click_time", -1));

        // Returns null only when all three parts are unset: an empty URL with both times -1. A URL
        // with both times -1 still returns an object.
        if (TextUtils.isEmpty(referrerInfo.getReferrerUrl()) && referrerInfo.getInstallTime() == -1 && referrerInfo.getReferrerClickTime() == -1)
            return null;

        return referrerInfo;
    }

    public void setReferrerInfo(ReferrerInfo referrerInfo) {
        // All three keys are written together; a null URL removes referrer_url.
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putString("referrer_url", referrerInfo.getReferrerUrl());
        editor.putLong("app_install_time", referrerInfo.getInstallTime());
        editor.putLong("referrer_click_time", referrerInfo.getReferrerClickTime());
        editor.apply();
    }

    public int getLastAppVersionCode() {
        // 0 when no version code has been recorded.
        return getSharedPreferences(devicePrefsName).getInt("LastAppVersionCode", 0);
    }

    public void setLastAppVersionCode(int newValue) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putInt("LastAppVersionCode", newValue);
        editor.apply();
    }

    public String getTelegramCheckList() {
        SharedPreferences preferences = getSharedPreferences(settingsPrefsName);
        // Stored and returned as a raw string, with no parsing.
        return preferences.getString("TelegramCheckList", "");
    }

    public void setTelegramCheckList(String newValue) {
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putString("TelegramCheckList", newValue);
        editor.apply();
    }

    public int getTelegramAppId() {
        // 0 when unset.
        return getSharedPreferences(devicePrefsName).getInt("TelegramAppId", 0);
    }

    public String getTelegramAppHash() {
        // Falls back to a built-in default string when no hash has been stored.
        return getSharedPreferences(devicePrefsName).getString("TelegramAppHash", "YOUR_TELEGRAM_APP_HASH");
    }

    public List getFileDeletionQueue() {
        // Loaded once and cached; the returned list is the cached object, and changes reach
        // storage only through setFileDeletionQueue.
        if (fileDeletionQueue == null) {
            SharedPreferences preferences = getSharedPreferences(devicePrefsName);
            // Assigned before parsing so an empty value or a parse error leaves an empty list in
            // the cache.
            fileDeletionQueue = new ArrayList();
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            try {
                String jsonValue = preferences.getString("FileDeletionQueue", "");
                if (!TextUtils.isEmpty(jsonValue))
                    fileDeletionQueue = new Gson().fromJson(jsonValue, listType);

            } catch (Exception e) {
            }
        }
        return fileDeletionQueue;
    }

    public void setFileDeletionQueue(List<String> fileDeletionQueue) {
        // The caller's list becomes the cache, so later edits to it show up in
        // getFileDeletionQueue before being saved.
        this.fileDeletionQueue = fileDeletionQueue;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putString("FileDeletionQueue", new Gson().toJson(this.fileDeletionQueue));
        editor.apply();
    }

    public ArrayList getRemoteStringHashList() {
        // Same lazy pattern as getFileDeletionQueue: empty list on missing or bad data, cached
        // after the first call.
        if (remoteStringHashList == null) {
            SharedPreferences preferences = getSharedPreferences(devicePrefsName);
            remoteStringHashList = new ArrayList();
            Type listType = new TypeToken<ArrayList<RemoteStringHash>>() {
            }.getType();
            try {
                String json = preferences.getString("RemoteStringHashList", "");
                if (!TextUtils.isEmpty(json))
                    remoteStringHashList = new Gson().fromJson(json, listType);

            } catch (Exception e) {
            }
        }
        return remoteStringHashList;
    }

    public void setRemoteStringHashList(ArrayList<RemoteStringHash> remoteStringHashList) {
        // Replaces the cache with the given list and stores its JSON.
        this.remoteStringHashList = remoteStringHashList;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putString("RemoteStringHashList", new Gson().toJson(this.remoteStringHashList));
        editor.apply();
    }

    /**
     * Unlike the other cached parsers, a parse error returns null without caching, so the next
     * call tries again.
     */
    public AdBozorConfig getAdBozorConfig() {
        if (adBozorConfig == null) {
            SharedPreferences preferences = getSharedPreferences(settingsPrefsName);
            try {
                adBozorConfig = new Gson().fromJson(preferences.getString("AdBozorConfig", ""), AdBozorConfig.class);
            } catch (Exception ignored) {
                return null;
            }

            // With nothing stored Gson gives null, so a default AdBozorConfig is created and
            // cached instead.
            if (adBozorConfig == null)
                adBozorConfig = new AdBozorConfig();
        }
        return adBozorConfig;
    }

    public void setAdBozorConfig(AdBozorConfig adBozorConfig) {
        // A null argument is stored as the text "null"; the next getAdBozorConfig on a fresh
        // instance then caches a default object.
        this.adBozorConfig = adBozorConfig;
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        editor.putString("AdBozorConfig", new Gson().toJson(this.adBozorConfig));
        editor.apply();
    }

    /**
     * A parse error caches a default InAppAdConfig. With nothing stored, Gson gives null, so the field
     * stays null and this method keeps rereading and returns null.
     */
    public InAppAdConfig getInAppAdConfig() {
        if (inAppAdConfig == null) {
            SharedPreferences preferences = getSharedPreferences(devicePrefsName);
            try {
                inAppAdConfig = new Gson().fromJson(preferences.getString("InAppAdConfig", ""), InAppAdConfig.class);
            } catch (Exception ignored) {
                // The default object is cached, so later calls return it without rereading storage
                // until setInAppAdConfig replaces it.
                inAppAdConfig = new InAppAdConfig();
            }
        }
        return inAppAdConfig;
    }

    public void setInAppAdConfig(InAppAdConfig config) {
        // Replaces the cached config and stores its JSON in the device file.
        this.inAppAdConfig = config;
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        editor.putString("InAppAdConfig", new Gson().toJson(this.inAppAdConfig));
        editor.apply();
    }

    public ActionLink getAdvertiseActionBarConfig() {
        // While nothing is stored the parse gives null, so the field stays null and each call
        // rereads storage.
        if (advertiseActionBarConfig == null) {
            SharedPreferences preferences = getSharedPreferences(settingsPrefsName);
            try {
                advertiseActionBarConfig = new Gson().fromJson(preferences.getString("AdvertiseActionBarConfig", ""), ActionLink.class);
            } catch (Exception ignored) {
            }
        }
        return advertiseActionBarConfig;
    }

    public void setAdvertiseActionBarConfig(ActionLink advertiseActionBarConfig) {
        this.advertiseActionBarConfig = advertiseActionBarConfig;
        SharedPreferences.Editor editor = getSharedPreferences(settingsPrefsName).edit();
        // Updates the cache and the stored JSON together.
        editor.putString("AdvertiseActionBarConfig", new Gson().toJson(this.advertiseActionBarConfig));
        editor.apply();
    }

    /**
     * Uncached; returns a new list on each call, empty when nothing is stored or parsing fails.
     * This list uses its own key, separate from the p_name and p_connection lists in getPushInfo.
     */
    public ArrayList getJoinChannelErrorMessages() {
        SharedPreferences preferences = getSharedPreferences(devicePrefsName);
        ArrayList messageList = new ArrayList();
        Type listType = new TypeToken<ArrayList<JoinChannelError>>() {
        }.getType();
        try {
            String jsonValue = preferences.getString("JoinChannelErrorMessages", "");
            if (!TextUtils.isEmpty(jsonValue))
                messageList = new Gson().fromJson(jsonValue, listType);

        } catch (Exception e) {
        }
        return messageList;
    }

    public void setJoinChannelErrorMessages(List<JoinChannelError> messageList) {
        SharedPreferences.Editor editor = getSharedPreferences(devicePrefsName).edit();
        // A null list is stored as "null", which Gson parses back to null, so
        // getJoinChannelErrorMessages then returns null instead of an empty list.
        editor.putString("JoinChannelErrorMessages", new Gson().toJson(messageList));
        editor.apply();
    }
}
