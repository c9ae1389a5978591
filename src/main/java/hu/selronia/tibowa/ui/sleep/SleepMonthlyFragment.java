/*
 * Shows a paged list of monthly sleep charts backed by the SleepViewModel shared with the parent
 * fragment, in one of two chart types kept in preferences as "CALENDAR" or "COMPACT". The options
 * menu switches the type: the choice is saved, the menu icon is refreshed through
 * onPrepareOptionsMenu, and reloadChart swaps in a new adapter and reloads the data.
 * MonthlyAdapter reads the chart type only in its constructor, and it uses that type for row
 * height and chart drawing. MonthlyLoader submits a MonthlyLoadTask per page key to the database
 * disk executor. The adapter reaches the fragment through a weak reference that onDestroy clears.
 */
package hu.selronia.tibowa.ui.sleep;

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

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.ListenableFuturePagingSource;
import androidx.paging.PagingDataAdapter;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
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

import unnamed.FragmentSleepMonthlyBinding;
import unnamed.MonthlyItem;
import unnamed.MonthlyLoadTask;
import unnamed.MonthlyObserver;
import unnamed.MonthlyRowBinding;
import unnamed.SleepViewModel;
import unnamed.UiUtils;

public final class SleepMonthlyFragment extends BaseFragmentAbstract {
   public SleepViewModel viewModel;
   public SleepMonthlyFragment.MonthlyAdapter adapter;
   public FragmentSleepMonthlyBinding binding;

   public void observeMonthly() {
      // Registering only when no observer exists keeps onStartL and reloadChart from adding a
      // second observer to the same LiveData.
      if (!this.viewModel.monthlyPeriods.hasObservers()) {
         this.viewModel.monthlyPeriods.observe(this.getViewLifecycleOwner(), new MonthlyObserver(this));
      }
   }

   // Recreates the adapter and reloads the monthly data after the chart type changed
   public final void reloadChart() {
      // A new adapter is needed because chartType, and the row height derived from it, are fixed
      // when an adapter is built.
      SleepMonthlyFragment.MonthlyAdapter adapter = this.adapter = new SleepMonthlyFragment.MonthlyAdapter(this);
      this.binding.recyclerView.setAdapter(adapter);
      // Observers must come off the old LiveData before the field is nulled. Otherwise they would
      // stay attached to it, and hasObservers on the new data would give no guard against the old
      // one.
      this.viewModel.monthlyPeriods.removeObservers(this.getViewLifecycleOwner());
      SleepViewModel model = this.viewModel;
      model.monthlyPeriods = null;
      // observeMonthly dereferences monthlyPeriods right after this, so reload() has to leave a
      // new non-null LiveData in the field.
      model.reload();
      this.observeMonthly();
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Without this call the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
      // onOptionsItemSelected would not be invoked.
      this.setHasOptionsMenu(true);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      inflater.inflate(R.menu.menu_app_bar_sleep_monthly, menu);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      this.viewModel = new ViewModelProvider(this.getParentFragment()).get(SleepViewModel.class);
      int sdkInt = FragmentSleepMonthlyBinding.SDK_INT;
      DataBindingComponent component = DataBindingUtil.sDefaultComponent;
      this.binding = (FragmentSleepMonthlyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sleep_monthly, group, false, null);
      this.binding.setLifecycleOwner(this.getViewLifecycleOwner());
      this.binding.setViewModel(this.viewModel);
      return this.binding.getRoot();
   }

   @Override
   public void onDestroy() {
      SleepMonthlyFragment.MonthlyAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.fragmentRef.clear();
         adapter.fragmentRef = null;
         adapter.calendar = null;
         this.adapter = null;
      }

