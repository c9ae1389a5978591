/*
 * Pages yearly chart cards for several health screens through one PagingDataAdapter, with the kind
 * fixed by the viewType given to the constructor. Kind 0 is blood oxygen, 1 blood pressure, 2
 * pulse, 3 sleep, and any other value the workout screen. For each kind, onCreateViewHolder
 * inflates that screen's binding and holder, and onBindViewHolder calls the matching bind method.
 * fragmentRef must point at the fragment type that kind casts to, because creation and binding
 * both cast it and read its view model's list. Each bind method checks the fragment and position,
 * fetches the page item, writes it into the binding and chart, then rebinds at once.
 */
package app.bloodoxygen;

import app.binding.FragmentBloodOxygenYearlyBinding;
import app.binding.BloodOxygenYearlyChartsBinding;
import app.binding.PulseYearlyBinding;
import app.binding.PulseYearlyBindingImpl;
import app.binding.SleepYearlyBindingImpl;
import app.binding.SleepYearlyChartsBinding;
import app.binding.YearlyBloodPressureBinding;
import app.binding.YearlyBloodPressureBindingBase;
import app.binding.YearlyChartsBinding;
import app.binding.YearlyChartsBindingBase;
import app.workout.DailyChartFragment;
import app.workout.WorkoutSummaryData;
import app.workout.DetailsViewHolder;
import app.bloodpressure.chart.BloodPressureWeeklyData;
import app.bloodpressure.chart.WeeklyBindingViewHolder;
import app.bloodpressure.chart.TimeChartFragment;
import app.pulse.PulseChartFragment;
import app.pulse.PulseChartViewHolder;
import app.pulse.PulseWeeklyChartData;
import app.sleep.SleepWeeklyData;
import app.sleep.SleepDetailsViewHolder;
import app.sleep.TimelineChartFragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

public final class ChartPageAdapter extends PagingDataAdapter {
   /**
    * Fixed per adapter; both onCreateViewHolder and onBindViewHolder switch on this field, not on
    * the viewType RecyclerView passes in.
    */
   public final int viewType;
   public Calendar calendar;
   /**
    * Weak, so the adapter does not keep a destroyed fragment alive; its type must match viewType.
    */
   public WeakReference fragmentRef;
   /**
    * Passed to every chart as its month labels.
    */
   public String[] monthNames;

