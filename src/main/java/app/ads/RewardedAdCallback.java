/*
 * Load callback for a fragment's rewarded ad. A failure on the secondary unit retries with the
 * primary unit; a successful load is shown at once. Neither callback does anything once the
 * fragment is being removed or its lifecycle is below CREATED. A failure on the primary unit, or a
 * loaded ad from another unit, shows a network-failure message and calls onUserEarnedReward(null).
 */
package app.ads;

import alerts.AppPreferences;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import hu.selronia.tibowa.R;
import support.AdHelper;

public final class RewardedAdCallback extends RewardedAdLoadCallback {
    public final BaseAdFragment host;
    public final int adUnitResId;
    public final boolean showAfterLoad;

    public RewardedAdCallback(final BaseAdFragment host, final int adUnitResId, final boolean showAfterLoad) {
        this.host = host;
        this.adUnitResId = adUnitResId;
        this.showAfterLoad = showAfterLoad;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        if (host.isRemoving() || !((androidx.lifecycle.LifecycleRegistry) host.getLifecycle()).getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED))
            return;
        // The secondary unit is recognized either by the id of the ad already on the host or by
        // this callback's own unit. Example: a secondary failure clears the ad and retries the
        // primary unit with the same showAfterLoad.
        if ((host.rewardedAd != null && host.rewardedAd.getAdUnitId() != null && host.getString(R.string.ads_unit_id_rewarded_secondary).equals(host.rewardedAd.getAdUnitId())) || adUnitResId == R.string.ads_unit_id_rewarded_secondary) {
            host.rewardedAd = null;
            host.loadRewardedAd(R.string.ads_unit_id_rewarded, showAfterLoad);
        } else {
            host.rewardedAd = null;
            // A failure on the primary unit is final: after the message, onUserEarnedReward(null)
            // ends the flow.
            com.bumptech.glide.lPt1.implements_(host.getView(), R.string.dialog_network_failed, 0).show();
            host.onUserEarnedReward(null);
        }
    }

    @Override
    public final void onAdLoaded(final RewardedAd rewardedAd) {
        if (host.isRemoving() || !((androidx.lifecycle.LifecycleRegistry) host.getLifecycle()).getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED))
            return;
        // An ad from a unit other than the one this callback requested is not kept or shown.
        if (host.getString(adUnitResId).equals(rewardedAd.getAdUnitId())) {
            host.rewardedAd = rewardedAd;
            rewardedAd.setFullScreenContentCallback(new FullScreenAdCallback2(this, 1));
            if (host.getAppSettings() != null)
                host.getAppSettings().putLong(AppPreferences.rewardedAdTimeKey, System.currentTimeMillis());
            // The ad is shown as soon as it loads, whatever showAfterLoad holds; the reward goes
            // to AdHelper with code 8.
            rewardedAd.show(host.requireActivity(), new AdHelper(this, 8));
        } else {
            com.bumptech.glide.lPt1.implements_(host.getView(), R.string.dialog_network_failed, 0).show();
            host.onUserEarnedReward(null);
        }
    }
}
