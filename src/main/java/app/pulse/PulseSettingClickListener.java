/*
 * Opens a time picker for one of the pulse settings. type picks the request code, the hint of one
 * binding view as the title, and the current value from the matching view model setting. Every
 * branch passes true as the final flag.
 */
package app.pulse;

import android.view.View;

import hu.selronia.tibowa.ui.dialog.MiBandTimePickerDialogFragment;

import hu.selronia.tibowa.ui.pulse.BottomSheetPulseSettingDialogFragment;

public final class PulseSettingClickListener implements View.OnClickListener {
    public final BottomSheetPulseSettingDialogFragment fragment;
    public final int type;

    public PulseSettingClickListener(BottomSheetPulseSettingDialogFragment bottomSheetPulseSettingDialogFragment, int type) {
        this.fragment = bottomSheetPulseSettingDialogFragment;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        // Mapping: type 0 uses code 3, fab4 and countSetting; 1 uses 4, fab5 and intervalSetting;
        // 2 uses 1, fab1 and rangeSetting; any other uses 2, one and limitSetting.
        if (type == 0) {
            // The view's hint must be set, because getHint().toString() is called on it. The
            // setting value is cast to Long and may be null.
            MiBandTimePickerDialogFragment.showTimePicker(fragment.getParentFragmentManager(), fragment, 3, fragment.binding.fab4.getHint().toString(), (Long) fragment.viewModel.countSetting.getValue(), true);
        } else if (type == 1) {
            MiBandTimePickerDialogFragment.showTimePicker(fragment.getParentFragmentManager(), fragment, 4, fragment.binding.fab5.getHint().toString(), (Long) fragment.viewModel.intervalSetting.getValue(), true);
        } else if (type == 2) {
            MiBandTimePickerDialogFragment.showTimePicker(fragment.getParentFragmentManager(), fragment, 1, fragment.binding.fab1.getHint().toString(), (Long) fragment.viewModel.rangeSetting.getValue(), true);
        } else {
            MiBandTimePickerDialogFragment.showTimePicker(fragment.getParentFragmentManager(), fragment, 2, fragment.binding.one.getHint().toString(), (Long) fragment.viewModel.limitSetting.getValue(), true);
        }
    }
}
