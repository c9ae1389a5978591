/*
 * Drives the chart list in two stages. A type 0 observer reacts to each list emission, once the
 * view model reports ready, by building a fresh Pager from a ComparatorFactory and observing its
 * paging LiveData with a type 1 observer. That second observer forwards every PagingData page to
 * the fragment's adapter. Each rebuild first detaches the observers of the previous paging stream,
 * so only one stays active.
 */
package app.workout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

import java.util.List;

/**
 * One class serves both observer roles: type 0 takes the list result and, once the view model is
 * ready, starts paging; any other type feeds a page of paging data to the adapter.
 */
public final class ChartsObserver implements Observer {
    public final int type;
    /**
     * Latest paging stream, kept so its observers can be removed when a newer list emission
     * replaces it.
     */
    private LiveData pagingLiveData;

    public ChartsObserver(DailyChartFragment parent, int type) {
        this.type = type;
        this.fragment = parent;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.type) {
            case 0:
                List list = (List) t;
                if (fragment.viewModel.isReady()) {
                    PagingConfig pagingConfig = new PagingConfig(3, 2, 6);
                    ComparatorFactory dataFactory = new ComparatorFactory(fragment, 27);
                    Pager pager = new Pager(pagingConfig, null, dataFactory);
                    if (this.pagingLiveData != null) this.pagingLiveData.removeObservers(fragment.getViewLifecycleOwner());
                    this.pagingLiveData = PagingLiveData.getLiveData(pager);
                    this.pagingLiveData.observe(fragment.getViewLifecycleOwner(), new ChartsObserver(fragment, 1));
                }
                break;
            default:
                PagingData pagingData = (PagingData) t;
                fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                break;
        }
    }

    public final DailyChartFragment fragment;
}
