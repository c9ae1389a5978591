/*
 * Holds the three views of a layout with a coordinator, a list and an extended floating action
 * button, with no binding logic of its own.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class ListFabBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final CoordinatorLayout coordinator;
    public final ExtendedFloatingActionButton fab;
    public final RecyclerView list;

    static {
        DEFAULT_VALUE = 0;
    }

    public ListFabBinding(Object _bindingComponent, View _root, CoordinatorLayout coordinator, ExtendedFloatingActionButton fab, RecyclerView list) {
        // Every field is final, so these references stay fixed for the life of the binding.
        super(_root, 0, _bindingComponent);
        this.coordinator = coordinator;
        this.fab = fab;
        this.list = list;
    }
}
