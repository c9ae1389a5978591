/*
 * Shows the paged daily workout rows. Each bind takes a ChartState from the paging data, fills its
 * title and chart fields from the workout, loads the chart view and then rebinds the row. Items
 * are compared with WatchFaceDiffCallback kind 6. The owning fragment is held weakly: rows bind
 * only while the fragment lives, and each row's binding uses the fragment's view lifecycle owner.
 */
package app.workout;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.WorkoutDetailsBinding2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDiffCallback;

import java.lang.ref.WeakReference;

/**
 * Paged adapter for the daily workout rows of ChartListFragment; pages come from PeriodPageLoader
 * (type 24). The fragment is held weakly.
 */
public final class ChartListAdapter extends PagingDataAdapter {
    public WeakReference fragmentRef;

    public ChartListAdapter(ChartListFragment fragment) {
        super(new WatchFaceDiffCallback(6));
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WorkoutDetailsBinding2 binding = (WorkoutDetailsBinding2) ViewDataBinding.inflateInternal(
                LayoutInflater.from(parent.getContext()), R.layout.row_workout_daily, parent, false, null);
        // Precondition: the fragment must still be reachable when a row is created, because its
        // view lifecycle owner is read directly here.
        binding.setLifecycleOwner(((ChartListFragment) fragmentRef.get()).getViewLifecycleOwner());
        return new DailyPeriodViewHolder(this, binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        // getItem can return null for a position whose page has not loaded yet. Such a row skips
        // the chart setup and gets an empty ChartState below.
        ChartState item = (ChartState) getItem(position);
        WorkoutDetailsBinding2 binding = ((DailyPeriodViewHolder) holder).binding;
        if (item != null && item.workoutEntity != null) {
            // Guessed, as the older day page bound its row: the workout's start heads the row, and the chart gets the
            // workout and its heart-rate values (the loader's workoutEntity and workouts, which the chart reads under the
            // details page's names) between their lowest and highest value.
            item.title = DateUtils.formatDateTime(binding.getRoot().getContext(), item.workoutEntity.timeStart,
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
            item.workout = item.workoutEntity;
            item.points = item.workouts;
            binding.chartsView.setData(item, 0, 0, item.minHeartRate, item.maxHeartRate);
        }
        // A fresh ChartState for a missing item stops the recycled row from showing the fields of
        // its previous workout.
        binding.chartState = item != null ? item : new ChartState();
        binding.invalidateAll();
        binding.executePendingBindings();
    }
}
