/*
 * Wraps a five-view bottom-navigation layout. The public constructor runs mapBindings over the
 * root, which fills slot 0 from a tagged view and slots 1 to 4 from the ids in sViewsWithIds, then
 * hands the typed views to NavBarBinding. No view value is bound from data, so catch_ only clears
 * the flags and for_ never reports a change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import hu.selronia.tibowa.R;

public final class BottomNavBinding extends NavBarBinding {
    /**
     * Maps each layout id to its slot in the mapBindings array; the numbers must match the casts
     * in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags = -1L;

    static {
        final SparseIntArray sparseArray = new SparseIntArray();
        (sViewsWithIds = sparseArray).put(R.id.content, 1);
        sparseArray.put(R.id.bottom_nav_top, 2);
        sparseArray.put(R.id.bottom_nav_main, 3);
        sparseArray.put(R.id.bottom_nav_bottom, 4);
    }

    public BottomNavBinding(final View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 5, null, sViewsWithIds));
    }

    private BottomNavBinding(final View view, final Object[] array) {
        super(null, view, (ConstraintLayout) array[0], (FragmentContainerView) array[1], (BottomNavigationView) array[2], (BottomNavigationView) array[3], (BottomNavigationView) array[4]);
        this.container.setTag((Object) null);
        setRootTag(view);
        // Replaces the initial -1 with a nonzero bit and asks for a rebind, so hasPendingBindings
        // stays true until catch_ clears it.
        this.static_();
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean for_(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void static_() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
}
