/*
 * Holds the views of a step charts layout: a StepDailyAndDetailsChartsView, a summary card, two
 * icons and four labels, plus a PeriodViewModel slot that subclasses fill through setViewModel. It
 * passes 2 as the observed slot count to the base class.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.devices.PeriodViewModel;
import hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView;

public abstract class StepChartsBinding extends ViewDataBinding {
  public static final int NO_INCLUDES = 0;

  public final StepDailyAndDetailsChartsView chartsView;

  public final MaterialCardView summaryCard;

  public final AppCompatImageView icon;

  public final MaterialTextView label1;

  public final MaterialTextView label2;

  public final AppCompatImageView icon2;

  public final MaterialTextView label3;

  public final MaterialTextView label4;

  /**
   * Unlike the sleep bindings, this field is named viewModel rather than mViewModel. Assigning it
   * directly schedules no rebind.
   */
  public PeriodViewModel viewModel;

  public StepChartsBinding(Object _bindingComponent, View _root,
      StepDailyAndDetailsChartsView chartsView, MaterialCardView summaryCard,
      AppCompatImageView icon, MaterialTextView label1, MaterialTextView label2,
      AppCompatImageView icon2, MaterialTextView label3, MaterialTextView label4) {
    super(_root, 2, _bindingComponent);
    this.chartsView = chartsView;
    this.summaryCard = summaryCard;
    this.icon = icon;
    this.label1 = label1;
    this.label2 = label2;
    this.icon2 = icon2;
    this.label3 = label3;
    this.label4 = label4;
  }

  public abstract void setViewModel(PeriodViewModel ViewModel);
}
