/*
 * Shows one step chart per week in a vertical list. The fragment shares a StepViewModel with its
 * parent fragment and keeps its own periods list. WeeklyChartAdapter reads the tracker type, unit
 * system, user data and step goal once when it is built and hands them to every bound row. Each
 * row takes its chart data from the adapter item and its date-range label from the periods list at
 * the same position. WeeklyPeriodLoader submits page loads to the database disk executor,
 * WeeklyDiffCallback decides which rows are redrawn, and resetAdapter rebuilds the adapter and
 * reloads and re-observes the weekly periods.
 */
package hu.selronia.tibowa.ui.step;

import core.ServiceLocator;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.format.DateUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import unnamed.WeeklyObserver;
import unnamed.FragmentStepWeeklyBinding;
import unnamed.WeeklyPeriodTask;
import androidx.lifecycle.ViewModelProvider;
import unnamed.LoaderBase;
import unnamed.ListAdapterBase;
import unnamed.DefaultItemAnimator;
import unnamed.RowStepWeeklyBinding;
import unnamed.DiffCallbacks;
import unnamed.LoadContext;
import unnamed.LoadItem;
import unnamed.WeeklyPeriodItem;
import unnamed.AppContext;
import unnamed.StepViewModel;
import unnamed.ExecutorProvider;
import unnamed.UserInfo;
import unnamed.DateConverter;

/**
 * <p>This fragment contains multiple charts, one for each week of data.</p>
 */
public final class StepWeeklyFragment extends BaseFragmentAbstract {

    public StepViewModel viewModel;
    public FragmentStepWeeklyBinding binding;
    public StepWeeklyFragment.WeeklyChartAdapter adapter;
    /**
     * Read by onBindViewHolder for row labels; cleared and set to null in onDestroy, after which
     * binds stop at their null check.
     */
    public List<WeeklyPeriodModel> periods = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model comes from the parent fragment's provider, so this fragment and its
        // siblings under that parent share one StepViewModel.
        viewModel = new ViewModelProvider(getParentFragment()).get(StepViewModel.class);
        binding = FragmentStepWeeklyBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Breaks the adapter's link to this fragment and drops its cached settings; with
        // fragmentRef set to null, any later bind returns at once.
        if(adapter != null) {
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter.trackerType = null;
            adapter.unitSystem = null;
            adapter.userInfo = null;
            adapter.calendar = null;
            adapter = null;
        }
        // The list is cleared before the field is set to null, so any other holder of the same
        // list also sees it empty.
        periods.clear();
        periods = null;
        binding = null;
        super.onDestroy();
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
     * <p>Special adapter for weeks. This will include the chart as item view,
     * which can draw the actual chart for the week.</p>
     */
    public static class WeeklyChartAdapter extends ListAdapterBase {

        /**
         * Weak so the adapter does not keep the fragment alive; binds check it and stop once it is
         * cleared.
         */
        public WeakReference<StepWeeklyFragment> fragmentRef;
        public String trackerType;
        public String unitSystem;
        public UserInfo userInfo;
        /**
         * The step goal in the units of the chosen tracker, computed once in the constructor.
         */
        public float chartValue;
        /**
         * Prepared once, with its time fields set to their minimum, which is midnight.
         */
        public Calendar calendar;
        public String[] dayNames;

