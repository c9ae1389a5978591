/*
 * On each animation frame, rewrites three editable texts with a formatted number equal to each
 * text's own maximum multiplied by the animator's current value.
 */
package app.devices;

import android.text.Editable;

import app.animation.AnimationSource;
import app.animation.AnimationUpdateListener;
import app.animation.ValueAnimation;

import hu.selronia.tibowa.ui.main.MainFragment;

public final class TextAnimationListener implements AnimationUpdateListener {
    public final MainFragment fragment;
    public final Editable firstText;
    public final int firstMax;
    public final Editable secondText;
    public final int secondMax;
    public final Editable thirdText;
    public final int thirdMax;

    public TextAnimationListener(MainFragment mainFragment, Editable editable, int i, Editable editable2, int i2, Editable editable3, int i3) {
        this.fragment = mainFragment;
        this.firstText = editable;
        this.firstMax = i;
        this.secondText = editable2;
        this.secondMax = i2;
        this.thirdText = editable3;
        this.thirdMax = i3;
    }

    @Override
    public final void onUpdate(AnimationSource valueAnimator) {
        // Frames arriving after the fragment's binding has been cleared are ignored.
        if (this.fragment.binding == null) {
            return;
        }
        // Each product is truncated to an int, so a value of 0.5 with a maximum of 75 shows 37.
        final float value = (float) ((ValueAnimation) valueAnimator).getAnimatedValue();
        // Replacing the full length swaps the whole content in place, so the same Editable objects
        // keep receiving updates.
        this.firstText.replace(0, this.firstText.length(), this.fragment.getString(2132017408, (int) (this.firstMax * value)));
        this.secondText.replace(0, this.secondText.length(), this.fragment.getString(2132017408, (int) (this.secondMax * value)));
        this.thirdText.replace(0, this.thirdText.length(), this.fragment.getString(2132017408, (int) (value * this.thirdMax)));
    }
}
