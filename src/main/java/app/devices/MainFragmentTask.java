package app.devices;

import android.util.Log;

import alerts.StringDecoder;

import core.ServiceLocator;

import hu.selronia.tibowa.ui.main.MainFragment;

import java.util.concurrent.TimeUnit;

import android.content.Intent;

import hu.selronia.tibowa.ui.companion_device.CompanionDeviceActivity;

/**
 * Runnable for the main fragment; the selector picks animation setup, the debuggable-build path,
 * starting the animator, or the companion-device step.
 */
public final class MainFragmentTask implements Runnable {

    public final int selector;

    public final MainFragment fragment;

    public MainFragmentTask(MainFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final MainFragment fragment = this.fragment;
        switch (selector) {
            case 0: {
                boolean ready;
                try {
                    // Waits at most readyTimeout milliseconds; a timeout, interruption or failure
                    // counts as not ready, which starts the animation with no delay.
                    ready = (Boolean) fragment.readyFuture.get(fragment.readyTimeout, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    Log.w("BandApp", "MainFragmentonTransitionEnd() startAnimator() ", e);
                    ready = false;
                }
                // Skips everything once the fragment is detached, being removed or without a
                // binding, so no stale view is touched.
                if (fragment.getView() != null && fragment.isAdded() && !fragment.isRemoving()
                        && fragment.binding != null) {
                    int delay = ready ? fragment.animationDelay : 0;
                    // AnimatorSet.setStartDelay shifts the already scheduled nodes by the difference.
                    fragment.animator.setStartDelay(delay);
                    // The start is posted to the next animation frame so it runs after the delay
                    // has been applied.
                    fragment.getView().postOnAnimation(new MainFragmentTask(fragment, 2));
                }
                break;
            }
            case 1: {
                try {
                    // Only when the application is debuggable
                    if ((fragment.getActivity().getPackageManager()
                            .getApplicationInfo(fragment.getActivity().getPackageName(), 0).flags >> 1 & 1) != 0) {
                        ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                        fragment.getActivity().getClass()
                                .getMethod(StringDecoder.decode(4, new byte[]{106, 109, 114, 109, 119, 108}), null)
                                .invoke(fragment.getActivity(), null);
                    }
                } catch (Exception e) {}
                break;
            }
            case 2: {
                fragment.animator.start();
                break;
            }
            default: {
                // API 26+ (DiscoverTask): the new band goes through the companion-device step, which starts the
                // connection when it ends, as API < 26 does at once. Guessed: the original call is nowhere in the sources.
                fragment.startActivity(new Intent(fragment.requireContext(), CompanionDeviceActivity.class));
                break;
            }
        }
    }
}
