/*
 * Binds a collapsing list layout that has no variables. The constructor scans the view into seven
 * slots and hands the app bar, coordinator root, extended FAB and RecyclerView to the parent. It
 * then clears the root's binding tag and invalidates. The flag methods only record and clear a
 * pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class CollapsingListBinding extends FabListBindingBase {
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 1.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexById.put(2131362043, 1);
        viewIndexById.put(2131362193, 2);
        viewIndexById.put(2131362191, 3);
        viewIndexById.put(2131363583, 4);
        viewIndexById.put(2131362398, 5);
        viewIndexById.put(2131363364, 6);
    }

    public CollapsingListBinding(View view) {
        // Slot 0 is the root, and slots 1 to 6 come from the ids in viewIndexById.
        this(view, ViewDataBinding.mapBindings(view, 7, null, viewIndexById));
    }

    private CollapsingListBinding(View view, Object[] bindings) {
        super(null, view, (AppBarLayout) bindings[1], (CoordinatorLayout) bindings[0],
                (ExtendedFloatingActionButton) bindings[5], (RecyclerView) bindings[6]);
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // There is nothing to bind, so this only clears the flag that invalidateAll set.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // No field is observed, so this always reports no change.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
