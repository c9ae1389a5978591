/*
 * One Observer class serves two steps of the monthly step list. Kind 0 watches the months and
 * builds the paging stream; the kind-1 instance it creates forwards each PagingData to the
 * adapter.
 */
package step.chart;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

/**
 * Monthly step page (MonthlyChartFragment): kind 0 starts paging (loader type 21) when the list of
 * months changes, with a smaller initial load for the calendar layout as the other monthly pages;
 * any other kind hands each page to the adapter.
 */
public final class StepMonthlyObserver implements Observer {
    public final int kind;
    public final MonthlyChartFragment fragment;

    public StepMonthlyObserver(MonthlyChartFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        if (this.kind != 0) {
            // Submitting against the view lifecycle ties the adapter's page collection to the
            // fragment's view.
            fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), (PagingData) obj);
            return;
        }
        // Nothing starts until the view model reports ready; every later change while ready builds
        // a new Pager and attaches a new kind-1 observer.
        if (fragment.viewModel.isReady()) {
            // The third argument is 4 for the "CALENDAR" tracker type and 6 for any other value,
            // including null.
            PagingConfig config = new PagingConfig(3, 2, "CALENDAR".equals(fragment.adapter.trackerType) ? 4 : 6);
            PagingLiveData.getLiveData(new Pager(config, null, new ComparatorFactory(fragment, 21)))
                    .observe(fragment.getViewLifecycleOwner(), new StepMonthlyObserver(fragment, 1));
        }
    }
}
