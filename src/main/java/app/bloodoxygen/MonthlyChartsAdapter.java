/*
 * A paged list adapter that draws one of six kinds of card: a monthly chart for blood oxygen,
 * blood pressure, pulse, sleep or workout, or a watch-face card. The constructor that is used sets
 * chartKind, and every create and bind call branches on it. Each chart constructor reads the chart
 * style from the fragment's preferences, sets up one shared Calendar with its time of day zeroed,
 * and builds the day names from it. When a card is bound, the paged item at a position is paired
 * with the MonthlyPeriodModel at the same position in the fragment's view-model list; that model
 * gives the month title, and the item's values go into the binding and the chart view. The
 * fragment is held only through a weak reference, and the view holders read the adapter's public
 * fields directly.
 */
package app.bloodoxygen;

import core.ServiceLocator;

import app.binding.BaseMonthlyPulseBinding;
import app.binding.BloodOxygenMonthlyChartsBinding;
import app.binding.BloodOxygenMonthlyChartsBindingImpl;
import app.binding.BloodPressureBinding;
import app.binding.BloodPressureMonthlyBinding;
import app.binding.CheckableCardBinding2;
import app.binding.MonthlyChartsBinding;
import app.binding.MonthlyPulseBindingImpl;
import app.binding.SleepMonthlyBinding;
import app.binding.SleepMonthlyBinding2;
import app.binding.WorkoutMonthlyBinding;

import app.stats.AlarmViewHolder;
import app.stats.ItemComparator;

import app.bloodpressure.chart.BloodPressureChartData;
import app.bloodpressure.chart.BloodPressureHolder;
import app.pulse.MonthlyPulseData;
import app.pulse.PulseHolder;
import app.sleep.ChartHolder;
import app.sleep.SleepChartData;
import app.workout.PeriodViewData;
import app.workout.WorkoutHolder;

import alerts.AppComponent;
import alerts.ErrorLogger;
import timeutil.DurationFormatter;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenMonthlyChartsView;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureMonthlyChartsView;
import hu.selronia.tibowa.ui.pulse.PulseMonthlyChartsView;
import hu.selronia.tibowa.ui.watch_face.PreviewLoadListener;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDiffCallback;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;
import hu.selronia.tibowa.ui.watch_face.WatchFaceItemHolder;
import hu.selronia.tibowa.ui.workout.WorkoutMonthlyChartsView;

import java.util.concurrent.ConcurrentHashMap;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.fragment.app.Fragment;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;


/**
 * The fields are public because the view holders read chartMonthlyType and periodSource back
 * through their adapter reference when they configure a chart view.
 */
public final class MonthlyChartsAdapter extends PagingDataAdapter {
   // 0 blood oxygen, 1 blood pressure, 2 pulse, 3 sleep, 4 workout, 5 watch faces
   public final int chartKind;
   /**
    * Bind methods do nothing while the referenced fragment is cleared, but onCreateViewHolder and
    * the watch-face bind call get() without a check, so they need the fragment to still be alive.
    */
   public WeakReference fragmentRef;
   /**
    * The style string comes from a per-chart preference and defaults to "CALENDAR". It is read
    * once in the constructor, so a changed preference only takes effect in a new adapter. It sets
    * card height and is passed to every chart view.
    */
   public Object chartMonthlyType;
   // Calendar of the bound month; for watch faces a map of preview to its loading drawable
   public Serializable calendar;
   /**
    * The day names are built from the calendar in each chart constructor, and are cast to String[]
    * when they are passed to the chart views.
    */
   public Object periodSource;

   /**
    * The watch-face constructor sets only chartKind to 5. fragmentRef and calendar, which holds
    * the preview map in this mode, must be assigned before any holder is created or bound, because
    * those calls dereference them.
    */
   public MonthlyChartsAdapter(androidx.recyclerview.widget.DiffUtil.ItemCallback diffCallback) {
      super(diffCallback);
      this.chartKind = 5;
   }

   /**
    * In watch-face mode every position reports view type 0. The chart kinds use
    * PagingDataAdapter's default type.
    */
   @Override
   public int getItemViewType(int n) {
      switch(this.chartKind) {
      case 5:
         return 0;
      default:
         return super.getItemViewType(n);
      }
   }

