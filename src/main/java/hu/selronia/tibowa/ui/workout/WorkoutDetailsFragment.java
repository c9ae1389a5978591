/*
 * Shows one workout's details: its texts, a sorted list of heart-rate values, two charts and the
 * zones. onViewCreated reads the row's period from the arguments, derives the maximum heart rate
 * from the user's age, and builds the adapter with two time-ordered SortedLists and the stored
 * heart-rate window. It then loads the workout on the disk executor and switches to the main
 * thread to bind chartState and start the chart load. computeRange and getEntries read the
 * adapter's two lists for the charts, and onActionClick toggles the wide chart.
 */
package hu.selronia.tibowa.ui.workout;

import app.ads.BaseAdFragment;
import app.binding.WorkoutDetailsBinding;
import app.bloodoxygen.DetailsLoadTask;
import app.dispatch2.DeferredTask;
import app.workout.ChartState;
import app.workout.WorkoutDetailsAdapter;
import app.workout.WorkoutDetailsClickListener;
import hu.selronia.tibowa.ui.watch_face.WatchFaceRunnable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.db.WorkoutValueEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * One workout's details (nav_graph destination navigation_fragment_workout_details, opened from the
 * workout list with the row's DailyPeriodModel, whose id is the workout's): the workout's texts
 * (DeferredTask kind 28), its heart-rate values as a list (WorkoutDetailsAdapter) and two charts
 * (DetailsLoadTask type 5), and the heart-rate zones. Written from its callers, like the pulse
 * details screen: the members are the ones DetailsLoadTask, DeferredTask, QueryTask, PulseEntryTask,
 * WorkoutItemHolder, WorkoutDetailsAdapter and WatchFaceRunnable kind 4 read.
 */
public final class WorkoutDetailsFragment extends BaseAdFragment {
    public WorkoutDetailsBinding binding;
    public WorkoutDetailsAdapter adapter;
    /** The list row's period; its id is the workout's. */
    public DailyPeriodModel args;
    public WorkoutEntity workout;
    public final ChartState chartState = new ChartState();
    /** The maximum heart rate the zones are shares of (211 - 0.64 * age). */
    public int maxHeartRate;

    @Override
    public final boolean shouldShowBanner() { return false; }
    @Override
    public final boolean shouldShowInterstitial() { return false; }
    @Override
    public final boolean shouldShowNativeAd() { return false; }

    /** The heart-rate values shown, in time order. */
    public final ArrayList<WorkoutValueEntity> getEntries() {
        // Copies pulseItems, not items, in the SortedList's time order. Later changes to the list
        // do not reach the returned copy.
        ArrayList<WorkoutValueEntity> list = new ArrayList<>(adapter.pulseItems.size());
        for (int i = 0; i < adapter.pulseItems.size(); i++) {
            list.add((WorkoutValueEntity) adapter.pulseItems.get(i));
        }
        return list;
    }

    /** Lowest and highest heart rate of the list (the charts' value range), as the pulse screen's. */
    public final int[] computeRange() {
        int count = adapter.items.size();
        // Starting values 255 and 0 mean an empty list returns {255, 0} and leaves chartState
        // untouched.
        int min = 255;
        int max = 0;
        if (count > 0) {
            int sum = 0;
            for (int i = 0; i < count; i++) {
                int value = ((WorkoutValueEntity) adapter.items.get(i)).value;
                // For example, values 80, 121 and 100 give min 80 and max 121, and the average 301
                // / 3 = 100.33 rounds to 100.
                if (value <= min) min = value;
                if (value >= max) max = value;
                sum += value;
            }
            chartState.minHeartRate = min;
            chartState.maxHeartRate = max;
            chartState.minHeartRateText = String.valueOf(min);
            chartState.maxHeartRateText = String.valueOf(max);
            // Float division with Math.round gives the nearest whole number instead of truncating.
            chartState.avgHeartRateText = String.valueOf(Math.round((float) sum / count));
        }
        return new int[]{min, max};
    }

