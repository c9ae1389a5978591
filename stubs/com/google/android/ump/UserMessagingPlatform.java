/* Stand-in for Google's User Messaging Platform (user-messaging-platform, not served here): only what the app calls. Consent is not required here: the update succeeds with NOT_REQUIRED, ads may be requested, no form is shown. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    /** No consent form exists here, so loading one is an invalid operation (the SDK's code 3). */
    private static final int INVALID_OPERATION = 3;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static final ConsentInformation NOT_REQUIRED = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            // Always succeeds without asking a server; the SDK fetches the user's consent status.
            later(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public int getConsentStatus() {
            return ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public boolean canRequestAds() {
            return true;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }
    };

    public static ConsentInformation getConsentInformation(Context context) {
        // Every context gets the same fixed NOT_REQUIRED state, whatever the user's region.
        return NOT_REQUIRED;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        later(() -> onFailure.onConsentFormLoadFailure(new FormError(INVALID_OPERATION, "No consent form")));
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        later(() -> listener.onConsentFormDismissed(null));
    }

    private static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
