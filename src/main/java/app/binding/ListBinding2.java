/*
 * Binds a list screen layout that has no data variables. Its views are looked up once and handed
 * to MainBinding, and at run time the binding only runs the nested binding of a view stub's
 * content once that stub has been inflated. A single dirty bit, set in the constructor, drives the
 * first pass, and no observed field sets it again.
 */
package app.binding;

import hu.selronia.tibowa.R;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.search.SearchBar;

public final class ListBinding2 extends MainBinding {

    /**
     * Maps layout view ids to slots 1 to 8 of the array that mapBindings fills; slot 0 is not in
     * this table.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.toolbar_layout, 1);
        VIEW_IDS.put(R.id.app_bar, 2);
        VIEW_IDS.put(R.id.topAppBar, 3);
        VIEW_IDS.put(R.id.noteSearchView, 4);
        VIEW_IDS.put(R.id.scanProgress, 5);
        VIEW_IDS.put(R.id.fabCreate, 6);
        VIEW_IDS.put(R.id.rvNotes, 7);
        VIEW_IDS.put(R.id.viewEmpty, 8);
    }

    public ListBinding2(View root) {
        // 9 is the slot count: the eight ids above plus slot 0, which is cast to
        // LinearLayoutCompat.
        this(root, mapBindings(root, 9, null, VIEW_IDS));
    }
    private ListBinding2(View root, final Object[] bindings) {
        // Slot 8 must be a ViewStub; the ViewStubProxy wrapper lets its inflated content get its
        // own binding later.
        super(null, root, new androidx.databinding.ViewStubProxy((ViewStub) bindings[8]), (RecyclerView) bindings[7], (CoordinatorLayout) bindings[1], (FloatingActionButton) bindings[6], (CircularProgressIndicator) bindings[5], (LinearLayoutCompat) bindings[0], (SearchBar) bindings[4]);
        this.dirtyFlags = -1L;
        final AppBarLayout appBar = (AppBarLayout) bindings[2];
        final MaterialToolbar topAppBar = (MaterialToolbar) bindings[3];
        // Setting mRoot's containing binding to this is what lets catch_ later reach the nested
        // binding through mRoot.
        mRoot.mContainingBinding = this;
        mBottomBar.setTag(null);
        setRootTag(root);
        static_();
    }

    @Override
    public final void catch_() {
        // Clearing under the lock keeps hasPendingBindings consistent; no bit carries data, so the
        // old value is not read.
        synchronized(this) {
            dirtyFlags = 0L;
        }

        // Null until the stub is inflated, and nothing runs until then.
        androidx.databinding.ViewDataBinding extra = this.mRoot.mViewDataBinding;
        if (extra != null) {
            executeBindingsOn(extra);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void static_() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean for_(final int localFieldId, final int fieldId, final Object object) {
        // No observable fields are registered, so every change notification is declined and never
        // triggers a rebind.
        return false;
    }

}
