package app.bloodoxygen;

import app.binding.BloodOxygenWeeklyChartsBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that keeps the weekly chart binding and its owning WeeklyChartAdapter. The binding's root
 * view is the row view.
 */
public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final WeeklyChartAdapter owner;
    public final BloodOxygenWeeklyChartsBinding binding;

    public BindingViewHolder(WeeklyChartAdapter owner, BloodOxygenWeeklyChartsBinding binding) {
        super(binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }
}
