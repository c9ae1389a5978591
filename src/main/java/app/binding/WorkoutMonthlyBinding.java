/*
 * Abstract holder for a monthly workout card. It keeps a chart view, the left, center and right
 * icons, the left and center labels, the value, sub and footer labels and the card itself, plus a
 * public PeriodViewData field for the data shown. The constructor stores each view once and
 * registers no observable fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.workout.PeriodViewData;
import hu.selronia.tibowa.ui.workout.WorkoutMonthlyChartsView;

public abstract class WorkoutMonthlyBinding extends ViewDataBinding {
   public static final int DEFAULT_FLAGS;
   public final MaterialCardView cardView;
   public final AppCompatImageView centerIcon;
   public final MaterialTextView centerLabel;
   public final AppCompatImageView leftIcon;
   public final MaterialTextView leftLabel;
   public final WorkoutMonthlyChartsView chartsView;
   public final AppCompatImageView rightIcon;
   /**
    * Not set by the constructor, so it stays null until assigned.
    */
   public PeriodViewData viewModel;
   public final MaterialTextView footerLabel;
   public final MaterialTextView subLabel;
   public final MaterialTextView valueLabel;

   static {
      DEFAULT_FLAGS = 0;
   }

   /**
    * Arguments follow this parameter order, not the field order: the chart comes first and the
    * card last, and the chart parameter is stored in chartsView.
    */
   public WorkoutMonthlyBinding(Object bindingComponent, View root, WorkoutMonthlyChartsView monthlyChart, AppCompatImageView leftIcon, MaterialTextView leftLabel, AppCompatImageView centerIcon, MaterialTextView centerLabel, AppCompatImageView rightIcon, MaterialTextView valueLabel, MaterialTextView subLabel, MaterialTextView footerLabel, MaterialCardView cardView) {
      super(root, 0, bindingComponent);
      this.chartsView = monthlyChart;
      this.leftIcon = leftIcon;
      this.leftLabel = leftLabel;
      this.centerIcon = centerIcon;
      this.centerLabel = centerLabel;
      this.rightIcon = rightIcon;
      this.valueLabel = valueLabel;
      this.subLabel = subLabel;
      this.footerLabel = footerLabel;
      this.cardView = cardView;
   }
}
