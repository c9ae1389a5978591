/*
 * Click listener that forwards every tap to the fragment's toggleChartView. The kind is stored,
 * but both branches make the same call, so every kind behaves alike.
 */
package app.bloodoxygen;

import android.view.View;

import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment;

public final class DetailsClickListener implements View.OnClickListener {
    public final int kind;
    public final BloodOxygenDetailsFragment fragment;

    public DetailsClickListener(BloodOxygenDetailsFragment bloodOxygenDetailsFragment, int i) {
        this.kind = i;
        this.fragment = bloodOxygenDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.toggleChartView();
                return;
            default:
                this.fragment.toggleChartView();
                return;
        }
    }
}
