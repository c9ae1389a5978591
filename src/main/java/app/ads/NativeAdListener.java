/*
 * Handles native ad callbacks for `AdsBaseActivity`, working on the fragment held in its `hostRef`
 * and on the shared pool `Constants.DEFAULT_POOL`. A failure is acted on only when the fragment is
 * not being removed, is CREATED or later, and has no native ad yet. A successful load only stamps
 * the time under `AppPreferences.doKey` in the activity's prefs store. `errorResId` records which
 * ad unit this listener was attached to, so the failure handler can tell whether a fallback
 * remains.
 */
package app.ads;

import alerts.AppComponent;
import alerts.AppPreferences;
import core.ServiceLocator;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.Reference;

/**
 * Native ad listener. On failure it shows the next queued native ad, loads the fallback ad unit
 * (2132017264 → 2132017265), or removes the placeholder view if neither applies.
 */
public final class NativeAdListener extends AdListener
{
    public final AdsBaseActivity host;
    /**
     * Only 2132017264 leads to a fallback request; a listener created with any other resource ends
     * the chain when no pooled ad is available.
     */
    public final int errorResId;

    public NativeAdListener(final AdsBaseActivity host, final int errorResId) {
        this.host = host;
        this.errorResId = errorResId;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        try {
            final Reference hostRef = this.host.hostRef;
            // With no fragment to show into, the failure is dropped.
            if (hostRef == null || hostRef.get() == null) {
                return;
            }
            final BaseAdFragment baseAdFragment = (BaseAdFragment) this.host.hostRef.get();
            if (baseAdFragment.isRemoving() || !((androidx.lifecycle.LifecycleRegistry) baseAdFragment.getLifecycle()).getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED) || baseAdFragment.nativeAd != null) {
                return;
            }
            // An ad already queued in the pool, such as one added by `ConsentAdListener`, is
            // preferred over issuing a new request.
            final NativeAd nextNativeAd = Constants.DEFAULT_POOL.nextNativeAd();
            if (nextNativeAd != null) {
                baseAdFragment.showNativeAd(nextNativeAd);
            }
            else if (this.errorResId == 2132017264) {
                // `lastNativeAdTime` is stamped before the fallback request is made for the same
                // fragment.
                AdsBaseActivity.lastNativeAdTime = System.currentTimeMillis();
                this.host.loadNativeAd(baseAdFragment, 2132017265);
            }
            else if (baseAdFragment.nativeAd == null) {
                if (baseAdFragment.nativeAdView != null && baseAdFragment.nativeContainer != null && baseAdFragment.nativeContainer.get() != null && baseAdFragment.getActivity() != null && !baseAdFragment.getActivity().isDestroyed() && !baseAdFragment.isRemoving()) {
                    final ViewGroup viewGroup = (ViewGroup) baseAdFragment.nativeContainer.get();
                    // Placeholder 2131361967 is removed only when the container holds more than
                    // two children; otherwise it stays.
                    if (viewGroup.getChildCount() > 2) {
                        viewGroup.removeView(viewGroup.findViewById(2131361967));
                    }
                }
            }
        }
        catch (Exception ex) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("", ex);
        }
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        final AdsBaseActivity activity = this.host;
        // The timestamp is skipped once the activity is destroyed or has no prefs store.
        if (!activity.isDestroyed() && activity.getPrefsStore() != null) {
            activity.getPrefsStore().putLong(AppPreferences.doKey, System.currentTimeMillis());
        }
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public final void onAdSwipeGestureClicked() {
        super.onAdSwipeGestureClicked();
    }
}
