/*
 * Click handler for the pulse details screen. Both type values call the same toggleChart method on
 * the fragment, so type only tells instances apart.
 */
package app.pulse;

import android.view.View;

import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment;

public final class PulseDetailsClickListener implements View.OnClickListener {
    public final PulseDetailsFragment fragment;
    public final int type;

    public PulseDetailsClickListener(PulseDetailsFragment pulseDetailsFragment, int type) {
        this.fragment = pulseDetailsFragment;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        if (type == 0) {
            this.fragment.toggleChart();
        } else {
            this.fragment.toggleChart();
        }
    }
}
