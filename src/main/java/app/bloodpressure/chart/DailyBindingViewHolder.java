/*
 * Row holder that keeps the weekly binding together with the WeeklyChartAdapter that created it,
 * using the binding's root as the item view.
 */
package app.bloodpressure.chart;

import app.binding.BloodPressureWeeklyBinding;
import app.bloodoxygen.WeeklyChartAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class DailyBindingViewHolder extends RecyclerView.ViewHolder {
    public final WeeklyChartAdapter adapterItem;
    public final BloodPressureWeeklyBinding binding;

    public DailyBindingViewHolder(WeeklyChartAdapter itemAdapter, BloodPressureWeeklyBinding binding) {
        super(binding.getRoot());
        this.adapterItem = itemAdapter;
        this.binding = binding;
    }
}
