/*
 * Shows one workout chart per year in a vertically scrolling list of rows supplied by a paged
 * adapter. The view model is looked up through the parent fragment. onStartL attaches a
 * WorkoutYearlyDataObserver to its yearlyData, and WorkoutAdapter binds a row only when that list
 * covers the row's position. WorkoutDataLoader loads the pages on the database query executor. The
 * adapter keeps a weak reference to the fragment, which onDestroy clears so later binds return
 * early.
 */
package hu.selronia.tibowa.ui.workout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import unnamed.AppServices;
import unnamed.DatabaseHolder;
import unnamed.Diffing;
import unnamed.FragmentYearlyBinding;
import unnamed.FuturePageSource;
import unnamed.Layouts;
import unnamed.ModelProvider;
import unnamed.PageSource;
import unnamed.PageState;
import unnamed.PagedAdapter;
import unnamed.RowWorkoutYearlyBinding;
import unnamed.ViewHelper;
import unnamed.WorkoutYearlyDataObserver;
import unnamed.WorkoutYearlyItem;
import unnamed.WorkoutYearlyLoadTask;
import unnamed.WorkoutYearlyViewModel;
import unnamed.YearlyRecord;

public final class WorkoutYearlyFragment extends BaseFragmentAbstract {
    
    /**
     * Set in onCreateView and onViewCreated; binding and chartAdapter are nulled in onDestroy.
     */
    public FragmentYearlyBinding binding;
    public WorkoutAdapter chartAdapter;
    public WorkoutYearlyViewModel viewModel;
    