      this.binding = null;
      super.onDestroy();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      if (itemId == R.id.action_chart_monthly_calendar) {
         // apply() updates the in-memory preferences at once, so the adapter built in reloadChart
         // already reads the new type. invalidateOptionsMenu reruns onPrepareOptionsMenu to swap
         // the icon and title.
         this.getPreferences().edit().putString("pref_sleep_chart_monthly_type", "CALENDAR").apply();
         this.getActivity().invalidateOptionsMenu();
         this.reloadChart();
         return true;
      }
      if (itemId == R.id.action_chart_monthly_compact) {
         this.getPreferences().edit().putString("pref_sleep_chart_monthly_type", "COMPACT").apply();
         this.getActivity().invalidateOptionsMenu();
         this.reloadChart();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onPrepareOptionsMenu(Menu menu) {
      super.onPrepareOptionsMenu(menu);
      // An unset preference counts as CALENDAR. Any other stored value matches neither case and
      // leaves the item's icon and title as the menu resource defines them.
      String chartType = this.getPreferences().getString("pref_sleep_chart_monthly_type", "CALENDAR");
      MenuItem item = menu.findItem(R.id.action_chart_monthly);
      switch (chartType) {
         case "CALENDAR":
            item.setIcon(R.drawable.ic_action_chart_monthly_calendar);
            item.setTitle(this.getString(R.string.action_chart_monthly_calendar));
            break;
         case "COMPACT":
            item.setIcon(R.drawable.ic_action_chart_monthly_compact);
            item.setTitle(this.getString(R.string.action_chart_monthly_compact));
            break;
      }
   }

   @Override
   public void onStartL() {
      super.onStartL();
      this.observeMonthly();
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
      this.binding.recyclerView.setLayoutManager(layoutManager);
      this.binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
      this.binding.recyclerView.setPreserveFocusAfterLayout(true);
      // Monthly rows are tall (up to 412dp), so only 5 off-screen rows are kept bound.
      this.binding.recyclerView.setItemViewCacheSize(5);
      this.binding.recyclerView.setHasFixedSize(false);
      (this.adapter = new SleepMonthlyFragment.MonthlyAdapter(this)).setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
      this.binding.recyclerView.setAdapter(this.adapter);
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

   public static class MonthlyItemDiffCallback extends DiffUtil.ItemCallback<MonthlyItem> {
      @Override
      public boolean areContentsTheSame(MonthlyItem oldItem, MonthlyItem newItem) {
         // Both checks compare periodModel by reference, so a new model object for the same month
         // counts as a different item. The diff then replaces the row instead of updating it in
         // place.
         return oldItem.periodModel == newItem.periodModel;
      }

      @Override
      public boolean areItemsTheSame(MonthlyItem oldItem, MonthlyItem newItem) {
         return oldItem.periodModel == newItem.periodModel;
      }
   }

   public static class MonthlyLoader extends ListenableFuturePagingSource {
      public final SleepMonthlyFragment.MonthlyAdapter adapter;

      public MonthlyLoader(SleepMonthlyFragment.MonthlyAdapter adapter) {
         this.adapter = adapter;
      }

      @Override
      public Object getRefreshKey(PagingState state) {
         // Refreshing from the anchor position reloads around the row the user was viewing.
         return state.getAnchorPosition();
      }

      @Override
      public ListenableFuture loadFuture(PagingSource.LoadParams params) {
         // A null key means the first page, which starts at offset 0.
         int offset = params.getKey() != null ? ((Integer) params.getKey()).intValue() : 0;
         MonthlyLoadTask task = new MonthlyLoadTask(this, offset, params);
         // Throws before anything is queued if the app component has no application context.
         Objects.requireNonNull(((AppComponent) ServiceLocator.getAppComponent()).getApplicationContext());
         return Futures.submit(task, AppDatabase.appExecutors.diskIO);
      }
   }

   public static class MonthlyAdapter extends PagingDataAdapter {
      public WeakReference<SleepMonthlyFragment> fragmentRef;
      /**
       * Snapshot of the chart type preference taken at construction. A later preference change
       * needs a new adapter to take effect.
       */
      public String chartType;
      /**
       * Reused for every row label. Its time of day is zeroed once here, and each bind then sets
       * only year, month and day.
       */
      public Calendar calendar;
      public String[] dayNames;

      public MonthlyAdapter(SleepMonthlyFragment fragment) {
         super(new SleepMonthlyFragment.MonthlyItemDiffCallback());
         this.fragmentRef = new WeakReference<>(fragment);
         this.chartType = fragment.getPreferences().getString("pref_sleep_chart_monthly_type", "CALENDAR");
         // Clear the time of day
         Calendar calendar = GregorianCalendar.getInstance();
         this.calendar = calendar;
         // Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, each set to
         // its minimum.
         calendar.set(11, calendar.getActualMinimum(11));
         calendar = this.calendar;
         calendar.set(12, calendar.getActualMinimum(12));
         calendar = this.calendar;
         calendar.set(13, calendar.getActualMinimum(13));
         calendar = this.calendar;
         calendar.set(14, calendar.getActualMinimum(14));
         this.dayNames = MediaSessionCompat.a2();
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
         SleepMonthlyFragment.MonthlyAdapter.MonthlyRowHolder holder = (SleepMonthlyFragment.MonthlyAdapter.MonthlyRowHolder) viewHolder;
         WeakReference<SleepMonthlyFragment> ref = this.fragmentRef;
         // Binding stops once onDestroy has dropped the reference or the fragment has been
         // collected.
         if (ref != null && ref.get() != null) {
            SleepMonthlyFragment fragment = this.fragmentRef.get();
            List<MonthlyPeriodModel> list = fragment.viewModel.monthlyPeriods.getValue();
            // The label comes from the view model's list at the same position as the paged item.
            // Positions past the list's end stay unbound.
            if (list != null && position < list.size()) {
               MonthlyItem item = (MonthlyItem) this.getItem(position);
               if (item == null) {
                  item = new MonthlyItem();
               }

               MonthlyPeriodModel model = list.get(position);
               // Months in the model are 1-based and Calendar's are 0-based, so a model of 2023/2
               // sets 1 February 2023 at midnight.
               this.calendar.set(model.year, model.month - 1, 1);
               item.label = DateUtils.formatDateTime(fragment.getContext(), this.calendar.getTimeInMillis(), 48);
               holder.binding.setItem(item);
               holder.binding.chartView.setMonthlyPeriodModel(item.periodModel);
               SleepMonthlyChartsView chartView = holder.binding.chartView;
               // The scale and size limits carried by the item are copied straight onto the chart
               // view's fields, not through setters.
               chartView.chartScale = item.chartScale;
               chartView.maxListSize = item.maxListSize;
               chartView.maxBarHeight = item.maxBarHeight;
               // The adapter's fixed chart type is passed on each bind, so every row drawn by this
               // adapter uses the same type.
               holder.binding.chartView.setChartMonthlyType(this.chartType);
               holder.binding.chartView.setWeekSumActivityPeriodModels(item.weekSumModels);
               holder.binding.chartView.setWeekAvgActivityPeriodModels(item.weekAvgModels);
               holder.binding.chartView.setWeekMinActivityPeriodModels(item.weekMinModels);
               holder.binding.chartView.setDayNames(this.dayNames);
               holder.binding.executePendingBindings();
            }
         }
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
         LayoutInflater inflater = LayoutInflater.from(group.getContext());
         int sdkInt = MonthlyRowBinding.SDK_INT;
         DataBindingComponent component = DataBindingUtil.sDefaultComponent;
         MonthlyRowBinding rowBinding = (MonthlyRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_sleep_monthly, group, false, null);
         // Row LiveData bindings follow the fragment's view lifecycle.
         rowBinding.setLifecycleOwner(this.fragmentRef.get().getViewLifecycleOwner());
         RecyclerView.ViewHolder holder = new SleepMonthlyFragment.MonthlyAdapter.MonthlyRowHolder(rowBinding);
         String chartType = this.chartType;
         // Row height depends on the chosen chart type
         switch (chartType) {
            case "CALENDAR": {
               ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
               layoutParams.height = (int) UiUtils.dpToPx(this.fragmentRef.get().getContext(), 412.0F);
               holder.itemView.setLayoutParams(layoutParams);
               break;
            }
            case "COMPACT": {
               ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
               layoutParams.height = (int) UiUtils.dpToPx(this.fragmentRef.get().getContext(), 200.0F);
               holder.itemView.setLayoutParams(layoutParams);
               break;
            }
         }

         return holder;
      }

      public class MonthlyRowHolder extends RecyclerView.ViewHolder {
         public MonthlyRowBinding binding;

         public MonthlyRowHolder(MonthlyRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
         }
      }
   }
}