   /**
    * Binds a workout card. It needs a live fragment and a month list at least position + 1 long;
    * otherwise it returns and leaves the holder unchanged.
    */
   private final void bindWorkoutHolder(RecyclerView.ViewHolder aux_, int position) {
      WorkoutHolder holder = (WorkoutHolder)aux_;
      Reference ref = this.fragmentRef;
      if (ref != null && ref.get() != null) {
         app.workout.MonthlyChartFragment fragment = (app.workout.MonthlyChartFragment)this.fragmentRef.get();
         // distinctMonths lists the months in the same order as the paged items, so index position
         // gives the month for this card.
         List periods = (List)fragment.viewModel.distinctMonths.getValue();
         if (periods != null && position < periods.size()) {
            // getItem returns null for a position that is not loaded yet, so an empty
            // PeriodViewData is bound in its place.
            PeriodViewData data = (PeriodViewData)this.getItem(position);
            if (data == null) {
               data = new PeriodViewData();
            }

            // The model's month counts from 1, but Calendar months count from 0, hence month - 1;
            // for example month 1 becomes Calendar month 0. The day is fixed at 1. The hour,
            // minute, second and millisecond were zeroed in the constructor and are never set
            // again, so the timestamp is midnight on the first day of the month.
            MonthlyPeriodModel model = (MonthlyPeriodModel)periods.get(position);
            ((Calendar)this.calendar).set(model.year, model.month - 1, 1);
            // The subtitle is formatted with the fragment's Context. The shared calendar is
            // changed on every bind, so its value is only meaningful right after the set call
            // above.
            data.subtitle = DateUtils.formatDateTime(fragment.getContext(), ((Calendar)this.calendar).getTimeInMillis(), 48);
            // The variable is stored, bit 1 is set in the dirty flags while the binding is locked,
            // the change is announced, and a rebind is queued. executePendingBindings at the end
            // then applies it at once instead of on the next frame.
            MonthlyChartsBinding binding = (MonthlyChartsBinding)holder.binding;
            binding.viewModel = data;
            synchronized(binding) {
               binding.dirtyFlags |= 1L;
            }
            binding.notifyPropertyChanged(5);
            binding.requestRebind();
            WorkoutMonthlyChartsView chartsView = holder.binding.chartsView;
            // The workout chart takes the time range as it is: the ceiling equals the maximum with
            // no rounding, unlike the other charts, which round to tens.
            long minDuration = data.startMillis;
            long maxDuration = data.endMillis;
            chartsView.monthlyPeriod = data.monthlyPeriod;
            chartsView.dailyEntries = data.dayNotes;
            chartsView.minDuration = minDuration;
            chartsView.maxDuration = maxDuration;
            chartsView.durationCeiling = maxDuration;
            // These setters run after the plain field writes above, so the range and the daily
            // data are in place when the style, the marks, the flags and the day names arrive.
            holder.binding.chartsView.setChartMonthlyType((String)holder.adapter.chartMonthlyType);
            holder.binding.chartsView.setWeekSumPulseEntries(data.dayMarks);
            holder.binding.chartsView.setWeekMinPulseEntries(data.dayFlags);
            holder.binding.chartsView.setDayNames((String[])holder.adapter.periodSource);
            holder.binding.executePendingBindings();
         }
      }
   }

   /**
    * Blood-oxygen mode. It reads its style preference and prepares the shared calendar and day
    * names, as the other chart constructors do.
    */
   public MonthlyChartsAdapter(OxygenMonthlyFragment fragment) {
      super(new ItemComparator(3));
      this.chartKind = 0;
      this.fragmentRef = new WeakReference(fragment);
      this.chartMonthlyType = fragment.getPreferences().getString("pref_blood_oxygen_chart_monthly_type", "CALENDAR");
      // Calendar field numbers 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. Each is
      // set to its smallest value, so later set(year, month, 1) calls give midnight. this.calendar
      // is read again after each step because the field is typed Serializable.
      Calendar day = Calendar.getInstance();
      this.calendar = day;
      day.set(11, day.getActualMinimum(11));
      day = (Calendar)this.calendar;
      day.set(12, day.getActualMinimum(12));
      day = (Calendar)this.calendar;
      day.set(13, day.getActualMinimum(13));
      day = (Calendar)this.calendar;
      day.set(14, day.getActualMinimum(14));
      // The day names are built once, from the calendar after its time was zeroed, and are shared
      // by every card this adapter binds.
      this.periodSource = DurationFormatter.getDayNames((Calendar)this.calendar);
   }

