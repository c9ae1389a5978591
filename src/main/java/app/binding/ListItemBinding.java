/*
 * Binds a layout whose root is a RecyclerView and exposes it under two names, list and
 * recyclerView, which refer to the same instance. A static inflate creates it from its layout
 * resource without attaching it to the parent. The flag methods only track a pending rebind, which
 * invalidateAll sets to 1 and executeBindings clears.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ListItemBinding extends ViewDataBinding {

    public final RecyclerView list;

    // The name ChangeObserver reads the list by.

    public final RecyclerView recyclerView;
    public long dirtyFlags;

    public ListItemBinding(View view) {
        // Slot 0 of the one-slot scan is the root, and it is cast to RecyclerView.
        this(view, (RecyclerView) ViewDataBinding.mapBindings(view, 1, null, null)[0]);
    }

    private ListItemBinding(View view, RecyclerView list) {
        super(view, 0, null);
        this.list = list;
        this.recyclerView = list;
        this.dirtyFlags = -1L;
        this.list.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Reading the mapper makes sure it is initialised before inflating
        DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
        // Passing false leaves attaching to the caller, and parent only supplies the layout
        // params.
        return (ListItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558514, parent, false, null);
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
