/*
 * Runs one of two ad actions, chosen by mode. Mode 0 starts the Mobile Ads SDK with an
 * AdInitListener bound to the owning activity. Any other mode shows the activity's pending
 * interstitial once, if one is held.
 */
package app.ads;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Individual ad operations.
 */
public final class AdRunnable implements Runnable {

    public final int mode;
    public final AdsBaseActivity owner;

    public AdRunnable(AdsBaseActivity activity, int mode) {
        this.mode = mode;
        this.owner = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AdsBaseActivity owner0 = this.owner;

                OnInitializationCompleteListener listener0 =
                        new AdInitListener(owner0);
                // Initialize the Mobile Ads SDK.
                MobileAds.initialize(owner0, listener0);
                return;
            }
            default: {
                if (owner.interstitialAd != null) {
                    owner.interstitialAd
                            .show(owner);
                    // Clearing the field after showing means a second run finds null and shows
                    // nothing.
                    owner.interstitialAd = null;
                }
                return;
            }
        }
    }
}
