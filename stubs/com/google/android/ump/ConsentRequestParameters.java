/* Stand-in for Google's User Messaging Platform (user-messaging-platform, not served here): only what the app calls. Consent is not required here: the update succeeds with NOT_REQUIRED, ads may be requested, no form is shown. */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        /**
         * The flag is dropped, unlike the SDK.
         */
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
