/*
 * Binds a home layout with a coordinator root, an extended FAB, a ViewPager2 and a TabLayout, all
 * handed to the parent by the constructor. It has no variables: invalidateAll sets bit 1 and
 * requests a rebind, hasPendingBindings reports any set bit, and executeBindings only clears the
 * flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class HomeTabsBinding extends MainPagerBinding2 {
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    /**
     * Starts at 0, so nothing is pending until invalidateAll runs.
     */
    public long dirtyFlags;

    static {
        // Seven ids map to slots 1 to 7, and the first four are the same ids that
        // CollapsingListBinding maps.
        viewIndexById.put(2131362043, 1);
        viewIndexById.put(2131362193, 2);
        viewIndexById.put(2131362191, 3);
        viewIndexById.put(2131363583, 4);
        viewIndexById.put(2131363507, 5);
        viewIndexById.put(2131363126, 6);
        viewIndexById.put(2131362401, 7);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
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

    public HomeTabsBinding(Object bindingComponent, View view, CoordinatorLayout coordinatorLayout,
            ExtendedFloatingActionButton fab, ViewPager2 viewPager, TabLayout tabLayout) {
        super(bindingComponent, view, coordinatorLayout, fab, viewPager, tabLayout);
    }
}
