package gesture;

import com.google.android.material.slider.LabelFormatter;

import hu.selronia.tibowa.ui.blood_oxygen.BottomSheetBloodOxygenSettingDialogFragment;

/**
 * Slider value labels of the settings sheets (the shrinker's merged LabelFormatter; each kind's
 * owner adds its case). Kind 13: the SpO2 sheet's interval slider, whose position indexes the
 * interval array; the label is the interval as the sheet's interval field shows it.
 */
public final class GestureHelper implements LabelFormatter {
    public final Object owner;
    public final int kind;

    public GestureHelper(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        if (kind == 17) {
            // Kind 17 (devset): the device sync page's interval slider (SliderFragment); the label is
            // the interval as that page's binding writes it into its text field (whole seconds).
            app.devices.SliderFragment page = (app.devices.SliderFragment) owner;
            return timeutil.DurationFormatter.format(page.requireContext(), (long) value);
        }
        BottomSheetBloodOxygenSettingDialogFragment sheet = (BottomSheetBloodOxygenSettingDialogFragment) owner;
        int interval = sheet.getResources().getIntArray(2130903043)[(int) value];
        return sheet.getResources().getQuantityString(2131886084, interval, interval);
    }
}
