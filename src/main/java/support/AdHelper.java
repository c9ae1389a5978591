/*
 * Forwards a rewarded ad's earned reward to the host of the RewardedAdCallback it was built with.
 */
package support;

import app.ads.RewardedAdCallback;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * The reward listener of a shown rewarded ad (kind 8, RewardedAdCallback's): the reward goes to the
 * screen that asked for the ad, as the rewarded dialog's own listener does.
 */
public final class AdHelper implements OnUserEarnedRewardListener {
    public final Object target;
    public final int kind;

    public AdHelper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * target must be a RewardedAdCallback, or the cast throws ClassCastException; the RewardItem
     * is passed on as received.
     */
    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        ((RewardedAdCallback) target).host.onUserEarnedReward(rewardItem);
    }
}
