/*
 * Binds a weekly blood-pressure card: catch_ copies seven text fields of the
 * BloodPressureWeeklyData2 view model into seven labels through TextBindingAdapter.setText.
 * static_ sets bit 2 and requests a rebind, and mask 3 also covers bit 1, so either bit makes
 * catch_ rewrite all seven labels. The chart and card views are not written here.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import app.bloodpressure.chart.BloodPressureWeeklyData2;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureWeeklyChartsView;

public final class WeeklyBloodPressureBinding extends BloodPressureWeeklyBinding {

  public static final SparseIntArray VIEW_INDEX_MAP = new SparseIntArray();

  static {
    // Thirteen fixed keys map to indices 8 to 20, and YearlyBloodPressureBinding fills an
    // identical table.
    VIEW_INDEX_MAP.put(2131363300, 8);
    VIEW_INDEX_MAP.put(2131363259, 9);
    VIEW_INDEX_MAP.put(2131363262, 10);
    VIEW_INDEX_MAP.put(2131363279, 11);
    VIEW_INDEX_MAP.put(2131363256, 12);
    VIEW_INDEX_MAP.put(2131363275, 13);
    VIEW_INDEX_MAP.put(2131363252, 14);
    VIEW_INDEX_MAP.put(2131363277, 15);
    VIEW_INDEX_MAP.put(2131363254, 16);
    VIEW_INDEX_MAP.put(2131363273, 17);
    VIEW_INDEX_MAP.put(2131363250, 18);
    VIEW_INDEX_MAP.put(2131362178, 19);
    VIEW_INDEX_MAP.put(2131363263, 20);
  }

  public long dirtyFlags;

  public WeeklyBloodPressureBinding(Object bindingComponent, View root,
      BloodPressureWeeklyChartsView chart, MaterialTextView labelA,
      MaterialTextView labelB, MaterialTextView labelC,
      MaterialTextView labelD, MaterialTextView labelE,
      MaterialTextView labelF, MaterialTextView labelG,
      MaterialCardView card) {
    super(bindingComponent, root, chart, labelA, labelB, labelC, labelD, labelE, labelF, labelG, card);
  }

  @Override
  public final void static_() {
    synchronized(this) {
        // 2 lies inside mask 3, so catch_ rewrites the labels even when viewModel has not changed.
        dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0L) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean for_(int localFieldId, int fieldId, Object object) {
    // Returning false means no observed field change ever marks this binding dirty.
    return false;
  }

  @Override
  public final void catch_() {
    long dirtyFlags;
    synchronized (this) {
      // The copy and reset happen under the lock, so a setter that runs during this pass flags a
      // new rebind instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    BloodPressureWeeklyData2 viewModel = this.viewModel;
    long dirtyText = dirtyFlags & 3L;
    SpannableString viewModelAvgTitle;
    String viewModelLabel;
    SpannableString viewModelMaxTitle;
    SpannableString viewModelAvgPulseText;
    SpannableString viewModelMaxPulseText;
    SpannableString viewModelMinTitle;
    SpannableString viewModelMinPulseText;
    // A null viewModel with dirty bits sends null to every label through the adapter in a single
    // pass.
    if (dirtyText != 0L && viewModel != null) {
      viewModelAvgTitle = viewModel.avgTitle;
      viewModelLabel = viewModel.label;
      viewModelMaxTitle = viewModel.maxTitle;
      viewModelAvgPulseText = viewModel.avgPulseText;
      viewModelMaxPulseText = viewModel.maxPulseText;
      viewModelMinTitle = viewModel.minTitle;
      viewModelMinPulseText = viewModel.minPulseText;
    } else {
      viewModelAvgTitle = null;
      viewModelLabel = null;
      viewModelMaxTitle = null;
      viewModelAvgPulseText = null;
      viewModelMinPulseText = null;
      viewModelMaxPulseText = null;
      viewModelMinTitle = null;
    }
    if (dirtyText != 0L) {
      // Pairing: labelA to labelC get the min, max and average pulse texts, labelD to labelF the
      // min, max and average titles, and labelG the plain String label.
      TextBindingAdapter.setText(this.labelA, viewModelMinPulseText);
      TextBindingAdapter.setText(this.labelB, viewModelMaxPulseText);
      TextBindingAdapter.setText(this.labelC, viewModelAvgPulseText);
      TextBindingAdapter.setText(this.labelD, viewModelMinTitle);
      TextBindingAdapter.setText(this.labelE, viewModelMaxTitle);
      TextBindingAdapter.setText(this.labelF, viewModelAvgTitle);
      TextBindingAdapter.setText(this.labelG, viewModelLabel);
    }
  }
}
