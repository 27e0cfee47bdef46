/* Stand-in for Bigo Ads: a splash ad request for a slot, with the app's logo and name. */
package sg.bigo.ads.api;

public class SplashAdRequest {
    final String slotId;
    final String appName;

    SplashAdRequest(String slotId, String appName) {
        this.slotId = slotId;
        this.appName = appName;
    }

    public static class Builder {
        private String slotId;
        private String appName;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder withAppLogo(int logo) {
            return this;
        }

        public Builder withAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest(slotId, appName);
        }
    }
}