   /**
    * Blood-pressure mode. It differs from the other chart constructors only in the comparator, the
    * kind number and the preference key.
    */
   public MonthlyChartsAdapter(app.bloodpressure.chart.MonthlyChartFragment fragment) {
      super(new ItemComparator(7));
      this.chartKind = 1;
      this.fragmentRef = new WeakReference(fragment);
      this.chartMonthlyType = fragment.getPreferences().getString("pref_blood_pressure_chart_monthly_type", "CALENDAR");
      Calendar day = Calendar.getInstance();
      this.calendar = day;
      day.set(11, day.getActualMinimum(11));
      day = (Calendar)this.calendar;
      day.set(12, day.getActualMinimum(12));
      day = (Calendar)this.calendar;
      day.set(13, day.getActualMinimum(13));
      day = (Calendar)this.calendar;
      day.set(14, day.getActualMinimum(14));
      this.periodSource = DurationFormatter.getDayNames((Calendar)this.calendar);
   }

   /**
    * Pulse mode. It has its own comparator, kind number and style preference key, and the same
    * calendar setup.
    */
   public MonthlyChartsAdapter(app.pulse.MonthlyChartFragment fragment) {
      super(new ItemComparator(16));
      this.chartKind = 2;
      this.fragmentRef = new WeakReference(fragment);
      this.chartMonthlyType = fragment.getPreferences().getString("pref_pulse_chart_monthly_type", "CALENDAR");
      Calendar day = Calendar.getInstance();
      this.calendar = day;
      day.set(11, day.getActualMinimum(11));
      day = (Calendar)this.calendar;
      day.set(12, day.getActualMinimum(12));
      day = (Calendar)this.calendar;
      day.set(13, day.getActualMinimum(13));
      day = (Calendar)this.calendar;
      day.set(14, day.getActualMinimum(14));
      this.periodSource = DurationFormatter.getDayNames((Calendar)this.calendar);
   }

   /**
    * Sleep mode. It is built the same way, with its own comparator and preference key.
    */
   public MonthlyChartsAdapter(app.sleep.MonthlyChartFragment fragment) {
      super(new ItemComparator(21));
      this.chartKind = 3;
      this.fragmentRef = new WeakReference(fragment);
      this.chartMonthlyType = fragment.getPreferences().getString("pref_sleep_chart_monthly_type", "CALENDAR");
      Calendar day = Calendar.getInstance();
      this.calendar = day;
      day.set(11, day.getActualMinimum(11));
      day = (Calendar)this.calendar;
      day.set(12, day.getActualMinimum(12));
      day = (Calendar)this.calendar;
      day.set(13, day.getActualMinimum(13));
      day = (Calendar)this.calendar;
      day.set(14, day.getActualMinimum(14));
      this.periodSource = DurationFormatter.getDayNames((Calendar)this.calendar);
   }

   /**
    * Workout mode. It uses a WatchFaceDiffCallback as its item comparator, and otherwise does the
    * same setup.
    */
   public MonthlyChartsAdapter(app.workout.MonthlyChartFragment fragment) {
      super(new WatchFaceDiffCallback(7));
      this.chartKind = 4;
      this.fragmentRef = new WeakReference(fragment);
      this.chartMonthlyType = fragment.getPreferences().getString("pref_workout_chart_monthly_type", "CALENDAR");
      Calendar day = Calendar.getInstance();
      this.calendar = day;
      day.set(11, day.getActualMinimum(11));
      day = (Calendar)this.calendar;
      day.set(12, day.getActualMinimum(12));
      day = (Calendar)this.calendar;
      day.set(13, day.getActualMinimum(13));
      day = (Calendar)this.calendar;
      day.set(14, day.getActualMinimum(14));
      this.periodSource = DurationFormatter.getDayNames((Calendar)this.calendar);
   }

