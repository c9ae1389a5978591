/*
 * Base binding for a watch-face editing screen with a toolbar, a text input, a pager inside a
 * linear container and a ViewStubProxy; viewModel holds the bound WatchFaceViewModel3.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel3;

public abstract class WatchFacePagerBinding extends androidx.databinding.ViewDataBinding {

  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  public WatchFaceViewModel3 viewModel;

  public WatchFacePagerBinding(Object _bindingComponent, View _root,
      androidx.databinding.ViewStubProxy bindingComponent,
      LinearLayoutCompat container, ViewPager2 viewPager, MaterialToolbar toolbar,
      TextInputEditText inputEdit, TextInputLayout inputLayout) {
    // The first argument goes to the data-binding base as its component, with one local field,
    // while the parameter named bindingComponent is the ViewStubProxy kept in the field of that
    // name.
    super(_root, 1, _bindingComponent);
    this.bindingComponent = bindingComponent;
    this.container = container;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
  }

  public final androidx.databinding.ViewStubProxy bindingComponent;

  public final LinearLayoutCompat container;

  public final ViewPager2 viewPager;

  public final MaterialToolbar toolbar;

  public final TextInputEditText inputEdit;

  public final TextInputLayout inputLayout;

}
