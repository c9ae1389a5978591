/*
 * Holds the view references for a yearly blood-oxygen card, whose chart is a
 * BloodOxygenYearlyChartsView, together with the BloodOxygenWeeklyData2 it displays.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodoxygen.BloodOxygenWeeklyData2;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenYearlyChartsView;
import androidx.databinding.ViewDataBinding;

public abstract class BloodOxygenYearlyChartsBinding extends ViewDataBinding {
   public static final int sIncludes = 0;
   /**
    * Public and mutable. Assigning it does not by itself schedule a binding pass.
    */
   public BloodOxygenWeeklyData2 mData;
   public final BloodOxygenYearlyChartsView mChart;
   public final MaterialCardView mCard;
   public final MaterialTextView mTitle;
   public final MaterialTextView mValue1;
   public final MaterialTextView mValue2;
   public final MaterialTextView mValue3;

   public BloodOxygenYearlyChartsBinding(Object bindingComponent, View root, BloodOxygenYearlyChartsView chart, MaterialTextView title, MaterialTextView value1, MaterialTextView value2, MaterialTextView value3, MaterialCardView card) {
      // Zero observable fields, so ViewDataBinding observes no field changes for this binding.
      super(bindingComponent, root, 0);
      this.mChart = chart;
      this.mTitle = title;
      this.mValue1 = value1;
      this.mValue2 = value2;
      this.mValue3 = value3;
      this.mCard = card;
   }
}
