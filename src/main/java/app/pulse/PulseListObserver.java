/*
 * Drives paging for the monthly chart in two stages, chosen by type. A type 0 instance watches a
 * list source and, once the view model is ready, builds a Pager whose source factory is
 * ComparatorFactory with selector 11. It observes the Pager with a new type 1 instance, which
 * submits each PagingData to the fragment's adapter. Unlike the daily observer, it keeps no
 * reference to earlier paging streams and removes none of their observers.
 */
package app.pulse;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

import java.util.List;

public final class PulseListObserver implements Observer {
    public final int type;
    public final MonthlyChartFragment fragment;

    public PulseListObserver(MonthlyChartFragment monthlyChartFragment, int i) {
        this.type = i;
        this.fragment = monthlyChartFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        MonthlyChartFragment monthlyChartFragment;
        if (i == 0) {
            List list = (List) obj;
            monthlyChartFragment = this.fragment;
            if (monthlyChartFragment.viewModel.isReady()) {
                // The third PagingConfig value is 4 when the adapter's chartMonthlyType equals
                // "CALENDAR" and 6 otherwise. The equals call is on the literal, so a null type
                // gives 6.
                PagingLiveData.getLiveData(new Pager(new PagingConfig(3, 2, "CALENDAR".equals((String) monthlyChartFragment.adapter.chartMonthlyType) ? 4 : 6), null, new ComparatorFactory(monthlyChartFragment, 11))).observe(monthlyChartFragment.getViewLifecycleOwner(), new PulseListObserver(monthlyChartFragment, 1));
            }
        } else {
            PagingData coM3 = (PagingData) obj;
            monthlyChartFragment = this.fragment;
            // Collection of the page stream is bound to the fragment's view lifecycle.
            monthlyChartFragment.adapter.submitData(monthlyChartFragment.getViewLifecycleOwner().getLifecycle(), coM3);
        }
    }
}
