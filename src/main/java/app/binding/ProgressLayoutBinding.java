/*
 * Binds a tabbed toolbar layout that includes another layout with its own LoadingStateBinding,
 * kept in headerView. Each refresh, check or run is passed down to that child: static_ invalidates
 * it, hasPendingBindings asks it, setLifecycleOwner hands it the owner, and catch_ runs its
 * pending work. The parent binds no values itself; its bits only record a refresh or a change
 * reported by the child.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;


public final class ProgressLayoutBinding extends ToolbarTabsBinding {

    public static final IncludedLayouts sIncludes = 
        new IncludedLayouts(9);
    public static final SparseIntArray sViewsWithIds;
    static {
        // The included layout goes to slot 3 under parent slot 1 and gets its own child binding,
        // held in headerView.
        sIncludes.setIncludes(1, 
            new String[] {"incl_progress_indicator_layout"},
            new int[] {3},
            new int[] {2131558577});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363243, 2);
        sViewsWithIds.put(2131362193, 4);
        sViewsWithIds.put(2131362191, 5);
        sViewsWithIds.put(2131363583, 6);
        sViewsWithIds.put(2131363507, 7);
        sViewsWithIds.put(2131363126, 8);
    }
    // dirty flag
    public long mDirtyFlags;

    public ProgressLayoutBinding(Object bindingComponent, View root, AppBarLayout appBar,
            CoordinatorLayout coordinator, ViewPager2 pager, LoadingStateBinding mboundView1, View view,
            TabLayout tabLayout) {
        super(bindingComponent, root, appBar, coordinator, pager, mboundView1, view, tabLayout);
    }
    @Override
    public final void static_() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child here means a full refresh of the parent also rebinds the included
        // layout when catch_ runs it.
        headerView.static_();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Counts the child's work too, so a clean parent with a dirty child still reports pending
        // bindings.
        if (headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the child binding, so the child's change notices arrive here.
                return onChangeMboundView1((LoadingStateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMboundView1(LoadingStateBinding object, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                        // The change is recorded but not bound here, and catch_ only passes it on
                        // through executeBindingsOn.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding ties the child's LiveData observation to the same owner as the parent's.
        this.headerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void catch_() {
        synchronized(this) {
            mDirtyFlags = 0l;
        }
        // Runs the child's pending bindings after the parent's flags are cleared, so one pass
        // updates both.
        executeBindingsOn(this.headerView);
    }
}
