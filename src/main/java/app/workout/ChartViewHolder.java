/*
 * Holds one weekly chart row for WeeklyChartAdapter, keeping the owning adapter and the binding
 * whose root view becomes the item view.
 */
package app.workout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.WeeklyChartsBinding;

import app.bloodoxygen.WeeklyChartAdapter;

public final class ChartViewHolder extends RecyclerView.ViewHolder {

    public final WeeklyChartAdapter owner;
    public final WeeklyChartsBinding binding;

    public ChartViewHolder(WeeklyChartAdapter adapter, WeeklyChartsBinding bindingBase) {
        super(bindingBase.getRoot());
        owner = adapter;
        binding = bindingBase;
    }
}
