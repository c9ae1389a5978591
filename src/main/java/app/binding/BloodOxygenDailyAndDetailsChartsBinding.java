/*
 * Holds the view references for one daily blood-oxygen row and the data object that row shows. The
 * subclass BloodOxygenDailyAndDetailsChartsBindingImpl copies text from mDetails into the text
 * views when a binding pass runs. setDailyData stores new data and marks the binding for a full
 * pass, and inflate builds the binding from the row layout.
 */
package app.binding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodoxygen.BloodOxygenDailyData;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDailyAndDetailsChartsView;
import androidx.databinding.ViewDataBinding;

public abstract class BloodOxygenDailyAndDetailsChartsBinding extends ViewDataBinding {
   public static final int sIncludes = 0;
   /**
    * Read only while a binding pass runs. Assigning it directly, without setDailyData or
    * invalidateAll, leaves the views showing the old text.
    */
   public BloodOxygenDailyData mDetails;
   public final BloodOxygenDailyAndDetailsChartsView mChart;
   public final MaterialButton mActionButton;
   public final MaterialCardView mCard;
   public final MaterialTextView mSubtitle;
   public final MaterialTextView mTitle;
   public final MaterialTextView mUnit;
   public final MaterialTextView mValue;

   public BloodOxygenDailyAndDetailsChartsBinding(Object bindingComponent, View root, BloodOxygenDailyAndDetailsChartsView chart, MaterialTextView title, MaterialButton actionButton, MaterialTextView value, MaterialTextView subtitle, MaterialTextView unit, MaterialCardView card) {
      // The 0 tells ViewDataBinding there are no observable fields to watch for this binding.
      super(bindingComponent, root, 0);
      this.mChart = chart;
      this.mTitle = title;
      this.mActionButton = actionButton;
      this.mValue = value;
      this.mSubtitle = subtitle;
      this.mUnit = unit;
      this.mCard = card;
   }

   /** Inflates row_blood_oxygen_daily (DailyPeriodAdapter); the mapper gives the binding, BloodOxygenDailyAndDetailsChartsBindingImpl. */
   public static BloodOxygenDailyAndDetailsChartsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent,
         boolean attachToParent) {
      return ViewDataBinding.inflateInternal(inflater, hu.selronia.tibowa.R.layout.row_blood_oxygen_daily, parent, attachToParent, null);
   }

   /** The row's data; the next pass shows it (the Impl's full-rebind bit). */
   public void setDailyData(BloodOxygenDailyData details) {
      mDetails = details;
      // The store must come before invalidateAll, so the scheduled pass reads the new value rather
      // than the old one.
      invalidateAll();
   }
}
