/*
 * Fills a workout summary card from a WorkoutSummaryData. Three icon and label pairs show the
 * calorie, duration and step titles and are hidden together when a title is null, while two value
 * texts show the elapsed and pulse titles. static_ sets the 2 bit so the first catch_ pass writes
 * every view; later passes write them only when the 1 or 2 bit is set. for_ observes nothing, and
 * chartsView and card are not touched here.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import app.workout.WorkoutSummaryData;
import hu.selronia.tibowa.ui.workout.WorkoutYearlyChartsView;

public final class YearlyChartsBinding extends YearlyChartsBindingBase {
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   public long dirtyFlags;

   static {
      viewIdMap.put(2131363300, 9);
      viewIdMap.put(2131363259, 10);
      viewIdMap.put(2131363262, 11);
      viewIdMap.put(2131363280, 12);
      viewIdMap.put(2131362178, 13);
      viewIdMap.put(2131363263, 14);
   }

   public YearlyChartsBinding(Object bindingComponent, View root, WorkoutYearlyChartsView chartsView, AppCompatImageView iconFirst, MaterialTextView labelFirst, AppCompatImageView iconSecond, MaterialTextView labelSecond, AppCompatImageView iconThird, MaterialTextView labelThird, MaterialTextView valueFirst, MaterialTextView valueSecond, MaterialCardView card) {
      super(bindingComponent, root, chartsView, iconFirst, labelFirst, iconSecond, labelSecond, iconThird, labelThird, valueFirst, valueSecond, card);
   }

   @Override
   public final void catch_() {
      long dirty;
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      WorkoutSummaryData summary = this.summary;
      // Starts null so that a null summary leaves the first pair hidden.
      SpannableString calorieTitle = null;
      int firstVisibility = 0;
      // Both the 1 and 2 bits select the summary; static_ supplies only 2.
      long dirtySummary = dirty & 3L;
      SpannableString thirdLabel;
      String firstValue;
      String secondLabel;
      String pulseTitle;
      int secondVisibility;
      int thirdVisibility;
      if (dirtySummary != 0L) {
         if (summary != null) {
            pulseTitle = summary.pulseTitle;
            calorieTitle = summary.calorieTitle;
            thirdLabel = summary.stepTitle;
            firstValue = summary.elapsedTitle;
            secondLabel = summary.durationTitle;
         } else {
            secondLabel = null;
            pulseTitle = null;
            thirdLabel = null;
            firstValue = null;
         }

         // A null title hides its pair with GONE (8); a non-null but empty text still shows it.
         boolean hasFirst = calorieTitle != null;
         boolean hasThird = thirdLabel != null;
         boolean hasSecond = secondLabel != null;

         if (dirtySummary != 0L) {
            dirty |= hasFirst ? 8L : 4L;
         }

         if ((dirty & 3L) != 0L) {
            dirty |= hasThird ? 32L : 16L;
         }

         if ((dirty & 3L) != 0L) {
            dirty |= hasSecond ? 128L : 64L;
         }

         // Example: a summary with calorie and step titles set but durationTitle null shows the
         // first and third pairs and hides the second. A null summary hides all three pairs and
         // sets both values to null.
         firstVisibility = hasFirst ? 0 : 8;
         thirdVisibility = hasThird ? 0 : 8;
         secondVisibility = hasSecond ? 0 : 8;
      } else {
         secondLabel = null;
         pulseTitle = null;
         thirdLabel = null;
         firstValue = null;
         secondVisibility = 0;
         thirdVisibility = 0;
      }

      if ((dirty & 3L) != 0L) {
         this.iconFirst.setVisibility(firstVisibility);
         TextBindingAdapter.setText(this.labelFirst, calorieTitle);
         this.labelFirst.setVisibility(firstVisibility);
         this.iconSecond.setVisibility(secondVisibility);
         TextBindingAdapter.setText(this.labelSecond, secondLabel);
         this.labelSecond.setVisibility(secondVisibility);
         this.iconThird.setVisibility(thirdVisibility);
         TextBindingAdapter.setText(this.labelThird, thirdLabel);
         this.labelThird.setVisibility(thirdVisibility);
         // The two values have no visibility rule and are always written on a dirty pass, even
         // when null.
         TextBindingAdapter.setText(this.valueFirst, firstValue);
         TextBindingAdapter.setText(this.valueSecond, pulseTitle);
      }

   }

   @Override
   public final boolean for_(int localFieldId, int fieldId, Object object) {
      // No observable fields are registered, so any field change is reported as ignored.
      return false;
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void static_() {
      synchronized (this) {
         // Assignment replaces any pending bits with 2 before the rebind is scheduled.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }
}
