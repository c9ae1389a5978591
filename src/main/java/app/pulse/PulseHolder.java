package app.pulse;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BaseMonthlyPulseBinding;
import app.bloodoxygen.MonthlyChartsAdapter;

/**
 * One row of the monthly pulse charts.
 */
public final class PulseHolder extends RecyclerView.ViewHolder {
    public final MonthlyChartsAdapter adapter;
    public final BaseMonthlyPulseBinding binding;

    public PulseHolder(MonthlyChartsAdapter adapter, BaseMonthlyPulseBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
