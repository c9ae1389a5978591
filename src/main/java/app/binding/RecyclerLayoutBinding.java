/*
 * Binds a layout holding a single RecyclerView with no bound expressions. The 0 passed to super
 * means no observable slots, so for_ always reports no change and catch_ only clears the flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;

public final class RecyclerLayoutBinding extends androidx.databinding.ViewDataBinding {

    public long dirtyFlags;

    public final RecyclerView recyclerView;

    public RecyclerLayoutBinding(Object obj, View view, RecyclerView recyclerView) {
        super(view, 0, obj);
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates R.layout.recycler_layout without attaching it to viewGroup; the cast fails if that
     * layout maps to a different binding class.
     */
    public static RecyclerLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        DataBinderMapperImpl dataBinderMapperImpl = androidx.databinding.DataBindingUtil.sMapper;
        return (RecyclerLayoutBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, R.layout.recycler_layout, viewGroup, false, null);
    }

    @Override
    public final void catch_() {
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
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // Bit 1 marks a pending rebind until catch_ clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
