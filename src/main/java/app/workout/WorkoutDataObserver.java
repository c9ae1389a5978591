/*
 * Starts paging for ChartListFragment: type 0 builds a Pager once the view model reports ready and
 * observes its LiveData with a type-1 observer, and type 1 hands each PagingData to the fragment's
 * adapter under the view lifecycle.
 */
package app.workout;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.stats.ComparatorFactory;

public final class WorkoutDataObserver implements Observer {
    public final ChartListFragment fragment;
    public final int type;
    public WorkoutDataObserver(ChartListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
    @Override
    public void onChanged(Object o) {
        switch (this.type) {
            case 0: {
                // Before the view model is ready, the change is ignored and no paging starts; each
                // change that arrives while ready builds and observes a new Pager.
                if (fragment.viewModel.isReady()) {
                    final PagingConfig config = new PagingConfig(3, 2, 4);
                    ComparatorFactory pagingSourceFactory = new ComparatorFactory(fragment, 24);
                    final Pager pager = new Pager(config, null, pagingSourceFactory);
                    PagingLiveData.getLiveData(pager).observe(fragment.getViewLifecycleOwner(), new WorkoutDataObserver(fragment, 1));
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
