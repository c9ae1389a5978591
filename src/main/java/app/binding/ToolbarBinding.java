/*
 * Binds a coordinator root, a frame and a toolbar found by view id, with no binding variables; one
 * dirty flag tracks whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding extends ToolbarFrameBinding {
    
    /**
     * Maps view ids to slots 1 to 3 of the four-slot array from mapBindings; slot 0 is read as the
     * root coordinator.
     */
    public static final SparseIntArray VIEW_INDEX_MAP = new SparseIntArray();
    /**
     * -1 sets every bit, so hasPendingBindings reports true until catch_ resets it to 0.
     */
    public long dirtyFlags = -1;
    
    static {
        VIEW_INDEX_MAP.put(2131362043, 1);
        VIEW_INDEX_MAP.put(2131363583, 2);
        VIEW_INDEX_MAP.put(2131362439, 3);
    }
    
    public ToolbarBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 4, null, VIEW_INDEX_MAP));
    }
    
    private ToolbarBinding(View view, Object[] bindings) {
        super(null, view, (CoordinatorLayout) bindings[0], (FrameLayout) bindings[3], (MaterialToolbar) bindings[2]);
        // The app bar is mapped but not kept as a field
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
        this.coordinator.setTag(null);
        setRootTag(view);
        static_();
    }
    
    @Override
    public final void catch_() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    
    @Override
    public final boolean for_(int i, int i2, Object obj) {
        return false;
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
    
    @Override
    public final void static_() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
