/*
 * Binds the main tabbed screen: the app bar, header image, coordinator, pager, swipe-refresh
 * layout, toolbar view and tab strip are located by id, and a progress-indicator layout is
 * included inside the app bar. The binding declares no variables of its own. Its dirty flags
 * record only invalidation and changes reported by the included LoadingStateBinding, so
 * executeBindings just clears them and runs the include's bindings. The lifecycle owner is also
 * forwarded to the include.
 */
package app.binding;

import hu.selronia.tibowa.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;


public final class MainActivityBinding3 extends TabbedPagerBinding {
  public static final IncludedLayouts includedLayouts;

  public static final SparseIntArray viewIdsToIndex;

  static  {
    includedLayouts = new IncludedLayouts(10);
    // Include slot 1 is the app bar; the included layout is stored at index 3, which the
    // constructor casts to LoadingStateBinding.
    includedLayouts.setIncludes(1, 
                new String[] {"incl_progress_indicator_layout"},
                new int[] {3},
                new int[] {R.layout.incl_progress_indicator_layout});
    viewIdsToIndex = new SparseIntArray();
    viewIdsToIndex.put(R.id.tabLayout, 7);
    viewIdsToIndex.put(R.id.ivHeader, 4);
    viewIdsToIndex.put(R.id.ivImage, 5);
    viewIdsToIndex.put(R.id.topBar, 6);
    viewIdsToIndex.put(R.id.toolbar, 2);
    viewIdsToIndex.put(R.id.swipeRefreshLayout, 8);
    viewIdsToIndex.put(R.id.vpTabs, 9);
  }

  public long dirtyFlags = -1L;

  public MainActivityBinding3(View root) {
    this(root, ViewDataBinding.mapBindings(root, 10, includedLayouts, viewIdsToIndex));

  }

  private MainActivityBinding3(View root, Object[] bindings) {
    super(null, root, (AppBarLayout) bindings[1], (AppCompatImageView) bindings[5], (CoordinatorLayout) bindings[0], (ViewPager2) bindings[9], (LoadingStateBinding) bindings[3], (View) bindings[2], (SwipeRefreshLayout) bindings[8], (TabLayout) bindings[7]);
    this.appBar.setTag(null);
    this.coordinator.setTag(null);
    ViewDataBinding progressLayout1 = this.progressLayout;
    if (progressLayout1 != null) {
      // Links the include to this binding, so the include's rebind requests go through the parent.
      progressLayout1.mContainingBinding = this;
    }
    setRootTag(root);
    invalidateAll();
  }

  @Override()
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0L;
    }
    executeBindingsOn(progressLayout);
  }

  @Override()
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Bindings still pending in the include also count as pending here, even when this binding's
    // own flags are clear.
    if (progressLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override()
  public final void invalidateAll() {
    synchronized(this) {
        // Only whether the flags are non-zero is ever tested, so which bit is set here does not
        // matter.
        dirtyFlags = 0x2L;
    }
    progressLayout.invalidateAll();
    requestRebind();
  }

  private boolean onChangeProgressLayout(LoadingStateBinding ProgressLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Field id 0 from the include marks bit 0, so hasPendingBindings reports true until the
          // next executeBindings.
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override()
  public final boolean for_(int localFieldId, int fieldId, Object object) {
    switch (localFieldId) {
      case 0 :
        return onChangeProgressLayout(((LoadingStateBinding) object), fieldId);
    }
    return false;
  }

  @Override()
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    progressLayout.setLifecycleOwner(lifecycleOwner);
  }
}
