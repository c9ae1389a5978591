/*
 * Finishes the consent flow when the form is dismissed. On success it saves the consent status
 * and, only when the flow was started with time 0, records the current time as the last consent
 * update. In every case it then resets the activity's consent-updating flag and starts ads if the
 * consent info now allows ad requests.
 */
package app.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/** Consent form dismiss operations. */
public final class ConsentDismissListener implements
        ConsentForm.OnConsentFormDismissedListener {

    public final AdsBaseActivity owner;
    public final long updateTime;
    
    public ConsentDismissListener(AdsBaseActivity activity, long time, boolean temp) {
        owner = activity;
        updateTime = time;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        AdsBaseActivity owner = this.owner;
        long updateTime = this.updateTime;
        if (formError != null)
            formError.getErrorCode();
        if (formError != null)
            formError.getMessage();
        
        if (formError == null) {
            // A nonzero updateTime skips the timestamp write and leaves the stored last-update
            // time unchanged.
            if (updateTime == 0) {
                if (owner.getPrefsStore() != null)
                    owner
                            .getPrefsStore()
                            .putLong("pref_ad_consent_update_last_time",
                                    System.currentTimeMillis());
            }
            owner.saveConsentStatus(owner.consentInfo);
        }
        // The flag is reset whether or not the form reported an error.
        if (owner.consentUpdating != null)
            owner.consentUpdating.set(false);

        // Initialize ads once ads may be requested
        if (owner.consentInfo != null
                && owner.consentInfo.canRequestAds())
            owner.initializeAds();
    }
}
