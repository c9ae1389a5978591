/*
 * Holds one yearly chart page for ChartPageAdapter, keeping the owning adapter and the binding
 * whose root view becomes the item view.
 */
package app.workout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.YearlyChartsBindingBase;

import app.bloodoxygen.ChartPageAdapter;

public final class DetailsViewHolder extends RecyclerView.ViewHolder {

    public final ChartPageAdapter owner;
    public final YearlyChartsBindingBase binding;

    public DetailsViewHolder(ChartPageAdapter adapter, YearlyChartsBindingBase bindingBase) {
        super(bindingBase.getRoot());
        owner = adapter;
        binding = bindingBase;
    }
}
