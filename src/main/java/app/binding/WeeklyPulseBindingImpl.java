/*
 * Binds a weekly pulse card by copying the four titles of weeklyData into its labels during
 * catch_. The constructor receives views that are already resolved and requests no rebind.
 * dirtyFlags starts at 0, so nothing is pending and catch_ writes nothing until static_ is called.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.pulse.PulseWeeklyChartsView;
import app.pulse.PulseWeeklyData;

public final class WeeklyPulseBindingImpl extends BaseWeeklyPulseBinding {
  /**
   * Maps view IDs to slots 5 to 12 of a mapped view array.
   */
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
  public long dirtyFlags;

  static {
    VIEW_ID_MAP.put(2131363300, 5);
    VIEW_ID_MAP.put(2131363259, 6);
    VIEW_ID_MAP.put(2131363262, 7);
    VIEW_ID_MAP.put(2131363266, 8);
    VIEW_ID_MAP.put(2131363269, 9);
    VIEW_ID_MAP.put(2131363245, 10);
    VIEW_ID_MAP.put(2131362178, 11);
    VIEW_ID_MAP.put(2131363263, 12);
  }

  public WeeklyPulseBindingImpl(Object bindingComponent, View root, PulseWeeklyChartsView chartsView, MaterialTextView publicLabel, MaterialTextView nativeLabel, MaterialTextView finalLabel, MaterialTextView constLabel, MaterialCardView cardView) {
    // No rebind is requested here, unlike the daily and monthly bindings; static_ must run before
    // the labels get any text.
    super(bindingComponent, root, chartsView, publicLabel, nativeLabel, finalLabel, constLabel, cardView);

  }

  @Override
  public final boolean for_(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void catch_() {
    String dateTitle;
    String minTitle;
    String avgTitle;
    String maxTitle;
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    PulseWeeklyData pulseWeeklyData = this.weeklyData;
    // static_ stores 2, and 2 & 3 = 2 makes changed true.
    boolean changed = (flags & 0x3) != 0;
    // With null data the labels are still written, each with null.
    if (changed && pulseWeeklyData != null) {
      dateTitle = pulseWeeklyData.dateTitle;
      minTitle = pulseWeeklyData.minTitle;
      avgTitle = pulseWeeklyData.avgTitle;
      maxTitle = pulseWeeklyData.maxTitle;
    } else {
      dateTitle = null;
      minTitle = null;
      avgTitle = null;
      maxTitle = null;
    }
    if (changed) {
      // Same order as the daily card: public gets the average, native the maximum, final the
      // minimum and const the date.
      adapters.TextBindingAdapter.setText(this.publicLabel, avgTitle);
      adapters.TextBindingAdapter.setText(this.nativeLabel, maxTitle);
      adapters.TextBindingAdapter.setText(this.finalLabel, minTitle);
      adapters.TextBindingAdapter.setText(this.constLabel, dateTitle);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags == 0) return false; else return true;
    }
  }

  @Override
  public final void static_() {
    synchronized (this) {
      // Replaces any bits with 2 rather than adding to them, then schedules catch_.
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }
}
