package app.workout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT8_2;
import androidx.paging.Aux_2;
import androidx.paging.CoM3;
import androidx.paging.Com3_2;
import androidx.paging.com3_2;

import app.stats.ComparatorFactory;

/**
 * With type 0, it starts paging once the view model has loaded. Any other type forwards the pages
 * to the adapter.
 */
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
                if (fragment.viewModel.isLoaded()) {
                    // Unlike the monthly observer, the last argument here is always 4.
                    final Com3_2 config = new Com3_2(3, 2, 4);
                    com3_2 pagingSourceFactory = new com3_2(
                            new ComparatorFactory(fragment, 24),
                            null
                    );
                    final Aux_2 trashedImages = new Aux_2(pagingSourceFactory, null, config);
                    // The observer is bound to the view lifecycle. Every loaded change adds
                    // another observer.
                    lpT8_2.catch_(trashedImages.public_).public_(fragment.getViewLifecycleOwner(), new WorkoutDataObserver(fragment, 1));
                }
                break;
            }
            default: {
                final CoM3 crimes = (CoM3) o;
                // Submitting against the view lifecycle stops paging when the view goes away.
                fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), crimes);
                break;
            }
        }
    }
}
