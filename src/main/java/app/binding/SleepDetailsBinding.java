/*
 * Holds the views of a sleep details layout: a chart view, an action button, a title, a card and
 * four value texts, plus the SleepDailyData they display. It passes 0 observed slots to the base
 * class, so no LiveData is tracked, and SleepDetailsBindingImpl reads mDetails only when it
 * rebinds.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.sleep.SleepDailyAndDetailsChartsView;
import app.sleep.SleepDailyData;

public abstract class SleepDetailsBinding extends ViewDataBinding {
  public static final int NO_INCLUDES = 0;

  public final SleepDailyAndDetailsChartsView chartsView;

  public final MaterialButton actionButton;

  public final MaterialTextView titleView;

  public final MaterialCardView cardView;

  public final MaterialTextView valueView1;

  public final MaterialTextView valueView2;

  public final MaterialTextView valueView3;

  public final MaterialTextView valueView4;

  /**
   * Read by SleepDetailsBindingImpl.executeBindings. A null value passes null to the title and to
   * all four value texts.
   */
  public SleepDailyData mDetails;

  public SleepDetailsBinding(Object _bindingComponent, View _root,
      SleepDailyAndDetailsChartsView chartsView, MaterialButton actionButton,
      MaterialTextView titleView, MaterialCardView cardView, MaterialTextView valueView1,
      MaterialTextView valueView2, MaterialTextView valueView3, MaterialTextView valueView4) {
    super(_root, 0, _bindingComponent);
    this.chartsView = chartsView;
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.cardView = cardView;
    this.valueView1 = valueView1;
    this.valueView2 = valueView2;
    this.valueView3 = valueView3;
    this.valueView4 = valueView4;
  }
}
