/*
 * Receives the result of an interstitial load for an AdsBaseActivity. On success it stores the ad
 * on the activity for a later show and records the load time, both statically and in preferences.
 * If the primary unit fails, it retries once with the backup unit. Any other failure clears the ad
 * and sets the static request time one minute in the past.
 */
package app.ads;

import alerts.AppPreferences;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import hu.selronia.tibowa.R;

/** Callback for standard interstitial. */
public final class InterstitialLoadCallback extends
        InterstitialAdLoadCallback {

    public final AdsBaseActivity owner;
    public final int adUnitRes;

    public InterstitialLoadCallback(AdsBaseActivity activity, int adUnitKey) {
        owner = activity;
        adUnitRes = adUnitKey;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdsBaseActivity.setAdsMuted(false);

        // Because && binds tighter than ||, the retry runs when the currently held ad came from
        // the primary unit or when this callback was made for the primary unit. A failure on the
        // backup unit takes the else branch, which ends the chain.
        if (owner.interstitialAd != null &&
                owner.getString(R.string.admob_interstitial_unit_id)
                        .equals(owner.interstitialAd.getAdUnitId()) ||
                adUnitRes == R.string.admob_interstitial_unit_id) {
            // Try backup interstitial
            owner.interstitialAd = null;
            owner.loadAndShowInterstitial(null,
                    R.string.admob_interstitial_backup_unit_id);
        } else {
            owner.interstitialAd = null;
            AdsBaseActivity.lastRequestTime =
                    System.currentTimeMillis() - 60000;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        AdsBaseActivity.setAdsMuted(false);
        AdsBaseActivity.lastShownTime =
                System.currentTimeMillis();

        owner.interstitialAd = ad;
        ad.setImmersiveMode(true);

        if (owner.getPrefsStore() != null)
            owner.getPrefsStore()
                    .putLong(AppPreferences.doKey, System.currentTimeMillis());
    }
}
