/*
 * Abstract binding that holds the views of a settings sheet (a header, name, value, start and end
 * inputs with their layouts, a slider and a card) together with one DeviceConnection variable. A
 * subclass builds and passes the views, and the constructor stores them as final fields. Callers
 * create instances with inflate and then supply the connection through setConnection.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import alerts.DeviceConnection;

public abstract class WatchFaceSettingsBase extends ViewDataBinding {
  public static final int bindingId = 0;

  public final ConstraintLayout rootLayout;
  public final View headerView;
  public final TextInputEditText nameInput;
  public final TextInputLayout nameLayout;
  public final TextInputEditText valueInput;
  public final TextInputLayout valueLayout;

  public final Slider slider;

  public final MaterialCardView cardView;
  public final TextInputEditText startInput;
  public final TextInputEditText endInput;
  public final TextInputLayout endLayout;

  /**
   * Left mutable and public; setConnection writes it and then triggers a rebind.
   */
  public DeviceConnection watchFace;

  public WatchFaceSettingsBase(Object object, View view, ConstraintLayout constraintLayout, View headerView, TextInputEditText nameInput, TextInputLayout nameLayout, TextInputEditText valueInput, TextInputLayout valueLayout, Slider slider, MaterialCardView materialCardView, TextInputEditText startInput, TextInputEditText endInput, TextInputLayout endLayout) {
    super(view, 0, object);
    this.rootLayout = constraintLayout;
    this.headerView = headerView;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.valueInput = valueInput;
    this.valueLayout = valueLayout;
    this.slider = slider;
    this.cardView = materialCardView;
    this.startInput = startInput;
    this.endInput = endInput;
    this.endLayout = endLayout;
  }

  /** Inflates bottom_sheet_step_setting (BottomSheetStepSettingDialogFragment); the mapper gives CardSliderBinding. */
  public static WatchFaceSettingsBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
    // Passes null as the binding component and hands the parent and attach flag straight to the
    // library.
    return ViewDataBinding.inflateInternal(inflater, hu.selronia.tibowa.R.layout.bottom_sheet_step_setting, parent, attach, null);
  }

  /** The sheet's connection (the variable this binding names watchFace); the next pass rebinds everything. */
  public void setConnection(DeviceConnection connection) {
    this.watchFace = connection;
    invalidateAll();
  }
}
