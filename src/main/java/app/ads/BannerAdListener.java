/*
 * Handles banner ad callbacks by reading and changing the host fragment's shared state. It may
 * null out `fragment.bannerAdView`, it reads the container held in `fragment.bannerContainer`, and
 * it calls back into `loadBannerAd` for a second attempt. Both active callbacks first return early
 * when the fragment is being removed, is below CREATED, or has no ad view or container, so
 * callbacks that arrive after teardown change nothing. The two flags are passed through unchanged
 * to the next `loadBannerAd` call.
 */
package app.ads;

import alerts.AppPreferences;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Banner ad listener for {@link BaseAdFragment}. On load it removes the placeholder views from the
 * container; on failure of the primary ad unit it loads a fallback ad unit.
 */
public final class BannerAdListener extends AdListener
{
    public final BaseAdFragment fragment;
    /**
     * Chooses the fallback resource on failure: true stamps `AdsBaseActivity.lastLoadTime` and
     * loads 2132017260, false loads 2132017261 without a timestamp.
     */
    public final boolean retry;
    public final boolean useNativeAd;

    public BannerAdListener(final BaseAdFragment fragment, final boolean retry, final boolean useNativeAd) {
        this.fragment = fragment;
        this.retry = retry;
        this.useNativeAd = useNativeAd;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        // Failure handling also needs at least one child in the container, because the fallback is
        // loaded into it and the placeholder is looked up inside it.
        if (this.fragment.isRemoving() || !((androidx.lifecycle.LifecycleRegistry)this.fragment.getLifecycle()).getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED) || this.fragment.bannerAdView == null || this.fragment.bannerContainer == null || this.fragment.bannerContainer.get() == null || ((ViewGroup)this.fragment.bannerContainer.get()).getChildCount() < 1) {
            return;
        }
        final ViewGroup viewGroup = (ViewGroup)this.fragment.bannerContainer.get();
        // Only a failure of the unit named by resource 2132017259 triggers a fallback load; a
        // failure of any other unit only removes the view with id 2131361967 if present.
        if (this.fragment.getString(2132017259).equals(this.fragment.bannerAdView.getAdUnitId())) {
            // The failed view is detached from this listener and destroyed before the field is
            // nulled, so the old view raises no more callbacks and `loadBannerAd` starts from an
            // empty slot.
            this.fragment.bannerAdView.setAdListener((AdListener)null);
            this.fragment.bannerAdView.destroy();
            this.fragment.bannerAdView = null;
            if (this.retry) {
                AdsBaseActivity.lastLoadTime = System.currentTimeMillis();
                this.fragment.loadBannerAd(this.useNativeAd, this.retry, 2132017260, viewGroup);
                return;
            }
            this.fragment.loadBannerAd(this.useNativeAd, this.retry, 2132017261, viewGroup);
        }
        else {
            final View viewById = viewGroup.findViewById(2131361967);
            if (viewById != null) {
                viewGroup.removeView(viewById);
            }
        }
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdLoaded() {
        if (this.fragment.isRemoving() || !((androidx.lifecycle.LifecycleRegistry)this.fragment.getLifecycle()).getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED) || this.fragment.bannerAdView == null || this.fragment.bannerContainer == null || this.fragment.bannerContainer.get() == null) {
            return;
        }
        final ViewGroup container = (ViewGroup)this.fragment.bannerContainer.get();
        // The placeholders 2131361967 and 2131361975 are removed only when the container holds
        // more than two children; with two or fewer nothing is removed and no timestamp is written
        // under `AppPreferences.doKey`.
        if (container.getChildCount() > 2) {
            final View viewById = container.findViewById(2131361967);
            container.removeView(viewById);
            final View viewById2 = container.findViewById(2131361975);
            container.removeView(viewById2);
            if (this.fragment.getAppSettings() != null) {
                this.fragment.getAppSettings().putLong(AppPreferences.doKey, System.currentTimeMillis());
            }
        }
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdSwipeGestureClicked() {
        super.onAdSwipeGestureClicked();
    }
}
