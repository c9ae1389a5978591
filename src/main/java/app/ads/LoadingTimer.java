package app.ads;

import android.os.CountDownTimer;

/**
 * CountDownTimer driving the loading progress bar (5000 ms, 50 ms tick). On finish it loads the
 * rewarded ad unless the reward was already granted.
 */
public final class LoadingTimer extends CountDownTimer
{
    public final RewardAdDialogFragment fragment;

    public LoadingTimer(final RewardAdDialogFragment fragment) {
        super(5000L, 50L);
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        final RewardAdDialogFragment fragment = this.fragment;
        if (fragment.getContext() == null || fragment.getTargetFragment() == null || fragment.rewarded) {
            return;
        }
        fragment.loadRewardedAd(2132017267, ((BaseAdFragment)fragment.getTargetFragment()).getAppSettings().isMessageSyncEnabled());
    }

    @Override
    public final void onTick(final long n) {
        if (this.fragment.binding != null) {
            this.fragment.binding.linearProgress.setProgress((int)n, true);
        }
    }
}
