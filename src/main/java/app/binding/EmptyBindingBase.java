/*
 * Binding base with no view fields; its constructor forwards the root, local field count and
 * binding component unchanged to the data-binding base.
 */
package app.binding;

import android.view.View;

public abstract class EmptyBindingBase extends androidx.databinding.ViewDataBinding {

  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  public EmptyBindingBase(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_root, _localFieldCount, _bindingComponent);
  }
}
