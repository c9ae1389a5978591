/*
 * Animator end hook that removes the clip bounds from the weather header icon once the reveal has
 * finished.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.weather2.WeatherRefreshFragment;

/**
 * The end of the weather page's header icon reveal (DeferredTask kind 24 adds it with kind 11, its only caller).
 * Guessed: the reveal animates a clip on the icon (material.appbar.LpT1 kind 4); at the end the clip is dropped,
 * so the icon stays whole whatever size it is laid out at later.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimatorEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The target must be a WeatherRefreshFragment, or this cast throws ClassCastException. The
        // kind field is not read.
        WeatherRefreshFragment fragment = (WeatherRefreshFragment) target;
        // The binding is null once the fragment's view is gone, so an animation ending after that
        // changes nothing.
        if (fragment.binding != null) {
            fragment.binding.headerIcon.setClipBounds(null);
        }
    }
}
