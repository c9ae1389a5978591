/*
 * Observer for OxygenNormalizeFragment whose role is set by kind. Kind 0 watches a list and, once
 * the view model reports ready, builds a paged stream and subscribes a kind 1 observer to it. Kind
 * 1 hands each PagingData it receives to the fragment's adapter.
 */
package app.bloodoxygen;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

import java.util.List;

public final class LiveDataObserver implements Observer {
    public final int kind;
    public final OxygenNormalizeFragment fragment;
    private LiveData pagingLiveData;

    public LiveDataObserver(OxygenNormalizeFragment oxygenNormalizeFragment, int i) {
        this.kind = i;
        this.fragment = oxygenNormalizeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                List list = (List) obj;
                OxygenNormalizeFragment oxygenNormalizeFragment = this.fragment;
                if (oxygenNormalizeFragment.viewModel.isReady()) {
                    // The Pager gets no initial key and uses ComparatorFactory kind 1, bound to
                    // the fragment, as its paging-source factory.
                    PagingConfig config = new PagingConfig(3, 2, 6);
                    ComparatorFactory comparatorFactory = new ComparatorFactory(oxygenNormalizeFragment, 1);
                    // Observers of the previous stream are dropped first, so a new list never
                    // leaves two streams feeding the same adapter.
                    if (this.pagingLiveData != null) this.pagingLiveData.removeObservers(oxygenNormalizeFragment.getViewLifecycleOwner());
                    this.pagingLiveData = PagingLiveData.getLiveData(new Pager(config, null, comparatorFactory));
                    this.pagingLiveData.observe(oxygenNormalizeFragment.getViewLifecycleOwner(), new LiveDataObserver(oxygenNormalizeFragment, 1));
                    return;
                }
                return;
            }
            default: {
                PagingData pagingData = (PagingData) obj;
                OxygenNormalizeFragment oxygenNormalizeFragment = this.fragment;
                // submitData runs in the view lifecycle, so paging stops when the fragment's view
                // is destroyed.
                oxygenNormalizeFragment.adapter.submitData(oxygenNormalizeFragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                return;
            }
        }
    }
}
