/*
 * Shows one step chart per month in a vertical list, drawn either as a tall calendar or a short
 * compact chart depending on the pref_step_chart_monthly_type preference. The fragment shares a
 * StepViewModel with its parent fragment. MonthlyChartAdapter reads the preferences, user data and
 * step goal once when it is built and passes them to every bound row. Each row takes its label
 * from the view model's monthly periods and its chart data from the adapter item at the same
 * position. Choosing a chart type in the options menu writes the preference, and resetAdapter then
 * builds a fresh adapter and reloads and re-observes the periods. MonthlyPeriodLoader submits page
 * loads to the database disk executor, and MonthlyDiffCallback decides which rows are redrawn.
 */
package hu.selronia.tibowa.ui.step;

import core.ServiceLocator;

import hu.selronia.tibowa.R;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.format.DateUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import unnamed.MonthlyPeriodObserver;
import unnamed.MonthlyPeriodTask;
import unnamed.FragmentStepMonthlyBinding;
import androidx.lifecycle.ViewModelProvider;
import unnamed.LoaderBase;
import unnamed.ListAdapterBase;
import unnamed.DefaultItemAnimator;
import unnamed.RowStepMonthlyBinding;
import unnamed.DiffCallbacks;
import unnamed.DisplayUtils;
import unnamed.LoadContext;
import unnamed.LoadItem;
import unnamed.MonthlyPeriodItem;
import unnamed.AppContext;
import unnamed.StepViewModel;
import unnamed.ExecutorProvider;
import unnamed.UserInfo;
import unnamed.DateConverter;

public final class StepMonthlyFragment extends BaseFragmentAbstract {

    /**
     * Obtained in onCreateView from the parent fragment's ViewModelProvider, so other children of
     * that parent share the same instance; onBindViewHolder reads its monthlyPeriods.
     */
    public StepViewModel viewModel;
    /**
     * Set in onCreateView and set to null in onDestroy; onViewCreated and resetAdapter need it to
     * be non-null.
     */
    public FragmentStepMonthlyBinding binding;
    /**
     * Replaced whenever the chart type changes, because the adapter reads the type only in its
     * constructor.
     */
    public StepMonthlyFragment.MonthlyChartAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the options menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_app_bar_step_monthly, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(getParentFragment()).get(StepViewModel.class);
        binding = FragmentStepMonthlyBinding.inflate(inflater, container, false);
        // Ties LiveData in the layout to the view lifecycle rather than the fragment's lifecycle,
        // so binding updates stop when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    /**
     * Cleans up all the bindings and cleans up the memory if possible.
     */
    @Override
    public void onDestroy() {
        // Cuts the adapter's link back to this fragment and drops its cached settings;
        // onBindViewHolder checks fragmentRef for null, so any later bind does nothing.
        if(adapter != null) {
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter.chartType = null;
            adapter.trackerType = null;
            adapter.unitSystem = null;
            adapter.userInfo = null;
            adapter.calendar = null;
            adapter = null;
        }
        binding = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        // The order matters. The preference is written before resetAdapter because the new adapter
        // reads the chart type in its constructor. invalidateOptionsMenu makes
        // onPrepareOptionsMenu redraw the icon and title for the new type.
        if (itemId == R.id.action_chart_monthly_calendar) {
            getPreferences().edit().putString("pref_step_chart_monthly_type",
                    "CALENDAR").apply();
            getActivity().invalidateOptionsMenu();
            resetAdapter();
            return true;
        } else if (itemId == R.id.action_chart_monthly_compact) {
            getPreferences().edit().putString("pref_step_chart_monthly_type",
                    "COMPACT").apply();
            getActivity().invalidateOptionsMenu();
            resetAdapter();
            return true;
        }

        // Item ids other than the two chart modes go to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Defaults to CALENDAR when unset, matching the adapter's default; a stored value other
        // than CALENDAR or COMPACT leaves the menu item's icon and title unchanged.
        final String chartTypeString = getPreferences().getString("pref_step_chart_monthly_type",
                "CALENDAR");

        final MenuItem menuItem = menu.findItem(R.id.action_chart_monthly);
        switch (chartTypeString) {
            case "CALENDAR":
                menuItem.setIcon(R.drawable.ic_action_chart_monthly_calendar);
                menuItem.setTitle(getString(R.string.action_chart_monthly_calendar));
                break;
            case "COMPACT":
                menuItem.setIcon(R.drawable.ic_action_chart_monthly_compact);
                menuItem.setTitle(getString(R.string.action_chart_monthly_compact));
                break;
        }

    }


