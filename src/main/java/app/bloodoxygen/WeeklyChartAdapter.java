/*
 * Pages weekly health summaries into a RecyclerView, one card per week, for whichever of five
 * chart screens created the adapter. The chart type fixed at construction chooses the layout, the
 * view holder class and the host fragment class, in both onCreateViewHolder and onBindViewHolder.
 * Binding pairs each paged item with the WeeklyPeriodModel at the same position in a list held by
 * the host fragment, which is reached through a weak reference, to build the date title. The item
 * then feeds the data-binding object and the custom chart view, whose value axis is rounded to
 * tens for the three numeric range charts.
 */
package app.bloodoxygen;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import app.binding.BaseWeeklyPulseBinding;
import app.binding.BloodOxygenWeeklyChartsBinding;
import app.binding.BloodOxygenWeeklyChartsBindingImpl;
import app.binding.BloodPressureWeeklyBinding;
import app.binding.SleepWeeklyBaseBinding;
import app.binding.SleepWeeklyBinding;
import app.binding.WeeklyBloodPressureBinding;
import app.binding.WeeklyChartsBinding;
import app.binding.WeeklyChartsBindingImpl;
import app.binding.WeeklyPulseBindingImpl;
import app.bloodpressure.chart.BloodPressureWeeklyData2;
import app.bloodpressure.chart.DailyBindingViewHolder;
import app.bloodpressure.chart.DayChartFragment;
import app.pulse.PulseWeeklyViewHolder;
import app.pulse.PulseWeeklyData;
import app.pulse.TimelineChartFragment;
import app.sleep.SleepWeeklyChartData;
import app.sleep.SleepWeeklyViewHolder;
import app.workout.ChartViewHolder;
import app.workout.WeeklyChartFragment;
import app.workout.WorkoutWeeklyData;

import hu.selronia.tibowa.model.WeeklyPeriodModel;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenWeeklyChartsView;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureWeeklyChartsView;
import hu.selronia.tibowa.ui.pulse.PulseWeeklyChartsView;
import hu.selronia.tibowa.ui.workout.WorkoutWeeklyChartsView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Paging supplies the chart data per position; the period list, day labels and host fragment come
 * from fields assigned from outside after construction.
 */
public final class WeeklyChartAdapter extends PagingDataAdapter {
    /**
     * Points to the host fragment, whose class must match chartType: 0 oxygen, 1 blood pressure, 2
     * pulse, 3 sleep, any other value workout. Being weak, it does not keep a destroyed fragment
     * alive.
     */
    public WeakReference fragmentRef;
    public final int chartType;
    /**
     * Passed to every chart on bind through the holder, which was built with this adapter; they
     * are shared by all cards.
     */
    public String[] dayNames;
    public int[] dayOfWeek;
    public Calendar calendar;

