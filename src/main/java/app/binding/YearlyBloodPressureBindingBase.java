/*
 * Holds the yearly blood-pressure chart, seven text views and the card, plus the summary data that
 * YearlyBloodPressureBinding reads in catch_. The summary field has no setter in this class and is
 * public and mutable.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodpressure.chart.BloodPressureWeeklyData;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureYearlyChartsView;

public abstract class YearlyBloodPressureBindingBase extends androidx.databinding.ViewDataBinding {

  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  /**
   * Read without a lock in YearlyBloodPressureBinding.catch_; a null value makes that pass send
   * null to all seven texts.
   */
  public BloodPressureWeeklyData summary;

  public YearlyBloodPressureBindingBase(Object _bindingComponent,
      View _root, BloodPressureYearlyChartsView chart,
      MaterialTextView minText, MaterialTextView maxText, MaterialTextView avgText,
      MaterialTextView lowText, MaterialTextView highText, MaterialTextView countText,
      MaterialTextView dateText, MaterialCardView cardView) {
    // 0 is the local field count, so no model field is observed.
    super(_root, 0, _bindingComponent);
    this.chart = chart;
    this.minText = minText;
    this.maxText = maxText;
    this.avgText = avgText;
    this.lowText = lowText;
    this.highText = highText;
    this.countText = countText;
    this.dateText = dateText;
    this.cardView = cardView;
  }

  public final BloodPressureYearlyChartsView chart;

  public final MaterialTextView minText;

  public final MaterialTextView maxText;

  public final MaterialTextView avgText;

  public final MaterialTextView lowText;

  public final MaterialTextView highText;

  public final MaterialTextView countText;

  public final MaterialTextView dateText;

  public final MaterialCardView cardView;

}
