/*
 * Observes values for the workout settings bottom sheet: type 0 turns one of two label constants
 * into the view model's syncEnabled flag, and any other type moves the heart-rate range slider's
 * two thumbs to a low/high pair.
 */
package app.workout;

import androidx.lifecycle.Observer;

import hu.selronia.tibowa.ui.workout.BottomSheetWorkoutSettingDialogFragment;

public final class BottomSheetSettingsObserver implements Observer {
    public final BottomSheetWorkoutSettingDialogFragment fragment;
    public final int type;

    public BottomSheetSettingsObserver(BottomSheetWorkoutSettingDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        switch (type) {
            case 0: {
                final int value = (int) o;
                // These are the same two constants that WorkoutDetailsViewModel.load picks for
                // syncLabelRes; any other value leaves syncEnabled unchanged.
                if (value == 2131363926) {
                    fragment.viewModel.syncEnabled.setValue(Boolean.TRUE);
                } else if (value == 2131363925) {
                    fragment.viewModel.syncEnabled.setValue(Boolean.FALSE);
                }
                break;
            }
            default: {
                final int[] data = (int[]) o;
                // The ints widen to float for the slider, e.g. {72, 142} puts the thumbs at 72.0
                // and 142.0.
                final float heartRateLowValue = data[0];
                final float heartRateHighValue = data[1];
                fragment.binding.rangeSlider.setValues(heartRateLowValue, heartRateHighValue);
                break;
            }
        }
    }
}
