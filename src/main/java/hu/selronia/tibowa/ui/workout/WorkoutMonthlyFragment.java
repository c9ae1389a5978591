/*
 * Shows monthly workout summaries as a list of chart cards and shares the parent fragment's
 * WorkoutViewModel. The options menu switches between the "CALENDAR" and "COMPACT" chart types,
 * which are kept in the pref_workout_chart_monthly_type preference. A choice saves the preference
 * and refreshes the menu icon through invalidateOptionsMenu and onPrepareOptionsMenu. setupAdapter
 * then builds a new MonthlyAdapter, which reads the type, and reloads monthlyPeriods. Rows are
 * bound from the view model's list and the paged items. MonthlyDataSource loads pages on the disk
 * IO executor.
 */
package hu.selronia.tibowa.ui.workout;

import hu.selronia.tibowa.R;

import alerts.AppComponent;

import core.ServiceLocator;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import unnamed.DiffCallbacks;
import unnamed.FadeItemAnimator;
import unnamed.FragmentWorkoutMonthlyBinding;
import unnamed.KeyParams;
import unnamed.KeyedDataSource;
import unnamed.MonthlyDataObserver;
import unnamed.MonthlyItem;
import unnamed.MonthlyPeriodsLoader;
import unnamed.PageLoader;
import unnamed.PagedAdapter;
import unnamed.RowWorkoutMonthlyBinding;
import unnamed.UiUtils;
import androidx.lifecycle.ViewModelProvider;
import unnamed.WorkoutViewModel;

public final class WorkoutMonthlyFragment extends BaseFragmentAbstract {

