/*
 * Fills a monthly blood-oxygen card's four text views from ChartData. mDirtyFlags, read and
 * written under the instance lock, links the calls. invalidateAll sets bit 2 and requests a
 * rebind, and hasPendingBindings reports any set bit. executeBindings takes and clears the flags,
 * then writes the views only if bit 1 or 2 was set.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodoxygen.ChartData;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenMonthlyChartsView;
import adapters.TextBindingAdapter;

public final class BloodOxygenMonthlyChartsBindingImpl extends BloodOxygenMonthlyChartsBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   public BloodOxygenMonthlyChartsBindingImpl(Object bindingComponent, View root, BloodOxygenMonthlyChartsView chart, MaterialTextView title, MaterialTextView value1, MaterialTextView value2, MaterialTextView value3, MaterialCardView card) {
      super(bindingComponent, root, chart, title, value1, value2, value3, card);
   }

   static {
      sViewsWithIds.put(2131363300, 5);
      sViewsWithIds.put(2131363259, 6);
      sViewsWithIds.put(2131363262, 7);
      sViewsWithIds.put(2131363266, 8);
      sViewsWithIds.put(2131363269, 9);
      sViewsWithIds.put(2131363245, 10);
      sViewsWithIds.put(2131362178, 11);
      sViewsWithIds.put(2131363263, 12);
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
         // 2 & 3 = 2, so the mask test in executeBindings passes and all four views are rewritten.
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
         // Clearing inside the same lock as the read means a concurrent invalidateAll is either
         // seen now or triggers a later pass.
         this.mDirtyFlags = 0L;
      }

      ChartData data = this.mData;
      String title = null;
      SpannableString minText = null;
      SpannableString averageText = null;
      SpannableString maxText = null;
      // Null data leaves all four texts null, and null is what each view receives.
      if((dirtyFlags & 3L) != 0L && data != null) {
         title = data.label;
         minText = data.minTitle;
         averageText = data.avgTitle;
         maxText = data.maxTitle;
      }

      if((dirtyFlags & 3L) != 0L) {
         // Pairing as written: average to mTitle, max to mValue1, min to mValue2 and the label to
         // mValue3.
         TextBindingAdapter.setText(this.mTitle, averageText);
         TextBindingAdapter.setText(this.mValue1, maxText);
         TextBindingAdapter.setText(this.mValue2, minText);
         TextBindingAdapter.setText(this.mValue3, title);
      }

   }
}
