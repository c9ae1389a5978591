/*
 * Runs the yearly step card's binding pass, keyed by mDirtyFlags, which is always read and written
 * under the instance lock. invalidateAll writes 2 and asks for a rebind, and hasPendingBindings
 * reports a non-zero value. executeBindings takes and zeroes the flags, reads StepChartState when
 * bit 1 or 2 is set, and loads a drawable only if bit 8 records that state exists. It then writes
 * all five views.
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

import hu.selronia.tibowa.ui.step.StepYearlyChartsView;
import step.chart.StepChartState;
import adapters.TextBindingAdapter;

/**
 * Binds StepChartState into the icon, the title and four value views. The icon comes from
 * iconRes.
 */
public final class StepYearlyChartsBindingImpl extends StepYearlyChartsBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Bits 1 and 2 trigger a full rewrite. Bits 4 and 8 live only in the local copy during
    * executeBindings.
    */
   public long mDirtyFlags;

   public StepYearlyChartsBindingImpl(Object bindingComponent, View root, StepYearlyChartsView chart, AppCompatImageView icon, MaterialTextView title, MaterialCardView card, MaterialTextView value1, MaterialTextView value2, MaterialTextView value3, MaterialTextView value4) {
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
         // Example: 2 & 3 = 2, so the next pass rereads StepChartState and rewrites every view.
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
         // Cleared under the same lock as the read, so an invalidate that comes mid-pass is not
         // lost.
         this.mDirtyFlags = 0L;
      }

      StepChartState data = this.mData;
      SpannableString maxTitle = null;
      SpannableString avgTitle = null;
      SpannableString minTitle = null;
      SpannableString sumTitle = null;
      String unit = null;
      boolean hasData;
      if((dirtyFlags & 3L) != 0L) {
         // Null data keeps all five texts null.
         if(data != null) {
            unit = data.unit;
            sumTitle = data.totalText;
            avgTitle = data.averageText;
            minTitle = data.minText;
            maxTitle = data.maxText;
         }

         if(data != null) {
            hasData = true;
         } else {
            hasData = false;
         }

         if((dirtyFlags & 3L) != 0L) {
            if(hasData) {
               // Bit 8 gates the drawable lookup below, so no resource is resolved for absent
               // data.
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

         // The drawable is chosen by iconRes. This runs only when bit 8 is set.
         icon = AppCompatResources.getDrawable(this.getRoot().getContext(), iconRes);
      }

      // Trace with null data: hasData is false, bit 8 is unset, so icon is null and the image view
      // is cleared.
      if((dirtyFlags & 3L) == 0L || !hasData) {
         icon = null;
      }

      if((dirtyFlags & 3L) != 0L) {
         this.mIcon.setImageDrawable(icon);
         // Pairing as written: unit to mTitle, averageText to mValue1, maxText to mValue2, minText
         // to mValue3 and totalText to mValue4. Unlike the weekly binding, the second value takes
         // the maximum and the third the minimum.
         TextBindingAdapter.setText(this.mTitle, unit);
         TextBindingAdapter.setText(this.mValue1, avgTitle);
         TextBindingAdapter.setText(this.mValue2, maxTitle);
         TextBindingAdapter.setText(this.mValue3, minTitle);
         TextBindingAdapter.setText(this.mValue4, sumTitle);
      }

   }
}
