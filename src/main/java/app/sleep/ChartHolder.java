/*
 * Wraps a SleepMonthlyBinding as a RecyclerView row: the binding's root becomes the holder's view,
 * and the binding and the MonthlyChartsAdapter stay in public fields for the code that binds the
 * row.
 */
package app.sleep;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SleepMonthlyBinding;
import app.bloodoxygen.MonthlyChartsAdapter;

public final class ChartHolder extends RecyclerView.ViewHolder {

    public final SleepMonthlyBinding item;
    public final MonthlyChartsAdapter listener;

    public ChartHolder(MonthlyChartsAdapter listener, SleepMonthlyBinding item) {
        super(item.getRoot());
        this.listener = listener;
        this.item = item;
    }
}
