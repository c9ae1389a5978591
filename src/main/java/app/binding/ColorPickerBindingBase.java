/*
 * Holds the colour view, preview icon and container of a colour-picker row as final fields, each
 * set once by the constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorView;

public abstract class ColorPickerBindingBase extends androidx.databinding.ViewDataBinding {

  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  public ColorPickerBindingBase(Object _bindingComponent,
      View _root,
      BottomSheetWatchFaceColorView colorView, AppCompatImageView previewIcon,
      ConstraintLayout container) {
    // The 0 passed here is the local field count, so this base declares no observed model fields.
    super(_bindingComponent, _root, 0);
    this.colorView = colorView;
    this.previewIcon = previewIcon;
    this.container = container;
  }

  public final BottomSheetWatchFaceColorView colorView;

  public final AppCompatImageView previewIcon;

  public final ConstraintLayout container;

}
