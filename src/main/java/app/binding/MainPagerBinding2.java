/*
 * Holds the four views of a tabbed pager screen (a CoordinatorLayout root, an extended floating
 * action button, a ViewPager2 and a TabLayout) as final fields for a concrete binding to supply.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class MainPagerBinding2 extends androidx.databinding.ViewDataBinding {

    public final CoordinatorLayout coordinatorRoot;
    public final ExtendedFloatingActionButton addFab;
    /**
     * Nothing in this class links tabLayout to pager; the two are stored independently.
     */
    public final ViewPager2 pager;
    public final TabLayout tabLayout;

    public MainPagerBinding2(Object _bindingComponent, View _root, CoordinatorLayout coordinatorRoot, ExtendedFloatingActionButton addFab, ViewPager2 pager, TabLayout tabLayout) {
        super(_root, 0, _bindingComponent);
        this.coordinatorRoot = coordinatorRoot;
        this.addFab = addFab;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    
    public static final int NO_PAGER_FLAG = 0x0; // 0000 0000

}
