package app.bloodpressure.chart;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

import java.util.List;

/**
 * Observer for a ChartNormalizeFragment with two roles chosen by selector: 0 handles a new period
 * list, any other value hands PagingData to the fragment's adapter.
 */
public final class PeriodListObserver implements Observer {
    public final int selector;
    public final ChartNormalizeFragment fragment;

    public PeriodListObserver(ChartNormalizeFragment chartNormalizeFragment, int selector) {
        this.selector = selector;
        this.fragment = chartNormalizeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.selector) {
            case 0: {
                List list = (List) obj;
                ChartNormalizeFragment chartNormalizeFragment = this.fragment;
                // Nothing happens until the view model is ready; after that each list change
                // builds a new Pager with a fixed 3, 2, 6 config and observes it with a selector-1
                // instance on the view lifecycle.
                if (chartNormalizeFragment.viewModel.isReady()) {
                    PagingLiveData.getLiveData(new Pager(new PagingConfig(3, 2, 6), null, new ComparatorFactory(chartNormalizeFragment, 5))).observe(chartNormalizeFragment.getViewLifecycleOwner(), new PeriodListObserver(chartNormalizeFragment, 1));
                }
                return;
            }
            default: {
                PagingData pagingData = (PagingData) obj;
                ChartNormalizeFragment chartNormalizeFragment = this.fragment;
                // Submitting against the view lifecycle ties the adapter's paging work to that
                // lifecycle.
                chartNormalizeFragment.adapter.submitData(chartNormalizeFragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                return;
            }
        }
    }
}
