/*
 * Binds a layout made of a single RecyclerView: inflate builds it from a layout resource, and the
 * constructors take the root view out of a one-slot binding array. It observes nothing, so for_
 * always returns false and catch_ only resets the dirty flags.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.RecyclerView;

public final class ListItemBinding2 extends androidx.databinding.ViewDataBinding {

    public final RecyclerView list;

    public long dirtyFlags;

    public static ListItemBinding2 inflate(LayoutInflater inflater, ViewGroup root) {
        DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
        // Inflates without attaching to the parent and with no binding component; the cast relies
        // on that layout resource producing this binding class.
        return (ListItemBinding2) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558515, root, false, null);
    }

    public ListItemBinding2(View root) {
        this(
            root,
            (RecyclerView) androidx.databinding.ViewDataBinding.mapBindings(root, 1, null, null)[0]
        );
    }

    private ListItemBinding2(View root, RecyclerView list) {
        super(root, 0, null);
        this.list = list;
        // Set after super returns; static_ below then narrows it to 1.
        this.dirtyFlags = -1L;
        this.list.setTag(null);

        setRootTag(root);
        static_();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void static_() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

}
