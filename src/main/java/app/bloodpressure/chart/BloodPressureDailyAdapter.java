/*
 * Pages day rows for a blood pressure chart list. Each bound row takes a per-day
 * BloodPressureDailyData from the paging source and the DailyPeriodModel at the same position in
 * the fragment's view-model list. It labels the row with that day's formatted date and hands the
 * day's entries, fixed limits and min and max to the row's chart. The fragment is held weakly, and
 * binding does nothing once it has been collected.
 */
package app.bloodpressure.chart;

import app.binding.DailyBindingImpl;
import app.binding.DailyBindingLayout;
import app.stats.ItemComparator;
import app.tasks.ActionTask;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public final class BloodPressureDailyAdapter extends PagingDataAdapter {
    /**
     * Holds a ChartNormalizeFragment; onBindViewHolder checks that it is still present before
     * reading the fragment's view model or context.
     */
    public WeakReference fragmentRef;
    public Date dayDate;
    /**
     * Read once in the constructor with "MINUTE" as the default; a later preference change does
     * not reach an existing adapter.
     */
    public final String normalizeMode;
    /**
     * Both limits go unchanged to every row chart, diastolic before systolic.
     */
    public final int systolicLimit = 120;
    public final int diastolicLimit = 80;

    public BloodPressureDailyAdapter(ChartNormalizeFragment fragment) {
        super(new ItemComparator(6));
        fragmentRef = new WeakReference<>(fragment);
        normalizeMode = fragment
                .getPreferences()
                .getString("pref_blood_pressure_chart_normalize", "MINUTE");
        // One Date is reused and overwritten on every bind, so its value holds only until the next
        // row is bound.
        dayDate = new Date();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type -9999 builds a header holder whose container is the view found by
        // R.id.viewStub.
        if (viewType == -9999) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558432, parent, false);
            view.setVisibility(View.VISIBLE);
            BloodPressureHeaderViewHolder headerHolder = new BloodPressureHeaderViewHolder(view);
            headerHolder.container = (ViewGroup) view.findViewById(R.id.viewStub);
            return headerHolder;
        } else {
            DailyBindingLayout binding = (DailyBindingLayout) ViewDataBinding.inflateInternal(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.row_blood_pressure_daily,
                    parent,
                    false,
                    null
            );
            // Tying the binding to the fragment's view lifecycle makes LiveData observed by the
            // row stop updating when that view is destroyed.
            binding.setLifecycleOwner(((ChartNormalizeFragment) fragmentRef.get()).getViewLifecycleOwner());
            return new DailyLayoutViewHolder(this, binding);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (fragmentRef != null && fragmentRef.get() != null) {
            if (holder instanceof BloodPressureHeaderViewHolder) {
                BloodPressureHeaderViewHolder navHolder = (BloodPressureHeaderViewHolder) holder;
                navHolder.container.post(new ActionTask(9, this, navHolder));
            } else {
                ChartNormalizeFragment daily     = (ChartNormalizeFragment) fragmentRef.get();
                List periods = (List) ((ChartNormalizeFragment) fragmentRef.get()).viewModel.dailyPeriodsLiveData.getValue();

                // The paging item and the period model are looked up by the same position; a
                // holder past the end of the periods list keeps whatever it showed before.
                if (periods != null        && position < periods.size()) {
                    BloodPressureDailyData item = (BloodPressureDailyData) getItem(position);
                    // A null item, such as a paging placeholder, is replaced by an empty data
                    // object, whose entries list is null and whose min and max are 0.
                    if (item == null) {
                        item = new BloodPressureDailyData();
                    }

                    DailyPeriodModel model = (DailyPeriodModel) periods.get(position);

                    // The day is set to 1 before the year and month change, so a month shorter
                    // than the current day cannot roll over. For example, starting from Jan 31
                    // with model 2021-04-15, skipping this step makes setMonth produce "April 31",
                    // which becomes May 1, and the row shows May 15. With the step, the row shows
                    // April 15. The model's month is 1-based and Date's is 0-based; the year is
                    // offset from 1900.
                    dayDate.setDate(1);
                    dayDate.setYear(model.year - 1900);
                    dayDate.setMonth(model.month - 1);
                    dayDate.setDate(model.day);

                    // Only the date part matters here: the time of day left in dayDate does not
                    // affect a weekday-and-date label.
                    item.label = DateUtils.formatDateTime(daily.getContext(), dayDate.getTime(), DateUtils.FORMAT_ABBREV_MONTH
                            | DateUtils.FORMAT_SHOW_WEEKDAY
                            | DateUtils.FORMAT_SHOW_DATE
                    );

                    DailyLayoutViewHolder viewHolder = (DailyLayoutViewHolder) holder;
                    DailyBindingImpl dailyPartBinding = (DailyBindingImpl) viewHolder.binding;
                    // Assigning the state field directly does not notify the binding. Marking the
                    // dirty flag, notifying and requesting a rebind make it re-evaluate its
                    // expressions against the new item.
                    dailyPartBinding.state = item;
                    // The binding's dirty flags are updated under its own lock, because they are
                    // also read and cleared when the binding runs.
                    synchronized (dailyPartBinding) {
                        dailyPartBinding.dirtyFlags |= 1L;
                    }
                    dailyPartBinding.notifyPropertyChanged(5);
                    dailyPartBinding.requestRebind();

                    // The chart takes the lower (diastolic) then the upper (systolic) limit, then
                    // the day's min and max.
                    dailyPartBinding.chart.setData(
                            item.bloodPressureEntries,
                            viewHolder.adapter.normalizeMode,
                            viewHolder.adapter.diastolicLimit,
                            viewHolder.adapter.systolicLimit,
                            item.minValue,
                            item.maxValue
                    );
                    // Forces the chart to redraw with the data just set.
                    dailyPartBinding.chart.invalidate();
                }
            }
        }
    }
}
