package step.chart;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT8_2;
import androidx.paging.Aux_2;
import androidx.paging.CoM3;
import androidx.paging.Com3_2;
import androidx.paging.com3_2;

import app.stats.ComparatorFactory;

public final class StepChartListener implements Observer {
    public final int mode;
    public final WeeklyChartFragment fragment;

    public StepChartListener(WeeklyChartFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0: {
                WeeklyChartFragment fragment = this.fragment;
                if (fragment.viewModel.isPagingEnabled()) {
                    Com3_2 pagingConfig = new Com3_2(3, 2, 6);
                    ComparatorFactory sourceFactory = new ComparatorFactory(fragment, 23);
                    lpT8_2.catch_(new Aux_2(new com3_2(sourceFactory, null), null, pagingConfig).public_).public_(fragment.getViewLifecycleOwner(), new StepChartListener(fragment, 1));
                }
                break;
            }
            default: {
                WeeklyChartFragment fragment = this.fragment;
                fragment.adapter.class_(fragment.getViewLifecycleOwner().getLifecycle(), (CoM3) value);
                break;
            }
        }
    }
}
