/*
 * A single click listener serves four user profile fields, chosen by action: 0 opens a gender
 * list, 1 a birthday date picker, 2 a height picker, and any other value a weight picker. Each
 * opens a sheet or dialog whose target is the fragment, with request codes 2 to 5, seeded with the
 * stored value and titled with the field's hint. Sheets open only when BaseEditorSheet.isNotShown
 * reports none on the parent fragment manager, so repeated taps do not stack them. The date picker
 * is shown without that check.
 */
package app.devices;

import android.view.View;

import app.sheets.BaseEditorSheet;
import app.sheets.IconListSheet;
import app.sheets.NumberPickerSheet;

import hu.selronia.tibowa.ui.dialog.MiBandDatePickerDialogFragment;

public final class SettingsClickListener implements View.OnClickListener {

    public final int action;
    public final UserInfoFragment fragment;

    public SettingsClickListener(UserInfoFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UserInfoFragment owner;
        String[] labels;
        String[] values;
        BaseEditorSheet baseEditorSheet;
        switch (this.action) {
            case 0:
                owner = this.fragment;
                // Labels are displayed and values are stored, so the two arrays must stay in the
                // same order; "MALE" is both the stored default and the first value.
                labels = new String[]{owner.getString(2132017715), owner.getString(2132017714)};
                values = new String[]{"MALE", "FEMALE"};
                owner = this.fragment;
                if (BaseEditorSheet.isNotShown(owner.getParentFragmentManager())) {
                    BaseEditorSheet newInstance = IconListSheet.newInstance(owner, 2, owner.binding.field2.getHint().toString(), null, labels, values, owner.getAppSettings().getString("pref_user_gender", "MALE"));
                    newInstance.setTitleImage(2131231466);
                    newInstance.showSheet(owner.getParentFragmentManager());
                }
                break;
            case 1:
                owner = this.fragment;
                long birthday = owner.getAppSettings().getLong("pref_user_birthday", 946684800000L);
                MiBandDatePickerDialogFragment.showDatePicker(owner.getParentFragmentManager(), owner, 3, owner.binding.field1.getHint().toString(), birthday);
                break;
            case 2:
                owner = this.fragment;
                if (BaseEditorSheet.isNotShown(owner.getParentFragmentManager())) {
                    // Height ranges from 30 to 242; the label is "%d " followed by the unit
                    // string, and the result comes back with request code 4.
                    baseEditorSheet = NumberPickerSheet.newInstance(owner, 4, owner.binding.field3.getHint().toString(), 30, 242, owner.getAppSettings().getUserHeight(), "%d " + owner.getString(2132017417));
                    baseEditorSheet.setTitleImage(2131231467);
                    baseEditorSheet.showSheet(owner.getParentFragmentManager());
                }
                break;
            // The default branch catches every action other than 0 to 2, not just 3.
            default:
                owner = this.fragment;
                if (BaseEditorSheet.isNotShown(owner.getParentFragmentManager())) {
                    // Weight ranges from 20 to 242 and comes back with request code 5.
                    baseEditorSheet = NumberPickerSheet.newInstance(owner, 5, owner.binding.field4.getHint().toString(), 20, 242, owner.getAppSettings().getUserWeight(), "%d " + owner.getString(2132017420));
                    baseEditorSheet.setTitleImage(2131231468);
                    baseEditorSheet.showSheet(owner.getParentFragmentManager());
                }
        }
    }
}