    /**
     * The diff callback goes to PagingDataAdapter to compare items. The int becomes chartType,
     * which cannot change afterwards, so one adapter always draws one kind of chart.
     */
    public WeeklyChartAdapter(DiffUtil.ItemCallback diffCallback, int i) {
        super(diffCallback);
        chartType = i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout depends only on chartType, so viewType is ignored and every card of an
        // adapter uses the same holder class.
        switch (chartType) {
            case 0: {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                // attachToRoot is false because RecyclerView adds the item view itself. The layout
                // id is a resource constant that must match the binding class in the cast.
                BloodOxygenWeeklyChartsBinding itemBinding = (BloodOxygenWeeklyChartsBinding) androidx.databinding.ViewDataBinding.inflateInternal(
                        layoutInflater, 2131558756, parent, false, null);
                // Unlike binding, this line does not check fragmentRef, so the reference must hold
                // a live fragment of the matching class before the first card is created. Using
                // the fragment's view lifecycle lets LiveData in the layout stop with the view.
                itemBinding.setLifecycleOwner(((OxygenDailyFragment) fragmentRef.get()).getViewLifecycleOwner());
                return new BindingViewHolder(this, itemBinding);
            }
            case 1: {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                BloodPressureWeeklyBinding binding = (BloodPressureWeeklyBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, 2131558761, parent, false, null);
                binding.setLifecycleOwner(((DayChartFragment) fragmentRef.get()).getViewLifecycleOwner());
                return new DailyBindingViewHolder(this, binding);
            }
            case 2: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                BaseWeeklyPulseBinding binding = (BaseWeeklyPulseBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558777, parent, false, null);
                binding.setLifecycleOwner(((TimelineChartFragment) fragmentRef.get()).getViewLifecycleOwner());
                return new PulseWeeklyViewHolder(this, binding);
            }
            case 3: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                SleepWeeklyBaseBinding binding = (SleepWeeklyBaseBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558783, parent, false, null);
                binding.setLifecycleOwner(((app.sleep.DayChartFragment) fragmentRef.get()).getViewLifecycleOwner());
                return new SleepWeeklyViewHolder(this, binding);
            }
            default: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                WeeklyChartsBinding binding = (WeeklyChartsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558803, parent, false, null);
                binding.setLifecycleOwner(((WeeklyChartFragment) fragmentRef.get()).getViewLifecycleOwner());
                return new ChartViewHolder(this, binding);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every branch follows the same order: fetch the paged item, set the date title, push it
        // into the binding, then configure the chart and flush with executePendingBindings().
        switch (chartType) {
            // Oxygen card; the pulse branch below runs the same steps with the same axis
            // arithmetic.
            case 0: {
                BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
                Reference ref = fragmentRef;
                // If the fragment has been collected, the card is left as it was, not cleared.
                if (ref != null && ref.get() != null) {
                    var fragment = (OxygenDailyFragment) fragmentRef.get();
                    // This list and the paged data must be indexed alike: position selects both
                    // the week's period and its chart data, and positions past the list's end are
                    // skipped.
                    ArrayList dataList = fragment.cachedEntries;
                    if (dataList != null && position < dataList.size()) {
                        BloodOxygenWeeklyData data = (BloodOxygenWeeklyData) getItem(position);
                        // Paging can return null for a placeholder, so an empty data object still
                        // gets a date title and an empty chart.
                        if (data == null) {
                            data = new BloodOxygenWeeklyData();
                        }
                        WeeklyPeriodModel model = (WeeklyPeriodModel) dataList.get(position);
                        // The title is built from the period's start and end in milliseconds, with
                        // the fragment's context supplying the locale.
                        data.title = android.text.format.DateUtils.formatDateRange(fragment.getContext(), model.timeStart, model.timeEnd, 524304);
                        BloodOxygenWeeklyChartsBindingImpl bindingImpl = (BloodOxygenWeeklyChartsBindingImpl) bindingViewHolder.binding;
                        // The field is set directly, so the dirty bit and the change notice below
                        // stand in for a generated setter.
                        bindingImpl.mData = data;
                        // Locking on the binding object keeps the flag update from racing with a
                        // rebind that reads and clears the flags.
                        synchronized (bindingImpl) {
                            bindingImpl.mDirtyFlags |= 1L;
                        }
                        bindingImpl.notifyPropertyChanged(5);
                        // This only schedules a rebind; executePendingBindings at the end of the
                        // branch applies it at once, so the card is never drawn with the last
                        // week's values.
                        bindingImpl.requestRebind();
                        BloodOxygenWeeklyChartsView chartView = bindingViewHolder.binding.mChart;
                        HashMap weeklyData = data.pulseEntries;
                        int minVal = data.minValue;
                        int maxVal = data.maxValue;
                        chartView.dataByDay = weeklyData;
                        // The raw minimum is kept, and only the local grid start below is rounded
                        // down.
                        chartView.minValue = minVal;
                        // Round the range outward to tens and keep at least three grid steps
                        chartView.maxValue = (int) (Math.ceil((double) (maxVal / 10.0F)) * 10.0);
                        // Example: minimum 93 and maximum 98 give a max of ceil(9.8)*10 = 100 and
                        // a start of 90, so 1 step. The first check raises the max to 110 with 2
                        // steps, and the second check makes 3 steps.
                        int gridStart = (int) (Math.floor((double) (chartView.minValue / 10.0F)) * 10.0);
                        chartView.gridSteps = (chartView.maxValue - gridStart) / 10;
                        // If the minimum and maximum are both 0, the steps start at 0, become 1
                        // with a max of 10, and end at 2, because the second check adds a step
                        // without raising the max.
                        if (chartView.gridSteps < 3.0F) {
                            chartView.maxValue += 10;
                            chartView.gridSteps++;
                        }
                        if (chartView.gridSteps < 3.0F) {
                            chartView.gridSteps++;
                        }
                        // The day labels are set after the data, so the chart sees the same labels
                        // for every week.
                        bindingViewHolder.binding.mChart.setDayNames(bindingViewHolder.owner.dayNames);
                        bindingViewHolder.binding.mChart.setDayOfWeek(bindingViewHolder.owner.dayOfWeek);
                        bindingViewHolder.binding.executePendingBindings();
                    }
                }
                break;
            }
            // Blood pressure card; it uses the same steps as the oxygen card, with readingsByDay
            // and yDivisions in place of dataByDay and gridSteps.
            case 1: {
                DailyBindingViewHolder chartHolder = (DailyBindingViewHolder) holder;
                if (fragmentRef != null && fragmentRef.get() != null) {
                    var chartFragment = (DayChartFragment) fragmentRef.get();
                    var dataList = chartFragment.entries;
                    if (dataList != null && position < dataList.size()) {
                        BloodPressureWeeklyData2 data = (BloodPressureWeeklyData2) getItem(position);
                        if (data == null) {
                            data = new BloodPressureWeeklyData2();
                        }
                        WeeklyPeriodModel model = (WeeklyPeriodModel) dataList.get(position);
                        data.label = android.text.format.DateUtils.formatDateRange(chartFragment.getContext(), model.timeStart, model.timeEnd, 524304);
                        WeeklyBloodPressureBinding bindingImpl = (WeeklyBloodPressureBinding) chartHolder.binding;
                        bindingImpl.viewModel = data;
                        synchronized (bindingImpl) {
                            bindingImpl.dirtyFlags |= 1L;
                        }
                        bindingImpl.notifyPropertyChanged(5);
                        bindingImpl.requestRebind();
                        BloodPressureWeeklyChartsView chart = chartHolder.binding.chart;
                        HashMap daily = data.pulseEntries;
                        int minimum = data.minPulse;
                        int maximum = data.maxPulse;
                        chart.readingsByDay = daily;
                        chart.minValue = minimum;
                        chart.maxValue = (int) (Math.ceil((double) (maximum / 10.0F)) * 10.0);
                        int bottomValue = (int) (Math.floor((double) (chart.minValue / 10.0F)) * 10.0);
                        // Example: readings from 60 to 140 give a max of 140, a bottom of 60 and 8
                        // divisions, so neither check changes anything.
                        chart.yDivisions = (chart.maxValue - bottomValue) / 10;
                        if (chart.yDivisions < 3.0F) {
                            chart.maxValue += 10;
                            chart.yDivisions++;
                        }
                        if (chart.yDivisions < 3.0F) {
                            chart.yDivisions++;
                        }
                        chartHolder.binding.chart.setDayNames(chartHolder.adapterItem.dayNames);
                        chartHolder.binding.chart.setDayOfWeek(chartHolder.adapterItem.dayOfWeek);
                        chartHolder.binding.executePendingBindings();
                    }
                }
                break;
            }
            // Pulse card; its axis arithmetic matches the oxygen card step for step.
            case 2: {
                var pulseHolder = (PulseWeeklyViewHolder) holder;
                if (fragmentRef != null && fragmentRef.get() != null) {
                    var pulseFragment = (TimelineChartFragment) fragmentRef.get();
                    var dataList = pulseFragment.items;
                    if (dataList != null && position < dataList.size()) {
                        PulseWeeklyData data = (PulseWeeklyData) getItem(position);
                        if (data == null) {
                            data = new PulseWeeklyData();
                        }
                        WeeklyPeriodModel model = (WeeklyPeriodModel) dataList.get(position);
                        data.dateTitle = android.text.format.DateUtils.formatDateRange(pulseFragment.getContext(), model.timeStart, model.timeEnd, 524304);
                        WeeklyPulseBindingImpl bindingImpl = (WeeklyPulseBindingImpl) pulseHolder.binding;
                        bindingImpl.weeklyData = data;
                        synchronized (bindingImpl) {
                            bindingImpl.dirtyFlags |= 1L;
                        }
                        bindingImpl.notifyPropertyChanged(5);
                        bindingImpl.requestRebind();
                        PulseWeeklyChartsView chartView = pulseHolder.binding.chartsView;
                        HashMap pulseEntries = data.pulseEntries;
                        int minVal = data.minValue;
                        int maxVal = data.maxValue;
                        chartView.dataByDay = pulseEntries;
                        chartView.minValue = minVal;
                        // Example: a maximum of 101 becomes ceil(10.1)*10 = 110, so a value just
                        // past a multiple of ten gains almost a whole step of headroom.
                        chartView.maxValue = (int) (Math.ceil((double) (maxVal / 10.0F)) * 10.0);
                        int gridStart = (int) (Math.floor((double) (chartView.minValue / 10.0F)) * 10.0);
                        chartView.gridSteps = (chartView.maxValue - gridStart) / 10;
                        if (chartView.gridSteps < 3.0F) {
                            chartView.maxValue += 10;
                            chartView.gridSteps++;
                        }
                        if (chartView.gridSteps < 3.0F) {
                            chartView.gridSteps++;
                        }
                        pulseHolder.binding.chartsView.setDayNames(pulseHolder.owner.dayNames);
                        pulseHolder.binding.chartsView.setDayOfWeek(pulseHolder.owner.dayOfWeek);
                        pulseHolder.binding.executePendingBindings();
                    }
                }
                break;
            }
            // Sleep card; it has no axis arithmetic here, because the whole data object goes to
            // the chart view.
            case 3: {
                var sleepHolder = (SleepWeeklyViewHolder) holder;
                if (fragmentRef != null && fragmentRef.get() != null) {
                    var sleepFragment = (app.sleep.DayChartFragment) fragmentRef.get();
                    // pendingItems plays the part of the period list for this screen and must line
                    // up with the paged data by position.
                    var dataList = sleepFragment.pendingItems;
                    if (dataList != null && position < dataList.size()) {
                        SleepWeeklyChartData chartData = (SleepWeeklyChartData) getItem(position);
                        if (chartData == null) {
                            chartData = new SleepWeeklyChartData();
                        }
                        WeeklyPeriodModel model = (WeeklyPeriodModel) dataList.get(position);
                        chartData.rangeTitle = android.text.format.DateUtils.formatDateRange(sleepFragment.getContext(), model.timeStart, model.timeEnd, 524304);
                        SleepWeeklyBinding bindingImpl = (SleepWeeklyBinding) sleepHolder.binding;
                        bindingImpl.viewModel = chartData;
                        synchronized (bindingImpl) {
                            bindingImpl.dirtyFlags |= 1L;
                        }
                        bindingImpl.notifyPropertyChanged(5);
                        bindingImpl.requestRebind();
                        // The data must be set before executePendingBindings, so the chart and the
                        // bound text refresh together.
                        sleepHolder.binding.chartView.setData(chartData);
                        sleepHolder.binding.chartView.setDayNames(sleepHolder.adapter.dayNames);
                        sleepHolder.binding.chartView.setDayOfWeek(sleepHolder.adapter.dayOfWeek);
                        sleepHolder.binding.executePendingBindings();
                    }
                }
                break;
            }
            // Workout card; it is chosen for any chartType other than 0 to 3, so an unexpected
            // value fails at the holder cast.
            default: {
                ChartViewHolder workoutHolder = (ChartViewHolder) holder;
                if (fragmentRef != null && fragmentRef.get() != null) {
                    var workoutFragment = (WeeklyChartFragment) fragmentRef.get();
                    var dataList = workoutFragment.items;
                    if (dataList != null && position < dataList.size()) {
                        WorkoutWeeklyData item = (WorkoutWeeklyData) getItem(position);
                        if (item == null) {
                            item = new WorkoutWeeklyData();
                        }
                        WeeklyPeriodModel model = (WeeklyPeriodModel) dataList.get(position);
                        item.pulseTitle = android.text.format.DateUtils.formatDateRange(workoutFragment.getContext(), model.timeStart, model.timeEnd, 524304);
                        WeeklyChartsBindingImpl bindingImpl = (WeeklyChartsBindingImpl) workoutHolder.binding;
                        bindingImpl.item = item;
                        synchronized (bindingImpl) {
                            bindingImpl.dirtyFlags |= 1L;
                        }
                        bindingImpl.notifyPropertyChanged(5);
                        bindingImpl.requestRebind();
                        WorkoutWeeklyChartsView chartView = workoutHolder.binding.weeklyChartsView;
                        HashMap weeklyData = item.pulseEntries;
                        // Workouts are measured in time rather than on a value axis, so no
                        // rounding to tens happens here.
                        long totalTime = item.totalTime;
                        chartView.entriesByDay = weeklyData;
                        // Both the range and the end of the chart scale are set to the week's
                        // total time.
                        chartView.rangeMillis = totalTime;
                        chartView.endMillis = totalTime;
                        workoutHolder.binding.weeklyChartsView.setDayNames(workoutHolder.owner.dayNames);
                        workoutHolder.binding.weeklyChartsView.setDayOfWeek(workoutHolder.owner.dayOfWeek);
                        // As in the other branches, this flushes the rebind scheduled above so the
                        // recycled card shows this week at once.
                        workoutHolder.binding.executePendingBindings();
                    }
                }
                break;
            }
        }
    }
}
