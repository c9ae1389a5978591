/*
 * Holds the views of the settings switches layout as final fields, plus the two variables the
 * layout binds: the settings view model and the device connection presenter. The constructor only
 * stores the views it is given, and writing values into them is left to the subclass's rebinds.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

import alerts.DeviceConnection;
import app.devices.SettingsViewModel;

/**
 * The views and variables of SettingsSwitchesBinding's layout, in the order its constructor passes
 * them: the notification, vibration, night-mode, sound, vibrate and LED switches with their two
 * dividers, the volume slider and the name input.
 */
public abstract class SettingsSwitchBinding extends ViewDataBinding {
    public final MaterialSwitch notificationSwitch;
    public final MaterialSwitch vibrationSwitch;
    public final MaterialDivider topDivider;
    public final MaterialSwitch nightModeSwitch;
    public final MaterialDivider bottomDivider;
    public final MaterialSwitch soundSwitch;
    public final MaterialSwitch vibrateSwitch;
    public final MaterialSwitch ledSwitch;
    public final Slider volumeSlider;
    public final TextInputEditText nameInput;
    /**
     * Both variables are plain fields with no setter here, so assigning one directly schedules
     * nothing. Only the presenter has an abstract setter below.
     */
    public SettingsViewModel viewModel;
    public DeviceConnection presenter;

    public SettingsSwitchBinding(Object bindingComponent, View root, MaterialSwitch notificationSwitch, MaterialSwitch vibrationSwitch,
            MaterialDivider topDivider, MaterialSwitch nightModeSwitch, MaterialDivider bottomDivider, MaterialSwitch soundSwitch,
            MaterialSwitch vibrateSwitch, MaterialSwitch ledSwitch, Slider volumeSlider, TextInputEditText nameInput) {
        // Reserves two observable slots in ViewDataBinding, where StepDailyBinding2 and
        // WeekdayBinding pass 0.
        super(root, 2, bindingComponent);
        this.notificationSwitch = notificationSwitch;
        this.vibrationSwitch = vibrationSwitch;
        this.topDivider = topDivider;
        this.nightModeSwitch = nightModeSwitch;
        this.bottomDivider = bottomDivider;
        this.soundSwitch = soundSwitch;
        this.vibrateSwitch = vibrateSwitch;
        this.ledSwitch = ledSwitch;
        this.volumeSlider = volumeSlider;
        this.nameInput = nameInput;
    }

    /**
     * Abstract, so each subclass supplies how the presenter reaches its views. Nothing in this
     * class assigns the presenter field.
     */
    public abstract void setPresenter(DeviceConnection presenter);
}
