/*
 * Opens an icon list sheet for one setting when its row is clicked, handing IconListSheet the keys
 * and labels together with the currently stored value. The call branch first requires the phone
 * permissions and otherwise requests them with code 4, while the language branch opens at once.
 */
package app.ui.action;

import android.os.Build;
import android.view.View;

import app.ads.BaseAdFragment;
import androidx.core.content.ContextCompat;
import app.devices.DeviceConfigFragment;
import app.sheets.BaseEditorSheet;
import app.sheets.IconListSheet;

/**
 * Opens an icon list picker for a setting; kind 0 is the call reject action and any other kind is
 * the device language (DeviceConfigFragment's language row, request 1).
 */
public final class SettingPickerClickListener implements View.OnClickListener {
    /**
     * Parallel arrays passed to IconListSheet unchanged.
     */
    public final String[] keys;
    public final String[] labels;
    public final BaseAdFragment owner;
    public final int kind;
    public SettingPickerClickListener(BaseAdFragment owner, String[] keys, String[] labels, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.keys = keys;
        this.labels = labels;
   }
    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                CallSettingsFragment fragment = ((CallSettingsFragment) owner);
                // checkSelfPermission returns 0, PackageManager.PERMISSION_GRANTED, when a
                // permission is held; ANSWER_PHONE_CALLS exists only from API 26, so older devices
                // skip that check.
                if (ContextCompat.checkSelfPermission(fragment.getActivity(), android.Manifest.permission.READ_CALL_LOG) == 0
                        && ContextCompat.checkSelfPermission(fragment.getActivity(), android.Manifest.permission.READ_CONTACTS) == 0
                        && ContextCompat.checkSelfPermission(fragment.getActivity(), android.Manifest.permission.CALL_PHONE) == 0
                        && (Build.VERSION.SDK_INT < 26
                        || ContextCompat.checkSelfPermission(fragment.getActivity(), android.Manifest.permission.ANSWER_PHONE_CALLS) == 0)) {
                    // Proceeds only when isNotShown returns true for the parent fragment manager,
                    // the manager the sheet is then shown on.
                    if (BaseEditorSheet.isNotShown(fragment.getParentFragmentManager())) {
                        String question = fragment.binding.hint.getHint().toString();
                        int[] icons = {2131231148, 2131231158, 2131231143};
                        // Falls back to "REJECT" when the preference was never written.
                        String current = fragment.getAppSettings().getString("pref_call_button_reject_action", "REJECT");
                        // Request code 7 is used here, while the language branch passes 1.
                        BaseEditorSheet sheet = IconListSheet.newInstance(fragment, 7, question, icons, keys, labels, current);
                        sheet.setTitleImage(2131231157);
                        sheet.showSheet(fragment.getParentFragmentManager());
                    }
                } else {
                    // Requests all four permissions at once with code 4, including
                    // ANSWER_PHONE_CALLS on devices below API 26 where the check above skipped it.
                    fragment.requestPermissions(new String[]{android.Manifest.permission.READ_CALL_LOG,
                            android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.CALL_PHONE, android.Manifest.permission.ANSWER_PHONE_CALLS}, 4);
                }
            }
            default -> {
                DeviceConfigFragment fragment = ((DeviceConfigFragment) owner);
                if (BaseEditorSheet.isNotShown(fragment.getParentFragmentManager())) {
                    String question = fragment.binding.input.getHint().toString();
                    // Read from the view model's LiveData, so it is null until a language value
                    // has been set.
                    String current = (String) fragment.viewModel.deviceLanguage.getValue();
                    // The language picker passes null icons, so the list shows labels only.
                    BaseEditorSheet sheet = IconListSheet.newInstance(fragment, 1, question, null, keys, labels, current);
                    sheet.setTitleImage(2131231382);
                    sheet.showSheet(fragment.getParentFragmentManager());
                }
            }
        }
    }
}
