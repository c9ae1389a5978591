/*
 * Turns a click into a chart visibility toggle on the given blood pressure details fragment; the
 * mode number is fixed when the listener is built.
 */
package app.bloodpressure.chart;

import android.view.View;

import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment;

public final class BloodPressureDetailsClickListener implements View.OnClickListener {
    public final int mode;
    public final BloodPressureDetailsFragment fragment;

    public BloodPressureDetailsClickListener(BloodPressureDetailsFragment bloodPressureDetailsFragment, int mode) {
        this.mode = mode;
        this.fragment = bloodPressureDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 and every other mode call the same toggle, so the mode value never changes what a
        // click does.
        switch (this.mode) {
            case 0:
                this.fragment.toggleChartVisibility();
                return;
            default:
                this.fragment.toggleChartVisibility();
                return;
        }
    }
}