    /**
     * <p>Special adapter for months. This will include the chart as item view,
     * which can draw the actual chart for the month.</p>
     */
    public static class MonthlyChartAdapter extends ListAdapterBase {

        /**
         * Weak so the adapter does not keep a destroyed fragment alive; onBindViewHolder skips
         * binding once this reference is cleared or set to null.
         */
        public WeakReference<StepMonthlyFragment> fragmentRef;
        /**
         * Read from preferences once in the constructor; onCreateViewHolder uses it to pick the
         * row height, and each bind passes it on to the chart.
         */
        public String chartType;
        public String trackerType;
        public String unitSystem;
        public UserInfo userInfo;
        /**
         * The daily step goal, converted in the constructor into the units of the selected tracker
         * so the chart can compare against it.
         */
        public float chartValue;
        /**
         * Shared by every bind: the constructor fixes its time fields at their minimum, and each
         * row then sets only year, month and day.
         */
        public Calendar calendar;
        public String[] dayNames;

        public MonthlyChartAdapter(StepMonthlyFragment fragment) {
            super(new MonthlyDiffCallback());
            this.fragmentRef = new WeakReference<>(fragment);

            // Chart type: calendar, or compact
            this.chartType = fragment.getPreferences().getString("pref_step_chart_monthly_type",
                    "CALENDAR");

            // Tracker types: step, calorie, distance, etc.
            this.trackerType = fragment.getPreferences().getString("pref_step_chart_tracker_type",
                    "STEP");

            // Fall back to steps when the other tracker types are not available
            if (!AppContext.instance.appComponent.repositoryComponent.repository.supportsTrackerTypes()) {
                this.trackerType = "STEP";
            }

            // Measurement unit system: metric or imperial
            this.unitSystem = fragmentRef.get().getSettings().getUnitSystem();

            // Collecting user info to calculate with
            ArrayMap<String, Object> userMap = fragmentRef.get().getSettings().getUserData();
            // The user data map must hold a String gender, Integer height and weight, and a Long
            // birthday in epoch milliseconds, or the casts and unboxing fail. Age counts whole
            // years only, so a user one day short of turning 30 counts as 29.
            this.userInfo = new UserInfo(
                    (String)userMap.get("pref_user_gender"),
                    (Integer)userMap.get("pref_user_height"),
                    (Integer)userMap.get("pref_user_weight"),
                    Period.between(DateConverter.toLocalDate(Instant.ofEpochMilli((Long)userMap.get("pref_user_birthday"))), LocalDate.now()).getYears()
            );

            // Main step goal to calculate percent with
            this.chartValue = fragment.getSettings().getStepGoal();
            // STEP and any other tracker type keep the raw step goal. DISTANCE divides the
            // getDistance result by 1000, and IMPERIAL also applies the kilometre-to-mile factor:
            // a result of 8000 gives 8.0 for metric, or about 4.97 for imperial. A unit system
            // other than these two keeps the raw goal. CALORIE divides getCalories by 1000, so
            // 250000 becomes 250.0.
            switch (this.trackerType) {
                case "DISTANCE":
                    switch (this.unitSystem) {
                        case "IMPERIAL":
                            this.chartValue =
                            ServiceLocator.getDeviceStateCache().getDevice().getActivityCalculator()
                                    .getDistance(((int)this.chartValue), this.userInfo.gender, this.userInfo.height, this.userInfo.weight) / 1000.0f * 0.6213712f;
                            break;
                        case "METRIC":
                            this.chartValue =
                            ServiceLocator.getDeviceStateCache().getDevice().getActivityCalculator()
                                    .getDistance(((int)this.chartValue), this.userInfo.gender, this.userInfo.height, this.userInfo.weight) / 1000.0f;
                            break;
                    }
                    break;
                case "CALORIE":
                    this.chartValue =
                    ServiceLocator.getDeviceStateCache().getDevice().getActivityCalculator()
                            .getCalories(((int)this.chartValue), this.userInfo.gender, this.userInfo.height, this.userInfo.weight) / 1000.0f;
                    break;
            }

            // To prepare the correct labels, timestamp ranges and things to display on the view
            calendar = GregorianCalendar.getInstance();
            // Taking the minimum of each time field sets the time to midnight; binds change only
            // the date fields, so every month label is computed from the start of its first day.
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

            // Setting of day names to later render them on the charts
            dayNames = MediaSessionCompat.a2();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RowStepMonthlyBinding itemBinding = RowStepMonthlyBinding.inflate(inflater, parent, false);
            // Rows observe bindings with the fragment's view lifecycle, so fragmentRef must still
            // resolve to the fragment when rows are created.
            itemBinding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());

