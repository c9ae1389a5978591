/* Stand-in for Google's User Messaging Platform (user-messaging-platform, not served here): only what the app calls. Offline: the consent update fails, status stays UNKNOWN, ads may not be requested. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    /** The consent server can't be reached here (code 2 is the SDK's internet error). */
    private static final int INTERNET_ERROR = 2;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static final ConsentInformation OFFLINE = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            later(() -> onFailure.onConsentInfoUpdateFailure(new FormError(INTERNET_ERROR, "No consent server")));
        }

        @Override
        public int getConsentStatus() {
            return ConsentStatus.UNKNOWN;
        }

        @Override
        public boolean canRequestAds() {
            return false;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }
    };

    public static ConsentInformation getConsentInformation(Context context) {
        return OFFLINE;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        later(() -> onFailure.onConsentFormLoadFailure(new FormError(INTERNET_ERROR, "No consent server")));
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        later(() -> listener.onConsentFormDismissed(new FormError(INTERNET_ERROR, "No consent server")));
    }

    private static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
