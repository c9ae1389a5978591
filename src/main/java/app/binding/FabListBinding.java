/*
 * Binding for a layout with a coordinator layout, an extended floating action button and a
 * recycler view that carries no data: catch_ only clears the dirty flags and for_ turns down every
 * change. static_ sets bit 1 and requests a rebind, so hasPendingBindings stays true until catch_
 * next runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FabListBinding extends ListFabBinding {
   /**
    * Maps six layout view ids to view slots 1 to 6 and is filled once when the class loads.
    */
   public static final SparseIntArray sViewsWithIds;
   /**
    * Starts at 0 here, so hasPendingBindings reports no pending work until static_ is called.
    */
   public long dirtyFlags;

   public FabListBinding(Object component, View view, CoordinatorLayout layout, ExtendedFloatingActionButton button, RecyclerView recyclerView) {
      super(component, view, layout, button, recyclerView);
   }

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      ids.put(2131362043, 1);
      ids.put(2131362193, 2);
      ids.put(2131362191, 3);
      ids.put(2131363583, 4);
      ids.put(2131362398, 5);
      ids.put(2131363087, 6);
   }

   @Override
   public final void catch_() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }

   }

   @Override
   public final boolean for_(int localFieldId, int fieldId, Object object) {
      return false;
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void static_() {
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }
}
