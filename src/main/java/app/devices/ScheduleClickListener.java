/*
 * One instance is made per settings row, and its kind tells the rows apart. onClick maps the kind
 * to an editor that is opened with the owning fragment as the result target and with a request
 * code. Kind 0 opens a list sheet seeded with the current distance unit; kinds 2 to 5 open a time
 * picker seeded with the matching view-model time. The fragment gets the chosen value back under
 * that request code, so the codes here must match its result handling.
 */
package app.devices;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import app.sheets.BaseEditorSheet;
import app.sheets.IconListSheet;
import hu.selronia.tibowa.ui.dialog.MiBandTimePickerDialogFragment;

/**
 * The device settings page's row clicks (DeviceConfigFragment; written from it: each row opens the editor whose
 * answer the page's onActivityResult reads under the request code). Kind 0: the distance unit list (request 2,
 * the value/label arrays SettingsValueObserver 0 shows); 2-5: the lift-wrist start/end and sedentary start/end
 * time pickers (requests 3-6). Kinds 1 (the level row) and 6 (the sedentary help row) have no answer in the page
 * and their action is not in the project: guessed as none.
 */
public final class ScheduleClickListener implements View.OnClickListener {
    public final DeviceConfigFragment owner;
    public final int kind;

    public ScheduleClickListener(DeviceConfigFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                if (BaseEditorSheet.isNotShown(owner.getParentFragmentManager())) {
                    // The sheet is titled with the header row's hint. Its entries come from two
                    // string-array resources, and it preselects the current unit, cast to String,
                    // so that LiveData must hold a String.
                    BaseEditorSheet sheet = IconListSheet.newInstance(owner, 2, String.valueOf(owner.binding.headerLayout.getHint()), null,
                            owner.getResources().getStringArray(2130903060), owner.getResources().getStringArray(2130903061),
                            (String) owner.viewModel.distanceUnit.getValue());
                    sheet.showSheet(owner.getParentFragmentManager());
                }
                break;
            case 2:
                showTime(3, owner.binding.repeatTimeLayout, owner.viewModel.liftWristTimeStart.getValue());
                break;
            case 3:
                showTime(4, owner.binding.repeatLayout, owner.viewModel.liftWristTimeEnd.getValue());
                break;
            case 4:
                showTime(5, owner.binding.modeTimeLayout, owner.viewModel.sedentaryTimeStart.getValue());
                break;
            case 5:
                showTime(6, owner.binding.modeLayout, owner.viewModel.sedentaryTimeEnd.getValue());
                break;
            // Kinds 1 and 6, and any other value, do nothing.
            default:
                break;
        }
    }

    /** The row's time picker, titled with the row's hint, starting at the stored time (none: now). */
    private void showTime(int requestCode, TextInputLayout row, Object time) {
        // A missing stored time is passed as -1. Otherwise the value is cast to Long, so the
        // LiveData must hold a Long or a ClassCastException is thrown.
        MiBandTimePickerDialogFragment.showTimePicker(owner.getParentFragmentManager(), owner, requestCode,
                String.valueOf(row.getHint()), time != null ? (Long) time : -1L, true);
    }
}
