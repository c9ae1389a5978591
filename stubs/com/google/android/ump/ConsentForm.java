/* Stand-in for Google's User Messaging Platform (user-messaging-platform, not served here): only what the app calls. Consent is not required here: the update succeeds with NOT_REQUIRED, ads may be requested, no form is shown. */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
