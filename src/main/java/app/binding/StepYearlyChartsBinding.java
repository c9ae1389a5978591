/*
 * Holds the view references for a yearly step card (chart, icon, title, card and four values) plus
 * the StepChartState they show. StepYearlyChartsBindingImpl reads mData during each binding pass
 * to fill the texts and choose the icon.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.step.StepYearlyChartsView;
import step.chart.StepChartState;
import androidx.databinding.ViewDataBinding;

public abstract class StepYearlyChartsBinding extends ViewDataBinding {
   public static final int sIncludes = 0;
   /**
    * Not observed, so writing it needs a following invalidateAll before the card changes. A null
    * value clears the icon and hands null to every text view.
    */
   public StepChartState mData;
   public final StepYearlyChartsView mChart;
   public final MaterialCardView mCard;
   public final AppCompatImageView mIcon;
   public final MaterialTextView mTitle;
   public final MaterialTextView mValue1;
   public final MaterialTextView mValue2;
   public final MaterialTextView mValue3;
   public final MaterialTextView mValue4;

   public StepYearlyChartsBinding(Object bindingComponent, View root, StepYearlyChartsView chart, AppCompatImageView icon, MaterialTextView title, MaterialCardView card, MaterialTextView value1, MaterialTextView value2, MaterialTextView value3, MaterialTextView value4) {
      // No observable fields are registered, hence the 0.
      super(bindingComponent, root, 0);
      this.mChart = chart;
      this.mIcon = icon;
      this.mTitle = title;
      this.mCard = card;
      this.mValue1 = value1;
      this.mValue2 = value2;
      this.mValue3 = value3;
      this.mValue4 = value4;
   }
}
