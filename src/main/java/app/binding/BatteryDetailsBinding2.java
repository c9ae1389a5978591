/*
 * Connects a view tree to a binding that observes no data. The constructor maps the inflated views
 * into a 16-slot array through viewIds, hands the typed slots to the base class and wraps slot 15
 * in a ViewStubProxy. dirtyFlags is shared between threads under the object's lock: invalidateAll
 * sets it and asks for a rebind, and executeBindings clears it. executeBindings then only forwards
 * to the stub's own binding, once the stub has been inflated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.main.BatteryDetailsChartsView;

public final class BatteryDetailsBinding2 extends BatteryDetailsBinding {
  /**
   * Maps view ids to slot indexes for mapBindings, covering slots 1 to 15; slot 0, cast as the
   * root LinearLayoutCompat, is not keyed by id here.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  /**
   * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
   * invalidateAll narrows the value to 1.
   */
  public long dirtyFlags = -1L;

  static {
    viewIds.put(2131362205, 1);
    viewIds.put(2131362043, 2);
    viewIds.put(2131363583, 3);
    viewIds.put(2131362107, 4);
    viewIds.put(2131362095, 5);
    viewIds.put(2131362087, 6);
    viewIds.put(2131362090, 7);
    viewIds.put(2131362089, 8);
    viewIds.put(2131362086, 9);
    viewIds.put(2131362092, 10);
    viewIds.put(2131362093, 11);
    viewIds.put(2131362091, 12);
    viewIds.put(2131362088, 13);
    viewIds.put(2131362103, 14);
    viewIds.put(2131361951, 15);
  }

  public BatteryDetailsBinding2(View view) {
    // 16 is the slot count, one for each index from 0 to 15 read by the private constructor.
    this(view, ViewDataBinding.mapBindings(view, 16, null, viewIds));
  }

  private BatteryDetailsBinding2(View view, Object[] bindings) {
    // Each cast must match the view type found at that slot, or construction fails with a
    // ClassCastException.
    super(null, view, new ViewStubProxy((ViewStub) bindings[15]), (MaterialButton) bindings[8],
        (MaterialTextView) bindings[7], (BatteryDetailsChartsView) bindings[12],
        (BatteryDetailsChartsView) bindings[10], (HorizontalScrollView) bindings[11],
        (RecyclerView) bindings[14], (CoordinatorLayout) bindings[1], (LinearLayoutCompat) bindings[0]);

    // These views are cast but not stored, so the only effect is the type check.
    AppBarLayout appBar = (AppBarLayout) bindings[2];
    Barrier barrier = (Barrier) bindings[9];
    AppCompatImageView leadingIcon = (AppCompatImageView) bindings[6];
    AppCompatImageView trailingIcon = (AppCompatImageView) bindings[13];
    ConstraintLayout detailsLayout = (ConstraintLayout) bindings[5];
    MaterialCardView detailsCard = (MaterialCardView) bindings[4];
    MaterialToolbar toolbar = (MaterialToolbar) bindings[3];

    // Lets the proxy attach the stub's binding to this one when the stub inflates; executeBindings
    // reads that binding back through mViewDataBinding.
    this.viewStub.mContainingBinding = this;
    // Clears the binding tag that was used to locate this view during mapping.
    this.contentLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // No values are derived here, so clearing the flags is all the bookkeeping this pass needs.
      this.dirtyFlags = 0L;
    }
    // Stays null until the stub has been inflated, so nothing is forwarded before then.
    ViewDataBinding stubBinding = this.viewStub.mViewDataBinding;
    if (stubBinding != null)
      executeBindingsOn(stubBinding);
  }

  @Override
  public final boolean for_(int localFieldId, int fieldId, Object object) {
    // Nothing is observed, so every field change is reported as unhandled and never triggers a
    // rebind.
    return false;
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags == 0L)
        return false;
    }
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 1 is the only flag this binding uses.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
}
