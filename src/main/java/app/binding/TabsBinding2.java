/*
 * A pager screen binding that has no data to bind: catch_ only clears the flags, and for_ reports
 * that no observed field changed. static_ sets 0x4 and requests a rebind. The following catch_
 * clears that bit, so hasPendingBindings returns false again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabsBinding2 extends WorkoutPagerBinding {

    /**
     * Pairs six keys with slots 1 to 6; it is filled once in the static block.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    public long mDirtyFlags;

    static {
        viewIdIndex.put(2131362043, 1);
        viewIdIndex.put(2131362193, 2);
        viewIdIndex.put(2131362191, 3);
        viewIdIndex.put(2131363583, 4);
        viewIdIndex.put(2131363507, 5);
        viewIdIndex.put(2131363126, 6);
    }

    public TabsBinding2(Object _bindingComponent, View _root, CoordinatorLayout coordinatorLayout, ViewPager2 viewPager, TabLayout tabs) {
        super(_bindingComponent, _root, coordinatorLayout, viewPager, tabs);
    }

    /**
     * No views are updated here; the pass only resets the flags that static_ set.
     */
    @Override
    public final void catch_() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void static_() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
