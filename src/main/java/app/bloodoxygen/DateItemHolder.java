/*
 * RecyclerView view holder whose item view is the root of a yearly chart binding, keeping that
 * binding and the given ChartPageAdapter for later use.
 */
package app.bloodoxygen;

import app.binding.BloodOxygenYearlyChartsBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class DateItemHolder extends RecyclerView.ViewHolder {
    public final ChartPageAdapter adapter;
    public final BloodOxygenYearlyChartsBinding item;

    public DateItemHolder(ChartPageAdapter adapter, BloodOxygenYearlyChartsBinding item) {
        super(item.getRoot());
        this.adapter = adapter;
        this.item = item;
    }
}
