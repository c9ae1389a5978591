/*
 * Holds the action button and label of a button-and-text layout as final fields, and hands the
 * binding component and root to the data-binding base with a local field count of 0.
 */
package app.binding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ButtonTextBindingBase extends androidx.databinding.ViewDataBinding {

  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  public ButtonTextBindingBase(Object _bindingComponent,
      View _root, MaterialButton actionButton,
      MaterialTextView labelText) {
    super(_bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.labelText = labelText;
  }

  public final MaterialButton actionButton;

  public final MaterialTextView labelText;

}
