/*
 * Binding base for the device settings form. It keeps each view under its layout name and again
 * under the names the device config screen uses. The aliases are plain references set once in the
 * constructor, so both names always reach the same view. The level slider is progressSlider, the
 * lift wrist times are the repeat inputs, the sedentary and do-not-disturb times are the mode
 * inputs, and the language and distance unit rows are the top and header pairs. The view model and
 * presenter are plain variables, and setPresenter is left to the subclass.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import alerts.DeviceConnection;
import app.devices.SettingsViewModel;

/**
 * The views and variables of WorkoutFormBinding's layout, in the order its constructor passes them:
 * the top, repeat, progress, mode and count sections with their inputs, the color and tint groups,
 * the vibration and enabled switches and the stub of the extra section. The names of the inputs no
 * expression reads follow the layout beside them.
 */
public abstract class SettingsFormBinding5 extends ViewDataBinding {
    public final TextInputEditText headerInput;
    public final TextInputLayout headerLayout;
    public final TextInputEditText topInput;
    public final TextInputLayout topLayout;
    public final MaterialButtonToggleGroup colorGroup;
    public final AppCompatImageView repeatIcon;
    public final TextInputEditText repeatInput;
    public final TextInputLayout repeatLayout;
    public final TextInputEditText repeatTimeInput;
    public final TextInputLayout repeatTimeLayout;
    public final MaterialDivider progressDivider;
    public final Slider progressSlider;
    public final TextInputLayout progressLayout;
    public final TextInputEditText progressInput;
    public final MaterialButtonToggleGroup tintGroup;
    public final MaterialSwitch vibrationSwitch;
    public final AppCompatImageView modeIcon;
    public final Slider countSlider;
    public final TextInputLayout modeLayout;
    public final TextInputLayout countLayout;
    public final TextInputLayout modeTimeLayout;
    public final TextInputEditText countInput;
    public final TextInputEditText modeInput;
    public final TextInputEditText modeTimeInput;
    public final MaterialSwitch enabledSwitch;
    public final MaterialDivider topDivider;
    /**
     * A proxy, not a view: the stub's layout exists only after it is inflated through this proxy.
     */
    public final ViewStubProxy extraBinding;
    // DeviceConfigFragment's names for the same sliders: the level slider is shown by device capability (presenter, as the
    // screen's hasStepValues), the sedentary interval slider hides when the sedentary mode is OFF and sits between the sedentary
    // end/start layouts in the id order.
    public final Slider levelSlider;
    public final Slider sedentaryIntervalSlider;
    // The schedule times (the screen clicks the ...Item, SettingsValueObserver writes the ...Text): the input shown first in the
    // layout is the start (it also has the higher id, as "start" sorts after "end"); lift wrist = the repeat pair (shown when its
    // mode is TIMED), sedentary = the mode pair (shown when the sedentary mode is TIMED, next to the interval slider).
    public final TextInputEditText liftWristStartItem, liftWristStartText, liftWristEndItem, liftWristEndText;
    public final TextInputEditText sedentaryStartItem, doNotDisturbStartText, sedentaryEndItem, doNotDisturbEndText;
    // The rest of DeviceConfigFragment's names: the language row = the top pair (shown by the
    // presenter's top section, as the screen shows it only when the device supports a language; SettingPickerClickListener
    // reads its layout's hint, SettingValueObserver writes its text), the distance unit row = the header pair (SettingsValueObserver
    // kind 0 writes its label), the level row = the level slider's label input, the extra stub = the alarm permission notice.
    public final TextInputEditText languageItem, timeFormatText, distanceUnitItem, wristGestureText, levelItem;
    public final TextInputLayout input;
    public final ViewStubProxy alarmPermissionStub;
    // Guessed: the sedentary card's help text (set by the Impl, which holds that view) and, as the footer kept above the
    // navigation bar, the page's root.
    public View sedentaryHelpItem;
    /**
     * Always the same object as the root passed to the constructor, so anything applied to
     * footerView applies to the whole page.
     */
    public final View footerView;
    public SettingsViewModel viewModel;
    /**
     * Plain fields, so assigning viewModel or presenter directly schedules no rebind here.
     */
    public DeviceConnection presenter;

