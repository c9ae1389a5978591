/*
 * Binds a form whose root is a NestedScrollView and which has no expression-bound values. The id
 * map only tells mapBindings where to find the other views, and catch_ just clears the dirty word.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class FormBinding2 extends BaseBinding {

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

    public FormBinding2(View root) {
        // Twelve slots are filled: slot 0 is the root and slots 1 to 11 come from the id map.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 12, null, sViewsWithIds));
    }

    private FormBinding2(View root, Object[] bindings) {
        super(root, 0, null);
        final NestedScrollView formContent = (NestedScrollView) bindings[0];
        formContent.setTag(null);
        setRootTag(root);
        // mDirtyFlags already holds all ones from its initializer, and static_ replaces that with
        // 0x4. Either value makes hasPendingBindings true until the first catch_.
        static_();
    }
    @Override
    public final void static_() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // No LiveData or observable is registered, so every change notice is ignored.
        return false;
    }

    @Override
    public final void catch_() {
        synchronized(this) {
            mDirtyFlags = 0l;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
