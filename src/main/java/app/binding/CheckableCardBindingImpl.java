/*
 * Drives a checkable card row. Each binding pass reads the check box's current checked state to
 * set that box's own visibility. On a full pass it also hands the box and mItem to
 * ViewBindingAdapters.setCheckableItem. mDirtyFlags is set by invalidateAll, reported by
 * hasPendingBindings and consumed by executeBindings, all under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import app.task2.TaskDispatcher;
import adapters.ViewBindingAdapters;

public final class CheckableCardBindingImpl extends CheckableCardBinding2 {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Passed to setCheckableItem on each full pass. Assigning it alone does not schedule a pass.
    */
   public TaskDispatcher mItem;
   public long mDirtyFlags;

   public CheckableCardBindingImpl(Object bindingComponent, View root, MaterialTextView title, MaterialCardView card, MaterialCheckBox checkBox, AppCompatImageView icon) {
      super(bindingComponent, root, title, card, checkBox, icon);
   }

   static {
      sViewsWithIds.put(2131363801, 2);
      sViewsWithIds.put(2131363798, 3);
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
         // 2 & 3 = 2, so the next pass both sets the visibility and calls setCheckableItem.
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
         this.mDirtyFlags = 0L;
      }

      long maskedFlags = dirtyFlags & 3L;
      boolean checked = false;
      int visibility = 0;
      if(maskedFlags != 0L) {
         // The state comes from the view itself, not from mItem, so it reflects the box as it
         // stands when the pass runs.
         checked = this.mCheckBox.isChecked();
         if((dirtyFlags & 3L) != 0L) {
            if(checked) {
               dirtyFlags |= 8L;
            } else {
               dirtyFlags |= 4L;
            }
         }

         // INVISIBLE while unchecked
         if(checked) {
            visibility = 0;
         } else {
            visibility = 4;
         }
      }

      if((dirtyFlags & 3L) != 0L) {
         this.mCheckBox.setVisibility(visibility);
      }

      // invalidateAll sets exactly bit 2, so every invalidate ends with setCheckableItem, run
      // after the visibility has been written.
      if((dirtyFlags & 2L) != 0L) {
         ViewBindingAdapters.setCheckableItem(this.mCheckBox, null, this.mItem);
      }

   }
}
