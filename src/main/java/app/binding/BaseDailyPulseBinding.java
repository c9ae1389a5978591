/*
 * Holds the views of a daily pulse card and the PulseDailyData they display. A subclass resolves
 * the views from the layout and passes them to the constructor. When it rebinds, it copies the
 * data's titles into the four text labels.
 */
package app.binding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView;
import app.pulse.PulseDailyData;

public abstract class BaseDailyPulseBinding extends androidx.databinding.ViewDataBinding {
  public static final int DEFAULT_ID;

  public final PulseDailyAndDetailsChartsView chartsView;
  
  public final MaterialCardView cardView;
  
  public final MaterialButton actionButton;
  
  public final MaterialTextView nativeLabel;
  
  public final MaterialTextView finalLabel;
  
  public final MaterialTextView constLabel;
  
  public final MaterialTextView publicLabel;

  /**
   * The subclass reads this during its rebind. Assigning it marks nothing dirty, so a new value
   * shows only after a rebind is requested.
   */
  public PulseDailyData pulseData;

  static {
    DEFAULT_ID = 0;
  }
  
  /**
   * Arguments are matched by position, and this order differs from the field order above: charts,
   * public label, action button, native, final and const label, then card.
   */
  public BaseDailyPulseBinding(Object bindingComponent, View root, PulseDailyAndDetailsChartsView chartsView, MaterialTextView publicLabel, MaterialButton actionButton, MaterialTextView nativeLabel, MaterialTextView finalLabel, MaterialTextView constLabel, MaterialCardView cardView) {
    super(root, 0, bindingComponent);
    this.chartsView = chartsView;
    this.publicLabel = publicLabel;
    this.actionButton = actionButton;
    this.nativeLabel = nativeLabel;
    this.finalLabel = finalLabel;
    this.constLabel = constLabel;
    this.cardView = cardView;
  }
}
