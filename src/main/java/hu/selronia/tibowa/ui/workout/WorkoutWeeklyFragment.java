/*
 * Shows weekly workout rows in a RecyclerView, each row pairing a diffed WeeklyRowItem with the
 * WeeklyPeriodModel at the same position in the fragment's periods list, so the two lists must
 * stay aligned. The view model is taken from the parent fragment. On start the fragment registers
 * a PeriodsObserver built from itself on the periods source. The adapter reaches the fragment only
 * through a weak reference, which onDestroy clears along with the periods list. KeyedLoader runs
 * each keyed load as an ItemLoadTask on the database's disk-I/O executor and hands back a future.
 */
package hu.selronia.tibowa.ui.workout;

import alerts.AppComponent;

import core.ServiceLocator;

import hu.selronia.tibowa.R;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.model.WorkoutEntityWeekMonthModel;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.DiffUtilHelper;
import unnamed.ItemLoadTask;
import unnamed.KeyedDataSource;
import unnamed.KeyedItem;
import unnamed.ListAdapterBase;
import unnamed.LoadRequest;
import unnamed.PeriodsObserver;
import unnamed.RowWorkoutWeeklyBinding;
import unnamed.WeeklyItemAnimator;
import unnamed.WeeklyRowItem;
import unnamed.WorkoutWeeklyBinding;
import unnamed.WorkoutWeeklyViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class WorkoutWeeklyFragment extends BaseFragmentAbstract {
    //region Field declarations
    public WorkoutWeeklyViewModel viewModel;

    public WorkoutWeeklyBinding binding;
    //endregion

    //region Adapter declarations
    public WeeklyAdapter adapter;
    //endregion

    //region Weekly pager
    public List<WeeklyPeriodModel> periods = new ArrayList<>();
    //endregion

    //region Properties
    @Override
    public boolean hasFloatingActionButton() {
        // Each of these four flags returns false, so the base fragment shows no floating action
        // button, search view, own toolbar or bottom navigation for this screen.
        return false;
    }

    @Override
    public boolean hasSearchView() {
        return false;
    }

    @Override
    public boolean hasOwnToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }
    //endregion

    //region Fragment lifecycle
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoping the view model to the parent fragment means this fragment and anything else
        // scoped to that parent get the same WorkoutWeeklyViewModel instance.
        viewModel = new ViewModelProvider(this.getParentFragment()).get(WorkoutWeeklyViewModel.class);

        // The layout is inflated with attachToRoot false; the container only supplies layout
        // parameters, and the fragment framework attaches the returned root itself.
        binding = (WorkoutWeeklyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_workout_weekly, container, false, null);
        // Using the view lifecycle rather than the fragment's ties binding updates to the life of
        // this view.
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The adapter's weak reference and calendar are dropped so the adapter keeps nothing of
        // the fragment once it is destroyed.
        if (adapter != null) {
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter.calendar = null;
            adapter = null;
        }

        // onBindViewHolder checks periods for null, so rows bound after this point return early
        // instead of reading a cleared list.
        periods.clear();
        periods = null;

        binding = null;

        super.onDestroy();
    }

    @Override
    public void onStartL() {
        super.onStartL();

        // The observer is attached only while the source has no value yet, so a restart after data
        // has arrived does not register a second observer.
        if (!viewModel.periodsSource.hasValue()) {
            viewModel.periodsSource.observe(this.getViewLifecycleOwner(), new PeriodsObserver(this));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Recycler View
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(lm);
        binding.recyclerView.setItemAnimator(new WeeklyItemAnimator());
        binding.recyclerView.setPreserveFocusAfterLayout(true);
        binding.recyclerView.setItemViewCacheSize(10);
        binding.recyclerView.setHasFixedSize(true);
        adapter = new WeeklyAdapter(this);
        // PREVENT_WHEN_EMPTY holds back restored scroll state until the adapter has items, so a
        // position saved earlier is applied after the periods arrive, not to an empty list.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        binding.recyclerView.setAdapter(adapter);
    }
    //endregion

    //region Adapter

    public static class WeeklyAdapter extends ListAdapterBase {
        /**
         * A weak reference lets the fragment be collected even while the adapter is still attached
         * to a recycler view.
         */
        public WeakReference<WorkoutWeeklyFragment> fragmentRef;
        public Calendar calendar;
        public String[] dayNames;

        public class RowViewHolder extends RecyclerView.ViewHolder {
            public RowWorkoutWeeklyBinding binding;

            public RowViewHolder(RowWorkoutWeeklyBinding b) {
                super(b.getRoot());
                binding = b;
            }
        }

        /**
         * The calendar is moved to the start of the current day; for example a time of
         * 14:35:20.123 becomes 00:00:00.000 on the same day.
         */
        public WeeklyAdapter(WorkoutWeeklyFragment f) {
            super(new DiffCallback());
            fragmentRef = new WeakReference<>(f);

            // Start of the current day
            calendar = GregorianCalendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
            dayNames = MediaSessionCompat.a2();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RowViewHolder rowHolder = ((RowViewHolder) holder);
            // When the fragment is gone or has no period for this position, the holder is left
            // without a new bind.
            if (fragmentRef == null || fragmentRef.get() == null)
                return;
            WorkoutWeeklyFragment fragment = fragmentRef.get();
            if (fragment.periods == null || position >= fragment.periods.size())
                return;

            WeeklyRowItem item = (WeeklyRowItem) getItem(position);
            // A null list item is replaced by a new WeeklyRowItem, so the date range and chart
            // fields below always have an object to write into.
            if (item == null) item = new WeeklyRowItem();

            WeeklyPeriodModel period = fragment.periods.get(position);
            // The period's start and end are formatted as an abbreviated date range in the
            // fragment's locale; the text is written into the item before it is set on the
            // binding.
            item.dateRange = DateUtils.formatDateRange(fragment.getContext(), period.timeStart, period.timeEnd, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

            rowHolder.binding.setItem(item);

            WorkoutWeeklyChartsView chartsView = rowHolder.binding.chartsView;
            Map<Integer, WorkoutEntityWeekMonthModel> workouts = item.workouts;
            long timeMillis = item.timeMillis;
            chartsView.workouts = workouts;
            // The row's own time is used both as the chart's time and as its reference time.
            chartsView.timeMillis = timeMillis;
            chartsView.referenceTimeMillis = timeMillis;
            chartsView.setDayNames(dayNames);

            // Pending bindings run at once so the row shows the new item in this layout pass
            // rather than one frame later.
            rowHolder.binding.executePendingBindings();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RowWorkoutWeeklyBinding rowBinding = (RowWorkoutWeeklyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_workout_weekly, parent, false, null);
            // Each row binding shares the fragment's view lifecycle owner.
            rowBinding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            return new RowViewHolder(rowBinding);
        }
    }

    public static class DiffCallback extends DiffUtilHelper.DiffItemCallback {
        @Override
        public boolean areItemsTheSame(Object oldItemObj, Object newItemObj) {
            WeeklyRowItem o = (WeeklyRowItem) oldItemObj;
            WeeklyRowItem n = (WeeklyRowItem) newItemObj;
            // Items count as the same row when their ids match, whatever their time or workouts;
            // areContentsTheSame then decides whether the row is rebound.
            return o.id == n.id;
        }

        @Override
        public boolean areContentsTheSame(Object oldItemObj, Object newItemObj) {
            WeeklyRowItem o = (WeeklyRowItem) oldItemObj;
            WeeklyRowItem n = (WeeklyRowItem) newItemObj;
            // Contents count as equal only when the id, time and workouts all match, so a changed
            // row with the same id is rebound by the diff.
            return o.id == n.id && o.timeMillis == n.timeMillis && Objects.equals(o.workouts, n.workouts);
        }
    }

    public static class KeyedLoader extends KeyedDataSource {
        public final WeeklyAdapter adapter;

        public KeyedLoader(WeeklyAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListenableFuture loadData(LoadRequest.Params params) {
            // A request with no key loads from key 0.
            int key = params.getKey() != null ? ((Integer) params.getKey()).intValue() : 0;

            ItemLoadTask task = new ItemLoadTask(this, key, params);
            // The database must exist before the task is queued; a null database throws here
            // rather than inside the background task.
            Objects.requireNonNull(((AppComponent) ServiceLocator.getAppComponent()).getDatabase());
            // The load runs on the disk-I/O executor, and the returned future completes with the
            // task's result off the main thread.
            return Futures.submit(task, AppDatabase.appExecutors.diskIO);
        }

        @Override
        public Object getItemKey(KeyedItem item) {
            // The key stored on each item is the key used to find neighbouring loads.
            return item.key;
        }
    }
    //endregion
}
