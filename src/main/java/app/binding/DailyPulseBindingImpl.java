/*
 * Binds a daily pulse card. The constructor resolves the layout's views, hands the typed ones to
 * the base and asks for a first rebind. catch_ later copies the four titles of pulseData into the
 * labels. Dirty state is the dirtyFlags bit set, guarded by the object lock: static_ sets it,
 * catch_ reads and clears it, and hasPendingBindings tests it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView;
import app.pulse.PulseDailyData;

public final class DailyPulseBindingImpl extends BaseDailyPulseBinding {
  /**
   * Maps view IDs to slots 5 to 13 of the array that mapBindings fills; slots 0 to 4 hold the
   * views the layout tags for binding.
   */
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
  /**
   * Starts with every bit set; the constructor's static_ call replaces it with 2 before any rebind
   * runs.
   */
  public long dirtyFlags = -1L;

  static {
    VIEW_ID_MAP.put(2131363300, 5);
    VIEW_ID_MAP.put(2131363259, 6);
    VIEW_ID_MAP.put(2131363262, 7);
    VIEW_ID_MAP.put(2131363266, 8);
    VIEW_ID_MAP.put(2131363269, 9);
    VIEW_ID_MAP.put(2131363245, 10);
    VIEW_ID_MAP.put(2131363247, 11);
    VIEW_ID_MAP.put(2131362178, 12);
    VIEW_ID_MAP.put(2131363263, 13);
  }

  public DailyPulseBindingImpl(View root) {
    // Fourteen slots, one for each index from 0 to 13 that the constructor reads.
    this(null, root, androidx.databinding.ViewDataBinding.mapBindings(root, 14, null, VIEW_ID_MAP));
  }

  private DailyPulseBindingImpl(Object bindingComponent, View root, Object[] views) {
    super(bindingComponent, root, (PulseDailyAndDetailsChartsView)views[12], (MaterialTextView)views[4], (MaterialButton)views[11], (MaterialTextView)views[2], (MaterialTextView)views[3], (MaterialTextView)views[1], (MaterialCardView)views[0]);

    // the views without a field are still cast to check the layout
    AppCompatImageView firstIcon = (AppCompatImageView)views[10];
    LinearLayoutCompat iconRow = (LinearLayoutCompat)views[6];
    AppCompatImageView secondIcon = (AppCompatImageView)views[7];
    AppCompatImageView thirdIcon = (AppCompatImageView)views[13];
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
    // Sets bit 2 and requests a rebind, so the first catch_ writes the labels.
    static_();
  }

  @Override
  public final boolean for_(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void catch_() {
    String dayTitle;
    String minTitle;
    String avgTitle;
    String maxTitle;
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    PulseDailyData pulseDailyData = this.pulseData;
    // Only static_ sets a bit here, the value 2; 2 & 3 = 2 makes changed true.
    boolean changed = (flags & 0x3) != 0;
    // With a null pulseData the labels are still written, each with null.
    if (changed && pulseDailyData != null) {
      dayTitle = pulseDailyData.dayTitle;
      minTitle = pulseDailyData.minTitle;
      avgTitle = pulseDailyData.avgTitle;
      maxTitle = pulseDailyData.maxTitle;
    } else {
      dayTitle = null;
      minTitle = null;
      avgTitle = null;
      maxTitle = null;
    }
    if (changed) {
      // Labels do not follow title order: public gets the average, native the maximum, final the
      // minimum and const the day title.
      adapters.TextBindingAdapter.setText(this.publicLabel, avgTitle);
      adapters.TextBindingAdapter.setText(this.nativeLabel, maxTitle);
      adapters.TextBindingAdapter.setText(this.finalLabel, minTitle);
      adapters.TextBindingAdapter.setText(this.constLabel, dayTitle);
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
    // Runs after the flags are replaced, so catch_ picks up bit 2 on the next frame.
    requestRebind();
  }
}
