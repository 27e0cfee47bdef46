/* Stand-in for Google Mobile Ads: video options of a native request. */
package com.google.android.gms.ads;

public class VideoOptions {
    public final boolean customControls;

    VideoOptions(boolean customControls) {
        this.customControls = customControls;
    }

    public static class Builder {
        private boolean customControls;

        public Builder setCustomControlsRequested(boolean requested) {
            customControls = requested;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(customControls);
        }
    }
}
