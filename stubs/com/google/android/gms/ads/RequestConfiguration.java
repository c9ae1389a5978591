/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only what the app calls; nothing loads (no fill). */
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static class Builder {
        /**
         * Both tags are dropped, unlike the SDK.
         */
        public Builder setTagForChildDirectedTreatment(int tag) {
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tag) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
