/*
 * Binds the main pager screen by mapping nine view slots from the root. It hands the coordinator,
 * ViewPager2, TabLayout and two extended floating action buttons to MainPagerBinding. No value is
 * bound by expression, so the dirty word only tracks whether the refresh after construction has
 * run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class MainLayoutBinding extends MainPagerBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362043, 1);
        sViewsWithIds.put(2131362193, 2);
        sViewsWithIds.put(2131362191, 3);
        sViewsWithIds.put(2131363583, 4);
        sViewsWithIds.put(2131363507, 5);
        sViewsWithIds.put(2131363126, 6);
        sViewsWithIds.put(2131363781, 7);
        sViewsWithIds.put(2131363796, 8);
    }

    public MainLayoutBinding(View root) {
        // Nine slots are filled: slot 0 is the root and slots 1 to 8 are found through the id map.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 9, null, sViewsWithIds));
    }

    private MainLayoutBinding(View root, Object[] bindings) {
        super(null, root
            , (CoordinatorLayout) bindings[0]
            , (ViewPager2) bindings[6]
            , (TabLayout) bindings[5]
            , (ExtendedFloatingActionButton) bindings[7]
            , (ExtendedFloatingActionButton) bindings[8]
            );
        this.coordinator.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initializer with 0x1. catch_ only clears it, so
        // hasPendingBindings is true just until the first pass.
        static_();
    }
    @Override
    public final void static_() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // Nothing observable is registered, so every change notice is ignored.
        return false;
    }

    @Override
    public final void catch_() {
        synchronized(this) {
            mDirtyFlags = 0l;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
