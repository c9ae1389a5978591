/*
 * Binds a layout whose root is a RecyclerView and that has no variables. The constructor finds the
 * list, clears its binding tag, registers the root and invalidates. The flag methods only track a
 * pending rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding extends ViewDataBinding {
    public static final int NONE;

    public final RecyclerView list;
    public long dirtyFlags;

    static {
        NONE = 0;
    }

    public ListBinding(View view) {
        // A one-slot scan with no id map yields only slot 0, the root, so the list is the root
        // view.
        this(view, (RecyclerView) ViewDataBinding.mapBindings(view, 1, null, null)[0]);
    }

    private ListBinding(View view, RecyclerView list) {
        super(view, 0, null);
        this.list = list;
        this.dirtyFlags = -1L;
        this.list.setTag(null);
        setRootTag(view);
        invalidateAll();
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
}
