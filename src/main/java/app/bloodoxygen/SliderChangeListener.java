/*
 * Relays slider moves from three bottom-sheet settings dialogs into their view models. Kind
 * chooses the type the owner is cast to and the value that is set.
 */
package app.bloodoxygen;

import com.google.android.material.slider.Slider;

import app.ads.BaseBottomSheetDialog;
import hu.selronia.tibowa.ui.blood_oxygen.BottomSheetBloodOxygenSettingDialogFragment;
import hu.selronia.tibowa.ui.touch.BottomSheetTouchSettingDialogFragment;
import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceSettingDialogFragment;

public final class SliderChangeListener implements Slider.OnChangeListener {
    public final int kind;
    public final BaseBottomSheetDialog owner;

    public SliderChangeListener(BaseBottomSheetDialog baseBottomSheetDialog, int i) {
        this.kind = i;
        this.owner = baseBottomSheetDialog;
    }

    @Override
    public final void onValueChange(Slider slider, float f, boolean z) {
        switch (this.kind) {
            case 0: {
                BottomSheetBloodOxygenSettingDialogFragment bloodOxygenSettingFragment = (BottomSheetBloodOxygenSettingDialogFragment) this.owner;
                // z is true only for user changes, so values set from code do not loop back into
                // the view model.
                if (z) {
                    // The slider value indexes an int-array resource, so the slider needs whole
                    // steps within the array's length. For example, a value of 2.0 picks element
                    // 2.
                    bloodOxygenSettingFragment.viewModel.intervalLiveData.setValue(bloodOxygenSettingFragment.getResources().getIntArray(2130903043)[(int) f]);
                    return;
                }
                return;
            }
            case 1: {
                BottomSheetWatchFaceSettingDialogFragment watchFaceSettingFragment = (BottomSheetWatchFaceSettingDialogFragment) this.owner;
                // Example: with valueTo 10 and a position of 3, an upload speed of 7 is stored.
                // The cast to long drops any fraction.
                if (z) {
                    // the slider runs reversed: its maximum maps to zero
                    watchFaceSettingFragment.viewModel.uploadSpeed.setValue((long) (watchFaceSettingFragment._binding.slider.getValueTo() - f));
                    return;
                }
                return;
            }
            default: {
                BottomSheetTouchSettingDialogFragment touchSettingFragment = (BottomSheetTouchSettingDialogFragment) this.owner;
                if (z) {
                    // The float position is cut to a long for detectionTime, so 2.7 stores 2.
                    touchSettingFragment.viewModel.detectionTime.setValue((long) f);
                    return;
                }
                return;
            }
        }
    }
}
