package app.pulse;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT8_2;
import androidx.paging.Aux_2;
import androidx.paging.CoM3;
import androidx.paging.Com3_2;
import androidx.paging.com3_2;

import app.stats.ComparatorFactory;

import java.util.List;

/**
 * Type 0 watches the period list and starts paging; type 1 hands each paged result to the chart
 * adapter.
 */
public final class SettingsDataObserver implements Observer {
    public final int type;
    public final PulseChartFragment fragment;

    public SettingsDataObserver(PulseChartFragment pulseChartFragment, int i) {
        this.type = i;
        this.fragment = pulseChartFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        PulseChartFragment pulseChartFragment;
        if (i == 0) {
            List list = (List) obj;
            pulseChartFragment = this.fragment;
            if (pulseChartFragment.viewModel.hasData()) {
                // The follow-up observer is created with type 1, so this branch never recurses
                // into itself.
                lpT8_2.catch_(new Aux_2(new com3_2(new ComparatorFactory(pulseChartFragment, 10), null), null, new Com3_2(3, 2, 6)).public_).public_(pulseChartFragment.getViewLifecycleOwner(), new SettingsDataObserver(pulseChartFragment, 1));
            }
        } else {
            CoM3 coM3 = (CoM3) obj;
            pulseChartFragment = this.fragment;
            // Submission is tied to the view lifecycle rather than the fragment's, avoiding
            // updates after the view is gone.
            pulseChartFragment.adapter.class_(pulseChartFragment.getViewLifecycleOwner().getLifecycle(), coM3);
        }
    }
}
