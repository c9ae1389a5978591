/*
 * Shows a freshly loaded consent form on the owning activity, with a ConsentFormCallback that
 * wraps this listener. If the activity is already finishing or destroyed, the form is dropped
 * without being shown.
 */
package app.ads;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

/** Consent form load operations. */
public final class ConsentFormLoadListener implements
        UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    public final AdsBaseActivity owner;

    public ConsentFormLoadListener(AdsBaseActivity activity, boolean flag) {
        owner = activity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm form) {
        Activity activity = owner;
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            form.show(owner, new ConsentFormCallback(this));
        }
    }
}
