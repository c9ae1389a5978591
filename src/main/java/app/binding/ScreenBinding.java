/*
 * Binds a screen made of an app bar, a coordinator layout, a list, a search bar and a toolbar,
 * with an included progress layout (content) and a view stub (header). It binds no values of its
 * own and mostly forwards. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass through to the included binding. executeBindings also runs the stub's
 * binding once the stub is inflated. A change reported by the included binding sets bit 1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.search.SearchBar;


public final class ScreenBinding extends HomeBinding {

    public static final IncludedLayouts includes;
    public static final SparseIntArray viewIndexes;
    // Each bit marks a bound value that still has to be applied to the views.
    public long dirtyFlags = -1L;

    static {
        // Slot 2 (the app bar) holds one included layout, incl_progress_indicator_layout, whose
        // binding goes into slot 4; its layout resource is passed alongside.
        includes = new IncludedLayouts(11);
        includes.setIncludes(2, new String[]{"incl_progress_indicator_layout"}, new int[]{4}, new int[]{2131558577});
        viewIndexes = new SparseIntArray();
        viewIndexes.put(2131363243, 3);
        viewIndexes.put(2131363583, 5);
        viewIndexes.put(2131363584, 6);
        viewIndexes.put(2131362441, 7);
        viewIndexes.put(2131363364, 8);
        viewIndexes.put(2131362400, 9);
        viewIndexes.put(2131361951, 10);
    }

    public ScreenBinding(View view) {
        // Eleven slots; 3 and 5 to 10 come from viewIndexes.
        this(view, mapBindings(view, 11, includes, viewIndexes));
    }

    private ScreenBinding(View view, Object[] objArr) {
        super(null, view, new androidx.databinding.ViewStubProxy((ViewStub) objArr[10]), (AppBarLayout) objArr[2], (CoordinatorLayout) objArr[1], (ExtendedFloatingActionButton) objArr[9], (LinearLayoutCompat) objArr[0], (LoadingStateBinding) objArr[4], (View) objArr[3], (RecyclerView) objArr[8], (MaterialToolbar) objArr[5], (SearchBar) objArr[6]);
        // Lets the stub's binding, once inflated, report to this binding.
        header.mContainingBinding = this;
        appBar.setTag(null);
        coordinator.setTag(null);
        actionsLayout.setTag(null);
        // the included progress layout reports its changes to this binding
        androidx.databinding.ViewDataBinding contentBinding = content;
        if (contentBinding != null) {
            contentBinding.mContainingBinding = this;
        }
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // The included binding is invalidated as well, so a full rebind refreshes both.
        this.content.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }

        }

        // Pending work in the included layout counts as pending here even when no bits of this
        // binding are set.
        if (this.content.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        this.content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {

            dirtyFlags = 0L;
        }
        executeBindingsOn(content);
        // mViewDataBinding stays null until the stub is inflated, so the header is skipped until
        // then.
        androidx.databinding.ViewDataBinding stubBinding = header.mViewDataBinding;
        if (stubBinding != null) {
            executeBindingsOn(stubBinding);
        }
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object obj) {
        if (localFieldId != 0) {
            return false;
        }
        LoadingStateBinding progressIndicatorBinding = (LoadingStateBinding) obj;
        // Only local field 0 (content) with field id 0 sets bit 1; everything else returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 1L;
            }
            return true;
        }
        return false;
    }


}
