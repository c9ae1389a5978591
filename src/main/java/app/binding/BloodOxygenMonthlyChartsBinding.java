/*
 * Holds the view references for a monthly blood-oxygen card and the ChartData it shows.
 * BloodOxygenMonthlyChartsBindingImpl reads mData during each binding pass to fill the four text
 * views.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodoxygen.ChartData;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenMonthlyChartsView;
import androidx.databinding.ViewDataBinding;

public abstract class BloodOxygenMonthlyChartsBinding extends ViewDataBinding {
   public static final int sIncludes = 0;
   /**
    * Not watched for changes. After assigning it, call invalidateAll so the next pass picks it up.
    * With null, each text view is given null.
    */
   public ChartData mData;
   public final BloodOxygenMonthlyChartsView mChart;
   public final MaterialCardView mCard;
   public final MaterialTextView mTitle;
   public final MaterialTextView mValue1;
   public final MaterialTextView mValue2;
   public final MaterialTextView mValue3;

   public BloodOxygenMonthlyChartsBinding(Object bindingComponent, View root, BloodOxygenMonthlyChartsView chart, MaterialTextView title, MaterialTextView value1, MaterialTextView value2, MaterialTextView value3, MaterialCardView card) {
      super(bindingComponent, root, 0);
      this.mChart = chart;
      this.mTitle = title;
      this.mValue1 = value1;
      this.mValue2 = value2;
      this.mValue3 = value3;
      this.mCard = card;
   }
}
