/*
 * Binds an options screen whose views are looked up at run time. The constructor maps the root
 * into ten slots via sViewsWithIds. It passes slots 0, 3, 4, 5 and 9 to OptionsBinding as the
 * scroll view, three checked text views and a button. With no binding variables, for_ turns every
 * change down and catch_ only clears the flags. static_ sets one bit and requests a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

public final class ScrollableProgressBinding extends OptionsBinding {
    /**
     * Keys are view ids and values are their slots in the bindings array; slot 0 is the root, cast
     * below to NestedScrollView.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363217, 1);
        sViewsWithIds.put(2131363222, 2);
        sViewsWithIds.put(2131363218, 3);
        sViewsWithIds.put(2131363223, 4);
        sViewsWithIds.put(2131363220, 5);
        sViewsWithIds.put(2131363221, 6);
        sViewsWithIds.put(2131363227, 7);
        sViewsWithIds.put(2131363229, 8);
        sViewsWithIds.put(2131363228, 9);
    }
    public long /* flag bitfield */ dirtyFlags = -1L;

    public ScrollableProgressBinding(@NonNull View _root) {
        // Ten slots: the root plus the nine ids mapped above.
        this(_root, mapBindings(_root, 10, null, sViewsWithIds));
    }

    private ScrollableProgressBinding(@NonNull View _root, Object[] bindings) {
        super(null, _root, (AppCompatCheckedTextView) bindings[3], (NestedScrollView) bindings[0],
            (MaterialButton) bindings[5], (AppCompatCheckedTextView) bindings[4],
            (AppCompatCheckedTextView) bindings[9]);
        this.scrollView.setTag(null);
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
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
