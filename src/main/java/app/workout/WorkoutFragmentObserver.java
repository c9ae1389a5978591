/*
 * Starts paging for MonthlyChartFragment: type 0, once the view model is ready, builds a Pager and
 * subscribes a type-1 observer to its LiveData, and type 1 submits each PagingData to the
 * fragment's adapter. Only the type-0 instance keeps pagingLiveData, so only that instance can
 * drop its earlier subscription.
 */
package app.workout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

public final class WorkoutFragmentObserver implements Observer {
    public final MonthlyChartFragment fragment;
    public final int type;
    /**
     * The last LiveData this instance subscribed to; it stays null until the first ready change.
     */
    private LiveData pagingLiveData;
    public WorkoutFragmentObserver(MonthlyChartFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
    @Override
    public void onChanged(Object o) {
        switch (this.type) {
            case 0: {
                if (fragment.viewModel.isReady()) {
                    // The third argument depends on chartMonthlyType: 4 for CALENDAR and 6 for any
                    // other value, null included.
                    final PagingConfig config = new PagingConfig(3, 2, "CALENDAR".equals(fragment.adapter.chartMonthlyType) ? 4 : 6);
                    ComparatorFactory pagingSourceFactory = new ComparatorFactory(fragment, 25);
                    final Pager pager = new Pager(config, null, pagingSourceFactory);
                    // Observes with a new type-1 observer tied to the view lifecycle, so delivery
                    // stops when the view is destroyed. Each loaded change replaces the previous
                    // subscription.
                    if (this.pagingLiveData != null) this.pagingLiveData.removeObservers(fragment.getViewLifecycleOwner());
                    this.pagingLiveData = PagingLiveData.getLiveData(pager);
                    this.pagingLiveData.observe(fragment.getViewLifecycleOwner(), new WorkoutFragmentObserver(fragment, 1));
                }
                break;
            }
            default: {
                final PagingData crimes = (PagingData) o;
                fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), crimes);
                break;
            }
        }
    }
}