   /**
    * For the chart kinds this inflates that kind's binding and ties it to the fragment's view
    * lifecycle. It then sets the card height by style: "CALENDAR" and "COMPACT" each use their own
    * dimension, and any other style keeps the inflated height. The watch-face kind builds either a
    * header or a checkable card.
    */
   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
      switch(this.chartKind) {
      case 0: {
         LayoutInflater inflater = LayoutInflater.from(group.getContext());
         int bindingId = BloodOxygenMonthlyChartsBinding.sIncludes;
         DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
         // The layout is inflated without attaching it to the parent, so RecyclerView can add the
         // view itself. Its LayoutParams still come from the parent, which is why they can be cast
         // to RecyclerView.LayoutParams below.
         BloodOxygenMonthlyChartsBinding binding = (BloodOxygenMonthlyChartsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558755, group, false, null);
         // The view lifecycle owner, not the fragment itself, lets LiveData in the binding stop
         // updating when the fragment's view is destroyed.
         binding.setLifecycleOwner(((OxygenMonthlyFragment)this.fragmentRef.get()).getViewLifecycleOwner());
         RecyclerView.ViewHolder holder = new SettingsViewHolder(this, binding);
         String type = (String)this.chartMonthlyType;
         // This branch runs when the style is not "CALENDAR"; only an exact "COMPACT" changes the
         // height. A null style throws here.
         if (!type.equals("CALENDAR")) {
            if (type.equals("COMPACT")) {
               ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
               // getDimension returns pixels as a float, and Math.round turns it into the int that
               // layoutParams.height needs.
               layoutParams.height = Math.round(((OxygenMonthlyFragment)this.fragmentRef.get()).getResources().getDimension(2131165403));
               holder.itemView.setLayoutParams(layoutParams);
            }
         } else {
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            layoutParams.height = Math.round(((OxygenMonthlyFragment)this.fragmentRef.get()).getResources().getDimension(2131165405));
            holder.itemView.setLayoutParams(layoutParams);
         }
         return holder;
      }
      case 1: {
         LayoutInflater inflater = LayoutInflater.from(group.getContext());
         int bindingId = BloodPressureMonthlyBinding.DEFAULT_VALUE;
         DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
         BloodPressureMonthlyBinding binding = (BloodPressureMonthlyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558760, group, false, null);
         binding.setLifecycleOwner(((app.bloodpressure.chart.MonthlyChartFragment)this.fragmentRef.get()).getViewLifecycleOwner());
         RecyclerView.ViewHolder holder = new BloodPressureHolder(this, binding);
         String type = (String)this.chartMonthlyType;
         if (!type.equals("CALENDAR")) {
            if (type.equals("COMPACT")) {
               ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
               layoutParams.height = Math.round(((app.bloodpressure.chart.MonthlyChartFragment)this.fragmentRef.get()).getResources().getDimension(2131165403));
               holder.itemView.setLayoutParams(layoutParams);
            }
         } else {
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            layoutParams.height = Math.round(((app.bloodpressure.chart.MonthlyChartFragment)this.fragmentRef.get()).getResources().getDimension(2131165405));
            holder.itemView.setLayoutParams(layoutParams);
         }
         return holder;
      }
      case 2: {
         LayoutInflater inflater = LayoutInflater.from(group.getContext());
         int bindingId = BaseMonthlyPulseBinding.DEFAULT_ID;
         DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
         BaseMonthlyPulseBinding binding = (BaseMonthlyPulseBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558776, group, false, null);
         binding.setLifecycleOwner(((app.pulse.MonthlyChartFragment)this.fragmentRef.get()).getViewLifecycleOwner());
         RecyclerView.ViewHolder holder = new PulseHolder(this, binding);
         String type = (String)this.chartMonthlyType;
         if (!type.equals("CALENDAR")) {
            if (type.equals("COMPACT")) {
               ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
               layoutParams.height = Math.round(((app.pulse.MonthlyChartFragment)this.fragmentRef.get()).getResources().getDimension(2131165403));
               holder.itemView.setLayoutParams(layoutParams);
            }
         } else {
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            layoutParams.height = Math.round(((app.pulse.MonthlyChartFragment)this.fragmentRef.get()).getResources().getDimension(2131165405));
            holder.itemView.setLayoutParams(layoutParams);
         }
         return holder;
      }
      case 3: {
         LayoutInflater inflater = LayoutInflater.from(group.getContext());
         int bindingId = SleepMonthlyBinding.NO_INCLUDES;
         DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
         SleepMonthlyBinding binding = (SleepMonthlyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558782, group, false, null);
         binding.setLifecycleOwner(((app.sleep.MonthlyChartFragment)this.fragmentRef.get()).getViewLifecycleOwner());
         RecyclerView.ViewHolder holder = new ChartHolder(this, binding);
         String type = (String)this.chartMonthlyType;
         if (!type.equals("CALENDAR")) {
            if (type.equals("COMPACT")) {
               ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
               layoutParams.height = Math.round(((app.sleep.MonthlyChartFragment)this.fragmentRef.get()).getResources().getDimension(2131165403));
               holder.itemView.setLayoutParams(layoutParams);
            }
         } else {
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            layoutParams.height = Math.round(((app.sleep.MonthlyChartFragment)this.fragmentRef.get()).getResources().getDimension(2131165405));
            holder.itemView.setLayoutParams(layoutParams);
         }
         return holder;
      }
      case 4: {
         LayoutInflater inflater = LayoutInflater.from(group.getContext());
         int bindingId = WorkoutMonthlyBinding.DEFAULT_FLAGS;
         DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
         WorkoutMonthlyBinding binding = (WorkoutMonthlyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558802, group, false, null);
         binding.setLifecycleOwner(((app.workout.MonthlyChartFragment)this.fragmentRef.get()).getViewLifecycleOwner());
         RecyclerView.ViewHolder holder = new WorkoutHolder(this, binding);
         String type = (String)this.chartMonthlyType;
         if (!type.equals("CALENDAR")) {
            if (type.equals("COMPACT")) {
               ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
               layoutParams.height = Math.round(((app.workout.MonthlyChartFragment)this.fragmentRef.get()).getResources().getDimension(2131165403));
               holder.itemView.setLayoutParams(layoutParams);
            }
         } else {
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            layoutParams.height = Math.round(((app.workout.MonthlyChartFragment)this.fragmentRef.get()).getResources().getDimension(2131165405));
            holder.itemView.setLayoutParams(layoutParams);
         }
         return holder;
      }
      default: {
         RecyclerView.ViewHolder holder;
         // The -9999 view type gets a plain inflated header, forced visible, with its container
         // found by id and kept on the holder.
         if (viewType == -9999) {
            View view = LayoutInflater.from(group.getContext()).inflate(2131558436, group, false);
            view.setVisibility(0);
            AlarmViewHolder headerHolder = new AlarmViewHolder(view);
            holder = headerHolder;
            ViewGroup container = (ViewGroup)view.findViewById(2131361963);
            headerHolder.container = container;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)container.getLayoutParams();
            // The margin is cut to an int and applied to the left, top and right only. The bottom
            // margin stays 0, so the header sits right against the first card.
            int margin = (int)((BaseFragmentAbstract)this.fragmentRef.get()).getResources().getDimension(2131165804);
            layoutParams.setMargins(margin, margin, margin, 0);
            container.setLayoutParams(layoutParams);
         } else {
            LayoutInflater inflater = LayoutInflater.from(group.getContext());
            int bindingId = CheckableCardBinding2.sIncludes;
            DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
            // Any other view type is a watch-face card, bound to the fragment's view lifecycle
            // like the chart cards.
            CheckableCardBinding2 binding = (CheckableCardBinding2)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558792, group, false, null);
            binding.setLifecycleOwner(((BaseFragmentAbstract)this.fragmentRef.get()).getViewLifecycleOwner());
            holder = new WatchFaceItemHolder(this, binding);
         }
         return holder;
      }
      }
   }

   /**
    * Binds a sleep card the same way as the other charts. The month comes from weeklyPeriods, and
    * an item that is not loaded yet is replaced by an empty SleepChartData.
    */
   private final void bindSleepHolder(RecyclerView.ViewHolder aux_, int position) {
      ChartHolder holder = (ChartHolder)aux_;
      Reference ref = this.fragmentRef;
      if (ref != null && ref.get() != null) {
         app.sleep.MonthlyChartFragment fragment = (app.sleep.MonthlyChartFragment)this.fragmentRef.get();
         List periods = (List)fragment.viewModel.weeklyPeriods.getValue();
         if (periods != null && position < periods.size()) {
            SleepChartData data = (SleepChartData)this.getItem(position);
            if (data == null) {
               data = new SleepChartData();
            }

            MonthlyPeriodModel model = (MonthlyPeriodModel)periods.get(position);
            ((Calendar)this.calendar).set(model.year, model.month - 1, 1);
            // The title is built from the calendar only after set() above has moved it to this
            // card's month.
            data.title = DateUtils.formatDateTime(fragment.getContext(), ((Calendar)this.calendar).getTimeInMillis(), 48);
            // The binding is stored, marked dirty under its lock and rebound before the chart view
            // is filled. The executePendingBindings at the end then flushes it all at once.
            SleepMonthlyBinding2 binding = (SleepMonthlyBinding2)holder.item;
            binding.mMonthlyData = data;
            synchronized(binding) {
               binding.dirtyFlags |= 1L;
            }
            binding.notifyPropertyChanged(5);
            binding.requestRebind();
            // The sleep chart gets the whole data object first, then the style, the three period
            // maps and the day names from the adapter.
            holder.item.chartsView.setData(data);
            holder.item.chartsView.setChartMonthlyType((String)holder.listener.chartMonthlyType);
            holder.item.chartsView.setWeekSumActivityPeriodModels(data.dailyMap);
            holder.item.chartsView.setWeekAvgActivityPeriodModels(data.valueMap);
            holder.item.chartsView.setWeekMinActivityPeriodModels(data.weeklyMap);
            holder.item.chartsView.setDayNames((String[])holder.listener.periodSource);
            holder.item.executePendingBindings();
         }
      }
   }

   /**
    * Binds a blood-pressure card. Like the oxygen and pulse cards, it also works out the axis
    * scale from the data's minimum and maximum.
    */
   private final void bindBloodPressureHolder(RecyclerView.ViewHolder aux_, int position) {
      BloodPressureHolder holder = (BloodPressureHolder)aux_;
      Reference ref = this.fragmentRef;
      if (ref != null && ref.get() != null) {
         app.bloodpressure.chart.MonthlyChartFragment fragment = (app.bloodpressure.chart.MonthlyChartFragment)this.fragmentRef.get();
         // monthlyPeriodsLiveData gives the month for each position. A null list, or a position
         // past its end, skips the bind.
         List periods = (List)fragment.viewModel.monthlyPeriodsLiveData.getValue();
         if (periods != null && position < periods.size()) {
            BloodPressureChartData data = (BloodPressureChartData)this.getItem(position);
            if (data == null) {
               data = new BloodPressureChartData();
            }

            MonthlyPeriodModel model = (MonthlyPeriodModel)periods.get(position);
            ((Calendar)this.calendar).set(model.year, model.month - 1, 1);
            data.label = DateUtils.formatDateTime(fragment.getContext(), ((Calendar)this.calendar).getTimeInMillis(), 48);
            BloodPressureBinding binding = (BloodPressureBinding)holder.binding;
            binding.chartData = data;
            synchronized(binding) {
               binding.dirtyFlags |= 1L;
            }
            binding.notifyPropertyChanged(5);
            binding.requestRebind();
            BloodPressureMonthlyChartsView chartsView = holder.binding.chartsView;
            int minValue = data.minValue;
            int maxValue = data.maxValue;
            chartsView.periodModel = data.monthlyPeriodModel;
            chartsView.historyEntries = data.pulseEntries;
            chartsView.minValue = minValue;
            chartsView.maxValue = maxValue;
            // The axis top is the maximum rounded up to a multiple of ten, and the bottom is the
            // minimum rounded down. For example, min 92 and max 98 give a top of 100 and a bottom
            // of 90. The bottom is only kept locally.
            chartsView.axisMax = (int)(Math.ceil(maxValue / 10.0F) * 10.0);
            int axisMin = (int)(Math.floor(chartsView.minValue / 10.0F) * 10.0);
            int axisMax = chartsView.axisMax;
            // Both bounds are multiples of ten, so the integer division is exact. In the example,
            // (100 - 90) / 10 = 1 step.
            float steps = (axisMax - axisMin) / 10;
            chartsView.gridLineCount = steps;
            // With fewer than 3 steps the top is raised once by 10 and the count goes up by one.
            // In the example the top becomes 110 and the count 2.
            if (steps < 3.0F) {
               axisMax += 10;
               chartsView.axisMax = axisMax;
               chartsView.gridLineCount = steps + 1.0F;
            }
            float stepCount = chartsView.gridLineCount;
            // The count is checked a second time without moving the top, so the example ends with
            // 3 grid lines over 90 to 110. Counts of 3 or more are left as computed.
            if (stepCount < 3.0F) {
               chartsView.gridLineCount = stepCount + 1.0F;
            }
            // The weekly series and the day names are set after the scale fields, so the chart has
            // its range when the entries arrive.
            holder.binding.chartsView.setChartMonthlyType((String)holder.adapter.chartMonthlyType);
            holder.binding.chartsView.setWeekAvgPulseEntries(data.dailyEntries);
            holder.binding.chartsView.setWeekMinPulseEntries(data.weeklyEntries);
            holder.binding.chartsView.setDayNames((String[])holder.adapter.periodSource);
            holder.binding.executePendingBindings();
         }
      }
   }

   /**
    * Workout, sleep, blood-pressure and pulse cards go to their helper methods. Blood oxygen is
    * bound inline, and the default branch binds watch-face JSON items.
    */
   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder aux_, int position) {
      switch(this.chartKind) {
      case 0: {
         SettingsViewHolder holder = (SettingsViewHolder)aux_;
         Reference ref = this.fragmentRef;
         if (ref != null && ref.get() != null) {
            OxygenMonthlyFragment fragment = (OxygenMonthlyFragment)this.fragmentRef.get();
            // weeklyDates holds the MonthlyPeriodModel for each position. A cleared fragment, a
            // null list or a position past its end leaves the holder as it was.
            List periods = (List)fragment.viewModel.weeklyDates.getValue();
            if (periods != null && position < periods.size()) {
               // A paged item that is still null is replaced by an empty ChartData, so the month
               // title is still shown.
               ChartData data = (ChartData)this.getItem(position);
               if (data == null) {
                  data = new ChartData();
               }

               MonthlyPeriodModel model = (MonthlyPeriodModel)periods.get(position);
               ((Calendar)this.calendar).set(model.year, model.month - 1, 1);
               data.label = DateUtils.formatDateTime(fragment.getContext(), ((Calendar)this.calendar).getTimeInMillis(), 48);
               // The holder's binding is cast to the generated Impl type so its data field and
               // dirty flags can be written directly before the rebind.
               BloodOxygenMonthlyChartsBindingImpl binding = (BloodOxygenMonthlyChartsBindingImpl)holder.binding;
               binding.mData = data;
               synchronized(binding) {
                  binding.mDirtyFlags |= 1L;
               }
               binding.notifyPropertyChanged(5);
               binding.requestRebind();
               BloodOxygenMonthlyChartsView chartsView = holder.binding.mChart;
               int minValue = data.minValue;
               int maxValue = data.maxValue;
               chartsView.periodModel = data.monthlyPeriodModel;
               chartsView.dailyEntries = data.dailyEntries;
               chartsView.pulseMin = minValue;
               chartsView.pulseMax = maxValue;
               // This is the same rounding as the pulse and blood-pressure charts: the top goes up
               // to a multiple of ten, and with fewer than 3 steps the top rises by 10 and the
               // step count rises up to twice. For example, min 95 and max 97 give 90 to 100,
               // which becomes 90 to 110 with 3 steps.
               chartsView.scaleMax = (int)(Math.ceil(maxValue / 10.0F) * 10.0);
               int axisMin = (int)(Math.floor(chartsView.pulseMin / 10.0F) * 10.0);
               int axisMax = chartsView.scaleMax;
               float steps = (axisMax - axisMin) / 10;
               chartsView.gridSteps = steps;
               if (steps < 3.0F) {
                  axisMax += 10;
                  chartsView.scaleMax = axisMax;
                  chartsView.gridSteps = steps + 1.0F;
               }
               float stepCount = chartsView.gridSteps;
               if (stepCount < 3.0F) {
                  chartsView.gridSteps = stepCount + 1.0F;
               }
               // These are called after the scale is fixed. The style and the day names come from
               // the adapter through the holder.
               holder.binding.mChart.setChartMonthlyType((String)holder.adapter.chartMonthlyType);
               holder.binding.mChart.setWeekAvgPulseEntries(data.weeklyAverages);
               holder.binding.mChart.setWeekMinPulseEntries(data.weeklyMinimums);
               holder.binding.mChart.setDayNames((String[])holder.adapter.periodSource);
               holder.binding.executePendingBindings();
            }
         }
         return;
      }
      case 1:
         this.bindBloodPressureHolder(aux_, position);
         return;
      case 2:
         this.bindPulseHolder(aux_, position);
         return;
      case 3:
         this.bindSleepHolder(aux_, position);
         return;
      case 4:
         this.bindWorkoutHolder(aux_, position);
         return;
      default: {
         // One-element array for the progress spinner's colour scheme, filled from the fragment's
         // context.
         int[] colors = new int[1];
         WatchFaceItemHolder holder = (WatchFaceItemHolder)aux_;
         // In watch-face mode each paged item is a JSONObject. Its "preview" entry is required,
         // while "id" and "author" are optional.
         JSONObject object = (JSONObject)this.getItem(position);
         MonthlyChartsAdapter adapter = holder.adapter;
         try {
            // A large circular progress drawable is started before loading begins, so the card
            // shows a spinner until the preview image arrives.
            androidx.swiperefreshlayout.widget.CircularProgressDrawable progress = new androidx.swiperefreshlayout.widget.CircularProgressDrawable(((BaseFragmentAbstract)adapter.fragmentRef.get()).getContext());
            progress.setStyle(androidx.swiperefreshlayout.widget.CircularProgressDrawable.LARGE);
            colors[0] = com.bumptech.glide.LPt1.private_(((BaseFragmentAbstract)adapter.fragmentRef.get()).getContext());
            progress.setColorSchemeColors(colors);
            progress.invalidateSelf();
            progress.start();
            // getString throws JSONException if "preview" is missing. Nothing after this point in
            // the try then runs: no load starts, and the favourite state and the author text are
            // not updated.
            String preview = object.getString("preview");
            ((ConcurrentHashMap)adapter.calendar).put(preview, progress);
            com.bumptech.glide.RequestManager requests = com.bumptech.glide.Glide.with((Fragment)adapter.fragmentRef.get());
            // Glide's lifetime is tied to the fragment. The spinner is the placeholder, and a
            // PreviewLoadListener for this holder and preview is attached to the request.
            requests.load(preview).placeholder(progress).listener(new PreviewLoadListener(holder, preview)).into(holder.binding.previewImage);
            // If the favourites set is null, the card's checked state is not touched and keeps
            // whatever the recycled view last had. With a set, a missing "id" counts as not
            // favourite.
            Set<String> favorites = ((BaseFragmentAbstract)adapter.fragmentRef.get()).getPreferences().getStringSet("pref_key_watch_face_favorites", null);
            if (favorites != null) {
               String id = object.optString("id", null);
               if (id != null) {
                  holder.binding.card.setChecked(favorites.contains(id));
               } else {
                  holder.binding.card.setChecked(false);
               }
            }
            // optString returns an empty string when "author" is absent. The label is hidden
            // (GONE) when it is empty or equals "UTE" ignoring case, compared with English case
            // rules; otherwise it is shown.
            String author = object.optString("author");
            if (author != null && !author.isEmpty() && !author.toUpperCase(Locale.ENGLISH).equals("UTE")) {
               holder.binding.authorText.setText(author);
               holder.binding.authorText.setVisibility(0);
            } else {
               holder.binding.authorText.setVisibility(8);
            }
         } catch (JSONException e) {
            // A failed JSON read is logged through the app component with the object's text
            // appended, and no exception reaches RecyclerView.
            AppComponent component = ServiceLocator.getAppComponent();
            String message = "ItemViewHolder.bind()" + object;
            ((ErrorLogger)component).logError(message, e);
         }
         // This runs whether or not the JSON read failed, so any changes made before the failure
         // are applied at once.
         holder.binding.executePendingBindings();
         return;
      }
      }
   }

   /**
    * Binds a pulse card. It takes the month from monthPulseData, formats the title into dateTitle,
    * and scales the chart the same way as the other pulse-style charts.
    */
   private final void bindPulseHolder(RecyclerView.ViewHolder aux_, int position) {
      PulseHolder holder = (PulseHolder)aux_;
      Reference ref = this.fragmentRef;
      if (ref != null && ref.get() != null) {
         app.pulse.MonthlyChartFragment fragment = (app.pulse.MonthlyChartFragment)this.fragmentRef.get();
         List periods = (List)fragment.viewModel.monthPulseData.getValue();
         if (periods != null && position < periods.size()) {
            // A placeholder position gives null, and an empty MonthlyPulseData is bound instead,
            // so the card still gets its month title.
            MonthlyPulseData data = (MonthlyPulseData)this.getItem(position);
            if (data == null) {
               data = new MonthlyPulseData();
            }

            MonthlyPeriodModel model = (MonthlyPeriodModel)periods.get(position);
            ((Calendar)this.calendar).set(model.year, model.month - 1, 1);
            data.dateTitle = DateUtils.formatDateTime(fragment.getContext(), ((Calendar)this.calendar).getTimeInMillis(), 48);
            MonthlyPulseBindingImpl binding = (MonthlyPulseBindingImpl)holder.binding;
            binding.monthlyData = data;
            synchronized(binding) {
               binding.dirtyFlags |= 1L;
            }
            binding.notifyPropertyChanged(5);
            binding.requestRebind();
            PulseMonthlyChartsView chartsView = holder.binding.chartsView;
            int minValue = data.minValue;
            int maxValue = data.maxValue;
            chartsView.monthlyPeriod = data.monthlyPeriodModel;
            chartsView.pulseEntriesByTime = data.pulseEntries;
            chartsView.minPulse = minValue;
            chartsView.maxPulse = maxValue;
            // For example, min 61 and max 118 give an axis from 60 to 120, which is 6 rows. That
            // is already 3 or more, so neither row bump nor the extra 10 at the top applies.
            chartsView.maxValue = (int)(Math.ceil(maxValue / 10.0F) * 10.0);
            int axisMin = (int)(Math.floor(chartsView.minPulse / 10.0F) * 10.0);
            int axisMax = chartsView.maxValue;
            float steps = (axisMax - axisMin) / 10;
            chartsView.gridRows = steps;
            if (steps < 3.0F) {
               axisMax += 10;
               chartsView.maxValue = axisMax;
               chartsView.gridRows = steps + 1.0F;
            }
            float stepCount = chartsView.gridRows;
            if (stepCount < 3.0F) {
               chartsView.gridRows = stepCount + 1.0F;
            }
            // The weekly series go in through the setters after the scale fields, then the day
            // names, and executePendingBindings flushes the binding.
            holder.binding.chartsView.setChartMonthlyType((String)holder.adapter.chartMonthlyType);
            holder.binding.chartsView.setWeekAvgPulseEntries(data.dataByMonth);
            holder.binding.chartsView.setWeekMinPulseEntries(data.dataByKey);
            holder.binding.chartsView.setDayNames((String[])holder.adapter.periodSource);
            holder.binding.executePendingBindings();
         }
      }
   }
}