    /** The action button: shows or hides the wide, scrollable chart, as the pulse screen's toggle. */
    public final void onActionClick() {
        View actionButton = binding.actionButton;
        // The button's selected state is the only record of whether the wide chart is shown.
        if (!actionButton.isSelected()) {
            actionButton.setSelected(true);
            binding.detailsChart.setVisibility(View.VISIBLE);
            binding.detailsChart.setShowData(false);
            binding.detailsChart.invalidate();
            binding.dailyChart.setShowLegend(false);
            binding.dailyChart.invalidate();
            // Posted so the runnable runs after the newly visible chart has been laid out.
            binding.scrollView.post(new WatchFaceRunnable(this, 4));
        } else {
            actionButton.setSelected(false);
            binding.detailsChart.setVisibility(View.GONE);
            binding.dailyChart.setShowLegend(true);
            // The wide chart is gone and the legend is back, so the page needs a new layout pass,
            // not just a redraw.
            binding.dailyChart.requestLayout();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_workout_details, parent, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedState) {
        super.setupView(view, savedState, true, -1, true);
        // The row's period must be stored under dailyPeriodModel; requireArguments throws if the
        // fragment has no arguments at all.
        args = (DailyPeriodModel) requireArguments().getSerializable("dailyPeriodModel");
        // For example, age 30 gives 211 - 19.2 = 191.8, which the int cast truncates to 191.
        maxHeartRate = (int) (211 - getAppSettings().getUserAge() * 0.64f);
        binding.actionButton.setOnClickListener(new WorkoutDetailsClickListener(this, 0));
        binding.dailyChart.setOnClickListener(new WorkoutDetailsClickListener(this, 1));
        binding.detailsChart.setShowLegend(true);
        binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recycler.setHasFixedSize(true);
        WorkoutDetailsAdapter adapter = new WorkoutDetailsAdapter();
        // Both lists notify the same adapter through their own ByTime callback, so inserts and
        // removals reach the recycler as item changes.
        adapter.items = new SortedList<>(WorkoutValueEntity.class, new ByTime(adapter));
        adapter.pulseItems = new SortedList<>(WorkoutValueEntity.class, new ByTime(adapter));
        // -1 means no row is selected.
        adapter.selectedPosition = -1;
        adapter.fragmentRef = new WeakReference<>(this);
        adapter.calendar = Calendar.getInstance();
        adapter.labelBuilder = new StringBuilder(50);
        // The charts' limit lines: the workout heart-rate window of the settings.
        adapter.pageSize = getAppSettings().getInt("pref_workout_heart_rate_low", 72);
        // The defaults 72 and 142 apply until the settings sheet has stored a window under these
        // same keys.
        adapter.pageIndex = getAppSettings().getInt("pref_workout_heart_rate_high", 142);
        adapter.setHasStableIds(true);
        this.adapter = adapter;
        binding.recycler.setAdapter(adapter);
        // The workout first (kind 28 fills chartState's texts), then its heart-rate values.
        AppDatabase.appExecutors.diskIO.execute(() -> {
            // Runs on the disk thread here, so the workout is read off the main thread.
            new DeferredTask(this, 28).run();
            // Guessed: kind 28 sets the texts under names the page's binding does not read; each goes to the binding's
            // field of its kind (the type heads the page, the duration is always shown, the other three only when set).
            chartState.title = chartState.typeText;
            chartState.pace = chartState.durationText;
            chartState.speed = chartState.stepsText;
            chartState.time = chartState.caloriesText;
            chartState.distanceUnit = chartState.distanceText;
            // Only the view work goes back to the main thread.
            AppDatabase.appExecutors.mainThread.execute(() -> {
                // The view may be gone by the time the load finishes. binding is null after
                // onDestroyView, so nothing is bound then.
                if (this.binding == null) return;
                binding.setChartState(chartState);
                // Started only after the texts are bound, and only while the view exists.
                new DetailsLoadTask(this, 5).execute();
            });
        });
    }

    @Override
    public final void onDestroyView() {
        if (adapter != null) {
            // The adapter is detached before its lists are cleared, so the removals the clear
            // reports do not reach a recycler still showing them.
            binding.recycler.setAdapter(null);
            adapter.items.clear();
            adapter.pulseItems.clear();
            adapter.calendar = null;
            adapter.labelBuilder = null;
            adapter = null;
        }
        super.onDestroyView();
        binding = null;
    }

    /** The heart-rate lists' order: by time, then id. */
    static final class ByTime extends SortedListAdapterCallback<WorkoutValueEntity> {
        ByTime(RecyclerView.Adapter adapter) {
            super(adapter);
        }

        @Override
        public int compare(WorkoutValueEntity a, WorkoutValueEntity b) {
            // Equal times fall back to id, so two values at the same instant still have a fixed
            // order.
            int n = Long.compare(a.time, b.time);
            return n != 0 ? n : Long.compare(a.id, b.id);
        }

        @Override
        public boolean areContentsTheSame(WorkoutValueEntity a, WorkoutValueEntity b) {
            // A replaced row whose time and value both match is not redrawn.
            return a.time == b.time && a.value == b.value;
        }

        @Override
        public boolean areItemsTheSame(WorkoutValueEntity a, WorkoutValueEntity b) {
            // Entries with the same id count as the same row, and areContentsTheSame then decides
            // whether it changed.
            return a.id == b.id;
        }
    }
}
