/*
 * Row holder that keeps the yearly blood pressure binding together with the ChartPageAdapter that
 * created it, using the binding's root as the item view.
 */
package app.bloodpressure.chart;

import app.binding.YearlyBloodPressureBindingBase;
import app.bloodoxygen.ChartPageAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class WeeklyBindingViewHolder extends RecyclerView.ViewHolder {
    public final ChartPageAdapter adapterItem;
    public final YearlyBloodPressureBindingBase binding;

    public WeeklyBindingViewHolder(ChartPageAdapter adapter, YearlyBloodPressureBindingBase binding) {
        super(binding.getRoot());
        this.adapterItem = adapter;
        this.binding = binding;
    }
}
