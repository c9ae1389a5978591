package app.devices;

import android.util.Log;

import alerts.StringDecoder;

import animation.AnimatorGroup;
import animation.AnimatorNode;

import core.ServiceLocator;

import hu.selronia.tibowa.ui.main.MainFragment;

import java.util.concurrent.TimeUnit;

import ui.FragmentTransitions;

/**
 * Runnable for the main fragment; the selector picks animation setup, the debuggable-build path,
 * starting the animator, or a transition update.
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
                    AnimatorGroup animator = fragment.animator;
                    long startDelay = delay;
                    if (startDelay < 0L) {
                        Log.w("AnimatorSet", "Start delay should always be non-negative");
                        startDelay = 0L;
                    }
                    // Applies the new start delay and shifts the already scheduled nodes by the difference
                    long delta = startDelay - animator.startDelay;
                    if (delta != 0L) {
                        animator.startDelay = startDelay;
                        // While the layout is dirty the node times are left untouched and only the
                        // stored delay changes.
                        if (!animator.layoutDirty) {
                            int size = animator.nodes.size();
                            for (int i = 0; i < size; i++) {
                                AnimatorNode node = (AnimatorNode) animator.nodes.get(i);
                                if (node == animator.rootNode) {
                                    node.endTime = animator.startDelay;
                                } else {
                                    long startTime = node.startTime;
                                    // -1 marks an unknown time and is kept as it is rather than
                                    // shifted.
                                    node.startTime = startTime == -1L ? -1L : startTime + delta;
                                    long endTime = node.endTime;
                                    node.endTime = endTime == -1L ? -1L : endTime + delta;
                                }
                            }
                            long totalDuration = animator.totalDuration;
                            if (totalDuration != -1L) {
                                animator.totalDuration = totalDuration + delta;
                            }
                        }
                    }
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
                FragmentTransitions.update(fragment, false);
                break;
            }
        }
    }
}
