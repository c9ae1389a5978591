/*
 * Abstract holder for the home screen layout: a concrete binding passes in the app bar with its
 * toolbar and search bar, the list, an add button, an actions row, an overlay view, a header stub
 * and the nested loading-state binding, and the constructor stores each one in a public final
 * field.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.search.SearchBar;

public abstract class HomeBinding extends androidx.databinding.ViewDataBinding {

    public static final int NONE;

    public final SearchBar searchBar;

    /**
     * A ViewStubProxy keeps the header as a stub until it is inflated, so the header's own view
     * may not exist yet when this field is read.
     */
    public final androidx.databinding.ViewStubProxy header;

    public final AppBarLayout appBar;

    public final CoordinatorLayout coordinator;

    public final ExtendedFloatingActionButton addButton;

    public final LinearLayoutCompat actionsLayout;

    /**
     * A nested binding for an included layout, reached through its own fields rather than as a
     * plain view.
     */
    public final LoadingStateBinding content;

    public final View overlay;

    public final RecyclerView list;

    public final MaterialToolbar toolbar;

    static {
        NONE = 0;
    }

    public HomeBinding(Object _bindingComponent, View _root,
            androidx.databinding.ViewStubProxy header, AppBarLayout appBar, CoordinatorLayout coordinator,
            ExtendedFloatingActionButton addButton, LinearLayoutCompat actionsLayout,
            LoadingStateBinding content, View overlay, RecyclerView list, MaterialToolbar toolbar,
            SearchBar searchBar) {
        super(_root, 1, _bindingComponent);
        this.header = header;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.addButton = addButton;
        this.actionsLayout = actionsLayout;
        this.content = content;
        this.overlay = overlay;
        this.list = list;
        this.toolbar = toolbar;
        this.searchBar = searchBar;
    }

}
