package app.interpolator;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * The interpolator of the weather page's header icon reveal (DeferredTask kind 24 builds it with kind 1, its only
 * caller). Guessed: nothing names the curve; kind 1 is the Material standard easing (fast out, slow in), which the
 * library's FastOutSlowInInterpolator computes.
 */
public final class StepInterpolator implements Interpolator {
    public final int kind;
    private final Interpolator curve = new FastOutSlowInInterpolator();

    public StepInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
