/*
 * Abstract data-binding base for the main screen layout. It holds final references to its list,
 * coordinator container, floating action button, circular progress indicator, bottom bar and
 * search bar, plus a proxy for an included layout. A subclass passes those views in, and the base
 * declares no bound variables or behavior.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.search.SearchBar;

public abstract class MainBinding extends androidx.databinding.ViewDataBinding {
    public static final int STATE_IDLE;
    public final androidx.databinding.ViewStubProxy mRoot;
    public final RecyclerView mList;
    public final CoordinatorLayout mContainer;
    public final FloatingActionButton mFab;
    public final CircularProgressIndicator mProgress;
    public final LinearLayoutCompat mBottomBar;
    public final SearchBar mSearchBar;

    static {
        STATE_IDLE = 0;
    }

    public MainBinding(Object bindingComponent, View root, androidx.databinding.ViewStubProxy include, RecyclerView list,
            CoordinatorLayout container, FloatingActionButton fab, CircularProgressIndicator progress,
            LinearLayoutCompat bottomBar, SearchBar searchBar) {
        super(root, 0, bindingComponent);
        // The included layout arrives as the include parameter but is stored as mRoot. Inside this
        // class and its subclasses, that name therefore refers to this ViewStubProxy and not to a
        // root view.
        this.mRoot = include;
        this.mList = list;
        this.mContainer = container;
        this.mFab = fab;
        this.mProgress = progress;
        this.mBottomBar = bottomBar;
        this.mSearchBar = searchBar;
    }
}
