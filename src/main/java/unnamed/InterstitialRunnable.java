/*
 * Runnable that shows the activity's interstitial ad if one is loaded when it runs.
 */
package unnamed;

import hu.selronia.tibowa.ui.BaseActivityAbstract;

/**
 * Shows the activity's loaded interstitial; BaseActivityAbstract.showInterstitial posts it after the
 * screen's animation.
 */
public final class InterstitialRunnable implements Runnable {
    public final BaseActivityAbstract activity;

    public InterstitialRunnable(BaseActivityAbstract activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The check happens when the post runs, not when it was posted, so an ad that is missing
        // or not yet loaded at that point is skipped.
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }
}
