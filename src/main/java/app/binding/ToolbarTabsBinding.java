/*
 * Base binding for a screen with an app bar, tabs, a divider, a nested LoadingStateBinding header
 * and a pager; it only stores these references.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class ToolbarTabsBinding extends androidx.databinding.ViewDataBinding {

  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  public ToolbarTabsBinding(Object _bindingComponent, View _root,
      AppBarLayout appBar, CoordinatorLayout coordinator,
      ViewPager2 viewPager, LoadingStateBinding headerView, View divider, TabLayout tabs) {
    // Declares one local field for observation.
    super(_root, 1, _bindingComponent);
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.viewPager = viewPager;
    // pager and viewPager hold the same ViewPager2, so either name reaches the one pager.
    this.pager = viewPager;
    this.headerView = headerView;
    this.divider = divider;
    this.tabs = tabs;
  }

  public final AppBarLayout appBar;

  public final CoordinatorLayout coordinator;

  public final ViewPager2 viewPager;

  // FragmentPageCallback's name for the pager.

  public final ViewPager2 pager;

  /**
   * The header is itself a binding rather than a plain view, so its own views are reached through
   * it.
   */
  public final LoadingStateBinding headerView;

  public final View divider;

  public final TabLayout tabs;

}
