/*
 * Writes the values of a two-thumb range slider into one of two dialogs' view models. type 0 means
 * a pulse settings sheet and its timeRange. Any other type means a workout settings sheet and its
 * heartRateRange. A value is stored only when the change came from the user, so setting the slider
 * from code does not write back.
 */
package app.pulse;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.RangeSlider;

import app.ads.BaseBottomSheetDialog;

import hu.selronia.tibowa.ui.pulse.BottomSheetPulseSettingDialogFragment;
import hu.selronia.tibowa.ui.workout.BottomSheetWorkoutSettingDialogFragment;

public final class RangeSliderListener implements RangeSlider.OnChangeListener {
    /**
     * The dialog must be the subclass that matches type, because onRangeChanged casts it without a
     * check.
     */
    public final BaseBottomSheetDialog dialog;
    public final int type;

    public RangeSliderListener(BaseBottomSheetDialog baseBottomSheetDialog, int i) {
        this.type = i;
        this.dialog = baseBottomSheetDialog;
    }

    @Override
    public final void onValueChange(RangeSlider obj, float f, boolean z) {
        // Both branches make the same call; the split by dialog type happens in onRangeChanged.
        if (this.type == 0) {
            onRangeChanged((RangeSlider) obj, z);
        } else {
            onRangeChanged((RangeSlider) obj, z);
        }
    }

    /**
     * z is the slider's fromUser flag. Only user-driven changes are stored.
     */
    public final void onRangeChanged(RangeSlider rangeSlider, boolean z) {
        if (this.type != 0) {
            BottomSheetWorkoutSettingDialogFragment bottomSheetWorkoutSettingDialogFragment = (BottomSheetWorkoutSettingDialogFragment) this.dialog;
            if (z) {
                // Reads thumbs 0 and 1 and truncates them toward zero, so 62.7 and 140.2 become
                // {62, 140}. A new array is set on each change.
                bottomSheetWorkoutSettingDialogFragment.viewModel.heartRateRange.setValue(new int[]{(int) ((Float) rangeSlider.getValues().get(0)).floatValue(), (int) ((Float) rangeSlider.getValues().get(1)).floatValue()});
            } else {
                bottomSheetWorkoutSettingDialogFragment.getClass();
            }
            return;
        }
        BottomSheetPulseSettingDialogFragment bottomSheetPulseSettingDialogFragment = (BottomSheetPulseSettingDialogFragment) this.dialog;
        if (z) {
            // Reads the same two-thumb pair and truncates it in the same way into the pulse
            // sheet's timeRange.
            bottomSheetPulseSettingDialogFragment.viewModel.timeRange.setValue(new int[]{(int) ((Float) rangeSlider.getValues().get(0)).floatValue(), (int) ((Float) rangeSlider.getValues().get(1)).floatValue()});
        } else {
            bottomSheetPulseSettingDialogFragment.getClass();
        }
    }
}
