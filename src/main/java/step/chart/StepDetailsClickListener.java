/*
 * Click listener that calls toggleChartExpanded on the given StepDetailsFragment; the mode 0
 * branch and the default branch make the same call, so mode doesn't change the result.
 */
package step.chart;

import android.view.View;

import hu.selronia.tibowa.ui.step.StepDetailsFragment;

public final class StepDetailsClickListener implements View.OnClickListener {
    public final int mode;
    public final StepDetailsFragment fragment;

    public StepDetailsClickListener(StepDetailsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                this.fragment.toggleChartExpanded();
                break;
            }
            default: {
                this.fragment.toggleChartExpanded();
            }
        }
    }
}
