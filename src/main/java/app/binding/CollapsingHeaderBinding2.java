/*
 * Binds a list screen whose views are found at run time. The constructor maps the inflated root
 * into a seven-slot array using sViewsWithIds. It hands slots 0, 1, 5 and 6 to ListScreenBinding
 * as the coordinator, app bar, extended button and list. With no binding variables, for_ rejects
 * every change and catch_ only clears the flags. static_ marks one pending bit and asks for a
 * rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class CollapsingHeaderBinding2 extends ListScreenBinding {
    /**
     * Keys are view ids in the layout and values are their slots in the bindings array; slot 0
     * holds the root, cast below to CoordinatorLayout, so the values start at 1.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362043, 1);
        sViewsWithIds.put(2131362193, 2);
        sViewsWithIds.put(2131362191, 3);
        sViewsWithIds.put(2131363583, 4);
        sViewsWithIds.put(2131362398, 5);
        sViewsWithIds.put(2131363364, 6);
    }
    public long /* flag bitfield */ dirtyFlags = -1L;

    public CollapsingHeaderBinding2(@NonNull View _root) {
        // Seven slots: the root plus the six ids mapped above.
        this(_root, mapBindings(_root, 7, null, sViewsWithIds));
    }

    private CollapsingHeaderBinding2(@NonNull View _root, Object[] bindings) {
        super(null, _root, (AppBarLayout) bindings[1], (CoordinatorLayout) bindings[0],
            (ExtendedFloatingActionButton) bindings[5], (RecyclerView) bindings[6]);
        this.rootLayout.setTag(null);
        setRootTag(_root);
        static_();
    }

    @Override
    public final void catch_() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean for_(final int localFieldId, final int fieldId, final Object obj) {
        // There are no observed fields, so no change can ever mark this binding dirty.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void static_() {
        synchronized(this) {
            // One bit marks a pending first pass, so hasPendingBindings reports work until catch_ runs once.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
