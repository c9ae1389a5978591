/*
 * Serves two callbacks for `AdsBaseActivity`. When a consent info update fails, it clears the
 * activity's `consentUpdating` flag. Each loaded native ad is wrapped with its load time and added
 * to the queue of `Constants.DEFAULT_POOL`. It then looks up the fragment held in the activity's
 * `hostRef`. If the activity is not destroyed, the fragment is not being removed, is CREATED or
 * later, and has no native ad yet, it shows the next ad taken from the pool.
 */
package app.ads;

import alerts.AppComponent;
import gestures.GestureHelper;
import core.ServiceLocator;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.lang.ref.Reference;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Clears the consent-in-progress flag when the consent info update fails, and queues each loaded
 * native ad, showing the next queued one in the host fragment when that fragment has none.
 */
public final class ConsentAdListener implements ConsentInformation.OnConsentInfoUpdateFailureListener,
        NativeAd.OnNativeAdLoadedListener
{
    public final AdsBaseActivity activity;

    public ConsentAdListener(final AdsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateFailure(final FormError formError) {
        this.activity.consentUpdating.set(false);
    }

    @Override
    public final void onNativeAdLoaded(final NativeAd nativeAd) {
        final AdsBaseActivity host = this.activity;
        host.getClass();
        try {
            final GestureHelper gestureHelper = Constants.DEFAULT_POOL;
            // The add happens while holding the pool's monitor, so it cannot interleave with other
            // code that synchronizes on the same pool object.
            synchronized (gestureHelper) {
                final ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) gestureHelper.queue;
                final NativeAdHolder holder = new NativeAdHolder();
                holder.nativeAd = nativeAd;
                holder.loadedAt = System.currentTimeMillis();
                queue.add(holder);
            }
            Reference hostRef = host.hostRef;
            if (hostRef != null && hostRef.get() != null) {
                final BaseAdFragment baseAdFragment = (BaseAdFragment) host.hostRef.get();
                if (baseAdFragment != null && !host.isDestroyed() && !baseAdFragment.isRemoving() && ((androidx.lifecycle.LifecycleRegistry) baseAdFragment.getLifecycle()).getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED) && baseAdFragment.nativeAd == null) {
                    // The ad shown is whatever the pool hands out next, which need not be the one
                    // that was just loaded.
                    final NativeAd nextNativeAd = gestureHelper.nextNativeAd();
                    if (nextNativeAd != null) {
                        baseAdFragment.showNativeAd(nextNativeAd);
                    }
                }
            }
        }
        catch (Exception ex) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("BFA.forNativeAd() ", ex);
        }
    }

    /**
     * The mode argument is ignored; this builds the same listener as the one-argument constructor.
     */
    public ConsentAdListener(final AdsBaseActivity activity, final int mode) {
        this.activity = activity;
    }
}