    public SettingsFormBinding5(Object bindingComponent, View root, TextInputEditText headerInput, TextInputLayout headerLayout,
            TextInputEditText topInput, TextInputLayout topLayout, MaterialButtonToggleGroup colorGroup, AppCompatImageView repeatIcon,
            TextInputEditText repeatInput, TextInputLayout repeatLayout, TextInputEditText repeatTimeInput,
            TextInputLayout repeatTimeLayout, MaterialDivider progressDivider, Slider progressSlider, TextInputLayout progressLayout,
            TextInputEditText progressInput, MaterialButtonToggleGroup tintGroup, MaterialSwitch vibrationSwitch,
            AppCompatImageView modeIcon, Slider countSlider, TextInputLayout modeLayout, TextInputLayout countLayout,
            TextInputLayout modeTimeLayout, TextInputEditText countInput, TextInputEditText modeInput, TextInputEditText modeTimeInput,
            MaterialSwitch enabledSwitch, MaterialDivider topDivider, ViewStubProxy extraBinding) {
        // Reserves eight local field ids for the observables the subclass registers.
        super(bindingComponent, root, 8);
        this.headerInput = headerInput;
        this.headerLayout = headerLayout;
        this.topInput = topInput;
        this.topLayout = topLayout;
        this.colorGroup = colorGroup;
        this.repeatIcon = repeatIcon;
        this.repeatInput = repeatInput;
        this.repeatLayout = repeatLayout;
        this.repeatTimeInput = repeatTimeInput;
        this.repeatTimeLayout = repeatTimeLayout;
        this.progressDivider = progressDivider;
        this.progressSlider = progressSlider;
        this.progressLayout = progressLayout;
        this.progressInput = progressInput;
        this.tintGroup = tintGroup;
        this.vibrationSwitch = vibrationSwitch;
        this.modeIcon = modeIcon;
        this.countSlider = countSlider;
        this.modeLayout = modeLayout;
        this.countLayout = countLayout;
        this.modeTimeLayout = modeTimeLayout;
        this.countInput = countInput;
        this.modeInput = modeInput;
        this.modeTimeInput = modeTimeInput;
        this.enabledSwitch = enabledSwitch;
        this.topDivider = topDivider;
        this.extraBinding = extraBinding;
        // Each alias is assigned from the same constructor argument as its original field, so the
        // two names can never point at different views.
        this.levelSlider = progressSlider;
        this.sedentaryIntervalSlider = countSlider;
        // Both names of a pair get one input. For example, liftWristStartItem and
        // liftWristStartText are both repeatTimeInput, so a click listener and a text write land
        // on the same view.
        this.liftWristStartItem = this.liftWristStartText = repeatTimeInput;
        this.liftWristEndItem = this.liftWristEndText = repeatInput;
        // sedentaryStartItem and doNotDisturbStartText are both modeTimeInput, so text written
        // under the do-not-disturb name shows in the sedentary start input.
        this.sedentaryStartItem = this.doNotDisturbStartText = modeTimeInput;
        this.sedentaryEndItem = this.doNotDisturbEndText = modeInput;
        this.languageItem = this.timeFormatText = topInput;
        // input is the top layout that holds languageItem, so reading its hint reads the language
        // row's hint.
        this.input = topLayout;
        this.distanceUnitItem = this.wristGestureText = headerInput;
        // levelItem is the progress input beside progressSlider, which is also levelSlider, so the
        // level label and slider come from the same section.
        this.levelItem = progressInput;
        this.alarmPermissionStub = extraBinding;
        this.footerView = root;
    }

    public abstract void setPresenter(DeviceConnection presenter);
}
