/* Stand-in for the Jitsi Meet SDK's JitsiMeetConferenceOptions: server URL, welcome page and feature flags. */
package org.jitsi.meet.sdk;

import android.os.Bundle;

import java.net.URL;

public class JitsiMeetConferenceOptions {
    private URL serverURL;
    private boolean welcomePageEnabled;
    private final Bundle featureFlags = new Bundle();

    public URL getServerURL() {
        return serverURL;
    }

    public boolean getWelcomePageEnabled() {
        return welcomePageEnabled;
    }

    public Bundle getFeatureFlags() {
        return featureFlags;
    }

    public static class Builder {
        private final JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();

        public Builder setServerURL(URL url) {
            options.serverURL = url;
            return this;
        }

        public Builder setWelcomePageEnabled(boolean enabled) {
            options.welcomePageEnabled = enabled;
            return this;
        }

        public Builder setFeatureFlag(String flag, String value) {
            options.featureFlags.putString(flag, value);
            return this;
        }

        /**
         * Returns the object the setters write, so later setters change built options; the SDK
         * builds a new one.
         */
        public JitsiMeetConferenceOptions build() {
            return options;
        }
    }
}
