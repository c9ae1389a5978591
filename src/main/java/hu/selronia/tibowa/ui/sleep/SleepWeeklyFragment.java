/*
 * Shows sleep data as a scrolling list with one chart row per week. The data comes from a
 * SleepViewModel scoped to the parent fragment. onCreateView binds the layout to that view model,
 * onViewCreated installs WeeklyAdapter on the RecyclerView, and onStartL attaches one
 * SleepPeriodsObserver to the weekly periods. Each row is labelled by index from the fragment's
 * periods list, so adapter position i uses periods.get(i). WeeklyFetcher loads pages on the disk
 * IO executor, and onDestroy cuts the adapter's links back to the fragment.
 */
package hu.selronia.tibowa.ui.sleep;

import hu.selronia.tibowa.R;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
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

import unnamed.BasicItemAnimator;
import unnamed.DiffUtilCompat;
import unnamed.FragmentSleepWeeklyBinding;
import unnamed.PagedAdapter;
import unnamed.PagedFetcher;
import unnamed.PagedItem;
import unnamed.PagedRequest;
import unnamed.PeriodLoader;
import unnamed.RowSleepWeeklyBinding;
import unnamed.SleepPeriodItem;
import unnamed.SleepPeriodsObserver;
import unnamed.SleepViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class SleepWeeklyFragment extends BaseFragmentAbstract {

    public WeeklyAdapter adapter;

    public FragmentSleepWeeklyBinding binding;

    public List<WeeklyPeriodModel> periods = new ArrayList<>();

    public SleepViewModel viewModel;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoping to getParentFragment() gives every child of the same parent the same
        // SleepViewModel instance, so this fragment must be nested inside another fragment.
        viewModel = new ViewModelProvider(getParentFragment()).get(SleepViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sleep_weekly, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // release adapter
        if(adapter != null) {
            // Clearing and nulling the weak reference makes any later bind skip its body, because
            // onBindViewHolder checks fragmentRef for null first.
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter.calendar = null;
            adapter = null;
        }

        // periods is nulled after being cleared, and onBindViewHolder tests it for null, so a bind
        // that arrives after destruction draws nothing.
        periods.clear();
        periods = null;
        binding = null;

        super.onDestroy();
    }

    @Override
    public void onStartL() {
        super.onStartL();

        // The guard keeps repeated starts from stacking a second SleepPeriodsObserver, which is
        // tied to the view lifecycle owner rather than to the fragment.
        if(!viewModel.weeklyPeriods.hasObservers()) {
            viewModel.weeklyPeriods.observe(getViewLifecycleOwner(), new SleepPeriodsObserver(this));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // attach layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        // setup recycler view
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new BasicItemAnimator());
        binding.recyclerView.setPreserveFocusAfterLayout(true);
        // Up to 10 off-screen rows stay bound before they are recycled, and the fixed size lets
        // the list skip re-measuring itself when items change.
        binding.recyclerView.setItemViewCacheSize(10);
        binding.recyclerView.setHasFixedSize(true);

        // bind the adapter
        adapter = new WeeklyAdapter(this);
        // PREVENT_WHEN_EMPTY holds back the saved scroll position until the adapter has items, so
        // an empty first layout does not use it up.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        binding.recyclerView.setAdapter(adapter);
    }

    public static class WeeklyAdapter extends PagedAdapter {

        public Calendar calendar;

        public WeakReference<SleepWeeklyFragment> fragmentRef;

        public String[] dayNames;

        public WeeklyAdapter(SleepWeeklyFragment fragment) {
            super(new WeeklyDiffCallback());

            // initialize the fragment reference
            this.fragmentRef = new WeakReference<>(fragment);

            // initialize the calendar
            calendar = GregorianCalendar.getInstance();
            // These four calls move the calendar to the start of the current day, so 14:37:12.500
            // becomes 00:00:00.000 and the date is kept.
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

            // The array is fetched once and handed to every row's chart in onBindViewHolder.
            dayNames = MediaSessionCompat.a2();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WeeklyViewHolder weeklyViewHolder = (WeeklyViewHolder) holder;
            if(fragmentRef != null && fragmentRef.get() != null) {
                SleepWeeklyFragment fragment = fragmentRef.get();
                List<WeeklyPeriodModel> periodModels = fragment.periods;
                // Nothing is drawn when periods is null or too short, for example at position 5
                // with 5 periods.
                if(periodModels != null && position < periodModels.size()) {
                    // reuse the current list item
                    SleepPeriodItem listItem = (SleepPeriodItem) getItem(position);
                    if(listItem == null) {
                        // create if not exists
                        listItem = new SleepPeriodItem();
                    }

                    // determine the wanted period
                    WeeklyPeriodModel periodModel = periodModels.get(position);
                    // Only the date range is derived here, from the period's start and end times
                    // in milliseconds, as abbreviated dates.
                    listItem.dateRange = DateUtils.formatDateRange(fragment.getContext(), periodModel.timeStart, periodModel.timeEnd, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                    // update the holder
                    weeklyViewHolder.binding.setItem(listItem);
                    weeklyViewHolder.binding.sleepChart.setStepEntries(listItem);
                    weeklyViewHolder.binding.sleepChart.setDayNames(dayNames);
                    // The new values go into the row during this bind rather than on a later
                    // frame, which matters because holders are reused.
                    weeklyViewHolder.binding.executePendingBindings();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RowSleepWeeklyBinding rowBinding = DataBindingUtil.inflate(inflater, R.layout.row_sleep_weekly, parent, false, null);
            // fragmentRef.get() is dereferenced without a check, so holders can be created only
            // while the fragment is still referenced.
            rowBinding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());

            return new WeeklyViewHolder(rowBinding);
        }

        public class WeeklyViewHolder extends RecyclerView.ViewHolder {

            public RowSleepWeeklyBinding binding;

            public WeeklyViewHolder(RowSleepWeeklyBinding binding) {
                super(binding.getRoot());

                this.binding = binding;
            }

        }

    }

    public static class WeeklyDiffCallback extends DiffUtilCompat.ItemCallback {

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            SleepPeriodItem oldPeriod = (SleepPeriodItem) oldItem;
            SleepPeriodItem newPeriod = (SleepPeriodItem) newItem;
            // Contents match only when the whole item is equal, so a changed item with the same
            // id is redrawn by diffing.
            return oldPeriod.equals(newPeriod);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            SleepPeriodItem oldPeriod = (SleepPeriodItem) oldItem;
            SleepPeriodItem newPeriod = (SleepPeriodItem) newItem;
            // Two items are the same row when their ids match, and areContentsTheSame then decides
            // whether that row is redrawn.
            return oldPeriod.id == newPeriod.id;
        }

    }

    public static class WeeklyFetcher extends PagedFetcher {

        public final WeeklyAdapter adapter;

        public WeeklyFetcher(WeeklyAdapter adapter) {
            super();

            this.adapter = adapter;
        }

        @Override
        public Object getKey(PagedItem value) {
            return value.key;
        }

        @Override
        public ListenableFuture loadPeriods(PagedRequest.LoadParams params) {
            // A null key gives a preload amount of 0; any other key must be an Integer, because
            // the cast unboxes it.
            int preloadAmount = params.getKey() != null ? (int) params.getKey() : 0;
            PeriodLoader loader = new PeriodLoader(this, preloadAmount, params);
            // PeriodLoader runs on the disk IO executor and the returned future completes with its
            // result, which keeps the query off the main thread.
            return Futures.submit(loader, AppDatabase.appExecutors.diskIO);
        }

    }

}
