/*
 * Holds the view references for a weekly step card (chart, icon, title, card and four values) plus
 * the StepWeeklyData they show. StepWeeklyChartsBindingImpl reads mData in each binding pass to
 * fill the texts and pick the icon.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.step.StepWeeklyChartsView;
import step.chart.StepWeeklyData;
import androidx.databinding.ViewDataBinding;

public abstract class StepWeeklyChartsBinding extends ViewDataBinding {
   public static final int sIncludes = 0;
   /**
    * Read only during a binding pass. After changing it, call invalidateAll, since nothing
    * observes the field. Null clears the icon and passes null to the texts.
    */
   public StepWeeklyData mData;
   public final StepWeeklyChartsView mChart;
   public final MaterialCardView mCard;
   public final AppCompatImageView mIcon;
   public final MaterialTextView mTitle;
   public final MaterialTextView mValue1;
   public final MaterialTextView mValue2;
   public final MaterialTextView mValue3;
   public final MaterialTextView mValue4;

   public StepWeeklyChartsBinding(Object bindingComponent, View root, StepWeeklyChartsView chart, AppCompatImageView icon, MaterialTextView title, MaterialCardView card, MaterialTextView value1, MaterialTextView value2, MaterialTextView value3, MaterialTextView value4) {
      // 0 observable fields are registered with ViewDataBinding.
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
