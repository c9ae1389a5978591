/*
 * Abstract base for a screen binding with a coordinator root, an extended floating action button
 * and a list. Subclasses build the views and pass them in, and the constructor stores the three
 * views as final fields for callers to reach directly.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class FabListBindingBase extends ViewDataBinding {
  public static final int bindingId = 0;

  public final CoordinatorLayout rootLayout;
  public final ExtendedFloatingActionButton fab;

  public final RecyclerView list;

  public FabListBindingBase(Object object, View view, AppBarLayout appBar, CoordinatorLayout rootLayout, ExtendedFloatingActionButton fab, RecyclerView list) {
    super(view, 0, object);
    this.rootLayout = rootLayout;
    this.fab = fab;
    this.list = list;
  }
}
