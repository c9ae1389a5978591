/*
 * Abstract binding for a tabbed screen. It keeps the app bar, tab layout, icon, coordinator,
 * pager, overlay, swipe-refresh container and the included progress layout's binding in final
 * fields. The static inflate creates the concrete binding from one fixed layout resource through
 * ViewDataBinding's internal inflation and casts the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class TabbedPagerBinding extends ViewDataBinding {
   public final AppBarLayout appBar;
   public final CoordinatorLayout coordinator;
   public final AppCompatImageView icon;
   public final View overlay;
   public final ViewPager2 pager;
   public final LoadingStateBinding progressLayout;
   public final SwipeRefreshLayout swipeRefresh;
   public final TabLayout tabs;

   public TabbedPagerBinding(Object bindingComponent, View root, AppBarLayout appBar, AppCompatImageView icon, CoordinatorLayout coordinator, ViewPager2 pager, LoadingStateBinding progressLayout, View overlay, SwipeRefreshLayout swipeRefresh, TabLayout tabs) {
      // Reserves one observable slot, unlike the other holders here, which pass 0.
      super(root, 1, bindingComponent);
      this.appBar = appBar;
      this.icon = icon;
      this.coordinator = coordinator;
      this.pager = pager;
      this.progressLayout = progressLayout;
      this.overlay = overlay;
      this.swipeRefresh = swipeRefresh;
      this.tabs = tabs;
   }

   public static TabbedPagerBinding inflate(LayoutInflater inflater, ViewGroup root) {
      DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
      // attachToParent is false, so root only supplies layout parameters and the caller must add
      // the returned root view itself; the null component selects the default binding component.
      return (TabbedPagerBinding) ViewDataBinding.inflateInternal(inflater, 2131558513, root, false, null);
   }
}