    @NonNull
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The provider is built from the parent fragment, not this one; onStartL and every row
        // bind read yearlyData from this instance.
        viewModel = new ModelProvider(getParentFragment()).get(WorkoutYearlyViewModel.class);
        binding = FragmentYearlyBinding.inflate(inflater, container, false);
        // Ties the layout's observed data to the view lifecycle, so updates stop when the view is
        // torn down even if the fragment remains.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.a_12;
    }
    
    @Override
    public void onDestroy() {
        // Clearing the weak reference makes onBindViewHolder return without binding, and the month
        // names and calendar are no longer held.
        if (chartAdapter != null) {
            chartAdapter.fragmentRef.clear();
            chartAdapter.fragmentRef = null;
            chartAdapter.monthNames = null;
            chartAdapter.calendar = null;
            chartAdapter = null;
        }
        binding = null;
        super.onDestroy();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        setupView(view, savedInstanceState, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        ViewHelper.setupList(binding.recyclerView);
        // Keeps focus on the same item across layout passes.
        binding.recyclerView.setPreserveFocusAfterLayout(true);
        // Keeps up to 10 off-screen rows bound, so scrolling back needs no rebind.
        binding.recyclerView.setItemViewCacheSize(10);
        // Adapter changes are declared not to alter the RecyclerView's own size, so it skips
        // re-measuring itself on updates.
        binding.recyclerView.setHasFixedSize(true);
        chartAdapter = new WorkoutAdapter(this);
        // The scroll position is restored only once the adapter has items, since paged rows arrive
        // after the first layout.
        chartAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        binding.recyclerView.setAdapter(chartAdapter);
    }
    
    @Override
    public void onStartL() {
        super.onStartL();
        // Runs on every start; the guard on yearlyData decides whether another observer bound to
        // the view lifecycle is attached.
        if (!viewModel.yearlyData.e()) {
            viewModel.yearlyData.f(getViewLifecycleOwner(), new WorkoutYearlyDataObserver(this));
        }
    }
    
    /**
     * Each of these four overrides returns false, so BaseFragmentAbstract shows no floating action
     * button, search view, own toolbar or bottom navigation for this screen.
     */
    @Override
    public boolean hasFloatingActionButton() {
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
    
    /**
     * Keys are list positions; the loader passes itself to WorkoutYearlyLoadTask, giving the task
     * access to the adapter.
     */
    public static class WorkoutDataLoader extends FuturePageSource {
        public final WorkoutAdapter adapter;
        
        public WorkoutDataLoader(WorkoutAdapter adapter) {
            this.adapter = adapter;
        }
        
        @Override
        public Object getRefreshKey(@NonNull PageState state) {
            // A refresh restarts paging at the anchored position; a null anchor becomes a null
            // key.
            return state.anchorPosition;
        }
        
        @NonNull
        @Override
        public ListenableFuture loadFuture(@NonNull PageSource.LoadRequest request) {
            // A null key, as on the first load, starts at position 0; any other key must be an
            // Integer, or the cast throws.
            final int from = request.getKey() != null ? (Integer) request.getKey() : 0;
            WorkoutYearlyLoadTask task = new WorkoutYearlyLoadTask(this, from, request);
            // the database has to be available before its executor is used
            Objects.requireNonNull(((DatabaseHolder) AppServices.getDatabaseHolder()).getDatabase());
            // Runs the task on the database's query executor instead of the calling thread.
            return Futures.submit(task, AppDatabase.instance.getQueryExecutor());
        }
    }
    
    /**
     * Caches month names and a start-of-day calendar at construction; onDestroy in the fragment
     * drops both.
     */
    public static class WorkoutAdapter extends PagedAdapter {
        
        public WeakReference<WorkoutYearlyFragment> fragmentRef;
        public String[] monthNames;
        public Calendar calendar;
        
        public WorkoutAdapter(WorkoutYearlyFragment fragment) {
            super(new WorkoutYearlyFragment.WorkoutDiffCallback());
            fragmentRef = new WeakReference<>(fragment);
            // start of the current day
            calendar = GregorianCalendar.getInstance();
            // The existing comment covers the intent; getActualMinimum returns 0 for each of these
            // four fields in a GregorianCalendar.
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
            monthNames = ComponentActivity.c.d2(calendar);
        }
        
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final WorkoutViewHolder vh = (WorkoutViewHolder) holder;
            if (fragmentRef == null || fragmentRef.get() == null) {
                // the adapter has already been released
                return;
            }
            // Binding is gated on the view model's list: with 3 records loaded, position 5 is left
            // unbound.
            List<YearlyRecord> data = fragmentRef.get().viewModel.yearlyData.d();
            if (data == null || position >= data.size()) {
                // the data is not loaded yet
                return;
            }
            WorkoutYearlyItem item = (WorkoutYearlyItem) getItem(position);
            if (item == null) {
                item = new WorkoutYearlyItem();
            }
            // Formats the period's start time as its year, with at least four digits, for the
            // row's label.
            item.yearLabel = String.format("%tY", item.period.timeStart);
            vh.binding.setItem(item);
            vh.binding.chartView.setData(item);
            vh.binding.chartView.setMonthNames(monthNames);
            vh.binding.c();
        }
        
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RowWorkoutYearlyBinding binding = (RowWorkoutYearlyBinding) ViewDataBinding.inflateInternal(inflater,
                    Layouts.row_workout_yearly, parent, false, null);
            // Row bindings observe against the fragment's view lifecycle and stop updating with
            // it.
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            return new WorkoutViewHolder(binding);
        }
        
        /**
         * Non-static, so each holder also refers to its WorkoutAdapter; binding gives typed access
         * to the row's chart.
         */
        public class WorkoutViewHolder extends RecyclerView.ViewHolder {
            public RowWorkoutYearlyBinding binding;
            
            public WorkoutViewHolder(RowWorkoutYearlyBinding binding) {
                super(binding.a_12);
                this.binding = binding;
            }
        }
    }
    
    
    /**
     * Both checks compare period by reference. A new period instance, even with equal values,
     * counts as a different item, and its row is replaced.
     */
    public static class WorkoutDiffCallback extends Diffing.ItemComparator {
        @Override
        public boolean isSameItem(@NonNull Object beforeItem, @NonNull Object afterItem) {
            WorkoutYearlyItem o = (WorkoutYearlyItem) beforeItem;
            WorkoutYearlyItem n = (WorkoutYearlyItem) afterItem;
            return o.period == n.period;
        }
        
        @Override
        public boolean isSameContent(@NonNull Object beforeItem, @NonNull Object afterItem) {
            WorkoutYearlyItem o = (WorkoutYearlyItem) beforeItem;
            WorkoutYearlyItem n = (WorkoutYearlyItem) afterItem;
            return o.period == n.period;
        }
    }
}
