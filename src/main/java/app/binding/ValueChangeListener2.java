package app.binding;

import androidx.databinding.LpT1;
import androidx.lifecycle.lPT6;

import app.devices.SettingsViewModel;

/**
 * One listener class for six two-way bindings. caseId picks which view value is written back into
 * which view model field.
 */
public final class ValueChangeListener2 implements LpT1 {

    public final int caseId;
    public final WorkoutFormBindingImpl binding;

    /**
     * Every case returns early on a null view model or field, so a change before binding is
     * dropped.
     */
    @Override
    public final void catch_() {
        switch (this.caseId) {
            case 0 : {
                WorkoutFormBinding binding = this.binding;
                int checkedId = binding.unitToggleGroup.getCheckedButtonId();
                SettingsViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    lPT6 unitSelection = viewModel.unitSelection;
                    if (unitSelection != null) {
                        unitSelection.try_(checkedId);
                    }
                }
                break;
            }
            case 1 : {
                WorkoutFormBinding binding = this.binding;
                float brightnessValue = binding.volumeSlider.getValue();
                SettingsViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    lPT6 screenOnDuration = viewModel.screenOnDuration;
                    if (screenOnDuration != null) {
                        screenOnDuration.try_(brightnessValue);
                    }
                }
                break;
            }
            case 2 : {
                WorkoutFormBinding binding = this.binding;
                int checkedId = binding.modeToggleGroup.getCheckedButtonId();
                SettingsViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    lPT6 sedentaryMode = viewModel.sedentaryMode;
                    if (sedentaryMode != null) {
                        sedentaryMode.try_(checkedId);
                    }
                }
                break;
            }
            case 3 : {
                WorkoutFormBinding binding = this.binding;
                boolean newValue = binding.vibrationSwitch.isChecked();
                SettingsViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    lPT6 liftWristLiveData = viewModel.liftWristLiveData;
                    if (liftWristLiveData != null) {
                        liftWristLiveData.try_(newValue);
                    }
                }
                break;
            }
            case 4 : {
                WorkoutFormBinding binding = this.binding;
                float j = binding.brightnessSlider.getValue();
                SettingsViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    lPT6 sedentaryTime = viewModel.sedentaryTime;
                    if (sedentaryTime != null) {
                        sedentaryTime.try_(j);
                    }
                }
                break;
            }
            // Any caseId other than 0–4 writes the notification switch into sedentaryEnabled.
            default : {
                WorkoutFormBinding binding = this.binding;
                boolean newValue = binding.notificationSwitch.isChecked();
                SettingsViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    lPT6 sedentaryEnabled = viewModel.sedentaryEnabled;
                    if (sedentaryEnabled != null) {
                        sedentaryEnabled.try_(newValue);
                    }
                }
                break;
            }
        }
    }

    public ValueChangeListener2(WorkoutFormBindingImpl binding, int i) {
        this.caseId = i;
        this.binding = binding;
    }
}
