package app.bloodpressure.chart;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DailyBindingLayout;

/**
 * One row of the daily blood pressure charts.
 */
public final class DailyLayoutViewHolder extends RecyclerView.ViewHolder {
    public final BloodPressureDailyAdapter adapter;
    public final DailyBindingLayout binding;

    public DailyLayoutViewHolder(BloodPressureDailyAdapter adapter, DailyBindingLayout binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
