/*
 * Binds a yearly blood-pressure card from a BloodPressureWeeklyData summary using the same flag
 * pattern as the weekly binding: static_ sets bit 2, mask 3 gates the work, and catch_ writes
 * seven text views. The view and local names differ from the summary fields read into them, so go
 * by the assignments.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import app.bloodpressure.chart.BloodPressureWeeklyData;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureYearlyChartsView;

public final class YearlyBloodPressureBinding extends YearlyBloodPressureBindingBase {

  public static final SparseIntArray VIEW_INDEX_MAP = new SparseIntArray();

  static {
    // Same keys and indices 8 to 20 as the table in WeeklyBloodPressureBinding.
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

  public YearlyBloodPressureBinding(Object bindingComponent, View root,
      BloodPressureYearlyChartsView chart, MaterialTextView minText,
      MaterialTextView maxText, MaterialTextView avgText,
      MaterialTextView lowText, MaterialTextView highText,
      MaterialTextView countText, MaterialTextView dateText,
      MaterialCardView cardView) {
    super(bindingComponent, root, chart, minText, maxText, avgText, lowText, highText, countText, dateText, cardView);
  }

  @Override
  public final void static_() {
    synchronized(this) {
        // 2 lies inside mask 3, so a full rebind rewrites every text view.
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
    return false;
  }

  @Override
  public final void catch_() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Reading and zeroing under one lock keeps a flag set by a concurrent setter for the next
      // pass.
      this.dirtyFlags = 0L;
    }
    BloodPressureWeeklyData summary = this.summary;
    long dirtyText = dirtyFlags & 3L;
    SpannableString summaryAvgTitle;
    String summaryLabel;
    SpannableString summaryMaxTitle;
    SpannableString summaryAvgText;
    SpannableString summaryMaxText;
    SpannableString summaryMinTitle;
    SpannableString summaryMinText;
    // Example: a null summary with bit 2 set passes null for all seven texts, while a non-null
    // summary with no dirty bits skips the writes entirely.
    if (dirtyText != 0L && summary != null) {
      summaryAvgTitle = summary.avgTitle;
      summaryLabel = summary.weekTitle;
      summaryMaxTitle = summary.maxTitle;
      // summaryAvgText takes dateTitle, summaryMaxText takes footerTitle and summaryMinText takes
      // rangeTitle.
      summaryAvgText = summary.dateTitle;
      summaryMaxText = summary.footerTitle;
      summaryMinTitle = summary.minTitle;
      summaryMinText = summary.rangeTitle;
    } else {
      summaryAvgTitle = null;
      summaryLabel = null;
      summaryMaxTitle = null;
      summaryAvgText = null;
      summaryMinText = null;
      summaryMaxText = null;
      summaryMinTitle = null;
    }
    if (dirtyText != 0L) {
      // Resulting pairs: minText gets rangeTitle, maxText footerTitle, avgText dateTitle, lowText
      // minTitle, highText maxTitle, countText avgTitle and dateText weekTitle.
      TextBindingAdapter.setText(this.minText, summaryMinText);
      TextBindingAdapter.setText(this.maxText, summaryMaxText);
      TextBindingAdapter.setText(this.avgText, summaryAvgText);
      TextBindingAdapter.setText(this.lowText, summaryMinTitle);
      TextBindingAdapter.setText(this.highText, summaryMaxTitle);
      TextBindingAdapter.setText(this.countText, summaryAvgTitle);
      TextBindingAdapter.setText(this.dateText, summaryLabel);
    }
  }
}
