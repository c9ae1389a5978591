package app.ads;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Clears the consent-in-progress flag when the consent form fails to load.
 */
public final class ConsentFormListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener
{
    public final AdsBaseActivity activity;

    public ConsentFormListener(final AdsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadFailure(final FormError formError) {
        this.activity.consentUpdating.set(false);
    }
}
