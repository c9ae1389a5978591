/*
 * Binds a toolbar list screen that carries no data of its own. catch_ only clears the dirty bits
 * and runs the binding of the view stub's inflated layout. The constructor requests no rebind, so
 * hasPendingBindings stays false until static_ is called.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class ListScreenBindingImpl extends ToolbarListBinding {
  /**
   * Maps view IDs to slots 1 to 5 of a mapped view array.
   */
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
  /**
   * Never set to any bit but 2 by static_, so hasPendingBindings reports pending work only after that call.
   */
  public long dirtyFlags;

  static {
    VIEW_ID_MAP.put(2131362205, 1);
    VIEW_ID_MAP.put(2131362043, 2);
    VIEW_ID_MAP.put(2131363583, 3);
    VIEW_ID_MAP.put(2131363364, 4);
    VIEW_ID_MAP.put(2131361951, 5);
  }

  public ListScreenBindingImpl(Object bindingComponent, View root, androidx.databinding.ViewStubProxy stubProxy, CoordinatorLayout coordinatorLayout, LinearLayoutCompat linearLayout, RecyclerView recyclerView, MaterialToolbar toolbar) {
    super(bindingComponent, root, stubProxy, coordinatorLayout, linearLayout, recyclerView, toolbar);

  }

  @Override
  public final boolean for_(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void catch_() {
    synchronized (this) {
      // The flags are cleared without being read, because no values here are computed from them.
      this.dirtyFlags = 0L;
    }
    // run the bindings of the inflated view stub, if any
    androidx.databinding.ViewDataBinding stubBinding = this.holder.mViewDataBinding;
    if (stubBinding != null) executeBindingsOn(stubBinding);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags == 0) return false; else return true;
    }
  }

  @Override
  public final void static_() {
    synchronized (this) {
      // Replaces any bits with 2, then schedules catch_.
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }
}
