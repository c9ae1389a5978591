/*
 * Reveals the weather page's header icon from the left by clipping it on each animator frame. The
 * animated value is the visible width in pixels: 0 hides the icon and its full width shows all of
 * it.
 */
package com.google.android.material.appbar;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import app.weather2.WeatherRefreshFragment;

/**
 * An app listener the shrinker merged under a Material package name (as androidx.viewpager.widget.Lpt1):
 * written from its one caller, DeferredTask kind 24 (the weather page's header icon reveal), kind 4 only:
 * each frame clips the icon to the animated width from its left edge, so the icon is revealed from the left.
 */
public final class LpT1 implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public LpT1(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        WeatherRefreshFragment fragment = (WeatherRefreshFragment) target;
        if (fragment.binding == null) {
            return;
        }
        View icon = fragment.binding.headerIcon;
        // The cast requires an integer animator such as ValueAnimator.ofInt; a float value would
        // throw ClassCastException.
        icon.setClipBounds(new Rect(0, 0, (Integer) animation.getAnimatedValue(), icon.getHeight()));
    }
}
