/*
 * Slider label formatter for DeviceConfigFragment that turns the slider value into a plural string
 * resource, using the steps summary for mode 0 and the goal summary for any other mode.
 */
package app.devices;

import android.content.res.Resources;

import com.google.android.material.slider.LabelFormatter;

import hu.selronia.tibowa.R;

public final class QuantityLabelFormatter implements LabelFormatter {
    public final int mode;
    public final DeviceConfigFragment fragment;

    public QuantityLabelFormatter(DeviceConfigFragment deviceConfigFragment, int i) {
        this.mode = i;
        this.fragment = deviceConfigFragment;
    }

    @Override
    public final String getFormattedValue(float f) {
        switch (this.mode) {
            case 0:
                Resources resources = this.fragment.getResources();
                // The cast truncates toward zero, and the same int picks the plural form and fills
                // the format argument; e.g. 1.9 becomes 1.
                int i = (int) f;
                return resources.getQuantityString(R.plurals.pref_mi_fit_steps_summary, i, Integer.valueOf(i));
            default:
                Resources resources2 = this.fragment.getResources();
                int i2 = (int) f;
                return resources2.getQuantityString(R.plurals.pref_fit_goal_summary, i2, Integer.valueOf(i2));
        }
    }
}