    public WorkoutViewModel viewModel;
    public FragmentWorkoutMonthlyBinding binding;
    public MonthlyAdapter adapter;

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's options menu callbacks below are not invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_app_bar_pulse_monthly, menu);
    }

    /**
     * The new adapter is created first, so it reads the freshly saved chart type. The old
     * LiveData's observers are dropped before the field is cleared. loadMonthlyPeriods must leave
     * a non-null monthlyPeriods, because observeData dereferences it right away.
     */
    public final void setupAdapter() {
        adapter = new MonthlyAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        // the old observers are removed before the monthly data is reloaded
        viewModel.monthlyPeriods.removeObservers(getViewLifecycleOwner());
        viewModel.monthlyPeriods = null;
        viewModel.loadMonthlyPeriods();
        observeData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_chart_monthly_calendar) {
            // apply() writes to disk asynchronously but updates the in-memory value at once, so
            // the MonthlyAdapter built in setupAdapter already reads "CALENDAR".
            getPreferences().edit().putString("pref_workout_chart_monthly_type",
                    "CALENDAR").apply();
            // Triggers onPrepareOptionsMenu, which swaps the chart menu item's icon and title to
            // match the new preference.
            getActivity().invalidateOptionsMenu();
            setupAdapter();
            return true;
        } else if (id == R.id.action_chart_monthly_compact) {
            getPreferences().edit().putString("pref_workout_chart_monthly_type",
                    "COMPACT").apply();
            getActivity().invalidateOptionsMenu();
            setupAdapter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Defaults to "CALENDAR", the same default the adapter uses. Any other stored value leaves
        // the menu item as inflated.
        String type = getPreferences().getString("pref_workout_chart_monthly_type",
                "CALENDAR");
        MenuItem item = menu.findItem(R.id.action_chart_monthly);
        switch (type) {
            case "CALENDAR":
                item.setIcon(R.drawable.ic_action_chart_monthly_calendar);
                item.setTitle(getString(R.string.action_chart_monthly_calendar));
                break;
            case "COMPACT":
                item.setIcon(R.drawable.ic_action_chart_monthly_compact);
                item.setTitle(getString(R.string.action_chart_monthly_compact));
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(getParentFragment()).get(WorkoutViewModel.class);

        binding = (FragmentWorkoutMonthlyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_workout_monthly, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        return binding.a_14;
    }

    @Override
    public void onDestroy() {
        // Besides the weak reference, the adapter's shared Calendar is dropped. Binds are already
        // stopped by the null check in onBindViewHolder.
        if (adapter != null) {
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter.calendar = null;
            adapter = null;
        }
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onStartL() {
        super.onStartL();
        observeData();
    }

    public void observeData() {
        // Called from both onStartL and setupAdapter. The guard keeps a start after setupAdapter
        // from adding a second MonthlyDataObserver to the same LiveData.
        if (!viewModel.monthlyPeriods.hasObservers()) {
            viewModel.monthlyPeriods.observe(getViewLifecycleOwner(), new MonthlyDataObserver(this));
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new FadeItemAnimator());
        binding.recyclerView.setPreserveFocusAfterLayout(true);
        // Keeps up to five off-screen month rows bound.
        binding.recyclerView.setItemViewCacheSize(5);
        binding.recyclerView.setHasFixedSize(false);

        adapter = new MonthlyAdapter(this);
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);

        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * chartType is read once, in the constructor, so a type change takes effect only with a new
     * adapter. One Calendar is reused for every bind to compute row titles.
     */
    public static class MonthlyAdapter extends PagedAdapter<MonthlyItem, RecyclerView.ViewHolder> {

        public WeakReference<WorkoutMonthlyFragment> fragmentRef;
        public String chartType;
        public Calendar calendar;
        public String[] dayNames;

        public MonthlyAdapter(WorkoutMonthlyFragment fragment) {
            super(new MonthlyDiffCallback());
            fragmentRef = new WeakReference<>(fragment);

            chartType = fragment.getPreferences().getString("pref_workout_chart_monthly_type",
                    "CALENDAR");

            calendar = GregorianCalendar.getInstance();
            // Each time field is set to its minimum. With the day set to 1 in onBindViewHolder,
            // each title timestamp then falls at the very start of the month.
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
            // Read once and given to every chart view in onBindViewHolder.
            dayNames = MediaSessionCompat.a2();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            MonthlyViewHolder monthlyViewHolder = (MonthlyViewHolder) holder;
            if (fragmentRef == null || fragmentRef.get() == null) return;

            WorkoutMonthlyFragment fragment = fragmentRef.get();
            List<MonthlyPeriodModel> listTemp = fragmentRef.get().viewModel.monthlyPeriods.getValue();
            // Rows whose position is past the end of the view model's list stay unbound, as in the
            // daily list.
            if (listTemp == null || pos >= listTemp.size()) return;

            MonthlyPeriodModel monthlyPeriod = listTemp.get(pos);

            MonthlyItem data = getItem(pos);
            if (data == null) {
                data = new MonthlyItem();
            }
            // Calendar months count from 0, so the model's month is shifted down. For example,
            // month 3 becomes Calendar index 2, on day 1.
            calendar.set(monthlyPeriod.year, monthlyPeriod.month - 1, 1);
            // FORMAT_SHOW_DATE together with FORMAT_NO_MONTH_DAY gives the month and year without
            // a day, in the device locale.
            data.title = DateUtils.formatDateTime(fragment.getContext(),
                    calendar.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY);
            monthlyViewHolder.binding.setItem(data);

            monthlyViewHolder.binding.chartsView.setMonthlyPeriodModel(data.periodModel);
            WorkoutMonthlyChartsView chartsView = monthlyViewHolder.binding.chartsView;
            // These fields are set directly, and the scale's top equals the item's maxValue, so
            // each month's chart is scaled to its own peak.
            chartsView.weekModels = data.weekModels;
            chartsView.minValue = data.minValue;
            chartsView.maxValue = data.maxValue;
            chartsView.scaleMaxValue = data.maxValue;
            chartsView.setChartMonthlyType(chartType);
            monthlyViewHolder.binding.chartsView.setWeekSumPulseEntries(data.weekSumPulseEntries);
            monthlyViewHolder.binding.chartsView.setWeekMinPulseEntries(data.weekMinPulseEntries);
            monthlyViewHolder.binding.chartsView.setDayNames(dayNames);
            // Applies the binding now, so the row is complete before RecyclerView measures it.
            monthlyViewHolder.binding.executePendingBindings();

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RowWorkoutMonthlyBinding binding = (RowWorkoutMonthlyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_workout_monthly, parent, false, null);
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            MonthlyViewHolder monthlyViewHolder = new MonthlyViewHolder(binding);

            RecyclerView.LayoutParams layoutParams;
            // The row height is fixed by chart type: 412 dp for the calendar layout and 200 dp for
            // the compact one. Any other value keeps the height from the row layout.
            switch (chartType) {
                case "CALENDAR":
                    // Inflating with the RecyclerView as parent and attachToRoot false gives the
                    // view RecyclerView.LayoutParams, which makes this cast hold.
                    layoutParams = (RecyclerView.LayoutParams) monthlyViewHolder.itemView.getLayoutParams();
                    layoutParams.height = (int) UiUtils.dpToPx(fragmentRef.get().getContext(), 412);
                    monthlyViewHolder.itemView.setLayoutParams(layoutParams);
                    break;
                case "COMPACT":
                    layoutParams = (RecyclerView.LayoutParams) monthlyViewHolder.itemView.getLayoutParams();
                    layoutParams.height = (int) UiUtils.dpToPx(fragmentRef.get().getContext(), 200);
                    monthlyViewHolder.itemView.setLayoutParams(layoutParams);
                    break;
            }

            return monthlyViewHolder;
        }

        @SuppressWarnings("WeakerAccess")
        public class MonthlyViewHolder extends RecyclerView.ViewHolder {

            public RowWorkoutMonthlyBinding binding;

            public MonthlyViewHolder(RowWorkoutMonthlyBinding binding) {
                super(binding.a_14);
                this.binding = binding;
            }

        }

    }

    /**
     * Same reference comparison of periodModel as the daily list. Rows rebind only when a new
     * periodModel object arrives.
     */
    public static class MonthlyDiffCallback extends DiffCallbacks.ItemCallback {

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            MonthlyItem item1 = (MonthlyItem) oldItem;
            MonthlyItem item2 = (MonthlyItem) newItem;
            return item1.periodModel == item2.periodModel;
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            MonthlyItem item1 = (MonthlyItem) oldItem;
            MonthlyItem item2 = (MonthlyItem) newItem;
            return item1.periodModel == item2.periodModel;
        }
    }

    /**
     * Paging source for the monthly list. Its key is the row offset where a page starts.
     */
    public static class MonthlyDataSource extends KeyedDataSource {

        public final MonthlyAdapter adapter;

        public MonthlyDataSource(MonthlyAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public Object getRefreshKey(KeyParams params) {
            // A refresh reloads from the anchor position the user was viewing, which is used as
            // the new offset.
            return params.anchorPosition;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public ListenableFuture loadFuture(PageLoader.Params params) {
            // The first load has no key and starts at offset 0.
            int offset = params.getKey() != null ? (Integer) params.getKey() : 0;
            MonthlyPeriodsLoader loader = new MonthlyPeriodsLoader(this, offset, params);
            // Throws at once if the app component has no database, before any loader is submitted.
            Objects.requireNonNull(((AppComponent) ServiceLocator.getAppComponent()).getDatabase());
            // Runs MonthlyPeriodsLoader on the disk IO executor and returns a future that
            // completes with the result of that work.
            return Futures.submit(loader, AppDatabase.appExecutors.diskIO);
        }

    }
}
