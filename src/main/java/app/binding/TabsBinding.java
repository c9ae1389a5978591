/*
 * Binding for a tabbed screen whose root is a coordinator layout and which binds no data: catch_
 * only clears the flags and for_ rejects every change. Besides the root from mapBindings, the
 * constructor looks up the toolbar, tab layout and pager by id. Each of these fields is null if
 * the layout has no view with that id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class TabsBinding extends ContainerBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long dirtyFlags;
   // TouchMainFragment's names for slots 2-4 (toolbar, tabLayout, pager of fragment_touch_main).
   public final com.google.android.material.appbar.MaterialToolbar toolbar;
   public final com.google.android.material.tabs.TabLayout tabLayout;
   public final androidx.viewpager2.widget.ViewPager2 viewPager;

   static {
      sViewsWithIds.put(2131362043, 1);
      sViewsWithIds.put(2131363583, 2);
      sViewsWithIds.put(2131363507, 3);
      sViewsWithIds.put(2131363126, 4);
   }

   public TabsBinding(View view) {
      // Only slot 0 of the five-slot array, the root, is kept; the other views are fetched with
      // findViewById below.
      super((Object)null, view, (CoordinatorLayout)androidx.databinding.ViewDataBinding.mapBindings(view, 5, null, sViewsWithIds)[0]);
      this.dirtyFlags = -1L;
      this.toolbar = view.findViewById(2131363583);
      this.tabLayout = view.findViewById(2131363507);
      this.viewPager = view.findViewById(2131363126);
      ((CoordinatorLayout)this.container).setTag((Object)null);
      setRootTag(view);
      this.static_();
   }

   @Override
   public final void catch_() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }

   }

   @Override
   public final boolean for_(int localFieldId, int fieldId, Object object) {
      return false;
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void static_() {
      synchronized(this) {
         // Sets bit 4 so hasPendingBindings reports true until the next catch_ clears it.
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }
}
