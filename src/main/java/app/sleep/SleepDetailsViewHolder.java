/*
 * Holds one yearly sleep chart page for a ChartPageAdapter, keeping the adapter and the
 * SleepYearlyChartsBinding whose root view becomes the item view.
 */
package app.sleep;

import app.binding.SleepYearlyChartsBinding;
import app.bloodoxygen.ChartPageAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class SleepDetailsViewHolder extends RecyclerView.ViewHolder {

  public final ChartPageAdapter adapter;
  public final SleepYearlyChartsBinding binding;

  public SleepDetailsViewHolder(ChartPageAdapter adapter, SleepYearlyChartsBinding binding) {
    super(binding.mRoot);
    this.adapter = adapter;
    this.binding = binding;
  }
}
