/*
 * Holds one weekly sleep chart row for a WeeklyChartAdapter, keeping the adapter and the
 * SleepWeeklyBaseBinding whose root view becomes the item view.
 */
package app.sleep;

import app.binding.SleepWeeklyBaseBinding;
import app.bloodoxygen.WeeklyChartAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class SleepWeeklyViewHolder extends RecyclerView.ViewHolder {
  public final SleepWeeklyBaseBinding binding;
  public final WeeklyChartAdapter adapter;


  public SleepWeeklyViewHolder(WeeklyChartAdapter adapter, SleepWeeklyBaseBinding binding) {
    super(binding.mRoot);
    this.adapter = adapter;
    this.binding = binding;
  }

}
