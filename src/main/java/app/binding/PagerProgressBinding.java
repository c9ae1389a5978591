/*
 * Concrete binding for a screen with an app bar, coordinator, pager, overlay and an included
 * progress layout, built on AppBarPagerBinding. It has no expressions of its own. Its work is
 * clearing its own dirty flags and passing execution, invalidation, pending checks and the
 * lifecycle owner on to the child binding held in contentLayout.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

public final class PagerProgressBinding extends AppBarPagerBinding {
   /**
    * Six views in the layout; the view at index 1 contains one included layout whose binding takes
    * index 3.
    */
   public static final IncludedLayouts sIncludes = new IncludedLayouts(6);
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      sIncludes.setIncludes(1, new String[]{"incl_progress_indicator_layout"}, new int[]{3}, new int[]{2131558577});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(2131363243, 2);
      sViewsWithIds.put(2131363583, 4);
      sViewsWithIds.put(2131363126, 5);
   }

   public PagerProgressBinding(Object bindingComponent, View root, AppBarLayout appBar, CoordinatorLayout coordinator, ViewPager2 pager, LoadingStateBinding progressLayout, View overlay) {
      super(bindingComponent, root, appBar, coordinator, pager, progressLayout, overlay);
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         mDirtyFlags = 0L;
      }
      // The parent has nothing to bind, so this only resets the flags and makes the child run its
      // own pending bindings.
      executeBindingsOn(contentLayout);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (mDirtyFlags != 0L) {
            return true;
         }
      }
      if (contentLayout.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Value 8 marks a full rebind and is set only here, while change notifications add value
         // 1; either way, hasPendingBindings reports true until executeBindings clears the flags.
         mDirtyFlags = 8L;
      }
      contentLayout.invalidateAll();
      requestRebind();
   }

   @Override
   public final boolean for_(int localFieldId, int fieldId, Object object) {
      boolean changed = false;
      // Only local field 0 with fieldId 0 marks the binding dirty; any other notification is
      // ignored and reported as unchanged.
      if (localFieldId != 0) {
         return false;
      }
      if (fieldId == 0) {
         synchronized (this) {
            mDirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

   @Override
   public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      contentLayout.setLifecycleOwner(lifecycleOwner);
   }
}
