/*
 * Abstract holder for a pager screen's coordinator, ViewPager2 and TabLayout views; it has no
 * binding expressions and only stores the views it is given.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class WorkoutPagerBinding extends androidx.databinding.ViewDataBinding {
   public static final int layoutVersion = 0;
   /**
    * All three views are final and fixed at construction.
    */
   public final CoordinatorLayout coordinator;
   public final ViewPager2 pager;
   public final TabLayout tabs;

   public WorkoutPagerBinding(Object bindingComponent, View root, CoordinatorLayout coordinator, ViewPager2 pager, TabLayout tabs) {
      super(root, 0, bindingComponent);
      this.coordinator = coordinator;
      this.pager = pager;
      this.tabs = tabs;
   }
}
