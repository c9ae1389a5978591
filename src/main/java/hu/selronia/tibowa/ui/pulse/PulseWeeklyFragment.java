/*
 * Shows a scrolling list of weekly pulse-chart rows, one per entry in the fragment's own periods
 * list, labelled with each week's date range. onCreateView inflates the binding and fetches the
 * view model shared through the parent fragment, onViewCreated configures the RecyclerView and
 * attaches WeeklyAdapter, and onStartL registers one WeeklyPeriodsObserver on weeklyPeriods if
 * none is registered yet. The adapter binds rows by position from the periods list,
 * WeeklyDiffCallback tells items apart by period identity, and WeeklyDataSource loads pages of
 * WeeklyItem on the database query executor.
 */
package hu.selronia.tibowa.ui.pulse;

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
import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import unnamed.FragmentPulseWeeklyBinding;
import unnamed.PulseViewModel;
import unnamed.RowPulseWeeklyBinding;
import unnamed.WeeklyItem;
import unnamed.WeeklyLoadTask;
import unnamed.WeeklyPeriodsObserver;

public final class PulseWeeklyFragment extends BaseFragmentAbstract {
    public PulseViewModel viewModel;
    /**
     * Read by the adapter at bind time; it starts empty, so every bind is a no-op until entries
     * are added.
     */
    public List<WeeklyPeriodModel> periods = new ArrayList<>();

    public WeeklyAdapter adapter;
    public FragmentPulseWeeklyBinding binding;

    public PulseWeeklyFragment() {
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setPreserveFocusAfterLayout(true);
        // Keeps up to 10 off-screen rows bound, twice as many as the monthly list.
        binding.recyclerView.setItemViewCacheSize(10);
        // True means changes to the adapter contents do not make the RecyclerView re-measure its
        // own size.
        binding.recyclerView.setHasFixedSize(true);

        adapter = new WeeklyAdapter(this);
        // Defers restoring the scroll position until the adapter holds items.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);

        binding.recyclerView.setAdapter(adapter);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable android.os.Bundle bundle) {
        // Requires a parent fragment; the view model comes from that parent's scope, so every
        // fragment asking the same parent shares it.
        viewModel = new ViewModelProvider(this.getParentFragment()).get(PulseViewModel.class);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pulse_weekly, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // Once the reference is gone, pending binds return early instead of touching a
            // destroyed fragment.
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter.calendar = null;
            adapter = null;
        }

        periods.clear();
        // onBindViewHolder checks periods for null, so binds that arrive after this do nothing.
        periods = null;

        binding = null;
        super.onDestroy();
    }

    @Override
    public void onStartL() {
        super.onStartL();
        // Stops a second observer from being added each time onStartL runs.
        if (!viewModel.weeklyPeriods.hasObservers()) {
            viewModel.weeklyPeriods.observe(getViewLifecycleOwner(), new WeeklyPeriodsObserver(this));
        }
    }

    /**
     * Unlike the monthly adapter, it has no chart type, so every row keeps the height from its
     * layout.
     */
    public static class WeeklyAdapter extends ListAdapter<WeeklyItem, WeeklyAdapter.WeeklyViewHolder> {
        public WeakReference<PulseWeeklyFragment> fragmentRef;
        public Calendar calendar;
        public String[] dayNames;

        public WeeklyAdapter(PulseWeeklyFragment pulseWeeklyFragment) {
            super(new WeeklyDiffCallback());

            fragmentRef = new WeakReference<>(pulseWeeklyFragment);

            // Reset the time-of-day fields to the start of the day
            calendar = GregorianCalendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

            dayNames = MediaSessionCompat.a2();
        }

        @NonNull
        @Override
        public WeeklyViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RowPulseWeeklyBinding binding = DataBindingUtil
                    .inflate(inflater, R.layout.row_pulse_weekly, parent, false, null);
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());

            WeeklyViewHolder holder = new WeeklyViewHolder(binding);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull WeeklyViewHolder holder, int position) {
            // Returns early if the fragment was destroyed or collected.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            PulseWeeklyFragment fragment = fragmentRef.get();
            List<WeeklyPeriodModel> periods = fragment.periods;
            // If the list is null or shorter than the position, the holder is not rebound and
            // keeps its previous content.
            if (null != periods && position < periods.size()) {

                WeeklyItem item = getItem(position);
                if (item == null) {
                    // Fallback for a missing list entry; its chart fields keep WeeklyItem's
                    // defaults.
                    item = new WeeklyItem();
                }
                WeeklyPeriodModel period = periods.get(position);
                // Formats the span from timeStart to timeEnd as a date range with abbreviated
                // month and weekday names, in the context's locale.
                item.title = DateUtils.formatDateRange(fragment.getContext(), period.timeStart, period.timeEnd,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                holder.binding.setItem(item);

                holder.binding.chartsView.setPulseValues(item.pulseValues, item.minPulse, item.maxPulse);
                holder.binding.chartsView.setDayNames(dayNames);
                // Pushes the new item into the views immediately, so a recycled row does not
                // briefly show the previous week.
                holder.binding.executePendingBindings();
            }
        }

        public class WeeklyViewHolder extends RecyclerView.ViewHolder {
            public RowPulseWeeklyBinding binding;

            public WeeklyViewHolder(final RowPulseWeeklyBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    public static class WeeklyDiffCallback extends DiffUtil.ItemCallback<WeeklyItem> {
        @Override
        public boolean areItemsTheSame(@NonNull WeeklyItem oldItem, @NonNull WeeklyItem newItem) {
            // Compares the period by reference, so only items that share one period object count
            // as the same, unchanged row.
            return oldItem.period == newItem.period;
        }

        @Override
        public boolean areContentsTheSame(@NonNull WeeklyItem oldItem, @NonNull WeeklyItem newItem) {
            return oldItem.period == newItem.period;
        }
    }

    public static class WeeklyDataSource extends ListenableFuturePagingSource<Integer, WeeklyItem> {
        public final WeeklyAdapter adapter;

        @Override
        public Integer getRefreshKey(@NonNull PagingState pagingState) {
            // May return null when the paging state has no anchor.
            return pagingState.getAnchorPosition();
        }

        public WeeklyDataSource(WeeklyAdapter weeklyAdapter) {
            this.adapter = weeklyAdapter;
        }

        @Override
        public ListenableFuture<LoadResult<Integer, WeeklyItem>> loadFuture(LoadParams<Integer> params) {
            Integer key = params.getKey();
            // A null key on the first load becomes 0.
            int weekInt = (null != key) ? key : 0;

            WeeklyLoadTask loadTask = new WeeklyLoadTask(this, weekInt, params);

            // Fails with NullPointerException if the component has no database; otherwise the task
            // runs on that database's query executor, and the returned future completes with the
            // page.
            Objects.requireNonNull(((AppComponent) ServiceLocator.getAppComponent()).getDatabase());
            return Futures.submit(loadTask, AppDatabase.instance.getQueryExecutor());
        }
    }
}
