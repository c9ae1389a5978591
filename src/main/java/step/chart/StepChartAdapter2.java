/*
 * Paging adapter drawing one chart row per period, weekly or monthly according to the constructor
 * used: the StepChartFragment one sets viewType 1 and the MonthlyChartFragment one sets 0. Each
 * constructor reads the tracker type, unit system and goal once from the fragment's preferences
 * and app settings, and every bind copies them onto the row's chart view. A bind pairs the paged
 * item, or a new empty one for a null slot, with the period model at the same position in a list
 * the fragment keeps, formats a date label, and pushes the data through the generated binding. The
 * fragment is held weakly, and binding is skipped once it is gone.
 */
package step.chart;

import app.binding.StepMonthlyBinding;
import app.binding.StepMonthlyChartsBindingImpl;
import app.binding.StepWeeklyChartsBinding;
import app.binding.StepWeeklyChartsBindingImpl;

import android.text.format.DateUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.paging.PagingDataAdapter;

import androidx.recyclerview.widget.RecyclerView;

import timeutil.DurationFormatter;

import util.CalendarUtils;

import app.watchface.model.UserProfile;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.ui.step.StepMonthlyChartsView;
import hu.selronia.tibowa.ui.step.StepWeeklyChartsView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDiffCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class StepChartAdapter2 extends PagingDataAdapter {
    /**
     * 0 picks the monthly layout and binding and any other value the weekly one; both
     * onCreateViewHolder and onBindViewHolder switch on it instead of the per-item type argument.
     */
    public final int viewType;

    /**
     * Truncated to the start of today at construction; bindMonthly later moves it to the first of
     * each bound month, so binds share and change it.
     */
    public Calendar calendar;
    /**
     * Weak, so the adapter does not keep the fragment alive; both bind paths skip the row once it
     * is cleared.
     */
    public WeakReference fragmentRef;
    public final String[] dayNames;
    /**
     * Weekly mode stores the int[] from getDayOfWeek; monthly mode stores the unit system String.
     * Each bind path casts it to what its own constructor stored.
     */
    public Serializable extra;
    public float value;
    /**
     * Weekly mode: the unit system. Monthly mode: the tracker type, read from the preference the
     * weekly mode uses for trackerType.
     */
    public String distanceUnit;
    /**
     * Weekly mode: the statistic, default STEP. Monthly mode: the layout style, default CALENDAR,
     * which sets the row height.
     */
    public String trackerType;

    public StepChartAdapter2(StepChartFragment fragment) {
        super(new WatchFaceDiffCallback(4));
        this.viewType = 1;
        this.fragmentRef = new WeakReference(fragment);
        this.trackerType = fragment.getPreferences().getString("pref_step_chart_tracker_type", "STEP");
        // Without premium the statistic is forced to STEP whatever the preference
        // says.
        if (fragment.getAppSettings().isPremium() != true) {
            this.trackerType = "STEP";
        }
        this.distanceUnit = ((StepChartFragment) this.fragmentRef.get()).getAppSettings().getUnitSystem();
        ArrayMap profileMap = ((StepChartFragment) this.fragmentRef.get()).getAppSettings().getUserProfile();
        new UserProfile((String) profileMap.get("pref_user_gender"), (Integer) profileMap.get("pref_user_height"), (Integer) profileMap.get("pref_user_weight"), (Integer) profileMap.get("pref_user_birthday_years_old"));
        // The goal defaults to the step goal; CALORIE uses the calorie goal, and DISTANCE converts
        // the distance goal by unit system, e.g. 5000 gives 5.0 under METRIC and about 3.107 under
        // IMPERIAL. Any other unit system keeps the step goal.
        this.value = fragment.getAppSettings().getStepGoalDefault();
        switch (this.trackerType) {
            case "CALORIE": {
                this.value = fragment.getAppSettings().getStepGoalCalories();
                break;
            }
            case "DISTANCE": {
                switch (this.distanceUnit) {
                    case "METRIC": {
                        this.value = (fragment.getAppSettings().getStepGoalDistance() / 1000.0000f);
                        break;
                    }
                    case "IMPERIAL": {
                        this.value = (fragment.getAppSettings().getStepGoalDistance() * 0.0006213712F);
                        break;
                    }
                }
            }
        }
        // Zeroes hour, minute, second and millisecond, e.g. 14:35:12.250 becomes 00:00:00.000 on
        // the same day, before day names and day-of-week data are read from it.
        this.calendar = Calendar.getInstance();
        this.calendar.set(Calendar.HOUR_OF_DAY, this.calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        this.calendar.set(Calendar.MINUTE, this.calendar.getActualMinimum(Calendar.MINUTE));
        this.calendar.set(Calendar.SECOND, this.calendar.getActualMinimum(Calendar.SECOND));
        this.calendar.set(Calendar.MILLISECOND, this.calendar.getActualMinimum(Calendar.MILLISECOND));
        this.dayNames = DurationFormatter.getDayNames(this.calendar);
        this.extra = DurationFormatter.getDayOfWeek(this.calendar);
    }

    public StepChartAdapter2(MonthlyChartFragment fragment) {
        super(new WatchFaceDiffCallback(3));
        this.viewType = 0;
        this.fragmentRef = new WeakReference(fragment);
        this.trackerType = fragment.getPreferences().getString("pref_step_chart_monthly_type", "CALENDAR");
        // distanceUnit holds the tracker type in this mode and, as in the weekly constructor, is
        // forced to STEP without premium.
        this.distanceUnit = fragment.getPreferences().getString("pref_step_chart_tracker_type", "STEP");
        if (fragment.getAppSettings().isPremium() != true) {
            this.distanceUnit = "STEP";
        }
        // The unit system kept in extra feeds the DISTANCE conversion below and is cast back to
        // String in bindMonthly.
        this.extra = ((MonthlyChartFragment) this.fragmentRef.get()).getAppSettings().getUnitSystem();
        ArrayMap profileMap = ((MonthlyChartFragment) this.fragmentRef.get()).getAppSettings().getUserProfile();
        new UserProfile((String) profileMap.get("pref_user_gender"), (Integer) profileMap.get("pref_user_height"), (Integer) profileMap.get("pref_user_weight"), (Integer) profileMap.get("pref_user_birthday_years_old"));
        this.value = fragment.getAppSettings().getStepGoalDefault();
        switch (this.distanceUnit) {
            case "CALORIE": {
                this.value = fragment.getAppSettings().getStepGoalCalories();
                break;
            }
            case "DISTANCE": {
                switch ((String) this.extra) {
                    case "METRIC": {
                        this.value = (((MonthlyChartFragment) this.fragmentRef.get()).getAppSettings().getStepGoalDistance() / 1000.0000f);
                        break;
                    }
                    case "IMPERIAL": {
                        this.value = (((MonthlyChartFragment) this.fragmentRef.get()).getAppSettings().getStepGoalDistance() * 0.0006213712F);
                        break;
                    }
                }
            }
        }
        this.calendar = Calendar.getInstance();
        this.calendar.set(Calendar.HOUR_OF_DAY, this.calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        this.calendar.set(Calendar.MINUTE, this.calendar.getActualMinimum(Calendar.MINUTE));
        this.calendar.set(Calendar.SECOND, this.calendar.getActualMinimum(Calendar.SECOND));
        this.calendar.set(Calendar.MILLISECOND, this.calendar.getActualMinimum(Calendar.MILLISECOND));
        // extra is not overwritten, so it keeps the unit system.
        this.dayNames = DurationFormatter.getDayNames(this.calendar);
    }

    /**
     * Pairs the paged PeriodItemData with the MonthlyPeriodModel at the same index in the view
     * model's weeklyPeriods, then configures the row's chart view from the adapter's settings.
     */
    private void bindMonthly(RecyclerView.ViewHolder viewHolder, int position) {
        StepChartViewHolder holder = ((StepChartViewHolder) viewHolder);
        // A cleared fragment, or a weeklyPeriods list that is null or no longer than position,
        // leaves the row as it was.
        if ((this.fragmentRef != null) && (this.fragmentRef.get() != null)) {
            MonthlyChartFragment fragment = ((MonthlyChartFragment) this.fragmentRef.get());
            List periods = ((List) fragment.viewModel.weeklyPeriods.getValue());
            if ((periods != null) && (position < periods.size())) {
                PeriodItemData data = ((PeriodItemData) this.getItem(position));
                // Paging returns null for a slot not loaded yet; a new empty PeriodItemData lets
                // the binding and chart still get an object.
                if (data == null) {
                    data = new PeriodItemData();
                }
                MonthlyPeriodModel period = ((MonthlyPeriodModel) periods.get(position));
                // Calendar months start at 0, so the model month is lowered by one, e.g. 3 becomes
                // 2; the label is formatted from the first of that month with flag value 48.
                this.calendar.set(period.year, (period.month - 1), 1);
                data.label = DateUtils.formatDateTime(fragment.getContext(), this.calendar.getTimeInMillis(), 48);
                StepMonthlyChartsBindingImpl bindingImpl = ((StepMonthlyChartsBindingImpl) holder.binding);
                // The field is set directly, so the code then marks the binding dirty, notifies
                // the property and requests a rebind itself.
                bindingImpl.mChartState = data;
                synchronized (bindingImpl) {
                    bindingImpl.mDirtyFlags = (bindingImpl.mDirtyFlags | 1);
                }
                bindingImpl.notifyPropertyChanged(5);
                bindingImpl.requestRebind();
                holder.binding.chartView.setData(data);
                StepMonthlyChartsView chartView = holder.binding.chartView;
                StepChartAdapter2 adapter = holder.adapter;
                String trackerType = adapter.trackerType;
                String distanceUnit = adapter.distanceUnit;
                // In this mode extra carries the unit system and distanceUnit the tracker type,
                // mapped to the chart's unitSystem and metricType.
                String unitSystem = ((String) adapter.extra);
                float value = adapter.value;
                chartView.chartType = trackerType;
                chartView.metricType = distanceUnit;
                chartView.unitSystem = unitSystem;
                chartView.targetValue = value;
                chartView.setDayNames(adapter.dayNames);
                // Applies the pending rebind at once so the row shows its new data before layout.
                holder.binding.executePendingBindings();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.viewType) {
            case 0: {
                this.bindMonthly(viewHolder, position);
                break;
            }
            default: {
                // Weekly rows pair the paged StepWeeklyData, or a new one for a null slot, with
                // the WeeklyPeriodModel at the same index in the fragment's items; a cleared
                // fragment or a position past that list leaves the row untouched.
                WeeklyChartViewHolder holder = ((WeeklyChartViewHolder) viewHolder);
                if ((this.fragmentRef != null) && (this.fragmentRef.get() != null)) {
                    StepChartFragment fragment = ((StepChartFragment) this.fragmentRef.get());
                    ArrayList items = fragment.items;
                    if ((items != null) && (position < items.size())) {
                        StepWeeklyData data = ((StepWeeklyData) this.getItem(position));
                        if (data == null) {
                            data = new StepWeeklyData();
                        }
                        WeeklyPeriodModel period = ((WeeklyPeriodModel) items.get(position));
                        // data.unit takes the range label from timeStart to timeEnd, formatted
                        // with flag value 524304.
                        data.unit = DateUtils.formatDateRange(fragment.getContext(), period.timeStart, period.timeEnd, 524304);
                        StepWeeklyChartsBindingImpl bindingImpl = ((StepWeeklyChartsBindingImpl) holder.binding);
                        bindingImpl.mData = data;
                        synchronized (bindingImpl) {
                            bindingImpl.mDirtyFlags = (bindingImpl.mDirtyFlags | 1);
                        }
                        bindingImpl.notifyPropertyChanged(5);
                        bindingImpl.requestRebind();
                        holder.binding.mChart.setData(data);
                        holder.binding.mChart.setDayNames(holder.adapter.dayNames);
                        // The int[] cast holds only for an adapter from the weekly constructor,
                        // which stored day-of-week data in extra.
                        holder.binding.mChart.setDayOfWeek(((int[]) holder.adapter.extra));
                        StepWeeklyChartsBinding binding = holder.binding;
                        StepWeeklyChartsView chart = binding.mChart;
                        StepChartAdapter2 adapter = holder.adapter;
                        String trackerType = adapter.trackerType;
                        String distanceUnit = adapter.distanceUnit;
                        float value = adapter.value;
                        chart.statType = trackerType;
                        chart.unitSystem = distanceUnit;
                        chart.goal = value;
                        binding.executePendingBindings();
                    }
                }
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Each binding gets the fragment's view lifecycle owner, so its LiveData observation
        // follows the fragment's view.
        switch (this.viewType) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Static reads whose values are unused
                int initMarker = StepMonthlyBinding.DEFAULT_VALUE;
                DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
                StepMonthlyBinding binding = ((StepMonthlyBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.row_step_monthly, parent, false, null));
                binding.setLifecycleOwner(((MonthlyChartFragment) this.fragmentRef.get()).getViewLifecycleOwner());
                RecyclerView.ViewHolder holder = new StepChartViewHolder(this, binding);
                // In monthly mode trackerType holds the layout style: CALENDAR and COMPACT set the
                // row height from a dimension resource rounded to whole pixels; other values keep
                // the inflated height.
                switch (this.trackerType) {
                    case "CALENDAR": {
                        ViewGroup.MarginLayoutParams layoutParams = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams());
                        layoutParams.height = Math.round(((MonthlyChartFragment) this.fragmentRef.get()).getResources().getDimension(R.dimen.chart_month_full));
                        holder.itemView.setLayoutParams(layoutParams);
                        break;
                    }
                    case "COMPACT": {
                        ViewGroup.MarginLayoutParams layoutParams = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams());
                        layoutParams.height = Math.round(((MonthlyChartFragment) this.fragmentRef.get()).getResources().getDimension(R.dimen.chart_month_compact));
                        holder.itemView.setLayoutParams(layoutParams);
                        break;
                    }
                }
                return holder;
            }
            default: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Static reads whose values are unused
                int initMarker = StepWeeklyChartsBinding.sIncludes;
                DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
                StepWeeklyChartsBinding binding = ((StepWeeklyChartsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.row_step_weekly, parent, false, null));
                binding.setLifecycleOwner(((StepChartFragment) this.fragmentRef.get()).getViewLifecycleOwner());
                return new WeeklyChartViewHolder(this, binding);
            }
        }
    }
}