            MonthlyViewHolder holder = new MonthlyViewHolder(itemBinding);

            // This is how we change the layout whether in CALENDAR mode or COMPACT mode
            switch (this.chartType) {
                case "CALENDAR":
                    RecyclerView.LayoutParams params1 = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    params1.height = ((int) DisplayUtils.dpToPx(fragmentRef.get().getContext(), 412));
                    holder.itemView.setLayoutParams(params1);
                    break;
                case "COMPACT":
                    RecyclerView.LayoutParams params2 = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    params2.height = ((int) DisplayUtils.dpToPx(fragmentRef.get().getContext(), 200));
                    holder.itemView.setLayoutParams(params2);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MonthlyViewHolder monthlyViewHolder = (MonthlyViewHolder) holder;

            // When the fragment is gone, binding is skipped entirely and the row keeps whatever it
            // showed before.
            if(fragmentRef != null) {
                if (fragmentRef.get() != null) {
                    final StepMonthlyFragment fragment = fragmentRef.get();

                    List<MonthlyPeriodModel> periods = fragment.viewModel.monthlyPeriods.d();
                    // The label comes from the view model's list and the chart data from the
                    // adapter item at the same position, so both lists must be in the same order.
                    // A position beyond the view model list is left unbound.
                    if (periods == null || (position >= periods.size())) {
                        return;
                    }
                    MonthlyPeriodItem item = (MonthlyPeriodItem) getItem(position);
                    // A null item is replaced by an empty MonthlyPeriodItem so the row still gets
                    // its label.
                    if (item == null) {
                        item = new MonthlyPeriodItem();
                    }

                    MonthlyPeriodModel periodModel = periods.get(position);

                    // The model month is 1-based and Calendar months are 0-based, so month 3
                    // becomes 2, which is March. The day is fixed at 1, and the format flags show
                    // only the month and year.
                    calendar.set(periodModel.year, periodModel.month - 1, 1);
                    item.label = DateUtils.formatDateTime(
                            fragment.getContext(),
                            calendar.getTimeInMillis(),
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY);

                    monthlyViewHolder.binding.setItem(item);
                    monthlyViewHolder.binding.chart.setStepEntries(item);
                    /* Some details are passed to the views to make the correct rendering of the views */
                    monthlyViewHolder.binding.chart.chartType = this.chartType;
                    monthlyViewHolder.binding.chart.trackerType = this.trackerType;
                    monthlyViewHolder.binding.chart.unitSystem = this.unitSystem;
                    monthlyViewHolder.binding.chart.chartValue = this.chartValue;
                    monthlyViewHolder.binding.chart.setDayNames(this.dayNames);
                    // Applies the new values to the views at once rather than on the next frame,
                    // so a recycled row does not briefly show the previous month.
                    monthlyViewHolder.binding.executePendingBindings();

                }
            }

        }

