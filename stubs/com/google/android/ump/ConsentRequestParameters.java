/* Stand-in for Google's User Messaging Platform (user-messaging-platform, not served here): only what the app calls. Offline: the consent update fails, status stays UNKNOWN, ads may not be requested. */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
