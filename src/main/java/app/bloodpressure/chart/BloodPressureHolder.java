/*
 * Row holder for the monthly blood pressure charts. It keeps the owning MonthlyChartsAdapter and
 * the row's binding, whose root becomes the item view.
 */
package app.bloodpressure.chart;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BloodPressureMonthlyBinding;
import app.bloodoxygen.MonthlyChartsAdapter;

/**
 * One row of the monthly blood pressure charts.
 */
public final class BloodPressureHolder extends RecyclerView.ViewHolder {
    public final MonthlyChartsAdapter adapter;
    public final BloodPressureMonthlyBinding binding;

    public BloodPressureHolder(MonthlyChartsAdapter adapter, BloodPressureMonthlyBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
