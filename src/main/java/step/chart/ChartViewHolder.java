/*
 * Holds a YearlyChartAdapter and the StepYearlyChartsBinding whose root view becomes the holder's
 * item view, so binding code can reach both.
 */
package step.chart;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.StepYearlyChartsBinding;

public final class ChartViewHolder extends RecyclerView.ViewHolder {
    public final YearlyChartAdapter adapter;
    public final StepYearlyChartsBinding binding;

    public ChartViewHolder(YearlyChartAdapter adapter, StepYearlyChartsBinding binding) {
        super(binding.mRoot);
        this.adapter = adapter;
        this.binding = binding;
    }
}
