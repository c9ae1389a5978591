/*
 * Handles full-screen ad lifecycle events and routes them to one of two owners chosen by mode:
 * mode 0 uses the fragment of a RewardAdLoadCallback, and any other mode uses the host of a
 * RewardedAdCallback. When the ad is dismissed or fails to show, the owner's rewardedAd is cleared
 * and onUserEarnedReward(null) is called. The click, impression and shown callbacks only read
 * mode.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdCallback2 extends FullScreenContentCallback {

    public final int mode;
    public final AdLoadCallback loadCallback;

    /**
     * The runtime class of the load callback must match mode, because the handlers cast it without
     * checking and a mismatch throws ClassCastException.
     */
    public FullScreenAdCallback2(AdLoadCallback c, int n) {
        super();
        this.mode = n;
        this.loadCallback = c;
    }

    private final void placeholderCatch() {
    }

    private final void placeholderClass() {
    }

    private final void placeholderConst() {
    }

    private final void placeholderFinal() {
    }

    private final void placeholderNative() {
    }

    private final void placeholderPublic() {
    }

    @Override
    public final void onAdClicked() {
        int n = this.mode;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.mode) {
            case 0: {
                var t = ((RewardAdLoadCallback) this.loadCallback).fragment;
                // rewardedAd is cleared before the call, so a second event for the same ad finds
                // null and does nothing.
                if (t.rewardedAd != null) {
                    t.rewardedAd = null;
                    t.onUserEarnedReward(null);
                }
                break;
            }
            default: {
                var t = ((RewardedAdCallback) this.loadCallback).host;
                if (t.rewardedAd != null) {
                    t.rewardedAd = null;
                    t.onUserEarnedReward(null);
                }
                break;
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        switch (this.mode) {
            case 0: {
                var t = ((RewardAdLoadCallback) this.loadCallback).fragment;
                if (t.rewardedAd != null) {
                    t.rewardedAd = null;
                    t.onUserEarnedReward(null);
                }
                break;
            }
            default: {
                var t = ((RewardedAdCallback) this.loadCallback).host;
                if (t.rewardedAd != null) {
                    t.rewardedAd = null;
                    t.onUserEarnedReward(null);
                }
                break;
            }
        }
    }

    @Override
    public final void onAdImpression() {
        int n = this.mode;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        int n = this.mode;
    }
}
