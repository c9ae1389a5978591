/*
 * Base binding for an editing screen built from a coordinator layout, a text input with its
 * layout, a pager and a toolbar; viewModel holds the bound NotificationEditViewModel.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.dispatch2.NotificationEditViewModel;

public abstract class InputFormBinding extends androidx.databinding.ViewDataBinding {

  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  public NotificationEditViewModel viewModel;

  public InputFormBinding(Object _bindingComponent, View _root,
      CoordinatorLayout coordinator, TextInputEditText inputEdit,
      TextInputLayout inputLayout, ViewPager2 viewPager, MaterialToolbar toolbar) {
    // Declares one local field for observation, and takes the root first and the binding component
    // last in its argument order.
    super(_root, 1, _bindingComponent);
    this.coordinator = coordinator;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
  }

  public final CoordinatorLayout coordinator;

  public final TextInputEditText inputEdit;

  public final TextInputLayout inputLayout;

  public final ViewPager2 viewPager;

  public final MaterialToolbar toolbar;

}
