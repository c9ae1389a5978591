package app.pulse;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BaseWeeklyPulseBinding;
import app.bloodoxygen.WeeklyChartAdapter;

/**
 * One row of the weekly pulse charts.
 */
public final class PulseWeeklyViewHolder extends RecyclerView.ViewHolder {
    public final WeeklyChartAdapter owner;
    public final BaseWeeklyPulseBinding binding;

    public PulseWeeklyViewHolder(WeeklyChartAdapter owner, BaseWeeklyPulseBinding binding) {
        super(binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }
}
