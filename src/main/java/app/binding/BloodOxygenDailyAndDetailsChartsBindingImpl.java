/*
 * Copies four text values from the row's BloodOxygenDailyData into the title, value, subtitle and
 * unit views. The shared state is mDirtyFlags, guarded by the instance lock. invalidateAll sets it
 * and asks for a rebind, hasPendingBindings reports it, and executeBindings snapshots and clears
 * it before writing the views. No observable fields are tracked, so a refresh starts only through
 * invalidateAll, which setDailyData calls.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodoxygen.BloodOxygenDailyData;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDailyAndDetailsChartsView;
import adapters.TextBindingAdapter;

public final class BloodOxygenDailyAndDetailsChartsBindingImpl extends BloodOxygenDailyAndDetailsChartsBinding {
   /**
    * Fixed key-to-slot pairs, filled once in the static block below and shared by every instance.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   public BloodOxygenDailyAndDetailsChartsBindingImpl(Object bindingComponent, View root, BloodOxygenDailyAndDetailsChartsView chart, MaterialTextView title, MaterialButton actionButton, MaterialTextView value, MaterialTextView subtitle, MaterialTextView unit, MaterialCardView card) {
      super(bindingComponent, root, chart, title, actionButton, value, subtitle, unit, card);
   }

   static {
      sViewsWithIds.put(2131363300, 5);
      sViewsWithIds.put(2131363259, 6);
      sViewsWithIds.put(2131363262, 7);
      sViewsWithIds.put(2131363266, 8);
      sViewsWithIds.put(2131363269, 9);
      sViewsWithIds.put(2131363245, 10);
      sViewsWithIds.put(2131363247, 11);
      sViewsWithIds.put(2131362178, 12);
      sViewsWithIds.put(2131363263, 13);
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
         // Value 2 falls inside the mask 3 that executeBindings tests (2 & 3 = 2), so the next
         // pass writes every view.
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
         // The flags are read and cleared under the same lock. An invalidateAll that arrives
         // during the pass therefore sets the flag again and schedules another pass instead of
         // being lost.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      BloodOxygenDailyData details = this.mDetails;
      String unit = null;
      SpannableString avgTitle = null;
      SpannableString maxTitle = null;
      SpannableString minTitle = null;
      // With null details all four locals stay null, and null is passed to each text view.
      if((dirtyFlags & 3L) != 0L && details != null) {
         unit = details.dateRangeText;
         avgTitle = details.avgTitle;
         maxTitle = details.maxTitle;
         minTitle = details.minTitle;
      }

      if((dirtyFlags & 3L) != 0L) {
         // Pairing as written: avgTitle goes to mTitle, maxTitle to mValue, minTitle to mSubtitle
         // and dateRangeText to mUnit.
         TextBindingAdapter.setText(this.mTitle, avgTitle);
         TextBindingAdapter.setText(this.mValue, maxTitle);
         TextBindingAdapter.setText(this.mSubtitle, minTitle);
         TextBindingAdapter.setText(this.mUnit, unit);
      }

   }
}
