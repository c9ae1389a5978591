/*
 * Keeps a monthly workout row's binding and the adapter that created the row, so the adapter can
 * reach the row's views without looking them up again.
 */
package app.workout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.WorkoutMonthlyBinding;
import app.bloodoxygen.MonthlyChartsAdapter;

/**
 * One row of the monthly workout charts.
 */
public final class WorkoutHolder extends RecyclerView.ViewHolder {
    public final MonthlyChartsAdapter adapter;
    public final WorkoutMonthlyBinding binding;

    public WorkoutHolder(MonthlyChartsAdapter adapter, WorkoutMonthlyBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
