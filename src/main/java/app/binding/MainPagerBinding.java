/*
 * Holds the views of a tabbed pager screen: a coordinator, the pager, the tabs and two extended
 * floating buttons, one of which is also exposed under a second name.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class MainPagerBinding extends androidx.databinding.ViewDataBinding {

  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  public MainPagerBinding(Object _bindingComponent, View _root,
      CoordinatorLayout coordinator, ViewPager2 viewPager,
      TabLayout tabs, ExtendedFloatingActionButton addButton,
      ExtendedFloatingActionButton saveButton) {
    // The 0 is the local field count, so no model field is observed by this base.
    super(_root, 0, _bindingComponent);
    this.coordinator = coordinator;
    this.viewPager = viewPager;
    this.tabs = tabs;
    this.addButton = addButton;
    // fab and addButton refer to the same button, so any change made through one field shows
    // through the other.
    this.fab = addButton;
    this.saveButton = saveButton;
  }

  public final CoordinatorLayout coordinator;

  public final ViewPager2 viewPager;

  public final TabLayout tabs;

  public final ExtendedFloatingActionButton addButton;

  // The pages' name for the section's floating button (hidden while a preview is open).

  public final ExtendedFloatingActionButton fab;

  public final ExtendedFloatingActionButton saveButton;

}
