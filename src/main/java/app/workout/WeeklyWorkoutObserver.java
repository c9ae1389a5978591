/*
 * Plays one of two roles, chosen by type. Type 0 watches the list of days that have workouts,
 * folds it into the fragment's week entries and then builds a new pager. The observer it attaches
 * to that pager's LiveData has type 1 and passes each PagingData on to the adapter. Only the
 * type-0 instance keeps track of the pager and its page observer.
 */
package app.workout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.pulse.WeekPulseObserver;
import app.stats.ComparatorFactory;

import java.util.List;

/**
 * Weekly workout page (WeeklyChartFragment): type 0 turns the days with workouts into one entry per
 * week (in the fragment's items) and starts paging (loader type 26); any other type hands each page
 * to the adapter.
 */
public final class WeeklyWorkoutObserver implements Observer {
    public final WeeklyChartFragment fragment;
    public final int type;
    private LiveData pageData;
    private WeeklyWorkoutObserver pageObserver;

    public WeeklyWorkoutObserver(WeeklyChartFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        if (this.type != 0) {
            fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), (PagingData) o);
            return;
        }
        // Nothing happens until the view model is ready and the fragment's item list exists, so
        // collectWeeks never writes into a missing list.
        if (fragment.viewModel.isReady() && fragment.items != null) {
            WeekPulseObserver.collectWeeks((List) o, fragment.items);
            // Each new day list replaces the previous pager, so only one page observer ever feeds
            // the adapter.
            if (pageData != null) {
                pageData.removeObserver(pageObserver);
            }
            pageData = PagingLiveData.getLiveData(new Pager(new PagingConfig(3, 2, 6), null, new ComparatorFactory(fragment, 26)));
            pageObserver = new WeeklyWorkoutObserver(fragment, 1);
            pageData.observe(fragment.getViewLifecycleOwner(), pageObserver);
        }
    }
}
