/*
 * Acts as two observers on the yearly blood pressure page, chosen by selector. Selector 0 watches
 * the list of years and builds a new pager, whose LiveData it observes with a selector 1 instance.
 * That instance hands each PagingData to the fragment's adapter.
 */
package app.bloodpressure.chart;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

/**
 * Yearly blood pressure page (TimeChartFragment): selector 0 starts paging (loader type 8) when the
 * list of years changes; other values submit the paged data to the adapter.
 */
public final class YearlyDataObserver implements Observer {
    public final int selector;
    public final TimeChartFragment fragment;
    private LiveData pagingLiveData;

    public YearlyDataObserver(TimeChartFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        if (this.selector == 0) {
            // Nothing is paged until the view model reports ready.
            if (fragment.viewModel.isReady()) {
                // Removes the previous pager's observers first, so after the years change only the
                // newest pager feeds the adapter.
                if (this.pagingLiveData != null) this.pagingLiveData.removeObservers(fragment.getViewLifecycleOwner());
                this.pagingLiveData = PagingLiveData.getLiveData(new Pager(new PagingConfig(3, 2, 6), null, new ComparatorFactory(fragment, 8)));
                this.pagingLiveData.observe(fragment.getViewLifecycleOwner(), new YearlyDataObserver(fragment, 1));
            }
            return;
        }
        // submitData is tied to the view lifecycle, so loading stops with the view.
        fragment.dataSource.submitData(fragment.getViewLifecycleOwner().getLifecycle(), (PagingData) obj);
    }
}
