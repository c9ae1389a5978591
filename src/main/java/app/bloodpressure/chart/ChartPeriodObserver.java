/*
 * Observer for a MonthlyChartFragment whose selector picks one of two roles: with 0 it reacts to a
 * new period list, with any other value it passes PagingData to the fragment's adapter.
 */
package app.bloodpressure.chart;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

import java.util.List;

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
                // Until the fragment's view model is ready the change is ignored; once it is, a
                // new Pager is built and observed through a selector-1 observer tied to the view
                // lifecycle.
                if (monthlyChartFragment.viewModel.isReady()) {
                    // The third PagingConfig argument is 4 when the adapter's chart type is
                    // CALENDAR and 6 otherwise.
                    PagingLiveData.getLiveData(new Pager(new PagingConfig(3, 2, "CALENDAR".equals((String) monthlyChartFragment.adapter.chartMonthlyType) ? 4 : 6), null, new ComparatorFactory(monthlyChartFragment, 6))).observe(monthlyChartFragment.getViewLifecycleOwner(), new ChartPeriodObserver(monthlyChartFragment, 1));
                    return;
                }
                return;
            }
            default: {
                PagingData pagingData = (PagingData) obj;
                MonthlyChartFragment monthlyChartFragment = this.viewModel;
                monthlyChartFragment.adapter.submitData(monthlyChartFragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                return;
            }
        }
    }
}
