/*
 * Binds a layout whose root is a ConstraintLayout handed to ContainerBinding as its container; it
 * binds no values, so static_ only flags a rebind and catch_ only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class HeaderBinding extends ContainerBinding {

    // view ids mapped to their binding indexes
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        // The view under this id fills slot 1 of the two-slot array, but the constructor passes
        // only slot 0, the root, to the base.
        sViewsWithIds.put(2131363895, 1);
    }

    public HeaderBinding(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 2, null, sViewsWithIds));
    }

    private HeaderBinding(View root, Object[] bindings) {
        super(null, root, (ConstraintLayout) bindings[0]);
        ((ConstraintLayout) this.container).setTag(null);
        setRootTag(root);
        static_();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void static_() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

}
