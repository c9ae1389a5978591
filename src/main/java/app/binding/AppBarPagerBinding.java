/*
 * Binding base that only holds the views of the pager screen. The nested progress binding is the
 * one observed part, and the subclass handles its changes.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding base for a screen of pages under an app bar, with the included progress layout shown
 * over them and an overlay view.
 */
public abstract class AppBarPagerBinding extends androidx.databinding.ViewDataBinding {

    public final AppBarLayout appBarLayout;

    public final CoordinatorLayout coordinatorLayout;

    public final ViewPager2 viewPager;

    /**
     * A nested binding rather than a view, so its views are reached through it.
     */
    public final LoadingStateBinding contentLayout;

    public final View overlay;

    public AppBarPagerBinding(Object bindingComponent, View root, AppBarLayout appBarLayout,
            CoordinatorLayout coordinatorLayout, ViewPager2 viewPager, LoadingStateBinding contentLayout, View overlay) {
        // The included progress layout is the one observed field slot.
        super(root, 1, bindingComponent);
        // Every field is final and set once here, so a screen can rely on the same view objects
        // for the life of the binding.
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.viewPager = viewPager;
        this.contentLayout = contentLayout;
        this.overlay = overlay;
    }
}
