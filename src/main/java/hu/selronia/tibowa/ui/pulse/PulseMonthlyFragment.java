/*
 * Shows a scrolling list of monthly chart rows, one per period in a view model shared through the
 * parent fragment, drawn as either CALENDAR or COMPACT charts according to a stored string that
 * the options menu switches. onCreateView inflates the binding and fetches the view model,
 * onViewCreated configures the RecyclerView and attaches MonthlyAdapter, and onStartL registers
 * one MonthlyPeriodsObserver on monthlyPeriods if none is registered yet. The adapter fixes its
 * chart type when it is built, so a type change goes through setupAdapter, which installs a fresh
 * adapter and reloads the periods. MonthlyDataSource loads pages of MonthlyItem on the database
 * query executor.
 */
package hu.selronia.tibowa.ui.pulse;

import alerts.AppComponent;

import core.ServiceLocator;

import hu.selronia.tibowa.R;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.ListenableFuturePagingSource;
import androidx.paging.PagingState;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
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

import unnamed.DisplayUtils;
import unnamed.FragmentPulseMonthlyBinding;
import unnamed.MonthlyItem;
import unnamed.MonthlyLoadTask;
import unnamed.MonthlyPeriodsObserver;
import unnamed.PulseViewModel;
import unnamed.RowPulseMonthlyBinding;

public final class PulseMonthlyFragment extends BaseFragmentAbstract {
    public MonthlyAdapter adapter;
    /**
     * Scoped to the parent fragment; its monthlyPeriods field is nulled in setupAdapter and must
     * be set again by load(), so a reference kept to the old LiveData would go stale.
     */
    public PulseViewModel viewModel;
    public FragmentPulseMonthlyBinding binding;

    public PulseMonthlyFragment() {
        super();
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

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Without this the framework never calls the options-menu callbacks below, and the
        // chart-type menu does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_app_bar_pulse_monthly, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setPreserveFocusAfterLayout(true);
        // Keeps up to 5 off-screen rows bound so that scrolling back to them does not rebind their
        // charts.
        binding.recyclerView.setItemViewCacheSize(5);
        // False means the RecyclerView re-measures itself when the adapter contents change.
        binding.recyclerView.setHasFixedSize(false);

        adapter = new MonthlyAdapter(this);
        // Holds back restoring the saved scroll position until the adapter has items, so the
        // restore waits for the periods to arrive.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);

        binding.recyclerView.setAdapter(adapter);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable android.os.Bundle bundle) {
        // getParentFragment() requires this fragment to be hosted inside a parent fragment; any
        // fragment asking that same parent gets the same view model instance.
        viewModel = new ViewModelProvider(this.getParentFragment()).get(PulseViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pulse_monthly, container, false, null);
        // Ties the layout's LiveData bindings to the view's lifecycle, so they stop updating once
        // the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onStartL() {
        super.onStartL();
        // onStartL can run many times over the view's life; without the guard, each run would add
        // another observer and each change would be delivered more than once.
        if (!viewModel.monthlyPeriods.hasObservers()) {
            viewModel.monthlyPeriods.observe(getViewLifecycleOwner(), new MonthlyPeriodsObserver(this));
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // After this, onBindViewHolder sees a null fragmentRef and returns without touching
            // the fragment.
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter.calendar = null;
            adapter = null;
        }
        binding = null;
        super.onDestroy();
    }

