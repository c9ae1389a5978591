/*
 * Row holder for the monthly blood-oxygen chart list. It keeps the owning MonthlyChartsAdapter and
 * the inflated binding, whose root becomes the row's item view.
 */
package app.bloodoxygen;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BloodOxygenMonthlyChartsBinding;

public final class SettingsViewHolder extends RecyclerView.ViewHolder {
    public final MonthlyChartsAdapter adapter;
    public final BloodOxygenMonthlyChartsBinding binding;

    public SettingsViewHolder(MonthlyChartsAdapter monthlyChartsAdapter, BloodOxygenMonthlyChartsBinding bloodOxygenMonthlyChartsBinding) {
        super(bloodOxygenMonthlyChartsBinding.getRoot());
        this.adapter = monthlyChartsAdapter;
        this.binding = bloodOxygenMonthlyChartsBinding;
    }
}
