package app.pulse;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PulseYearlyBinding;
import app.bloodoxygen.ChartPageAdapter;

/**
 * One row of the yearly pulse charts.
 */
public final class PulseChartViewHolder extends RecyclerView.ViewHolder {
    public final ChartPageAdapter owner;
    public final PulseYearlyBinding binding;

    public PulseChartViewHolder(ChartPageAdapter owner, PulseYearlyBinding binding) {
        super(binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }
}
