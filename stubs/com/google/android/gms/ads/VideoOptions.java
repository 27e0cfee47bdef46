/* Stand-in for Google Mobile Ads: video options of a native request. */
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder setCustomControlsRequested(boolean requested) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
