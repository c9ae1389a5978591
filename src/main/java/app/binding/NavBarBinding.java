/*
 * Abstract holder for a layout with a fragment container and three bottom navigation bars inside a
 * ConstraintLayout; the constructor only stores each view passed in by a concrete binding.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class NavBarBinding extends androidx.databinding.ViewDataBinding {

    public static final int NONE;

    public final ConstraintLayout container;

    public final FragmentContainerView fragmentContainer;

    public final BottomNavigationView firstNav;

    public final BottomNavigationView secondNav;

    public final BottomNavigationView thirdNav;

    static {
        NONE = 0;
    }

    public NavBarBinding(Object _bindingComponent, View _root,
            ConstraintLayout container, FragmentContainerView fragmentContainer,
            BottomNavigationView firstNav, BottomNavigationView secondNav,
            BottomNavigationView thirdNav) {
        // Passes 0 to the base, whereas DualListBinding and SliderPanelBinding, which declare a
        // view model field, pass 2 and 1.
        super(_root, 0, _bindingComponent);
        this.container = container;
        this.fragmentContainer = fragmentContainer;
        this.firstNav = firstNav;
        this.secondNav = secondNav;
        this.thirdNav = thirdNav;
    }

}
