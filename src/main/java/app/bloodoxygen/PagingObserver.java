/*
 * Two-stage observer for OxygenHourlyFragment. Kind 0 watches a list and, once the view model is
 * ready, builds a fresh Pager from a ComparatorFactory source and observes its PagingData with a
 * new kind 1 observer. The kind 1 observer submits each PagingData to the fragment's adapter under
 * the view lifecycle, so every list change restarts paging from scratch.
 */
package app.bloodoxygen;

import app.stats.ComparatorFactory;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import java.util.List;

public final class PagingObserver implements Observer {
    public final int kind;
    public final OxygenHourlyFragment fragment;
    private LiveData pagingLiveData;

    public PagingObserver(OxygenHourlyFragment oxygenHourlyFragment, int kind) {
        this.kind = kind;
        this.fragment = oxygenHourlyFragment;
    }

    @Override
    public void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                List bloodOxygen = (List)object;
                OxygenHourlyFragment oxygenHourlyFragment = this.fragment;
                if (!oxygenHourlyFragment.viewModel.isReady()) break;
                PagingConfig pagingConfig = new PagingConfig(3, 2, 6);
                ComparatorFactory pagingSourceFactory = new ComparatorFactory(oxygenHourlyFragment, 4);
                Pager pager = new Pager(pagingConfig, null, pagingSourceFactory);
                // Drops the observers of the previous pager's LiveData first, so an older pager
                // stops feeding data to the adapter after the list changes.
                if (this.pagingLiveData != null) this.pagingLiveData.removeObservers(oxygenHourlyFragment.getViewLifecycleOwner());
                this.pagingLiveData = PagingLiveData.getLiveData(pager);
                this.pagingLiveData.observe(oxygenHourlyFragment.getViewLifecycleOwner(), new PagingObserver(oxygenHourlyFragment, 1));
                break;
            }
            default: {
                PagingData pagingData = (PagingData)object;
                OxygenHourlyFragment oxygenHourlyFragment = this.fragment;
                // Passing the view lifecycle lets the adapter stop collecting this PagingData when
                // the fragment's view is destroyed.
                oxygenHourlyFragment.adapter.submitData(oxygenHourlyFragment.getViewLifecycleOwner().getLifecycle(), pagingData);
            }
        }
    }
}
