/*
 * Writes a weekly blood-oxygen card's four text views from BloodOxygenWeeklyData. Calls meet in
 * mDirtyFlags, always touched under the instance lock. invalidateAll stores 2 and asks for a
 * rebind, and hasPendingBindings is true while any bit is set. executeBindings swaps the flags for
 * 0 and, when bit 1 or 2 was present, copies the title and the three summaries into the views.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodoxygen.BloodOxygenWeeklyData;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenWeeklyChartsView;
import adapters.TextBindingAdapter;

public final class BloodOxygenWeeklyChartsBindingImpl extends BloodOxygenWeeklyChartsBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   public BloodOxygenWeeklyChartsBindingImpl(Object bindingComponent, View root, BloodOxygenWeeklyChartsView chart, MaterialTextView title, MaterialTextView value1, MaterialTextView value2, MaterialTextView value3, MaterialCardView card) {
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
         // Example: 2 & 3 = 2, so the following pass takes the write branch for all four views.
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
         // Zeroed in the same lock as the read, so an invalidate that arrives mid-pass is kept for
         // another pass rather than dropped.
         this.mDirtyFlags = 0L;
      }

      BloodOxygenWeeklyData data = this.mData;
      String title = null;
      SpannableString minTitle = null;
      SpannableString avgTitle = null;
      SpannableString maxTitle = null;
      // When data is null, every text stays null, and null is passed on to the views.
      if((dirtyFlags & 3L) != 0L && data != null) {
         title = data.title;
         minTitle = data.minTitle;
         avgTitle = data.avgTitle;
         maxTitle = data.maxTitle;
      }

      if((dirtyFlags & 3L) != 0L) {
         // Pairing as written: avgTitle to mTitle, maxTitle to mValue1, minTitle to mValue2 and
         // title to mValue3.
         TextBindingAdapter.setText(this.mTitle, avgTitle);
         TextBindingAdapter.setText(this.mValue1, maxTitle);
         TextBindingAdapter.setText(this.mValue2, minTitle);
         TextBindingAdapter.setText(this.mValue3, title);
      }

   }
}
