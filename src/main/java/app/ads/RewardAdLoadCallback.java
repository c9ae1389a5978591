/*
 * Gets the ad SDK's load result for RewardAdDialogFragment. It either shows the ad over the
 * fragment's activity or ends the wait by reporting a null reward.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

/**
 * Load result of the rewarded ad that RewardAdDialogFragment waits for: a loaded ad is kept and
 * shown at once (the reward closes the dialog); a failed load closes the dialog early.
 */
public final class RewardAdLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final RewardAdDialogFragment fragment;
    public final int adUnitRes;

    public RewardAdLoadCallback(RewardAdDialogFragment fragment, int adUnitRes) {
        this.fragment = fragment;
        this.adUnitRes = adUnitRes;
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd ad) {
        // A fragment that is detached or being removed drops the loaded ad without showing it,
        // since requireActivity would throw.
        if (fragment.getActivity() == null || fragment.isRemoving()) return;
        fragment.rewardedAd = ad;
        // Registered before show, so full-screen events are caught from the moment the ad opens.
        ad.setFullScreenContentCallback(new FullScreenAdCallback2(this, 0));
        ad.show(fragment.requireActivity(), fragment::onUserEarnedReward);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        fragment.rewardedAd = null;
        // A null reward item marks the failed load, so the fragment's reward handler is the single
        // path that closes the dialog.
        fragment.onUserEarnedReward(null);
    }
}
