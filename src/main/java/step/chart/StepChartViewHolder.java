/*
 * Holds a monthly step row's binding, rooted at that binding's root view, together with the
 * StepChartAdapter2 it was created with.
 */
package step.chart;

import app.binding.StepMonthlyBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class StepChartViewHolder extends RecyclerView.ViewHolder {
    public final StepChartAdapter2 adapter;
    public final StepMonthlyBinding binding;

    public StepChartViewHolder(StepChartAdapter2 adapter, StepMonthlyBinding binding) {
        super(binding.mRoot);
        this.adapter = adapter;
        this.binding = binding;
    }
}
