/*
 * Holds the views of a monthly pulse card and the MonthlyPulseData they show. A subclass supplies
 * the views and, on rebind, writes the data's four titles into the text labels.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.pulse.PulseMonthlyChartsView;
import app.pulse.MonthlyPulseData;

public abstract class BaseMonthlyPulseBinding extends androidx.databinding.ViewDataBinding {
  public static final int DEFAULT_ID;

  public final PulseMonthlyChartsView chartsView;
  
  public final MaterialCardView cardView;
  
  public final MaterialTextView nativeLabel;
  
  public final MaterialTextView finalLabel;
  
  public final MaterialTextView constLabel;
  
  public final MaterialTextView publicLabel;

  /**
   * Read only when the subclass rebinds; assigning it sets no dirty flag, so a rebind must be
   * requested to show it.
   */
  public MonthlyPulseData monthlyData;

  static {
    DEFAULT_ID = 0;
  }
  
  /**
   * Arguments go by position: charts, public, native, final and const label, then card, which is
   * not the field order above.
   */
  public BaseMonthlyPulseBinding(Object bindingComponent, View root, PulseMonthlyChartsView chartsView, MaterialTextView publicLabel, MaterialTextView nativeLabel, MaterialTextView finalLabel, MaterialTextView constLabel, MaterialCardView cardView) {
    super(root, 0, bindingComponent);
    this.chartsView = chartsView;
    this.publicLabel = publicLabel;
    this.nativeLabel = nativeLabel;
    this.finalLabel = finalLabel;
    this.constLabel = constLabel;
    this.cardView = cardView;
  }
}
