/*
 * Stores a coordinator and a GridRecyclerView for data binding, and puts the same grid in both
 * gridList and pager. Because both fields are final, they always name one view. Abstract and
 * without binding variables, the class only holds views for a subclass.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import hu.selronia.tibowa.ui.GridRecyclerView;

public abstract class GridBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final @NonNull CoordinatorLayout coordinator;
    public final @NonNull GridRecyclerView gridList;
    // The name the face list's page loader reads the grid by (PeriodPageLoader: selectCurrent(binding.pager)).
    public final @NonNull GridRecyclerView pager;

    static {
        DEFAULT_FLAGS = 0;
    }

    public GridBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        @NonNull CoordinatorLayout coordinator, @NonNull GridRecyclerView gridList) {
        super(_root, 0, _bindingComponent);
        this.coordinator = coordinator;
        this.gridList = gridList;
        this.pager = gridList;
    }
}
