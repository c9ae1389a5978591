/*
 * Binds the main screen's layout: a CoordinatorLayout root holding a TabLayout and a ViewPager2.
 * It has no variables or observed data, so a binding pass only clears the pending flag. The view
 * array comes from mapBindings using the id table in the static block.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class MainActivityBinding extends MainTabsBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each numeric view id maps to a slot in the 7-slot array. Slot 0 is the root, slot 5
        // becomes the TabLayout and slot 6 the ViewPager2; slots 1 to 4 are not passed to the base
        // constructor.
        sparseIntArray.put(2131362043, 1);
        sViewsWithIds.put(2131362193, 2);
        sViewsWithIds.put(2131362191, 3);
        sViewsWithIds.put(2131363583, 4);
        sViewsWithIds.put(2131363507, 5);
        sViewsWithIds.put(2131363126, 6);
    }

    /**
     * There is nothing to bind, so a pass only clears the flags, which makes hasPendingBindings
     * return false.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * No LiveData or observable field is registered, so every change is reported as unhandled.
     */
    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    public MainActivityBinding(@NonNull View root) {
        this(root, mapBindings(root, 7, null, sViewsWithIds));
    }

    // The views are looked up once and handed to the base constructor.
    private MainActivityBinding(@NonNull View root, Object[] bindings) {
        super(null, root,
                ((CoordinatorLayout) bindings[0]),
                ((ViewPager2) bindings[6]),
                ((TabLayout) bindings[5]));

        // The -1 is replaced by 1 in invalidateAll a few lines down.
        mDirtyFlags = -1L;

        this.coordinator.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
}
