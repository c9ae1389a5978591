/*
 * Copies a view's current value back into a SettingsViewModel LiveData whenever the view reports a
 * change, with one listener instance per view. The caseId given at construction picks both the
 * view on the WorkoutFormBinding and the LiveData it feeds. The binding's viewModel is read at
 * each call, so a viewModel replaced later is still picked up, and nothing is written while the
 * viewModel or the chosen LiveData is null.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.devices.SettingsViewModel;

public final class ValueChangeListener2 implements InverseBindingListener {

    /**
     * The cases are 0 colorGroup, 1 progressSlider, 2 tintGroup, 3 vibrationSwitch and 4
     * countSlider; any other value falls through to enabledSwitch.
     */
    public final int caseId;
    public final WorkoutFormBinding binding;

    @Override
    public final void onChange() {
        switch (this.caseId) {
            case 0 : {
                WorkoutFormBinding binding = this.binding;
                // The checked button id is boxed into the LiveData as an Integer.
                int checkedId = binding.colorGroup.getCheckedButtonId();
                SettingsViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    // The color group is the lift-wrist mode group (its buttons are main_lift_wrist_*, the ids liftWristLiveData holds).
                    MutableLiveData unitSelection = viewModel.liftWristLiveData;
                    if (unitSelection != null) {
                        unitSelection.setValue(checkedId);
                    }
                }
                break;
            }
            case 1 : {
                WorkoutFormBinding binding = this.binding;
                // The slider value is stored as a boxed Float with no rounding.
                float brightnessValue = binding.progressSlider.getValue();
                SettingsViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    MutableLiveData screenOnDuration = viewModel.screenOnDuration;
                    if (screenOnDuration != null) {
                        screenOnDuration.setValue(brightnessValue);
                    }
                }
                break;
            }
            case 2 : {
                WorkoutFormBinding binding = this.binding;
                // This case works like case 0, except that the tint group's checked id feeds
                // sedentaryMode.
                int checkedId = binding.tintGroup.getCheckedButtonId();
                SettingsViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    MutableLiveData sedentaryMode = viewModel.sedentaryMode;
                    if (sedentaryMode != null) {
                        sedentaryMode.setValue(checkedId);
                    }
                }
                break;
            }
            case 3 : {
                WorkoutFormBinding binding = this.binding;
                boolean newValue = binding.vibrationSwitch.isChecked();
                SettingsViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    // The switch's Boolean goes to the lift-wrist switch value (liftWristLiveData holds the mode group's button id).
                    MutableLiveData liftWristLiveData = viewModel.liftWristEnabled;
                    if (liftWristLiveData != null) {
                        liftWristLiveData.setValue(newValue);
                    }
                }
                break;
            }
            case 4 : {
                WorkoutFormBinding binding = this.binding;
                // The count slider's float is stored unchanged in sedentaryTime.
                float j = binding.countSlider.getValue();
                SettingsViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    MutableLiveData sedentaryTime = viewModel.sedentaryTime;
                    if (sedentaryTime != null) {
                        sedentaryTime.setValue(j);
                    }
                }
                break;
            }
            // Reached for caseId 5 and for any id outside 0 to 4; it writes enabledSwitch's
            // checked state to sedentaryEnabled.
            default : {
                WorkoutFormBinding binding = this.binding;
                boolean newValue = binding.enabledSwitch.isChecked();
                SettingsViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    MutableLiveData sedentaryEnabled = viewModel.sedentaryEnabled;
                    if (sedentaryEnabled != null) {
                        sedentaryEnabled.setValue(newValue);
                    }
                }
                break;
            }
        }
    }

    /**
     * The case id is fixed for each listener; the binding is kept so that its views and viewModel
     * are looked up on every onChange.
     */
    public ValueChangeListener2(WorkoutFormBinding binding, int i) {
        this.caseId = i;
        this.binding = binding;
    }
}
