/*
 * Binds the main screen's device area. setDialData stores a DeviceConnection and marks it dirty;
 * catch_ turns its icon and connected state into the dial button's text, icon and visibility, and
 * picks which of the connected or disconnected views shows. The child binding timeSelector is
 * handled alongside: static_, hasPendingBindings, catch_ and setLifecycleOwner all pass through to
 * it. catch_ also runs the view stub's binding once the stub is inflated.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import alerts.DeviceConnection;

public final class MainScreenBindingImpl extends WatchSettingsBinding {
  /**
   * Fifteen view slots; slot 1 contains one included layout, which is placed in slot 6.
   */
  public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(15);
  public static final SparseIntArray VIEW_ID_MAP;
  /**
   * Bit 1 comes from for_, bit 2 from setDialData and bit 8 from static_; catch_ updates views
   * only for bits 2 and 8.
   */
  public long dirtyFlags;

  static {
    INCLUDED_LAYOUTS.setIncludes(1, new String[]{"incl_progress_indicator_layout"}, new int[]{6}, new int[]{2131558577});

    VIEW_ID_MAP = new SparseIntArray();

    VIEW_ID_MAP.put(2131363243, 5);
    VIEW_ID_MAP.put(2131362193, 7);
    VIEW_ID_MAP.put(2131362191, 8);
    VIEW_ID_MAP.put(2131362192, 9);
    VIEW_ID_MAP.put(2131363583, 10);
    VIEW_ID_MAP.put(2131363391, 11);
    VIEW_ID_MAP.put(2131362199, 12);
    VIEW_ID_MAP.put(2131362545, 13);
    VIEW_ID_MAP.put(2131361964, 14);
  }

  // This binding's names (fragment_main) for its base's views: the device-settings button (the one with text and icon,
  // shown while connected), the views shown while connected / disconnected, and the content layout (MainClickListener
  // 1 device settings, 2 refresh, 0 check device).
  public final MaterialButton dialButton, connectedView, disconnectedView;
  public final ConstraintLayout contentLayout;

  public MainScreenBindingImpl(Object bindingComponent, View root, androidx.databinding.ViewStubProxy stubProxy, AppBarLayout appBarLayout, MaterialTextView textView, ConstraintLayout constraintLayout, CoordinatorLayout coordinatorLayout, MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton, LoadingStateBinding loadingStateBinding, View divider) {
    super(bindingComponent, root, stubProxy, appBarLayout, textView, constraintLayout, coordinatorLayout, firstButton, secondButton, thirdButton, loadingStateBinding, divider);
    // These alias the base's fields rather than holding new views, so both names point at the same
    // objects.
    this.dialButton = super.applyButton;
    this.connectedView = super.cancelButton;
    this.disconnectedView = super.resetButton;
    this.contentLayout = super.content;

  }

  @Override
  public final boolean for_(int localFieldId, int fieldId, Object object) {
    boolean changed = false;
    // Only local field 0, the included binding cast below, is observed; any other id reports no
    // change.
    if (localFieldId != 0) {
      return false;
    }
    LoadingStateBinding includedBinding = (LoadingStateBinding) object;
    // Field id 0 is the only property that marks bit 1, and returning true lets the caller
    // schedule a rebind.
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1L;
        changed = true;
      }
    }
    return changed;
  }

  @Override
  public final void catch_() {
    int visibility = 0;
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    DeviceConnection deviceConnection = this.dialData;
    // 0xa keeps bits 2 and 8, meaning new dial data or a full rebind; bit 1 alone updates no view
    // here.
    long changed = flags & 0xaL;
    String text;
    Drawable icon;
    int disconnectedVisibility;

    if (changed != 0L) {

      int iconRes;
      boolean connected;
      // A null connection counts as disconnected with no icon.
      if (deviceConnection != null) {
        iconRes = deviceConnection.getIcon();
        connected = deviceConnection.isConnected();
      } else {
        iconRes = 0;
        connected = false;
      }
      if (changed != 0L) {
        flags |= connected ? 160L : 80L;
      }
      // The connection object itself is the format argument of the string resource.
      text = this.dialButton.getResources().getString(2132017442, deviceConnection);
      // A resource id of 0 means no icon, and setIcon then receives null.
      icon = iconRes != 0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.contentLayout.getContext(), iconRes) : null;
      // 8 hides the view (View.GONE), 0 shows it
      disconnectedVisibility = connected ? 8 : 0;
      // Worked case: when connected, connectedView and the dial button get 0 and disconnectedView
      // gets 8; when not connected, the values are reversed, so only one of the two views shows.
      if (!connected) {
        visibility = 8;
      }
    } else {
      text = null;
      icon = null;
      disconnectedVisibility = 0;
    }

    // This is the same mask as above, so views are touched only when the values were computed; the
    // null and 0 defaults of the else branch are never applied.
    if ((flags & 0xaL) != 0L) {

      this.connectedView.setVisibility(visibility);
      this.disconnectedView.setVisibility(disconnectedVisibility);
      adapters.TextBindingAdapter.setText(this.dialButton, text);
      this.dialButton.setVisibility(visibility);
      this.dialButton.setIcon(icon);
    }

    // The child binding runs on every pass, even when none of this binding's bits were set.
    executeBindingsOn(timeSelector);
    androidx.databinding.ViewDataBinding stubBinding = this.holder.mViewDataBinding;
    if (stubBinding != null) executeBindingsOn(stubBinding);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) return true;
    }
    // Pending work in timeSelector counts as pending here, so the parent is scheduled for it too.
    if (this.timeSelector.hasPendingBindings()) return true;

    return false;
  }

  @Override
  public final void static_() {
    synchronized (this) {
      this.dirtyFlags = 8L;
    }
    // Invalidates the child as well, so a full rebind refreshes both.
    timeSelector.static_();
    requestRebind();
  }

  @Override
  public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the child observes with the same owner.
    timeSelector.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final void setDialData(DeviceConnection deviceConnection) {
    this.dialData = deviceConnection;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    // Notifies observers of the property with id 28 before the rebind is scheduled.
    notifyPropertyChanged(28);
    requestRebind();
  }
}
