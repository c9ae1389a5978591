/*
 * Reacts to LiveData changes for the blood oxygen settings bottom sheet, and kind chooses which
 * value it handles. A checked option id becomes a status string in the view model, two time values
 * are formatted into two text fields, and a refresh period moves the slider. Each branch casts the
 * incoming value to its own type, so each observer must be registered with the kind that matches
 * its source.
 */
package app.bloodoxygen;

import androidx.lifecycle.Observer;

import timeutil.DurationFormatter;

import hu.selronia.tibowa.ui.blood_oxygen.BottomSheetBloodOxygenSettingDialogFragment;

import java.util.Arrays;

public final class BottomSheetObserver implements Observer {
    public final int kind;
    public final BottomSheetBloodOxygenSettingDialogFragment fragment;

    public BottomSheetObserver(BottomSheetBloodOxygenSettingDialogFragment bottomSheetBloodOxygenSettingDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = bottomSheetBloodOxygenSettingDialogFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                Integer checkedId = (Integer)object;
                BottomSheetBloodOxygenSettingDialogFragment fragment = this.fragment;
                // Throws NullPointerException here if the fragment is null, before any id is
                // checked.
                fragment.getClass();
                if (checkedId == 2131363303) {
                    fragment.viewModel.statusLiveData.setValue("OFF");
                    break;
                }
                if (checkedId == 2131363301) {
                    fragment.viewModel.statusLiveData.setValue("ALL_DAY");
                    break;
                }
                // Any other checked id leaves the status unchanged.
                if (checkedId != 2131363304) break;
                fragment.viewModel.statusLiveData.setValue("TIMED");
                break;
            }
            case 1: {
                Long time = (Long)object;
                BottomSheetBloodOxygenSettingDialogFragment fragment = this.fragment;
                // Emissions that arrive before isReady returns true leave the text field as it is.
                if (!fragment.viewModel.isReady()) break;
                fragment.binding.editText3.setText(fragment.timeFormat.format(DurationFormatter.toDateToday(null, time)));
                break;
            }
            case 2: {
                Long time = (Long)object;
                BottomSheetBloodOxygenSettingDialogFragment fragment = this.fragment;
                if (!fragment.viewModel.isReady()) break;
                fragment.binding.editText2.setText(fragment.timeFormat.format(DurationFormatter.toDateToday(null, time)));
                break;
            }
            default: {
                Integer refreshPeriod = (Integer)object;
                BottomSheetBloodOxygenSettingDialogFragment fragment = this.fragment;
                int[] resArr = fragment.getResources().getIntArray(2130903043);
                // The slider holds an index, not the period, and binarySearch needs the resource
                // array sorted ascending. With values 5, 10, 15 a period of 10 gives index 1, and
                // a period not in the array gives a negative insertion result.
                int number = Arrays.binarySearch(resArr, refreshPeriod);
                fragment.binding.slider.setValue(number);
            }
        }
    }
}
