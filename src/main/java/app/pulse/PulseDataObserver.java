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
 * One observer type serves two roles chosen by type: 0 reacts to the period list, 1 receives paged
 * data for the adapter.
 */
public final class PulseDataObserver implements Observer {
    public final int type;
    public final DailyChartFragment fragment;

    public PulseDataObserver(DailyChartFragment dailyChartFragment, int i) {
        this.type = i;
        this.fragment = dailyChartFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        DailyChartFragment dailyChartFragment;
        if (i == 0) {
            List list = (List) obj;
            dailyChartFragment = this.fragment;
            if (dailyChartFragment.viewModel.hasData()) {
                // Paging starts only once the view model reports data, and registers a type-1
                // observer bound to the view lifecycle so it stops with the view.
                lpT8_2.catch_(new Aux_2(new com3_2(new ComparatorFactory(dailyChartFragment, 13), null), null, new Com3_2(3, 2, 6)).public_).public_(dailyChartFragment.getViewLifecycleOwner(), new PulseDataObserver(dailyChartFragment, 1));
            }
        } else {
            CoM3 coM3 = (CoM3) obj;
            dailyChartFragment = this.fragment;
            // The paged data is submitted with the view's lifecycle, so updates cease when the
            // view is destroyed.
            dailyChartFragment.adapter.class_(dailyChartFragment.getViewLifecycleOwner().getLifecycle(), coM3);
        }
    }
}
