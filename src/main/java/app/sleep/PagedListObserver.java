/*
 * Observes LiveData in one of two roles, picked by kind. With kind 0 it watches a list: once the
 * fragment's view model reports ready, it builds a fresh Pager through ComparatorFactory and
 * attaches a kind 1 observer to the pager's LiveData. With any other kind it forwards each
 * PagingData to the fragment's adapter. A kind 0 observer removes the observers of its previous
 * pager before replacing it, so only the newest pager feeds the adapter.
 */
package app.sleep;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

import java.util.List;

public final class PagedListObserver implements Observer {

    public final TimelineChartFragment fragment;
    public final int kind;
    /**
     * Used only by kind 0 observers: the pager LiveData they created last, kept so its observers
     * can be removed before it is replaced.
     */
    private LiveData pagingLiveData;

    public PagedListObserver(TimelineChartFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                List dailyPeriods = (List) o;
                TimelineChartFragment dayPeriods = fragment;
                // Until the view model is ready the change is ignored; a later emission enters
                // this check again.
                if (dayPeriods.viewModel.isReady()) {
                    PagingConfig config = new PagingConfig(3, 2, 6);
                    ComparatorFactory pagingSourceFactory = new ComparatorFactory(dayPeriods, 18);
                    if (this.pagingLiveData != null) this.pagingLiveData.removeObservers(dayPeriods.getViewLifecycleOwner());
                    this.pagingLiveData = PagingLiveData.getLiveData(new Pager(config, null, pagingSourceFactory));
                    this.pagingLiveData.observe(dayPeriods.getViewLifecycleOwner(), new PagedListObserver(dayPeriods, 1));

                }
                break;
            default:
                PagingData pagingData = (PagingData) o;
                dayPeriods = fragment;
                // Submitting against the view lifecycle ties paging to the fragment's view rather
                // than to the fragment.
                dayPeriods.adapter.submitData(dayPeriods.getViewLifecycleOwner().getLifecycle(), pagingData);
                break;
        }
    }
}
