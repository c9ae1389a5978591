/*
 * A list-screen binding with no bound expressions, where catch_ only clears the flags and writes
 * no views. static_ sets bit 0x4 and asks for a rebind. hasPendingBindings therefore reports true
 * until the next catch_, and for_ reports every field change as no change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class WorkoutListBinding extends FabListBindingBase {

    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(2131362043, 1);
        viewIndexes.put(2131362193, 2);
        viewIndexes.put(2131362191, 3);
        viewIndexes.put(2131363583, 4);
        viewIndexes.put(2131362398, 5);
        viewIndexes.put(2131363364, 6);
    }

    public long dirtyFlags;

    public WorkoutListBinding(Object obj, View view,
            AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout,
            ExtendedFloatingActionButton ceFloatingButton, RecyclerView recyclerView) {
        super(obj, view, appBarLayout, coordinatorLayout, ceFloatingButton, recyclerView);
    }

    @Override
    public final void static_() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean for_(int localFieldId, int mode, Object object) {
        return false;
    }

    @Override
    public final void catch_() {
        // The flags are cleared under the lock without being read, since no view here depends on
        // them.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
