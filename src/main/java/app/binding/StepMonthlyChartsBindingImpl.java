/*
 * Fills a monthly step card from the inherited mChartState: five labels go to the text views, and
 * iconRes picks the image. executeBindings snapshots and clears mDirtyFlags under the lock and
 * records in bit 8 whether state is present. It loads the drawable only in that case, and writes
 * every view when bit 1 or 2 was dirty. invalidateAll sets bit 2 and requests a rebind,
 * hasPendingBindings reports any pending bit, and no fields are observed.
 */
package app.binding;

import androidx.appcompat.content.res.AppCompatResources;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.step.StepMonthlyChartsView;
import step.chart.PeriodItemData;
import adapters.TextBindingAdapter;

public final class StepMonthlyChartsBindingImpl extends StepMonthlyBinding {
   /**
    * Fixed key-to-slot pairs, filled once and shared by all instances.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   public StepMonthlyChartsBindingImpl(Object bindingComponent, View root, StepMonthlyChartsView chartView, AppCompatImageView iconView, MaterialTextView titleText, MaterialCardView cardView, MaterialTextView valueText, MaterialTextView subtitleText, MaterialTextView amountText, MaterialTextView dateText) {
      super(bindingComponent, root, chartView, iconView, titleText, cardView, valueText, subtitleText, amountText, dateText);
   }

   static {
      sViewsWithIds.put(2131363300, 7);
      sViewsWithIds.put(2131363259, 8);
      sViewsWithIds.put(2131363477, 9);
      sViewsWithIds.put(2131363479, 10);
      sViewsWithIds.put(2131363481, 11);
      sViewsWithIds.put(2131363471, 12);
      sViewsWithIds.put(2131362178, 13);
      sViewsWithIds.put(2131363263, 14);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Example: 2 & 3 = 2, so the next pass takes the full branch and reloads the icon when
         // state exists.
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags = 0L;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         // Reset under the lock that guarded the read, so an invalidate landing mid-pass triggers
         // another pass.
         this.mDirtyFlags = 0L;
      }

      PeriodItemData chartState = this.mChartState;
      SpannableString caloriesLabel = null;
      String label = null;
      SpannableString dateLabel = null;
      SpannableString stepsLabel = null;
      SpannableString distanceLabel;
      boolean hasChartState;
      if((dirtyFlags & 3L) != 0L) {
         // With null state every label stays null, and null goes to each text view.
         if(chartState != null) {
            label = chartState.label;
            caloriesLabel = chartState.caloriesLabel;
            dateLabel = chartState.dateLabel;
            stepsLabel = chartState.stepsLabel;
            distanceLabel = chartState.distanceLabel;
         } else {
            distanceLabel = null;
         }

         if(chartState != null) {
            hasChartState = true;
         } else {
            hasChartState = false;
         }

         if((dirtyFlags & 3L) != 0L) {
            if(hasChartState) {
               // Bit 8 marks that state is present and gates the drawable lookup below. Bit 4
               // marks its absence.
               dirtyFlags |= 8L;
            } else {
               dirtyFlags |= 4L;
            }
         }
      } else {
         distanceLabel = null;
         hasChartState = false;
      }

      int iconRes = 0;
      Drawable icon = null;
      if((8L & dirtyFlags) != 0L) {
         if(chartState != null) {
            iconRes = chartState.iconRes;
         } else {
            iconRes = 0;
         }

         // iconRes picks the drawable. A null state never reaches this line, because
         // bit 8 is set only when state is present.
         icon = AppCompatResources.getDrawable(this.getRoot().getContext(), iconRes);
      }

      // Trace with null state: hasChartState is false and bit 8 was never set, so no lookup ran
      // and the image view is cleared with null.
      if((dirtyFlags & 3L) == 0L || !hasChartState) {
         icon = null;
      }

      if((dirtyFlags & 3L) != 0L) {
         this.iconView.setImageDrawable(icon);
         // Pairing as written: label to titleText, dateLabel to valueText, distanceLabel to
         // subtitleText, stepsLabel to amountText and caloriesLabel to dateText.
         TextBindingAdapter.setText(this.titleText, label);
         TextBindingAdapter.setText(this.valueText, dateLabel);
         TextBindingAdapter.setText(this.subtitleText, distanceLabel);
         TextBindingAdapter.setText(this.amountText, stepsLabel);
         TextBindingAdapter.setText(this.dateText, caloriesLabel);
      }

   }
}
