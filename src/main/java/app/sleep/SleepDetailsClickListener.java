/*
 * Click listener for a SleepDetailsFragment; every click toggles the fragment's chart whatever
 * kind is, since both switch branches call toggleChart.
 */
package app.sleep;

import android.view.View;

import hu.selronia.tibowa.ui.sleep.SleepDetailsFragment;

public final class SleepDetailsClickListener implements View.OnClickListener {
  public final SleepDetailsFragment fragment;
  public final int kind;

  public SleepDetailsClickListener(SleepDetailsFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view){
    switch (this.kind) {
      case 0:
        this.fragment.toggleChart();
        return;
      default:
        this.fragment.toggleChart();
        return;
    }
  }
}
