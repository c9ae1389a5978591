/*
 * Holds the views of a weekly pulse card and the PulseWeeklyData they show. A subclass supplies
 * the views and writes the data's four titles into the labels on rebind.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.pulse.PulseWeeklyChartsView;
import app.pulse.PulseWeeklyData;

public abstract class BaseWeeklyPulseBinding extends androidx.databinding.ViewDataBinding {
  public static final int DEFAULT_ID;

  public final PulseWeeklyChartsView chartsView;
  
  public final MaterialCardView cardView;
  
  public final MaterialTextView nativeLabel;
  
  public final MaterialTextView finalLabel;
  
  public final MaterialTextView constLabel;
  
  public final MaterialTextView publicLabel;

  /**
   * Read only during the subclass's rebind; assigning it sets no dirty flag.
   */
  public PulseWeeklyData weeklyData;

  static {
    DEFAULT_ID = 0;
  }
  
  /**
   * Arguments go by position: charts, public, native, final and const label, then card, which
   * differs from the field order.
   */
  public BaseWeeklyPulseBinding(Object bindingComponent, View root, PulseWeeklyChartsView chartsView, MaterialTextView publicLabel, MaterialTextView nativeLabel, MaterialTextView finalLabel, MaterialTextView constLabel, MaterialCardView cardView) {
    super(root, 0, bindingComponent);
    this.chartsView = chartsView;
    this.publicLabel = publicLabel;
    this.nativeLabel = nativeLabel;
    this.finalLabel = finalLabel;
    this.constLabel = constLabel;
    this.cardView = cardView;
  }
}
