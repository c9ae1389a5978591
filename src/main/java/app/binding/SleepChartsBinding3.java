/*
 * Holds the views of a sleep charts layout: a chart view, a summary card and four icon and label
 * pairs, plus a PeriodViewModel slot. Subclasses take the view model through setViewModel and turn
 * it into label text and card visibility.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.devices.PeriodViewModel;
import hu.selronia.tibowa.ui.sleep.SleepDailyAndDetailsChartsView;

public abstract class SleepChartsBinding3 extends ViewDataBinding {
  public static final int NO_INCLUDES = 0;

  public final SleepDailyAndDetailsChartsView chartsView;

  public final MaterialCardView summaryCard;

  public final AppCompatImageView icon1;

  public final MaterialTextView label1;

  public final AppCompatImageView icon2;

  public final MaterialTextView label2;

  public final AppCompatImageView icon3;

  public final MaterialTextView label3;

  public final AppCompatImageView icon4;

  public final MaterialTextView label4;

  public PeriodViewModel mViewModel;

  public SleepChartsBinding3(Object _bindingComponent, View _root,
      SleepDailyAndDetailsChartsView chartsView, MaterialCardView summaryCard, AppCompatImageView icon1,
      MaterialTextView label1, AppCompatImageView icon2, MaterialTextView label2,
      AppCompatImageView icon3, MaterialTextView label3, AppCompatImageView icon4,
      MaterialTextView label4) {
    // The 1 matches the single observed slot, index 0, where SleepChartsBindingImpl registers the
    // view model's dischargeText.
    super(_root, 1, _bindingComponent);
    this.chartsView = chartsView;
    this.summaryCard = summaryCard;
    this.icon1 = icon1;
    this.label1 = label1;
    this.icon2 = icon2;
    this.label2 = label2;
    this.icon3 = icon3;
    this.label3 = label3;
    this.icon4 = icon4;
    this.label4 = label4;
  }

  /**
   * SleepChartsBindingImpl stores the model in mViewModel, marks it dirty and schedules a rebind,
   * so assigning the field directly skips the refresh.
   */
  public abstract void setViewModel(PeriodViewModel ViewModel);
}
