/*
 * Keeps the dirty-flag state for a button-and-label layout whose bindings set no view values, so a
 * rebind only clears the flags that static_ sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ButtonTextBinding extends ButtonTextBindingBase {

  /**
   * Fixed key-to-index table, filled once when the class loads and not changed anywhere in this
   * class.
   */
  public static final SparseIntArray VIEW_INDEX_MAP = new SparseIntArray();

  static {
    VIEW_INDEX_MAP.put(2131363745, 1);
    VIEW_INDEX_MAP.put(2131363744, 2);
  }

  public long dirtyFlags;

  public ButtonTextBinding(Object bindingComponent, View root,
      MaterialButton actionButton, MaterialTextView labelText) {
    super(bindingComponent, root, actionButton, labelText);
  }

  @Override
  public final void static_() {
    synchronized(this) {
        // Writing 1 makes hasPendingBindings report true until catch_ resets the word to 0.
        dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0L) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean for_(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void catch_() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
  }
}
