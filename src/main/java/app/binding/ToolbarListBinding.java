/*
 * Holds the views of a screen with a toolbar and a list, plus two fields, root and emptyView,
 * filled from existing references rather than from constructor arguments.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarListBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final androidx.databinding.ViewStubProxy holder;
    public final CoordinatorLayout coordinator;
    public final LinearLayoutCompat container;
    public final RecyclerView list;
    // The card settings page's names (MainFragmentSetting, its observer and touch callback): the root, and the view
    // it fades in once the list arrives (the list itself).
    public final View root, emptyView;
    public final MaterialToolbar toolbar;

    static {
        DEFAULT_VALUE = 0;
    }

    public ToolbarListBinding(Object _bindingComponent, View _root, androidx.databinding.ViewStubProxy holder,
            CoordinatorLayout coordinator, LinearLayoutCompat container, RecyclerView list,
            MaterialToolbar toolbar) {
        super(_root, 0, _bindingComponent);
        this.holder = holder;
        this.coordinator = coordinator;
        this.container = container;
        this.list = list;
        // getRoot() gives the view handed to super, so root and _root name one view.
        this.root = getRoot();
        // No separate empty-state view exists: emptyView and list are the same RecyclerView, so
        // hiding or fading one affects the other.
        this.emptyView = list;
        this.toolbar = toolbar;
    }
}
