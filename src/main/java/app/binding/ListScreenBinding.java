/*
 * Abstract base for a list screen layout. It keeps typed references to its coordinator root,
 * extended floating action button and RecyclerView, so subclasses and callers reach them without
 * lookups.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class ListScreenBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final CoordinatorLayout rootLayout;
    public final ExtendedFloatingActionButton fab;
    public final RecyclerView recyclerView;

    public ListScreenBinding(Object _bindingComponent, View root
        , AppBarLayout appBar
        , CoordinatorLayout rootLayout
        , ExtendedFloatingActionButton fab
        , RecyclerView recyclerView
        ) {
        // Passes the root view and zero to the ViewDataBinding base before the views are stored.
        super(root, 0, _bindingComponent);
        this.rootLayout = rootLayout;
        this.fab = fab;
        this.recyclerView = recyclerView;
    }
    public static final int DEFAULT_MODE = 0;
}