   public ChartPageAdapter(androidx.recyclerview.widget.DiffUtil.ItemCallback callback, int viewType) {
      super(callback);
      this.viewType = viewType;
   }

   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      // Every row in one adapter is the same kind, so this switch picks the same bind method for
      // all positions.
      switch(this.viewType) {
      case 0:
         this.bindDayItem(holder, position);
         return;
      case 1:
         this.bindWeekItem(holder, position);
         break;
      case 2:
         this.bindMonthItem(holder, position);
         return;
      case 3:
         this.bindYearItem(holder, position);
         return;
      // Any viewType other than 0 to 3 binds as the workout kind.
      default:
         this.bindHourItem(holder, position);
      }
   }

   /**
    * The viewType parameter is ignored because every row of this adapter uses the same layout.
    */
   @NonNull
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      LayoutInflater inflater;
      switch(this.viewType) {
      case 0: {
         inflater = LayoutInflater.from(parent.getContext());
         BloodOxygenYearlyChartsBinding binding = (BloodOxygenYearlyChartsBinding)ViewDataBinding.inflateInternal(inflater, 2131558757, parent, false, null);
         // The binding gets the fragment's view lifecycle owner, so LiveData used by the layout
         // stops updating once that view is destroyed.
         binding.setLifecycleOwner(((OxygenHourlyFragment)this.fragmentRef.get()).getViewLifecycleOwner());
         return new DateItemHolder(this, binding);
      }
      case 1: {
         inflater = LayoutInflater.from(parent.getContext());
         YearlyBloodPressureBindingBase binding = (YearlyBloodPressureBindingBase)ViewDataBinding.inflateInternal(inflater, 2131558762, parent, false, null);
         binding.setLifecycleOwner(((TimeChartFragment)this.fragmentRef.get()).getViewLifecycleOwner());
         return new WeeklyBindingViewHolder(this, binding);
      }
      case 2: {
         inflater = LayoutInflater.from(parent.getContext());
         PulseYearlyBinding binding = (PulseYearlyBinding)ViewDataBinding.inflateInternal(inflater, 2131558778, parent, false, null);
         // Kind 2 is the pulse year page (app.pulse.DailyChartFragment, SettingsPagerAdapter kind 2 index 3), as kinds 0, 1, 3 are their screens' last pages.
         binding.setLifecycleOwner(((app.pulse.DailyChartFragment)this.fragmentRef.get()).getViewLifecycleOwner());
         return new PulseChartViewHolder(this, binding);
      }
      case 3: {
         inflater = LayoutInflater.from(parent.getContext());
         SleepYearlyChartsBinding binding = (SleepYearlyChartsBinding)ViewDataBinding.inflateInternal(inflater, 2131558784, parent, false, null);
         binding.setLifecycleOwner(((TimelineChartFragment)this.fragmentRef.get()).getViewLifecycleOwner());
         return new SleepDetailsViewHolder(this, binding);
      }
      default: {
         inflater = LayoutInflater.from(parent.getContext());
         YearlyChartsBindingBase binding = (YearlyChartsBindingBase)ViewDataBinding.inflateInternal(inflater, 2131558804, parent, false, null);
         binding.setLifecycleOwner(((DailyChartFragment)this.fragmentRef.get()).getViewLifecycleOwner());
         return new DetailsViewHolder(this, binding);
      }
      }
   }

   private void bindDayItem(RecyclerView.ViewHolder holder, int position) {
      DateItemHolder itemHolder = (DateItemHolder)holder;
      // A cleared reference means the fragment is gone, so the row is left unchanged.
      if (this.fragmentRef != null && this.fragmentRef.get() != null) {
         List<?> data = (List<?>)((OxygenHourlyFragment)this.fragmentRef.get()).viewModel.monthlyDates.getValue();
         // Binding happens only when the fragment's view model list is set and covers this
         // position.
         if (data != null && position < data.size()) {
            // getItem returns null for a not-yet-loaded placeholder slot; a new empty
            // BloodOxygenWeeklyData2 is used then.
            BloodOxygenWeeklyData2 item = (BloodOxygenWeeklyData2)this.getItem(position);
            if (item == null) {
               item = new BloodOxygenWeeklyData2();
            }

            item.dateTitle = String.format("", item.periodModel.timeStart);
            FragmentBloodOxygenYearlyBinding binding = (FragmentBloodOxygenYearlyBinding)itemHolder.item;
            // The binding variable is written directly rather than through a setter, so the next
            // lines do the setter's work. They flag it dirty under the binding's lock, notify
            // property id 5 and request a rebind.
            binding.mData = item;
            synchronized (binding) {
               binding.dirtyFlags |= 1L;
            }
            binding.notifyPropertyChanged(5);
            binding.requestRebind();
            // The chart view receives the item directly as well as through the binding.
            itemHolder.item.mChart.setData(item);
            itemHolder.item.mChart.setMonthNames(itemHolder.adapter.monthNames);
            // executePendingBindings applies the rebind now, so a recycled row does not draw the
            // previous item's values.
            itemHolder.item.executePendingBindings();
         }
      }

   }

   /**
    * Blood pressure kind: reads yearlyPeriodsLiveData from TimeChartFragment's view model and
    * follows the same steps as bindDayItem.
    */
   private void bindWeekItem(RecyclerView.ViewHolder holder, int position) {
      WeeklyBindingViewHolder itemHolder = (WeeklyBindingViewHolder)holder;
      if (this.fragmentRef != null && this.fragmentRef.get() != null) {
         List<?> data = (List<?>)((TimeChartFragment)this.fragmentRef.get()).viewModel.yearlyPeriodsLiveData.getValue();
         if (data != null && position < data.size()) {
            BloodPressureWeeklyData item = (BloodPressureWeeklyData)this.getItem(position);
            if (item == null) {
               item = new BloodPressureWeeklyData();
            }

            item.weekTitle = String.format("", item.weeklyPeriodModel.timeStart);
            YearlyBloodPressureBinding binding = (YearlyBloodPressureBinding)itemHolder.binding;
            binding.summary = item;
            synchronized (binding) {
               binding.dirtyFlags |= 1L;
            }
            binding.notifyPropertyChanged(5);
            binding.requestRebind();
            itemHolder.binding.chart.setData(item);
            itemHolder.binding.chart.setMonthNames(itemHolder.adapterItem.monthNames);
            itemHolder.binding.executePendingBindings();
         }
      }

   }

   /**
    * Workout kind: reads distinctYears from app.workout.DailyChartFragment's view model and
    * follows the same steps as bindDayItem.
    */
   private void bindHourItem(RecyclerView.ViewHolder holder, int position) {
      DetailsViewHolder itemHolder = (DetailsViewHolder)holder;
      if (this.fragmentRef != null && this.fragmentRef.get() != null) {
         List<?> data = (List<?>)((DailyChartFragment)this.fragmentRef.get()).viewModel.distinctYears.getValue();
         if (data != null && position < data.size()) {
            WorkoutSummaryData item = (WorkoutSummaryData)this.getItem(position);
            if (item == null) {
               item = new WorkoutSummaryData();
            }

            item.pulseTitle = String.format("", item.periodModel.timeStart);
            YearlyChartsBinding binding = (YearlyChartsBinding)itemHolder.binding;
            binding.summary = item;
            synchronized (binding) {
               binding.dirtyFlags |= 1L;
            }
            binding.notifyPropertyChanged(5);
            binding.requestRebind();
            itemHolder.binding.chartsView.setData(item);
            itemHolder.binding.chartsView.setMonthNames(itemHolder.owner.monthNames);
            itemHolder.binding.executePendingBindings();
         }
      }

   }

   /**
    * Pulse kind: reads yearPulseData from app.pulse.DailyChartFragment's view model and follows
    * the same steps as bindDayItem.
    */
   private void bindMonthItem(RecyclerView.ViewHolder holder, int position) {
      PulseChartViewHolder itemHolder = (PulseChartViewHolder)holder;
      if (this.fragmentRef != null && this.fragmentRef.get() != null) {
         List<?> data = (List<?>)((app.pulse.DailyChartFragment)this.fragmentRef.get()).viewModel.yearPulseData.getValue();
         if (data != null && position < data.size()) {
            PulseWeeklyChartData item = (PulseWeeklyChartData)this.getItem(position);
            if (item == null) {
               item = new PulseWeeklyChartData();
            }

            item.dateTitle = String.format("", item.weeklyPeriodModel.timeStart);
            PulseYearlyBindingImpl binding = (PulseYearlyBindingImpl)itemHolder.binding;
            binding.data = item;
            synchronized (binding) {
               binding.dirtyFlags |= 1L;
            }
            binding.notifyPropertyChanged(5);
            binding.requestRebind();
            itemHolder.binding.yearlyChart.setData(item);
            itemHolder.binding.yearlyChart.setMonthNames(itemHolder.owner.monthNames);
            itemHolder.binding.executePendingBindings();
         }
      }

   }

   /**
    * Sleep kind: reads monthlyPeriods from TimelineChartFragment's view model and follows the same
    * steps as bindDayItem.
    */
   private void bindYearItem(RecyclerView.ViewHolder holder, int position) {
      SleepDetailsViewHolder itemHolder = (SleepDetailsViewHolder)holder;
      if (this.fragmentRef != null && this.fragmentRef.get() != null) {
         List<?> data = (List<?>)((TimelineChartFragment)this.fragmentRef.get()).viewModel.monthlyPeriods.getValue();
         if (data != null && position < data.size()) {
            SleepWeeklyData item = (SleepWeeklyData)this.getItem(position);
            if (item == null) {
               item = new SleepWeeklyData();
            }

            item.rangeTitle = String.format("", item.weeklyPeriodModel.timeStart);
            SleepYearlyBindingImpl binding = (SleepYearlyBindingImpl)itemHolder.binding;
            binding.data = item;
            synchronized (binding) {
               binding.dirtyFlags |= 1L;
            }
            binding.notifyPropertyChanged(5);
            binding.requestRebind();
            itemHolder.binding.yearlyChartsView.setData(item);
            itemHolder.binding.yearlyChartsView.setMonthNames(itemHolder.adapter.monthNames);
            itemHolder.binding.executePendingBindings();
         }
      }

   }
}
