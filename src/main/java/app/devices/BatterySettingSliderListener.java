/*
 * Handles value changes from two sliders on the battery setting sheet, chosen by index: 0 drives
 * the alert battery level and any other index drives the repeat interval. Only changes made by the
 * user count; while alerts are off, the slider is set back to the view model value and a snackbar
 * is shown instead of storing the new value.
 */
package app.devices;

import com.google.android.material.slider.Slider;

import hu.selronia.tibowa.ui.main.BottomSheetBatterySettingDialogFragment;

public final class BatterySettingSliderListener implements Slider.OnChangeListener {
    public final int index;
    public final BottomSheetBatterySettingDialogFragment fragment;

    public BatterySettingSliderListener(BottomSheetBatterySettingDialogFragment bottomSheetBatterySettingDialogFragment, int i) {
        this.index = i;
        this.fragment = bottomSheetBatterySettingDialogFragment;
    }

    @Override
    public final void onValueChange(Slider obj, float value, boolean fromUser) {
        switch (index) {
            case 0:
                this.class_((Slider) obj, value, fromUser);
                return;
            default:
                this.class_((Slider) obj, value, fromUser);
                return;
        }
    }

    /**
     * Slider values are floats; index 0 truncates to an int level and the other case to a long
     * interval, so 42.7 stores 42.
     */
    public final void class_(Slider slider, float value, boolean fromUser) {
        switch (index) {
            case 0:
                if (fromUser) {
                    if (fragment.batteryAlertEnabled) {
                        this.fragment.viewModel.batteryLevel.setValue((int) value);
                    } else {
                        // Material's Slider reports a programmatic setValue with fromUser false,
                        // so the check above keeps this reset from running the branch again.
                        this.fragment.binding.levelSlider.setValue(((Integer) this.fragment.viewModel.batteryLevel.getValue()).intValue());
                        this.fragment.showSnackbar();
                    }
                }
                return;
            default:
                if (fromUser) {
                    if (fragment.batteryAlertEnabled) {
                        this.fragment.viewModel.batteryInterval.setValue((long) value);
                    } else {
                        this.fragment.binding.repeatSlider.setValue(((Long) this.fragment.viewModel.batteryInterval.getValue()).longValue());
                        this.fragment.showSnackbar();
                    }
                }
                return;
        }
    }
}
