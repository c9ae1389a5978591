/*
 * Holds the views of a settings form (two sliders, two text inputs, two switches, a check box and
 * a view stub proxy), plus a DeviceViewModel variable that a concrete subclass must accept through
 * setViewModel. Three extra fields are second names for existing views.
 */
package app.binding;

import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

import app.devices.DeviceViewModel;

public abstract class SettingsFormBinding4 extends androidx.databinding.ViewDataBinding {

    public final View rootView;
    public final Slider volumeSlider;
    public final TextInputEditText nameInput;
    public final MaterialSwitch enabledSwitch;
    public final Slider brightnessSlider;
    public final TextInputEditText noteInput;
    public final MaterialSwitch vibrateSwitch;
    public final MaterialCheckBox confirmCheckBox;
    public final androidx.databinding.ViewStubProxy extraStub;

    // BottomSheetBatterySettingDialogFragment's names: the level slider shows the percent level, the repeat slider the
    // count in hours (WatchFaceBinding3's two quantity labels), the stub the extra notice.
    public final Slider levelSlider, repeatSlider;
    public final androidx.databinding.ViewStubProxy viewStub;

    /**
     * Public and assignable directly; setViewModel is the route a concrete subclass defines for
     * setting it.
     */
    public DeviceViewModel viewModel;
    public SettingsFormBinding4(Object _bindingComponent, View _root, View rootView, Slider volumeSlider, TextInputEditText nameInput, MaterialSwitch enabledSwitch, Slider brightnessSlider, TextInputEditText noteInput, MaterialSwitch vibrateSwitch, MaterialCheckBox confirmCheckBox, androidx.databinding.ViewStubProxy extraStub) {
        super(_root, 5, _bindingComponent);
        this.rootView = rootView;
        this.volumeSlider = volumeSlider;
        this.nameInput = nameInput;
        this.enabledSwitch = enabledSwitch;
        this.brightnessSlider = brightnessSlider;
        this.noteInput = noteInput;
        this.vibrateSwitch = vibrateSwitch;
        this.confirmCheckBox = confirmCheckBox;
        this.extraStub = extraStub;
        // These assignments copy references, so levelSlider == volumeSlider, repeatSlider ==
        // brightnessSlider and viewStub == extraStub; a change made through one name is seen
        // through the other.
        this.levelSlider = volumeSlider;
        this.repeatSlider = brightnessSlider;
        this.viewStub = extraStub;
    }

    /**
     * The concrete subclass decides how a new view model reaches the views.
     */
    public abstract void setViewModel(DeviceViewModel viewModel);

    
    public static final int NO_SETTINGS_FLAG = 0x0; // 0000 0000

}
