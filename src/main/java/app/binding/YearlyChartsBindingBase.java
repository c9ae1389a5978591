/*
 * Abstract holder for a yearly workout chart card: the chart view, three icon and label pairs, two
 * value texts and the card, plus the summary that YearlyChartsBinding reads when it rebinds. The
 * constructor only stores the views and passes the root and binding component on.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.workout.WorkoutSummaryData;
import hu.selronia.tibowa.ui.workout.WorkoutYearlyChartsView;

public abstract class YearlyChartsBindingBase extends androidx.databinding.ViewDataBinding {
   public static final int layoutVersion = 0;
   public final MaterialCardView card;
   /**
    * Neither this nor card is written by YearlyChartsBinding.catch_.
    */
   public final WorkoutYearlyChartsView chartsView;
   /**
    * Each icon shares its visibility with the label of the same position.
    */
   public final AppCompatImageView iconFirst;
   public final AppCompatImageView iconSecond;
   public final AppCompatImageView iconThird;
   public final MaterialTextView labelFirst;
   public final MaterialTextView labelSecond;
   public final MaterialTextView labelThird;
   /**
    * Read without a lock by YearlyChartsBinding.catch_; null hides all three icon and label pairs
    * and clears both values.
    */
   public WorkoutSummaryData summary;
   public final MaterialTextView valueFirst;
   public final MaterialTextView valueSecond;

   public YearlyChartsBindingBase(Object bindingComponent, View root, WorkoutYearlyChartsView chartsView, AppCompatImageView iconFirst, MaterialTextView labelFirst, AppCompatImageView iconSecond, MaterialTextView labelSecond, AppCompatImageView iconThird, MaterialTextView labelThird, MaterialTextView valueFirst, MaterialTextView valueSecond, MaterialCardView card) {
      super(root, 0, bindingComponent);
      this.chartsView = chartsView;
      this.iconFirst = iconFirst;
      this.labelFirst = labelFirst;
      this.iconSecond = iconSecond;
      this.labelSecond = labelSecond;
      this.iconThird = iconThird;
      this.labelThird = labelThird;
      this.valueFirst = valueFirst;
      this.valueSecond = valueSecond;
      this.card = card;
   }
}
