/*
 * Keeps one dirty-flag word, guarded by this object's monitor, to track whether a rebind is
 * pending. static_ sets it to 1 and requests a rebind, hasPendingBindings reports any nonzero
 * value, and catch_ resets it to 0. for_ always returns false, so no field change triggers work.
 * The constructor hands every view to ContainerBinding unchanged.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

public final class ConstraintDetailBinding extends ContainerBinding {
   // Maps view ids to their index in the bindings array
   public static final SparseIntArray viewIdIndex = new SparseIntArray();
   public long dirtyFlags;

   @Override
   public final void catch_() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final void static_() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean for_(int localFieldId, int fieldId, Object object) {
      return false;
   }

   static {
      // Only two view ids get slots, 1 and 2. Each slot must stay distinct, or two ids would land
      // in one array entry.
      viewIdIndex.put(2131362358, 1);
      viewIdIndex.put(2131362360, 2);
   }

   public ConstraintDetailBinding(Object bindingComponent, View root, ConstraintLayout layout, AppCompatImageView icon, MaterialTextView text) {
      super(bindingComponent, root, layout, icon, text);
   }
}
