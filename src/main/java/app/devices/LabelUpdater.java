/*
 * Animation update callback that rewrites two Editable texts from the animation's current value,
 * scaled by numbers fixed at construction. The first text is formatted by metricType and scaled by
 * factor. The second is always formatted as a step count and scaled by goal. Updates are skipped
 * when the fragment's binding is null or no metric type is set.
 */
package app.devices;

import android.text.Editable;

import animation.UiExecutor;
import animation.UpdateListener;
import animation.ValueAnimation;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainFragment;

public final class LabelUpdater implements UpdateListener {

    public final MainFragment fragment;

    public final String metricType;

    public final Editable stepsText;

    public final float factor;

    public final Editable caloriesText;

    public final int goal;

    public LabelUpdater(MainFragment fragment,
                        String metricType,
                        Editable stepsText,
                        float factor,
                        Editable caloriesText,
                        int goal) {
        this.fragment = fragment;
        this.metricType = metricType;
        this.stepsText = stepsText;
        this.factor = factor;
        this.caloriesText = caloriesText;
        this.goal = goal;
    }

    @Override
    public void onUpdate(UiExecutor func) {
        if (fragment.binding != null && metricType != null) {
            // For example, value 0.5 gives 4000 with factor 8000 and 150 with goal 300. The int
            // casts truncate, so 0.999 times 1000 shows 999.
            float value = (float) ((ValueAnimation) func).getValue();
            switch (metricType) {
                case "STEP":
                    stepsText.replace(0, stepsText.length(),
                            fragment.getString(R.string.value_step,
                                    (int) (value * factor)));
                    break;
                case "DISTANCE":
                    // Only DISTANCE keeps the fraction by passing a float to the km format.
                    // Unknown types fall back to the step format.
                    stepsText.replace(0, stepsText.length(),
                            fragment.getString(R.string.value_km,
                                    value * factor));
                    break;
                default:
                    stepsText.replace(0, stepsText.length(),
                            fragment.getString(R.string.value_step,
                                    (int) (value * factor)));
            }
            caloriesText.replace(0, caloriesText.length(),
                    fragment.getString(R.string.value_step,
                            (int) (value * goal)));
        }
    }
}
