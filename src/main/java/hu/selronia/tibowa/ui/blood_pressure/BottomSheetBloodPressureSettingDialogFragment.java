/*
 * A BaseBottomSheetDialog subclass that only overrides canDismiss to always return true.
 */
package hu.selronia.tibowa.ui.blood_pressure;

import app.ads.BaseBottomSheetDialog;

public class BottomSheetBloodPressureSettingDialogFragment extends BaseBottomSheetDialog {

    @Override
    public final boolean canDismiss() {
        return true;
    }
}
