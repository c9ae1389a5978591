/*
 * Holds the views of a monthly sleep layout: a SleepMonthlyChartsView, a title, a card and four
 * value texts, plus a SleepChartData slot. It hands 0 observed slots to the base class, so nothing
 * here tracks LiveData, and no setter is declared for mMonthlyData.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.sleep.SleepMonthlyChartsView;
import app.sleep.SleepChartData;

public abstract class SleepMonthlyBinding extends ViewDataBinding {
  public static final int NO_INCLUDES = 0;

  public final SleepMonthlyChartsView chartsView;

  public final MaterialTextView titleView;

  public final MaterialCardView cardView;

  public final MaterialTextView valueView1;

  public final MaterialTextView valueView2;

  public final MaterialTextView valueView3;

  public final MaterialTextView valueView4;

  /**
   * This field is public and mutable; assigning it marks nothing dirty and schedules no rebind.
   */
  public SleepChartData mMonthlyData;

  public SleepMonthlyBinding(Object _bindingComponent, View _root,
      SleepMonthlyChartsView chartsView, MaterialTextView titleView, MaterialCardView cardView,
      MaterialTextView valueView1, MaterialTextView valueView2, MaterialTextView valueView3,
      MaterialTextView valueView4) {
    super(_root, 0, _bindingComponent);
    this.chartsView = chartsView;
    this.titleView = titleView;
    this.cardView = cardView;
    this.valueView1 = valueView1;
    this.valueView2 = valueView2;
    this.valueView3 = valueView3;
    this.valueView4 = valueView4;
  }
}
