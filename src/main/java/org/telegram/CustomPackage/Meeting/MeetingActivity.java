/*
 * Runs a Jitsi Meet conference screen with app defaults and links its invite action to the app's
 * chat picker. initialize installs default conference options before the SDK initializes and sets
 * the static conferenceActive flag, which onDestroy clears. onActivityResult reruns initialize
 * when the overlay-permission request returns granted, and onInvite forwards the invite subject
 * and text to SelectChatActivity as a send intent.
 */
package org.telegram.CustomPackage.Meeting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.jitsi.meet.sdk.JitsiMeet;
import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.telegram.messenger.ApplicationLoader;

public class MeetingActivity extends JitsiMeetActivity {
    /**
     * A random code from 0 to Short.MAX_VALUE - 1, fixed for the process, used to recognise the
     * overlay-permission result.
     */
    private final static int overlayRequestCode =  (int) (Math.random() * Short.MAX_VALUE);
    private URL parseUrl(String urlStr) {

        // Stays null and is returned as null when the string is not a valid URL.
        URL url = null;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException exception) {
        }

        return url;
    }
    private boolean needsOverlayPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
    }

    @Override
    protected void initialize() {
        // Some defaults of the app
        URL defaultServerURL = parseUrl("https://conf.meet.example");

        JitsiMeetConferenceOptions defaultOptions =
                new JitsiMeetConferenceOptions.Builder()
                        .setWelcomePageEnabled(true)
                        .setServerURL(defaultServerURL)
                        .setFeatureFlag("sdk", "sampleapp")
                        .build();
        JitsiMeet.setDefaultConferenceOptions(defaultOptions);
        // Set before super.initialize so that code reading the static flag sees the conference as
        // active while the SDK starts.
        conferenceActive = true;
        super.initialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies only when the code matches and the runtime overlay permission exists (API 23+
        // with targetSdk 23+); any other result is passed to the superclass.
        if (requestCode == overlayRequestCode && needsOverlayPermission() ) {
            if (!Settings.canDrawOverlays(this) ) {
                throw new RuntimeException(
                        "Overlay permission is required when running in Debug mode.");
            }

            initialize();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConferenceTerminated(Map<String, Object> extraData) {
        Log.d(TAG, "Conference terminated: " + extraData);

    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return super.onKeyUp(keyCode,event);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        conferenceActive=false;
    }

    @Override
    public void onInvite(Map<String, Object> extraData) {
        super.onInvite(extraData);
        // The "title" and "message" entries must be strings or null, or the casts throw
        // ClassCastException. They become the send intent's subject and text, and OnlySelectChat
        // is set to true.
        Intent intent = new Intent(ApplicationLoader.applicationContext, SelectChatActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        Bundle bundle=new Bundle();
        bundle.putString("android.intent.extra.SUBJECT", (String) extraData.get("title"));
        bundle.putString("android.intent.extra.TEXT", (String) extraData.get("message"));
        bundle.putBoolean("OnlySelectChat",true);
       intent.putExtras(bundle);

        startActivity(intent);

    }
    /**
     * Static, so every instance shares it: true from initialize until onDestroy.
     */
    public static boolean conferenceActive=false;
}
