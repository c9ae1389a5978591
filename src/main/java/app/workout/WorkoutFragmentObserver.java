package app.workout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT8_2;
import androidx.paging.Aux_2;
import androidx.paging.CoM3;
import androidx.paging.Com3_2;
import androidx.paging.com3_2;

import app.stats.ComparatorFactory;

/**
 * With type 0, it waits for the view model to load and then starts paging. With any other type, it
 * receives page data and passes it to the adapter.
 */
public final class WorkoutFragmentObserver implements Observer {
    public final MonthlyChartFragment fragment;
    public final int type;
    public WorkoutFragmentObserver(MonthlyChartFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
    @Override
    public void onChanged(Object o) {
        switch (this.type) {
            case 0: {
                if (fragment.viewModel.isLoaded()) {
                    // The last paging argument is 4 for the "CALENDAR" chart type and 6 otherwise.
                    final Com3_2 config = new Com3_2(3, 2, "CALENDAR".equals(fragment.adapter.chartType) ? 4 : 6);
                    com3_2 pagingSourceFactory = new com3_2(
                            new ComparatorFactory(fragment, 25),
                            null
                    );
                    final Aux_2 trashedImages = new Aux_2(pagingSourceFactory, null, config);
                    // Observes with a new type-1 observer tied to the view lifecycle, so delivery
                    // stops when the view is destroyed. Each loaded change starts another
                    // subscription.
                    lpT8_2.catch_(trashedImages.public_).public_(fragment.getViewLifecycleOwner(), new WorkoutFragmentObserver(fragment, 1));
                }
                break;
            }
            default: {
                final CoM3 crimes = (CoM3) o;
                // Passing the view lifecycle makes submitData stop collecting with the view.
                fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), crimes);
                break;
            }
        }
    }
}
