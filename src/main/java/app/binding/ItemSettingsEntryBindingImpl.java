/*
 * Binds a layout that has no variables or observed data. The constructor clears the root view's
 * tag and calls static_ to schedule one pass, and catch_ only clears the dirty bits, so the
 * binding reports pending work just until that pass runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class ItemSettingsEntryBindingImpl extends EmptyBindingBase {

    /**
     * Slot 11 is the highest slot, which gives the array size of 12 passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362842, 1);
        sViewsWithIds.put(2131362841, 2);
        sViewsWithIds.put(2131362839, 3);
        sViewsWithIds.put(2131362840, 4);
        sViewsWithIds.put(2131362838, 5);
        sViewsWithIds.put(2131362844, 6);
        sViewsWithIds.put(2131362845, 7);
        sViewsWithIds.put(2131362843, 8);
        sViewsWithIds.put(2131362848, 9);
        sViewsWithIds.put(2131362849, 10);
        sViewsWithIds.put(2131362847, 11);
    }
    /**
     * Starts with all bits set so the first hasPendingBindings check reports pending work.
     */
    public long mDirtyFlags = -1L;

    public ItemSettingsEntryBindingImpl(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 12, null, sViewsWithIds));
    }
    private ItemSettingsEntryBindingImpl(View root, Object[] bindings) {
        super(root, 0, null);
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        static_();
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // No LiveData is registered, so every field change reports false and never triggers a
        // rebind.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings return true; 4 replaces the initial -1.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
