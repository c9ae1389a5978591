/*
 * Binds a monthly pulse card. The constructor resolves the layout's views, hands the typed ones to
 * the base and asks for a first rebind. catch_ then copies the four titles of monthlyData into the
 * labels. Dirty state is the dirtyFlags bit set under the object lock: static_ sets it, catch_
 * takes and clears it, and hasPendingBindings tests it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.pulse.PulseMonthlyChartsView;
import app.pulse.MonthlyPulseData;

public final class MonthlyPulseBindingImpl extends BaseMonthlyPulseBinding {
  /**
   * Maps view IDs to slots 5 to 12 of the mapped array; slots 0 to 4 hold the views the layout
   * tags for binding.
   */
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
  /**
   * Starts with every bit set; static_ in the constructor replaces it with 2.
   */
  public long dirtyFlags = -1L;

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

  public MonthlyPulseBindingImpl(View root) {
    // Thirteen slots, one for each index from 0 to 12 that the constructor reads.
    this(null, root, androidx.databinding.ViewDataBinding.mapBindings(root, 13, null, VIEW_ID_MAP));
  }

  private MonthlyPulseBindingImpl(Object bindingComponent, View root, Object[] views) {
    // The charts view comes from slot 11 and the card from slot 0; the labels come from slots 4,
    // 2, 3 and 1.
    super(bindingComponent, root, (PulseMonthlyChartsView)views[11], (MaterialTextView)views[4], (MaterialTextView)views[2], (MaterialTextView)views[3], (MaterialTextView)views[1], (MaterialCardView)views[0]);

    // the views without a field are still cast to check the layout
    AppCompatImageView firstIcon = (AppCompatImageView)views[10];
    LinearLayout iconRow = (LinearLayout)views[6];
    AppCompatImageView secondIcon = (AppCompatImageView)views[7];
    AppCompatImageView thirdIcon = (AppCompatImageView)views[12];
    AppCompatImageView fourthIcon = (AppCompatImageView)views[8];
    AppCompatImageView fifthIcon = (AppCompatImageView)views[9];
    RelativeLayout headerLayout = (RelativeLayout)views[5];

    // Clears the tags mapBindings used to locate these views.
    this.publicLabel.setTag(null);
    this.nativeLabel.setTag(null);
    this.finalLabel.setTag(null);
    this.constLabel.setTag(null);
    this.cardView.setTag(null);
    setRootTag(root);
    // Sets bit 2 and requests a rebind, so the first catch_ fills the labels.
    static_();
  }

  @Override
  public final boolean for_(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void catch_() {
    String minTitle;
    String maxTitle;
    String dateTitle;
    String avgTitle;
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    MonthlyPulseData monthlyPulseData = this.monthlyData;
    // static_ stores 2, and 2 & 3 = 2 makes changed true.
    boolean changed = (flags & 0x3) != 0;
    // With null data the labels are still written, each with null.
    if (changed && monthlyPulseData != null) {
      minTitle = monthlyPulseData.minTitle;
      maxTitle = monthlyPulseData.maxTitle;
      dateTitle = monthlyPulseData.dateTitle;
      avgTitle = monthlyPulseData.avgTitle;
    } else {
      minTitle = null;
      maxTitle = null;
      dateTitle = null;
      avgTitle = null;
    }
    if (changed) {

      // The order differs from the daily and weekly cards: public gets the date, native the
      // average, final the maximum and const the minimum.
      adapters.TextBindingAdapter.setText(this.publicLabel, dateTitle);
      adapters.TextBindingAdapter.setText(this.nativeLabel, avgTitle);
      adapters.TextBindingAdapter.setText(this.finalLabel, maxTitle);
      adapters.TextBindingAdapter.setText(this.constLabel, minTitle);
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
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }
}