    /**
     * Uses the same guarded registration as onStartL. After setupAdapter the LiveData is a fresh
     * instance with no observers, so the call registers a new observer.
     */
    public void observeMonthlyPeriods()
    {
        if (!viewModel.monthlyPeriods.hasObservers()) {
            viewModel.monthlyPeriods.observe(getViewLifecycleOwner(), new MonthlyPeriodsObserver(this));
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Falls back to CALENDAR when nothing is stored; a value matching neither case leaves the
        // menu item's icon and title as inflated.
        String chartType = s().getString("pref_pulse_chart_monthly_type", "CALENDAR");

        MenuItem selectMonthlyChart = menu.findItem(R.id.action_chart_monthly);

        switch (chartType) {
            case "CALENDAR":
                selectMonthlyChart.setIcon(R.drawable.ic_action_chart_monthly_calendar);
                selectMonthlyChart.setTitle(this.getString(R.string.action_chart_monthly_calendar));
                break;
            case "COMPACT":
                selectMonthlyChart.setIcon(R.drawable.ic_action_chart_monthly_compact);
                selectMonthlyChart.setTitle(this.getString(R.string.action_chart_monthly_compact));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        final int itemId = item.getItemId();
        if (itemId == R.id.action_chart_monthly_calendar) {
            s().edit().putString("pref_pulse_chart_monthly_type", "CALENDAR").apply();
            // Makes the framework call onPrepareOptionsMenu again so the icon follows the new
            // type. setupAdapter is needed because the current adapter read the type only when it
            // was built.
            getActivity().invalidateOptionsMenu();
            setupAdapter();
            return true;
        } else if (itemId == R.id.action_chart_monthly_compact) {
            s().edit().putString("pref_pulse_chart_monthly_type", "COMPACT").apply();
            getActivity().invalidateOptionsMenu();
            setupAdapter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The steps must run in this order: attach the adapter that reads the new type, detach and
     * drop the old LiveData, reload, then observe the new one.
     */
    public final void setupAdapter() {
        adapter = new MonthlyAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        // Removes the observers before the field is nulled, so the old LiveData can no longer call
        // back into this fragment.
        viewModel.monthlyPeriods.removeObservers(getViewLifecycleOwner());
        viewModel.monthlyPeriods = null;
        // observeMonthlyPeriods dereferences monthlyPeriods on the next line, so load() must have
        // assigned it or the call throws NullPointerException.
        viewModel.load();
        observeMonthlyPeriods();
    }

    /**
     * Holds the fragment only through a WeakReference, so the adapter does not keep a destroyed
     * fragment reachable.
     */
    public static class MonthlyAdapter extends ListAdapter<MonthlyItem, MonthlyAdapter.MonthlyViewHolder> {
        public WeakReference<PulseMonthlyFragment> fragmentRef;
        public String chartType;
        public Calendar calendar;
        public String[] dayNames;

        public MonthlyAdapter(PulseMonthlyFragment pulseMonthlyFragment) {
            super(new MonthlyDiffCallback());

            fragmentRef = new WeakReference<>(pulseMonthlyFragment);
            // Snapshot of the chart type. Every row this adapter creates and binds uses it until
            // setupAdapter replaces the adapter.
            chartType = pulseMonthlyFragment.s().getString("pref_pulse_chart_monthly_type", "CALENDAR");

            // Reset the time-of-day fields to the start of the day
            calendar = GregorianCalendar.getInstance();
            // This calendar is reused on every bind, which sets only year, month and day. The time
            // fields therefore stay at their minimum, and the formatted instant is the start of
            // the first day of the month.
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

            dayNames = MediaSessionCompat.a2();
        }

        @NonNull
        @Override
        public MonthlyViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            RowPulseMonthlyBinding binding = DataBindingUtil.inflate(inflater, R.layout.row_pulse_monthly, parent, false, null);
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            MonthlyViewHolder holder = new MonthlyViewHolder(binding);

            // Row height follows the chart type: CALENDAR rows get DisplayUtils.dpToPx of 412 and
            // COMPACT rows of 200, truncated to int. Any other type keeps the height from the row
            // layout.
            switch (chartType) {
                case "CALENDAR":
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    params.height = (int) DisplayUtils.dpToPx(fragmentRef.get().getContext(), 412);

                    holder.itemView.setLayoutParams(params);
                    break;
                case "COMPACT":
                    RecyclerView.LayoutParams params2 = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    params2.height = (int) DisplayUtils.dpToPx(fragmentRef.get().getContext(), 200);

                    holder.itemView.setLayoutParams(params2);
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MonthlyViewHolder holder, int position) {
            // The reference is nulled in onDestroy or cleared once the fragment is collected; in
            // either case binding becomes a no-op.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            PulseMonthlyFragment fragment = fragmentRef.get();
            List<MonthlyPeriodModel> periods = fragment.viewModel.monthlyPeriods.getValue();
            // Indexes the view model list by the adapter position, which assumes both lists share
            // one order. If the list is null or shorter, the holder is not rebound and keeps what
            // it showed before.
            if (null != periods && position < periods.size()) {
                MonthlyItem item = getItem(position);
                if (item == null) {
                    // Fallback for a missing list entry; its chart fields then keep MonthlyItem's
                    // defaults.
                    item = new MonthlyItem();
                }
                MonthlyPeriodModel period = periods.get(position);

                // Calendar months are zero-based, and period.month is treated as one-based: month
                // 3 becomes index 2 (March), on day 1.
                calendar.set(period.year, period.month - 1, 1);
                // FORMAT_SHOW_DATE with FORMAT_NO_MONTH_DAY yields month and year without a day
                // number, in the context's locale.
                item.title = DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(),
                        DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_DATE);

                holder.binding.setItem(item);

                // The title comes from the view model's period, while the chart data comes from
                // the item's own fields.
                holder.binding.chartsView.setMonthlyPeriodModel(item.period);
                holder.binding.chartsView.setPulseValues(item.pulseValues, item.minPulse, item.maxPulse);

                holder.binding.chartsView.setChartMonthlyType(chartType);
                holder.binding.chartsView.setWeekAvgPulseEntries(item.avgEntries);
                holder.binding.chartsView.setWeekMinPulseEntries(item.minEntries);
                holder.binding.chartsView.setDayNames(dayNames);
                // Applies the new item to the views now rather than on the next frame, so a
                // recycled row never lays out with the previous month's content.
                holder.binding.executePendingBindings();
            }
        }

        public class MonthlyViewHolder extends RecyclerView.ViewHolder {
            public RowPulseMonthlyBinding binding;

            public MonthlyViewHolder(final RowPulseMonthlyBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    public static class MonthlyDataSource extends ListenableFuturePagingSource<Integer, MonthlyItem> {
        public final MonthlyAdapter adapter;

        @Override
        public Integer getRefreshKey(@NonNull PagingState pagingState) {
            // Returns the anchor position as is, so it may be null when nothing is anchored.
            return pagingState.getAnchorPosition();
        }

        public MonthlyDataSource(MonthlyAdapter weeklyAdapter) {
            this.adapter = weeklyAdapter;
        }

        @Override
        public ListenableFuture<LoadResult<Integer, MonthlyItem>> loadFuture(LoadParams<Integer> params) {
            Integer key = params.getKey();
            // The first load has no key and starts from 0.
            int weekInt = (null != key) ? key : 0;

            MonthlyLoadTask loadTask = new MonthlyLoadTask(this, weekInt, params);

            // Throws NullPointerException early if the component has no database, before
            // AppDatabase.instance is used.
            Objects.requireNonNull(((AppComponent) ServiceLocator.getAppComponent()).getDatabase());
            // Runs the load task on the database query executor and returns its future, so the
            // page is produced off the calling thread.
            return Futures.submit(loadTask, AppDatabase.instance.getQueryExecutor());
        }
    }

    public static class MonthlyDiffCallback extends DiffUtil.ItemCallback<MonthlyItem> {
        @Override
        public boolean areItemsTheSame(@NonNull MonthlyItem oldItem, @NonNull MonthlyItem newItem) {
            // Both checks compare the period by reference. A rebuilt item with an equal but
            // distinct period object counts as a different item, and a shared period object counts
            // as unchanged even if the pulse data differs.
            return oldItem.period == newItem.period;
        }

        @Override
        public boolean areContentsTheSame(@NonNull MonthlyItem oldItem, @NonNull MonthlyItem newItem) {
            return oldItem.period == newItem.period;
        }
    }
}
