/*
 * Binds the grid screen by handing a CoordinatorLayout and a GridRecyclerView to GridBinding. It
 * binds no variables: executeBindings only clears mDirtyFlags, for_ declines every change notice,
 * and invalidateAll sets a flag and schedules a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import hu.selronia.tibowa.ui.GridRecyclerView;

public final class GridScreenBinding extends GridBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    // Constructor with Object parameters for binding configuration
    public GridScreenBinding(Object bindingComponent, View root,
                             CoordinatorLayout coordinatorLayout,
                             GridRecyclerView recyclerView) {
        // This constructor neither sets mDirtyFlags nor calls invalidateAll, so hasPendingBindings
        // reports false until invalidateAll is called. The other bindings here start out pending.
        super(bindingComponent, root, coordinatorLayout, recyclerView);
    }

    // Static field for views with IDs
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362043, 1);
        sViewsWithIds.put(2131363583, 2);
        sViewsWithIds.put(2131363364, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
