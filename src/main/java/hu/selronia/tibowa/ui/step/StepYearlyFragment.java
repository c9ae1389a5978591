/*
 * Shows one step chart per year in a vertically scrolling list, fed by a paged adapter whose pages
 * are loaded on the database query executor. The view model is looked up through the parent
 * fragment. onStartL attaches a StepYearlyDataObserver to the view model's yearlyData, and
 * StepAdapter reads that same list to decide whether a row can be bound. The adapter holds only a
 * weak reference back to the fragment. onDestroy clears that reference and the adapter's cached
 * values, so any later bind returns early. refresh swaps in a fresh adapter and reloads the data,
 * and does nothing once the view binding is gone.
 */
package hu.selronia.tibowa.ui.step;

import android.os.Bundle;
import android.util.ArrayMap;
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
import unnamed.RowStepYearlyBinding;
import unnamed.StepYearlyDataObserver;
import unnamed.StepYearlyItem;
import unnamed.StepYearlyLoadTask;
import unnamed.StepYearlyViewModel;
import unnamed.UserProfile;
import unnamed.ViewHelper;
import unnamed.YearlyRecord;

public final class StepYearlyFragment extends BaseFragmentAbstract {
    
    /**
     * All three are set in onCreateView and onViewCreated; binding and chartAdapter are nulled
     * again in onDestroy, and refresh checks binding to tell whether a view still exists.
     */
    public FragmentYearlyBinding binding;
    public StepAdapter chartAdapter;
    public StepYearlyViewModel viewModel;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes part in the options menu, so the host activity calls this fragment's menu
        // callbacks.
        setHasOptionsMenu(true);
    }
    
    @NonNull
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The provider is built from the parent fragment instead of this one; refresh, observeData
        // and every row bind read yearlyData from this instance.
        viewModel = new ModelProvider(getParentFragment()).get(StepYearlyViewModel.class);
        binding = FragmentYearlyBinding.inflate(inflater, container, false);
        // Ties the layout's observed data to the view lifecycle rather than the fragment's, so
        // updates stop once the view is torn down even if the fragment object stays.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.a_12;
    }
    
    @Override
    public void onDestroy() {
        // Clearing the weak reference leaves the adapter inert: onBindViewHolder sees a null
        // fragmentRef and returns without binding, and the cached settings are no longer held.
        if (chartAdapter != null) {
            chartAdapter.fragmentRef.clear();
            chartAdapter.fragmentRef = null;
            chartAdapter.trackerType = null;
            chartAdapter.userKey = null;
            chartAdapter.userProfile = null;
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
        // Keeps focus on the same item across layout passes, such as those caused when new pages
        // arrive.
        binding.recyclerView.setPreserveFocusAfterLayout(true);
        // Keeps up to 10 off-screen rows bound, so scrolling back to them needs no rebind.
        binding.recyclerView.setItemViewCacheSize(10);
        // Adapter changes are declared not to change the RecyclerView's own size, so it can skip
        // re-measuring itself on each update.
        binding.recyclerView.setHasFixedSize(true);
        chartAdapter = new StepAdapter(this);
        // Paged rows arrive after the first layout, so the saved scroll position is restored only
        // once the adapter has items; restoring against an empty list would lose it.
        chartAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        binding.recyclerView.setAdapter(chartAdapter);
    }
    
    @Override
    public void onStartL() {
        super.onStartL();
        observeData();
    }
    
    /**
     * Runs on every start; the guard on yearlyData decides whether another StepYearlyDataObserver,
     * bound to the view lifecycle, gets attached.
     */
    public void observeData() {
        if (!viewModel.yearlyData.e()) {
            viewModel.yearlyData.f(getViewLifecycleOwner(), new StepYearlyDataObserver(this));
        }
    }
    
    /**
     * Order matters here. The new adapter is attached first. The old yearlyData then gets l with
     * this view's owner before the field is cleared. loadData must put a new yearlyData in place,
     * because observeData dereferences it straight after.
     */
    public void refresh() {
        if (binding != null) {
            chartAdapter = new StepAdapter(this);
            binding.recyclerView.setAdapter(chartAdapter);
            viewModel.yearlyData.l(getViewLifecycleOwner());
            viewModel.yearlyData = null;
            viewModel.loadData();
            observeData();
        }
    }
    
    /**
     * Each of these four overrides returns false, telling BaseFragmentAbstract this screen has no
     * floating action button, search view, own toolbar or bottom navigation.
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
     * Keys are list positions. The loader passes itself to StepYearlyLoadTask, which is how the
     * task can reach the adapter field.
     */
    public static class StepDataLoader extends FuturePageSource {
        public final StepAdapter adapter;
        
        public StepDataLoader(StepAdapter adapter) {
            this.adapter = adapter;
        }
        
        @Override
        public Object getRefreshKey(@NonNull PageState state) {
            // A refresh restarts paging at the position the list was anchored on; a null anchor
            // passes through as a null key.
            return state.anchorPosition;
        }
        
        @NonNull
        @Override
        public ListenableFuture loadFuture(@NonNull PageSource.LoadRequest request) {
            // A null key, as on the first load, starts from position 0; any other key must be an
            // Integer, or the cast throws.
            final int from = request.getKey() != null ? (Integer) request.getKey() : 0;
            StepYearlyLoadTask task = new StepYearlyLoadTask(this, from, request);
            // the database has to be available before its executor is used
            Objects.requireNonNull(((DatabaseHolder) AppServices.getDatabaseHolder()).getDatabase());
            // The task runs on the database's query executor rather than on the calling thread,
            // and the returned future completes with the task's result.
            return Futures.submit(task, AppDatabase.instance.getQueryExecutor());
        }
    }
    
    /**
     * Reads the tracker type, user key, user profile, month names and a start-of-day calendar once
     * at construction, so binding a row re-reads no preferences or account data. The fragment's
     * onDestroy drops all of them.
     */
    public static class StepAdapter extends PagedAdapter {
        
        public WeakReference<StepYearlyFragment> fragmentRef;
        public String trackerType;
        public String userKey;
        public UserProfile userProfile;
        public String[] monthNames;
        public Calendar calendar;
        
        public StepAdapter(StepYearlyFragment fragment) {
            super(new StepDiffCallback());
            fragmentRef = new WeakReference<>(fragment);
            // The fragment is live here because it is passed in as this from onViewCreated or
            // refresh. The stored preference wins, with STEP as its default, unless the
            // tracker-type feature is disabled, in which case STEP is forced.
            trackerType = fragmentRef.get().getPreferences()
                    .getString("pref_step_chart_tracker_type",
                            "STEP");
            if (!AppServices.getInstance().features.trackerTypes.isEnabled()) {
                trackerType = "STEP";
            }
            userKey = fragmentRef.get().getAccount().getUserKey();
            // Gender, height, weight and age are cast straight from the settings map; a missing
            // key hands null to UserProfile.
            ArrayMap<String, Object> settings = fragmentRef.get().getAccount().getUserSettings();
            //noinspection ConstantConditions
            userProfile = new UserProfile((String) settings.get("pref_user_gender"),
                    (Integer) settings.get("pref_user_height"),
                    (Integer) settings.get("pref_user_weight"),
                    (Integer) settings.get("pref_user_birthday_years_old"));
            
            // start of the current day
            calendar = GregorianCalendar.getInstance();
            // getActualMinimum gives each field's lowest legal value for this calendar, which is 0
            // for these four fields in a GregorianCalendar.
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
            monthNames = ComponentActivity.c.d2(calendar);
        }
        
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final StepViewHolder vh = (StepViewHolder) holder;
            if (fragmentRef == null || fragmentRef.get() == null) {
                // the adapter has already been released
                return;
            }
            // Binding is gated on the view model's list as well as the adapter's items: with 3
            // records loaded, position 5 is left unbound.
            List<YearlyRecord> data =
                    fragmentRef.get().viewModel.yearlyData.d();
            if (data == null || position >= data.size()) {
                // the data is not loaded yet
                return;
            }
            StepYearlyItem item = (StepYearlyItem) getItem(position);
            if (item == null) {
                item = new StepYearlyItem();
            }
            // Formats the period's start time as its year, with at least four digits; this is the
            // row's label.
            item.yearLabel = String.format("%tY", item.period.timeStart);
            vh.binding.setItem(item);
            vh.binding.chartView.setData(item);
            vh.binding.chartView.trackerType = trackerType;
            vh.binding.chartView.userKey = userKey;
            // Reset on every bind, so a recycled row starts from 0 instead of keeping the progress
            // of the item it last showed.
            vh.binding.chartView.animationProgress = 0.0F;
            vh.binding.chartView.setMonthNames(monthNames);
            vh.binding.c();
        }
        
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RowStepYearlyBinding binding = (RowStepYearlyBinding) ViewDataBinding.inflateInternal(inflater,
                    Layouts.row_step_yearly, parent, false, null);
            // Row bindings observe against the fragment's view lifecycle, so they stop updating
            // together with the list's own view.
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            return new StepViewHolder(binding);
        }
        
        /**
         * Non-static, so each holder also refers to its StepAdapter; binding gives
         * onBindViewHolder typed access to the row's chart and item.
         */
        public class StepViewHolder extends RecyclerView.ViewHolder {
            public RowStepYearlyBinding binding;
            
            public StepViewHolder(RowStepYearlyBinding binding) {
                super(binding.a_12);
                this.binding = binding;
            }
        }
    }
    
    
    /**
     * Both checks compare period by reference, so the same period object means the same row with
     * unchanged content. A new period instance, even with equal values, counts as a different item
     * and its row is replaced.
     */
    public static class StepDiffCallback extends Diffing.ItemComparator {
        @Override
        public boolean isSameItem(@NonNull Object beforeItem, @NonNull Object afterItem) {
            StepYearlyItem o = (StepYearlyItem) beforeItem;
            StepYearlyItem n = (StepYearlyItem) afterItem;
            return o.period == n.period;
        }
        
        @Override
        public boolean isSameContent(@NonNull Object beforeItem, @NonNull Object afterItem) {
            StepYearlyItem o = (StepYearlyItem) beforeItem;
            StepYearlyItem n = (StepYearlyItem) afterItem;
            return o.period == n.period;
        }
    }
}
