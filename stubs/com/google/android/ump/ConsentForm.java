/* Stand-in for Google's User Messaging Platform (user-messaging-platform, not served here): only what the app calls. Offline: the consent update fails, status stays UNKNOWN, ads may not be requested. */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
