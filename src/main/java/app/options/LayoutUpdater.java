/*
 * Applies each animation frame from a ValueTween to the UI, with kind choosing the branch. Kinds 0
 * and 1 write an Integer pixel height into the target view, but only while the fragment and the
 * progress indicator are still live. Other kinds scale a Float fraction by an Integer total and
 * rewrite an Editable with a string formatted by the MainFragment.
 */
package app.options;

import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.ads.BaseAdFragment;
import app.animation.Tween;
import app.animation.UiExecutor;
import app.animation.ValueTween;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainFragment;

public final class LayoutUpdater implements UiExecutor {

    /**
     * Selects the branch in apply and so fixes how target and indicator are cast.
     */
    public final int kind;
    /**
     * A View for kinds 0 and 1, an Editable otherwise.
     */
    public final Object target;
    /**
     * A LinearProgressIndicator for kinds 0 and 1, the Integer total to scale otherwise.
     */
    public final Object indicator;
    /**
     * Must be a MainFragment for any kind other than 0 and 1, or apply throws ClassCastException.
     */
    public final BaseAdFragment fragment;

    /**
     * Kinds 0 and 1 apply the animated value as the height of the target view;
     * any other kind writes a scaled count into the target text.
     */
    public LayoutUpdater(BaseAdFragment fragment, Object indicator, Object target, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.indicator = indicator;
        this.target = target;
    }

    @Override
    public final void apply(Tween result) {
        switch (kind) {
            case 0:
                // Skips the frame if the fragment's view is gone, the fragment is not added or is
                // being removed, the indicator has left the window, or the lifecycle is below
                // CREATED, so a running tween never resizes a dead layout.
                if (fragment.getView() != null && fragment.isAdded() && !fragment.isRemoving() && ((LinearProgressIndicator) indicator).isAttachedToWindow() && ((LifecycleRegistry) fragment.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    int heightInPixels = (Integer) ((ValueTween) result).getValue();
                    ViewGroup.LayoutParams params = ((View) target).getLayoutParams();
                    // The edited params are set back on the view so the new height takes effect in
                    // layout.
                    params.height = heightInPixels;
                    ((View) target).setLayoutParams(params);
                }
                break;
            case 1:
                if (fragment.getView() != null && fragment.isAdded() && !fragment.isRemoving() && ((LinearProgressIndicator) indicator).isAttachedToWindow() && ((LifecycleRegistry) fragment.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    int heightInPixels = (Integer) ((ValueTween) result).getValue();
                    ViewGroup.LayoutParams params = ((View) target).getLayoutParams();
                    params.height = heightInPixels;
                    ((View) target).setLayoutParams(params);
                }
                break;
            default:
                MainFragment mf = ((MainFragment) fragment);
                // Frames arriving while the binding is null are dropped.
                if (mf.binding != null) {
                    // The value is cast to Float here, unlike the Integer heights above, so tweens
                    // for this kind must animate floats.
                    float alpha = (Float) ((ValueTween) result).getValue();
                    // Example: total 40 and value 0.1 give 4, raised to 10 below; value 0.5 gives
                    // 20; total 7 skips the floor, so 0.5 gives 3 after truncation.
                    int alpha2 = (int) (alpha * (Integer) indicator);
                    if ((Integer) indicator >= 10) {
                        alpha2 = Math.max(alpha2, 10);
                    }
                    ((Editable) target).replace(0, ((Editable) target).length(), mf.getString(R.string.advert_body, alpha2));
                }
        }

    }
}
