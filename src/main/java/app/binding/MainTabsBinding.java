/*
 * Holds the fixed views of a tabbed screen: a CoordinatorLayout, a ViewPager2 and a TabLayout. All
 * three are stored in final fields at construction, so callers can reach them directly without
 * looking them up.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class MainTabsBinding extends ViewDataBinding {
	public static final int DEFAULT_VALUE;
	public final CoordinatorLayout coordinator;
	public final ViewPager2 pager;
	public final TabLayout tabs;

	static {
		DEFAULT_VALUE = 0;
	}

	public MainTabsBinding(Object bindingComponent, View root,
					   final CoordinatorLayout coordinator,
					   final ViewPager2 pager,
					   final TabLayout tabs) {
		super(root, 0, bindingComponent);
		this.coordinator = coordinator;
		this.pager = pager;
		this.tabs = tabs;
	}
}
