/*
 * Drives a weekly step card's binding pass from mDirtyFlags, a bit set shared between the calls
 * under the instance lock. invalidateAll writes 2 and requests a rebind, and hasPendingBindings is
 * true until a pass clears the field. executeBindings copies and zeroes it and reads
 * StepWeeklyData when bit 1 or 2 is set. It then uses bit 8 to decide whether a drawable is
 * loaded, and writes all five views.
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

import hu.selronia.tibowa.ui.step.StepWeeklyChartsView;
import step.chart.StepWeeklyData;
import adapters.TextBindingAdapter;

/**
 * Binds StepWeeklyData into the icon, the title and four value views. The icon depends on
 * iconRes.
 */
public final class StepWeeklyChartsBindingImpl extends StepWeeklyChartsBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Bits 1 and 2 request a rewrite of all views. Bit 8 is only ever added to the local copy
    * within a pass.
    */
   public long mDirtyFlags;

   public StepWeeklyChartsBindingImpl(Object bindingComponent, View root, StepWeeklyChartsView chart, AppCompatImageView icon, MaterialTextView title, MaterialCardView card, MaterialTextView value1, MaterialTextView value2, MaterialTextView value3, MaterialTextView value4) {
      super(bindingComponent, root, chart, icon, title, card, value1, value2, value3, value4);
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
         // 2 & 3 = 2, so the full branch runs on the next pass.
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
         // Reset in the same lock as the read, so an invalidate arriving mid-pass survives and
         // schedules another pass.
         this.mDirtyFlags = 0L;
      }

      StepWeeklyData data = this.mData;
      SpannableString maxTitle = null;
      SpannableString avgTitle = null;
      SpannableString minTitle = null;
      SpannableString sumTitle = null;
      String unit = null;
      boolean hasData;
      if((dirtyFlags & 3L) != 0L) {
         // Null data leaves all five texts null.
         if(data != null) {
            unit = data.unit;
            sumTitle = data.sumTitle;
            avgTitle = data.avgTitle;
            maxTitle = data.maxTitle;
            minTitle = data.minTitle;
         }

         if(data != null) {
            hasData = true;
         } else {
            hasData = false;
         }

         if((dirtyFlags & 3L) != 0L) {
            if(hasData) {
               // Bit 8 lets the lookup below run only when data exists, and the lookup uses this
               // pass's data.
               dirtyFlags |= 8L;
            } else {
               dirtyFlags |= 4L;
            }
         }
      } else {
         hasData = false;
      }

      int iconRes = 0;
      Drawable icon = null;
      if((8L & dirtyFlags) != 0L) {
         if(data != null) {
            iconRes = data.iconRes;
         } else {
            iconRes = 0;
         }

         // The drawable is resolved from iconRes, for example iconRes 0 when data reports
         // none.
         icon = AppCompatResources.getDrawable(this.getRoot().getContext(), iconRes);
      }

      // Example: null data gives hasData false and no bit 8, so the icon stays null and
      // setImageDrawable clears the image.
      if((dirtyFlags & 3L) == 0L || !hasData) {
         icon = null;
      }

      if((dirtyFlags & 3L) != 0L) {
         this.mIcon.setImageDrawable(icon);
         // Pairing as written: unit to mTitle, then average, minimum, maximum and sum to mValue1
         // through mValue4.
         TextBindingAdapter.setText(this.mTitle, unit);
         TextBindingAdapter.setText(this.mValue1, avgTitle);
         TextBindingAdapter.setText(this.mValue2, minTitle);
         TextBindingAdapter.setText(this.mValue3, maxTitle);
         TextBindingAdapter.setText(this.mValue4, sumTitle);
      }

   }
}
