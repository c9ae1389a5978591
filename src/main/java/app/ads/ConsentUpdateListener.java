/*
 * Picks which consent form path to take once the consent information refresh succeeds, and does
 * nothing if the activity is already finishing or destroyed. When elapsedSeconds is above 192,
 * maxSeconds is -1 or above 240, a form is available and the status is 3, it loads a form
 * explicitly with a load listener and a form listener. In every other case it falls back to
 * loadAndShowConsentFormIfRequired, with a dismiss listener that carries fallbackSeconds and
 * forceForm.
 */
package app.ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final AdsBaseActivity activity;
    public final long elapsedSeconds;
    public final long maxSeconds;
    public final boolean forceForm;
    public final long fallbackSeconds;

    public ConsentUpdateListener(AdsBaseActivity activity, long elapsedSeconds, long maxSeconds, boolean forceForm, long fallbackSeconds) {
        this.activity = activity;
        this.elapsedSeconds = elapsedSeconds;
        this.maxSeconds = maxSeconds;
        this.forceForm = forceForm;
        this.fallbackSeconds = fallbackSeconds;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        AdsBaseActivity activity = this.activity;
        // This runs after an asynchronous request, so the activity may have been torn down in the
        // meantime.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            // Marks whether the explicit load path ran, so that the fallback runs only when it did
            // not.
            AtomicBoolean formShown = new AtomicBoolean(false);
            long elapsed = this.elapsedSeconds;
            boolean force = this.forceForm;
            if (elapsed > 192L) {
                long max = this.maxSeconds;
                // For example, elapsed 200 with max -1 or max 300 takes this path; elapsed 200
                // with max 240 goes to the fallback.
                if (max == -1L || max > 240L) {
                    ConsentInformation consentInfo = activity.consentInfo;
                    if (consentInfo != null && consentInfo.isConsentFormAvailable() &&
                            activity.consentInfo.getConsentStatus() == 3) {
                        UserMessagingPlatform.loadConsentForm(
                            activity,
                            new ConsentFormLoadListener(activity, force),
                            new ConsentFormListener(activity)
                        );
                        formShown.set(true);
                    }
                }
            }
            // Liveness is checked again just before the fallback call.
            if (formShown.get() == false && !activity.isDestroyed() && !activity.isFinishing()) {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener(activity, fallbackSeconds, force));
            }
        }
    }
}
