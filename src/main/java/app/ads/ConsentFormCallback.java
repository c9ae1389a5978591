/*
 * Passes a dismissal of the re-shown consent form to a new ConsentDismissListener for the same
 * owner, with update time 0 and false.
 */
package app.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Dismissal of the consent form that ConsentFormLoadListener shows again when the stored consent
 * is old: handled as a first consent (update time 0), so the consent time is stored anew.
 */
public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentFormLoadListener source;

    public ConsentFormCallback(ConsentFormLoadListener source) {
        this.source = source;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // A new listener is built for each dismissal, and the form error, null or not, is handed
        // on unchanged.
        new ConsentDismissListener(source.owner, 0L, false).onConsentFormDismissed(formError);
    }
}