        public WeeklyChartAdapter(StepWeeklyFragment fragment) {
            super(new WeeklyDiffCallback());
            this.fragmentRef = new WeakReference<>(fragment);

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
            // The user data must hold a String gender, Integer height and weight, and a Long
            // birthday in epoch milliseconds, or the casts and unboxing fail. Age counts whole
            // years only, so the day before a birthday still gives the previous age.
            this.userInfo = new UserInfo(
                    (String)userMap.get("pref_user_gender"),
                    (Integer)userMap.get("pref_user_height"),
                    (Integer)userMap.get("pref_user_weight"),
                    Period.between(DateConverter.toLocalDate(Instant.ofEpochMilli((Long)userMap.get("pref_user_birthday"))), LocalDate.now()).getYears()
            );

            // Main step goal to calculate percent with
            this.chartValue = fragment.getSettings().getStepGoal();
            // DISTANCE divides the getDistance result by 1000, and IMPERIAL also applies the
            // kilometre-to-mile factor: 6000 gives 6.0 for metric, or about 3.73 for imperial.
            // CALORIE divides getCalories by 1000. STEP, other tracker types and other unit
            // systems keep the raw goal.
            switch (this.trackerType) {
                case "DISTANCE":
                    switch (this.unitSystem) {
                        case "METRIC":
                            this.chartValue =
                            ServiceLocator.getDeviceStateCache().getDevice().getActivityCalculator()
                                    .getDistance(((int)this.chartValue), this.userInfo.gender, this.userInfo.height, this.userInfo.weight) / 1000.0f;
                            break;
                        case "IMPERIAL":
                            this.chartValue =
                            ServiceLocator.getDeviceStateCache().getDevice().getActivityCalculator()
                                    .getDistance(((int)this.chartValue), this.userInfo.gender, this.userInfo.height, this.userInfo.weight) / 1000.0f * 0.6213712f;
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
            RowStepWeeklyBinding itemBinding = RowStepWeeklyBinding.inflate(inflater, parent, false);
            // Rows observe bindings with the fragment's view lifecycle, so fragmentRef must still
            // resolve to the fragment when rows are created.
            itemBinding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());

            // Row height comes from the inflated layout; there is no sizing per chart mode.
            return new WeeklyViewHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            WeeklyViewHolder weeklyViewHolder = (WeeklyViewHolder) holder;

            // When the fragment is gone, binding is skipped and the row keeps its previous
            // content.
            if(fragmentRef != null) {
                if (fragmentRef.get() != null) {
                    final StepWeeklyFragment fragment = fragmentRef.get();

                    List<WeeklyPeriodModel> periods = fragment.periods;
                    // The label comes from the fragment's periods and the chart entries from the
                    // adapter item at the same position, so both must be in the same order. If
                    // periods is null or too short, the row is left unbound.
                    if (periods == null || (position >= periods.size())) {
                        return;
                    }

                    WeeklyPeriodItem item = (WeeklyPeriodItem) getItem(position);
                    // A null item is replaced by an empty WeeklyPeriodItem so the row still gets
                    // its label.
                    if (item == null) {
                        item = new WeeklyPeriodItem();
                    }

                    WeeklyPeriodModel periodModel = periods.get(position);

                    // The label spans timeStart to timeEnd, with month and weekday names
                    // abbreviated.
                    item.label = DateUtils.formatDateRange(fragment.getContext(), periodModel.timeStart,
                            periodModel.timeEnd, DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
                    weeklyViewHolder.binding.setItem(item);
                    weeklyViewHolder.binding.chart.setStepEntries(item);
                    weeklyViewHolder.binding.chart.setDayNames(this.dayNames);
                    /* Some details are passed to the views to make the correct rendering of the views */
                    weeklyViewHolder.binding.chart.trackerType = this.trackerType;
                    weeklyViewHolder.binding.chart.unitSystem = this.unitSystem;
                    weeklyViewHolder.binding.chart.chartValue = this.chartValue;

                    // Applies the bound values at once, so a recycled row does not briefly show
                    // the previous week.
                    weeklyViewHolder.binding.executePendingBindings();
                }
            }

        }

        public class WeeklyViewHolder extends RecyclerView.ViewHolder {
            public RowStepWeeklyBinding binding;

            public WeeklyViewHolder(RowStepWeeklyBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

    }

    public static class WeeklyDiffCallback extends DiffCallbacks.ItemCallback<WeeklyPeriodItem> {
        @Override
        public boolean areItemsTheSame(@NonNull WeeklyPeriodItem oldItem, @NonNull WeeklyPeriodItem newItem) {
            // Identity compares only id; content compares the whole item, so content changes
            // under an unchanged id trigger a redraw.
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(@NonNull WeeklyPeriodItem oldItem, @NonNull WeeklyPeriodItem newItem) {
            // Objects.equals is null-safe and defers to WeeklyPeriodItem.equals, which decides
            // when a row with an unchanged id is redrawn.
            return Objects.equals(oldItem, newItem);
        }
    }

    /**
     * Loads the weekly period items on the database executor.
     */
    public static class WeeklyPeriodLoader extends LoaderBase {

        public final WeeklyChartAdapter adapter;

        public WeeklyPeriodLoader(WeeklyChartAdapter adapter) {
            this.adapter = adapter;
        }

        @NonNull
        @Override
        public ListenableFuture load(@NonNull LoadContext.Params params){
            // Paging starts at 0 when the request carries no key, as it does on the first load.
            int currentPage = params.getKey() != null ? (int)params.getKey() : 0;
            WeeklyPeriodTask task = new WeeklyPeriodTask(this, currentPage, params);
            // Throws NullPointerException if the executor provider yields null; the task itself
            // runs on AppDatabase's diskIO executor, and the future completes when it finishes.
            Objects.requireNonNull(((ExecutorProvider) AppContext.instance.executors).get());
            return Futures.submit(task, AppDatabase.appExecutors.diskIO);
        }

        @Override
        public Object getKey(@NonNull LoadItem item) {
            return item.key;
        }

    }

    /**
     * <p>Recreates the adapter and observes the weekly periods again.</p>
     */
    public void resetAdapter() {
        // Needs the view to exist, because it uses binding and the view lifecycle owner.
        // weeklyPeriods is passed to l and dropped before loadPeriods runs. observePeriods then
        // dereferences weeklyPeriods, so loadPeriods must have set it again.
        this.adapter = new WeeklyChartAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        viewModel.weeklyPeriods.l(getViewLifecycleOwner());
        viewModel.weeklyPeriods = null;
        viewModel.loadPeriods();
        observePeriods();
    }

    /**
     * Called on each onStartL and from resetAdapter; a WeeklyObserver bound to this fragment and
     * the view lifecycle is added only when e() returns false.
     */
    public final void observePeriods() {
        if(!viewModel.weeklyPeriods.e()) {
            viewModel.weeklyPeriods.f(getViewLifecycleOwner(), new WeeklyObserver(this));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setPreserveFocusAfterLayout(true);
        // Keeps up to ten off-screen week rows bound, so scrolling back to one of them reattaches
        // it without running onBindViewHolder again.
        binding.recyclerView.setItemViewCacheSize(10);
        // Tells RecyclerView that changes to the adapter's content do not change the list's own
        // size, so item changes do not force a full relayout.
        binding.recyclerView.setHasFixedSize(true);
        this.adapter = new StepWeeklyFragment.WeeklyChartAdapter(this);
        // Defers restoring the saved scroll position until the adapter has items, so the restore
        // is not spent on the empty list shown before the first load.
        this.adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStartL() {
        super.onStartL();
        // Observation of the weekly periods is started again each time the fragment starts.
        observePeriods();
    }
}
