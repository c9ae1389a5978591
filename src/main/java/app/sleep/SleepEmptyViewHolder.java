/*
 * Holder for an empty sleep row; SleepDailyAdapter assigns container after construction.
 */
package app.sleep;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class SleepEmptyViewHolder extends RecyclerView.ViewHolder {

  public ViewGroup container;

  public SleepEmptyViewHolder(View view) {
    super(view);
  }
}
