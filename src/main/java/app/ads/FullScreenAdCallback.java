/*
 * Tracks a full-screen ad's lifecycle through static AdsBaseActivity state. Ad muting is switched
 * off when the ad is dismissed or fails to show. The request time given at construction is stored
 * as the last full-screen time on impression and when the ad shows.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Callback for ads. */
public final class FullScreenAdCallback extends FullScreenContentCallback {

    public final long requestId;

    public FullScreenAdCallback(AdsBaseActivity activity, long requestTime) {
        requestId = requestTime;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AdsBaseActivity.setAdsMuted(false);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(
            AdError _adError) {
        AdsBaseActivity.setAdsMuted(false);
    }

    @Override
    public final void onAdImpression() {
        AdsBaseActivity.lastFullScreenTime = requestId;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AdsBaseActivity.lastFullScreenTime = requestId;
    }
}
