/*
 * Holds the view references for a weekly blood-oxygen card and the BloodOxygenWeeklyData shown in
 * it. BloodOxygenWeeklyChartsBindingImpl reads mData at each binding pass and fills the four text
 * views.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodoxygen.BloodOxygenWeeklyData;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenWeeklyChartsView;
import androidx.databinding.ViewDataBinding;

public abstract class BloodOxygenWeeklyChartsBinding extends ViewDataBinding {
   public static final int sIncludes = 0;
   /**
    * Not observed. Writing it does not refresh the card until invalidateAll schedules a pass. A
    * null value reaches the text views as null.
    */
   public BloodOxygenWeeklyData mData;
   public final BloodOxygenWeeklyChartsView mChart;
   public final MaterialCardView mCard;
   public final MaterialTextView mTitle;
   public final MaterialTextView mValue1;
   public final MaterialTextView mValue2;
   public final MaterialTextView mValue3;

   public BloodOxygenWeeklyChartsBinding(Object bindingComponent, View root, BloodOxygenWeeklyChartsView chart, MaterialTextView title, MaterialTextView value1, MaterialTextView value2, MaterialTextView value3, MaterialCardView card) {
      super(bindingComponent, root, 0);
      this.mChart = chart;
      this.mTitle = title;
      this.mValue1 = value1;
      this.mValue2 = value2;
      this.mValue3 = value3;
      this.mCard = card;
   }
}
