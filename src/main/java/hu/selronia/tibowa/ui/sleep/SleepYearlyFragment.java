/*
 * Lists yearly sleep records, one chart per row, in a RecyclerView. onCreateView gets a
 * SleepViewModel through a provider built on the parent fragment and inflates the layout;
 * onViewCreated installs a YearlyAdapter, and onStartL registers a SleepYearlyObserver on
 * yearlyData. Rows are bound from adapter items, with the fragment's yearlyData list, reached
 * through a weak reference, bounding which positions bind; onDestroy severs that reference.
 * YearlyPagingSource loads pages with a SleepYearlyLoader on the disk executor, and
 * ItemDiffCallback treats items with the same record object as identical.
 */
package hu.selronia.tibowa.ui.sleep;

import core.ServiceLocator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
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

import alerts.AppComponent;
import unnamed.FragmentYearlyListBinding;
import unnamed.FuturePageSource;
import unnamed.Layouts;
import unnamed.ListDiffer;
import unnamed.ModelProvider;
import unnamed.PageSource;
import unnamed.PageState;
import unnamed.PagingListAdapter;
import unnamed.RowSleepYearlyBinding;
import unnamed.SleepViewModel;
import unnamed.SleepYearlyItem;
import unnamed.SleepYearlyLoader;
import unnamed.SleepYearlyObserver;
import unnamed.ViewHelper;
import unnamed.YearlyEntry;

public final class SleepYearlyFragment extends BaseFragmentAbstract {

