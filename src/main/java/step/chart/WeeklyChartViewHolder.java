/*
 * Row holder for the weekly mode of StepChartAdapter2, keeping the adapter and the
 * StepWeeklyChartsBinding whose root is the item view; binding reads both.
 */
package step.chart;

import app.binding.StepWeeklyChartsBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class WeeklyChartViewHolder extends RecyclerView.ViewHolder {
    public final StepChartAdapter2 adapter;
    public final StepWeeklyChartsBinding binding;

    public WeeklyChartViewHolder(StepChartAdapter2 adapter, StepWeeklyChartsBinding binding) {
        super(binding.mRoot);
        this.adapter = adapter;
        this.binding = binding;
    }
}
