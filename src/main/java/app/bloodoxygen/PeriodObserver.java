/*
 * Drives monthly oxygen paging in two roles, chosen by kind. Kind 0 reacts to the entity list:
 * once the view model is ready it builds a pager, replacing any earlier one, and observes its
 * LiveData on the view lifecycle with a kind-1 observer. Kind 1 submits each PagingData it
 * receives to the fragment's adapter. The list itself is not read; its change only triggers the
 * rebuild.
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

public final class PeriodObserver implements Observer {
    public final int kind;
    public final OxygenMonthlyFragment owner;
    private LiveData pagingLiveData;

    @Override
    public final void onChanged(Object obj) {
        int i = 0;
        switch (this.kind) {
            case 0:
                List entities = (List) obj;
                OxygenMonthlyFragment fragment = this.owner;
                if (fragment.viewModel.isReady()) {
                    // The third PagingConfig argument is 4 when the adapter's monthly chart type
                    // is "CALENDAR" and 6 for any other value.
                    if ("CALENDAR".equals((String) fragment.adapter.chartMonthlyType)) {
                        i = 4;
                    } else {
                        i = 6;
                    }
                    PagingConfig config = new PagingConfig(3, 2, i);
                    ComparatorFactory comparatorFactory = new ComparatorFactory(fragment, 2);
                    // removeObservers drops every observer that the view lifecycle owner has
                    // registered on the previous paging LiveData, so an old pager stops delivering
                    // pages.
                    if (this.pagingLiveData != null) this.pagingLiveData.removeObservers(fragment.getViewLifecycleOwner());
                    this.pagingLiveData = PagingLiveData.getLiveData(new Pager(config, null, comparatorFactory));
                    this.pagingLiveData.observe(fragment.getViewLifecycleOwner(), new PeriodObserver(fragment, 1));
                    return;
                }
                return;
            default:
                PagingData pagingData = (PagingData) obj;
                OxygenMonthlyFragment oxygenMonthlyFragment = this.owner;
                // Submitting with the view lifecycle ties the paging work to the fragment's view.
                oxygenMonthlyFragment.adapter.submitData(oxygenMonthlyFragment.getViewLifecycleOwner().getLifecycle(), pagingData);
                return;
        }
    }

    public PeriodObserver(OxygenMonthlyFragment oxygenMonthlyFragment, int i) {
        this.kind = i;
        this.owner = oxygenMonthlyFragment;
    }
}