    /**
     * Read by the adapter during binding, so it has to be assigned in onCreateView before rows
     * appear.
     */
    public SleepViewModel viewModel;
    public FragmentYearlyListBinding binding;
    public YearlyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The provider is built on the parent fragment rather than on this fragment.
        viewModel = new ModelProvider(getParentFragment()).get(SleepViewModel.class);
        binding = FragmentYearlyListBinding.inflate(inflater, container, false);
        // With the view lifecycle owner set, data-bound LiveData in this layout stops updating
        // after the view is torn down.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.a_12;
    }

    @Override
    public void onDestroy() {
        // Releasing the weak reference and the adapter's calendar and month names means later
        // binds on this adapter see a null fragmentRef and return early.
        if (adapter != null) {
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter.monthNames = null;
            adapter.calendar = null;
            adapter = null;
        }
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onStartL() {
        super.onStartL();
        // Subscribe only once to the yearly data
        if (!viewModel.yearlyData.hasObservers()) {
            // The view lifecycle owner removes this observer when the view dies, letting a later
            // start subscribe again; an observer already present blocks a second one.
            viewModel.yearlyData.observe(getViewLifecycleOwner(), new SleepYearlyObserver(this));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Depends on binding from onCreateView, which the fragment lifecycle runs first.
        this.setupViews(view, savedInstanceState, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        ViewHelper.setupRecyclerView(binding.recyclerView);
        binding.recyclerView.setPreserveFocusAfterLayout(true);
        // Ten rows stay cached off screen, and the RecyclerView's own size is treated as
        // independent of adapter contents.
        binding.recyclerView.setItemViewCacheSize(10);
        binding.recyclerView.setHasFixedSize(true);
        adapter = new SleepYearlyFragment.YearlyAdapter(this);
        // Scroll-state restoration waits until the adapter holds at least one item.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        binding.recyclerView.setAdapter(adapter);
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
     * Rows are RowSleepYearlyBinding charts; the item comes from getItem, but whether a position
     * binds depends on the view model's yearlyData size.
     */
    public static class YearlyAdapter extends PagingListAdapter {

        public Calendar calendar;
        public String[] monthNames;
        /**
         * Held weakly so the adapter never pins the fragment; onDestroy clears it and sets it to
         * null.
         */
        public WeakReference<SleepYearlyFragment> fragmentRef;

        public YearlyAdapter(SleepYearlyFragment fragment) {
            super(new ItemDiffCallback());
            this.fragmentRef = new WeakReference<>(fragment);
            // Start of the current day
            calendar = GregorianCalendar.getInstance();
            // Each field is set to its actual minimum of 0, so 09:05:30.500 turns into midnight at
            // the start of that day.
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
            // Built once here and given to each row's chart in onBindViewHolder.
            monthNames = ComponentActivity.c.d2(calendar);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            RowSleepYearlyBinding itemBinding =
                    (RowSleepYearlyBinding) ViewDataBinding.inflateInternal(layoutInflater, Layouts.row_sleep_yearly, parent, false, null);
            // Requires a reachable fragment, because the weak reference's value is used without a
            // check; rows are then tied to the fragment's view lifecycle.
            itemBinding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            return new SleepYearlyFragment.YearlyAdapter.ViewHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final SleepYearlyFragment.YearlyAdapter.ViewHolder vh = (YearlyAdapter.ViewHolder) holder;
            // If the fragment is unreachable or fragmentRef has been nulled, nothing is bound and
            // the holder keeps its old contents.
            if (fragmentRef != null && fragmentRef.get() != null) {
                List<YearlyEntry> plans = fragmentRef.get().viewModel.yearlyData.getValue();
                // The bound is the view model list size: for a list of 5, positions 0 to 4 bind
                // and position 5 is skipped.
                if ((plans != null && position < plans.size())) {
                    SleepYearlyItem item = (SleepYearlyItem) getItem(position);
                    if (item == null) {
                        item = new SleepYearlyItem();
                    }
                    // The label is the four-digit year of the record's start time, produced by the
                    // %tY conversion.
                    item.yearLabel = String.format("%tY", item.record.timeStart);
                    vh.binding.setItem(item);
                    vh.binding.yearlyChart.setData(item);
                    vh.binding.yearlyChart.setMonthNames(monthNames);
                    vh.binding.c();
                }
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public RowSleepYearlyBinding binding;

            public ViewHolder(RowSleepYearlyBinding itemBinding) {
                super(itemBinding.a_12);
                this.binding = itemBinding;
            }
        }
    }

    /**
     * Each page request becomes a SleepYearlyLoader submitted to the disk I/O executor; the loader
     * is given this source, which keeps the adapter.
     */
    public static class YearlyPagingSource extends FuturePageSource {

        public final SleepYearlyFragment.YearlyAdapter adapter;

        public YearlyPagingSource(SleepYearlyFragment.YearlyAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public Object getRefreshKey(PageState r) {
            // A refresh resumes from the anchor position, the most recently accessed index.
            return r.anchorPosition;
        }

        @Override
        public ListenableFuture loadFuture(PageSource.LoadRequest params) {
            // The initial request has no key and starts from 0; a non-null key is unboxed as an
            // Integer.
            int key = 0;
            if (params.getKey() != null) {
                key = (int) params.getKey();
            }
            SleepYearlyLoader callable = new SleepYearlyLoader(this, key, params);

            AppComponent helper = ServiceLocator.getAppComponent();
            // A missing database aborts with NullPointerException before the loader is submitted.
            Objects.requireNonNull(helper.getDatabase());
            // The future resolves to what the loader returns, or fails with what it throws.
            return Futures.submit(callable, AppDatabase.appExecutors.diskIO);
        }
    }

    public static class ItemDiffCallback extends ListDiffer.ItemComparator {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            SleepYearlyItem oldi = (SleepYearlyItem) oldItem;
            SleepYearlyItem newi = (SleepYearlyItem) newItem;
            // Identity and content are both judged by whether the two items hold the very same
            // record object, so a changed yearLabel alone never marks a row as changed.
            return oldi.record == newi.record;
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            SleepYearlyItem oldi = (SleepYearlyItem) oldItem;
            SleepYearlyItem newi = (SleepYearlyItem) newItem;
            return oldi.record == newi.record;
        }
    }
}
