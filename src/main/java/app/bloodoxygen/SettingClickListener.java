package app.bloodoxygen;

import android.view.View;

import app.util.GestureHelper;

import hu.selronia.tibowa.ui.blood_oxygen.BottomSheetBloodOxygenSettingDialogFragment;

/**
 * One listener class serves both threshold fields; mode chooses which one the input dialog edits.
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
            // Mode 0 edits the low threshold with dialog id 1, and every other mode edits the high
            // threshold with id 2; the ids tell the fragment which value a result belongs to.
            case 0: {
                // The field's hint doubles as the dialog title, so a field without a hint would
                // throw here.
                GestureHelper.showDialog(fragment.getParentFragmentManager(), fragment, 1,
                        fragment.binding.applyButton.getHint().toString(),
                        (Long) fragment.viewModel.lowThreshold.getValue(), true);
                return;
            }
            default: {
                GestureHelper.showDialog(fragment.getParentFragmentManager(), fragment, 2,
                        fragment.binding.redInput.getHint().toString(), (Long) fragment.viewModel.highThreshold.getValue(),
                        true);
                return;
            }
        }
    }
}