        /**
         * Keeps the row binding so onBindViewHolder can reach the chart without looking up views.
         */
        public class MonthlyViewHolder extends RecyclerView.ViewHolder {
            public RowStepMonthlyBinding binding;

            public MonthlyViewHolder(RowStepMonthlyBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

    }

    /**
     * Loads pages of monthly periods; the adapter it holds is given at construction and never
     * replaced.
     */
    public static class MonthlyPeriodLoader extends LoaderBase {

        public final MonthlyChartAdapter adapter;

        public MonthlyPeriodLoader(MonthlyChartAdapter adapter) {
            this.adapter = adapter;
        }

        @NonNull
        @Override
        public ListenableFuture load(@NonNull LoadContext.Params params){
            // The first request carries no key, so paging starts at page 0.
            int currentPage = params.getKey() != null ? (int)params.getKey() : 0;
            MonthlyPeriodTask task = new MonthlyPeriodTask(this, currentPage, params);
            // Throws NullPointerException if the executor provider yields null, before anything is
            // submitted; the task itself runs on AppDatabase's diskIO executor, and the returned
            // future completes when it finishes.
            Objects.requireNonNull(((ExecutorProvider) AppContext.instance.executors).get());
            return Futures.submit(task, AppDatabase.appExecutors.diskIO);
        }

        @Override
        public Object getKey(@NonNull LoadItem item) {
            return item.key;
        }

    }

    public static class MonthlyDiffCallback extends DiffCallbacks.ItemCallback<MonthlyPeriodItem> {

        @Override
        public boolean areItemsTheSame(@NonNull MonthlyPeriodItem oldItem, @NonNull MonthlyPeriodItem newItem) {
            // Identity compares only id; content compares the whole item, so an item with changed
            // data but the same id is redrawn by the diff.
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(@NonNull MonthlyPeriodItem oldItem, @NonNull MonthlyPeriodItem newItem) {
            // Objects.equals is null-safe and defers to MonthlyPeriodItem.equals, so that method
            // decides whether a row with an unchanged id is redrawn.
            return Objects.equals(oldItem, newItem);
        }
    }

    /**
     * Needs the view to exist, because it uses binding and the view lifecycle owner. The old
     * monthlyPeriods is passed to l and dropped before loadPeriods runs. observePeriods then
     * dereferences monthlyPeriods, so loadPeriods must have set it again.
     */
    public void resetAdapter() {
        this.adapter = new MonthlyChartAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        viewModel.monthlyPeriods.l(getViewLifecycleOwner());
        viewModel.monthlyPeriods = null;
        viewModel.loadPeriods();
        observePeriods();
    }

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
     * Runs on every onStartL and after resetAdapter; a MonthlyPeriodObserver bound to this
     * fragment and the view lifecycle is added only when e() returns false.
     */
    public void observePeriods() {
        if(!viewModel.monthlyPeriods.e()) {
            viewModel.monthlyPeriods.f(getViewLifecycleOwner(), new MonthlyPeriodObserver(this));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setPreserveFocusAfterLayout(true);
        // Keeps up to five off-screen month rows bound, so scrolling back to one of them
        // reattaches it without running onBindViewHolder again.
        binding.recyclerView.setItemViewCacheSize(5);
        binding.recyclerView.setHasFixedSize(false);
        this.adapter = new StepMonthlyFragment.MonthlyChartAdapter(this);
        // Holds back restoring the saved scroll position until the adapter has items, so the
        // restore is not spent on the empty list shown before the first load.
        this.adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStartL() {
        super.onStartL();
        // Observation of the periods is started again each time the fragment starts.
        observePeriods();
    }
}
