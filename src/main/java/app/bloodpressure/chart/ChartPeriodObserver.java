package app.bloodpressure.chart;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT8_2;
import androidx.paging.Aux_2;
import androidx.paging.CoM3;
import androidx.paging.Com3_2;
import androidx.paging.com3_2;

import app.stats.ComparatorFactory;

import java.util.List;

/**
 * Selector 0 starts paging when the period list changes; other values submit the paged data to the
 * adapter.
 */
public final class ChartPeriodObserver implements Observer {
    public final int selector;
    public final MonthlyChartFragment viewModel;

    public ChartPeriodObserver(MonthlyChartFragment monthlyChartFragment, int i) {
        this.selector = i;
        this.viewModel = monthlyChartFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.selector) {
            case 0: {
                List list = (List) obj;
                MonthlyChartFragment monthlyChartFragment = this.viewModel;
                if (monthlyChartFragment.viewModel.isReady()) {
                    // Calendar display mode uses 4 in the paging config where other modes use 6.
                    lpT8_2.catch_(new Aux_2(new com3_2(new ComparatorFactory(monthlyChartFragment, 6), null), null, new Com3_2(3, 2, "CALENDAR".equals((String) monthlyChartFragment.adapter.displayMode) ? 4 : 6)).public_).public_(monthlyChartFragment.getViewLifecycleOwner(), new ChartPeriodObserver(monthlyChartFragment, 1));
                    return;
                }
                return;
            }
            default: {
                CoM3 pagingData = (CoM3) obj;
                MonthlyChartFragment monthlyChartFragment = this.viewModel;
                monthlyChartFragment.adapter.submitData(monthlyChartFragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                return;
            }
        }
    }
}
