package app.bloodoxygen;

import android.view.View;

import hu.selronia.tibowa.ui.dialog.MiBandTimePickerDialogFragment;

import hu.selronia.tibowa.ui.blood_oxygen.BottomSheetBloodOxygenSettingDialogFragment;

/**
 * One listener class serves both time fields; mode chooses which one the time picker edits.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final BottomSheetBloodOxygenSettingDialogFragment fragment;
    public final int mode;

    public SettingClickListener(BottomSheetBloodOxygenSettingDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // Mode 0 edits the start time with picker id 1, and every other mode edits the end
            // time with id 2; the ids tell the fragment which value a result belongs to.
            case 0: {
                // The field's hint doubles as the dialog title, so a field without a hint would
                // throw here.
                MiBandTimePickerDialogFragment.showTimePicker(fragment.getParentFragmentManager(), fragment, 1,
                        fragment.binding.editText3.getHint().toString(),
                        (Long) fragment.viewModel.startTimeLiveData.getValue(), true);
                return;
            }
            default: {
                MiBandTimePickerDialogFragment.showTimePicker(fragment.getParentFragmentManager(), fragment, 2,
                        fragment.binding.editText2.getHint().toString(), (Long) fragment.viewModel.endTimeLiveData.getValue(),
                        true);
                return;
            }
        }
    }
}
