/*
 * One LabelFormatter shared by several sliders. Each instance is fixed to a kind, which selects
 * how the slider value becomes text and what type owner is cast to. Kinds 5 and 12 accept any
 * Fragment, 16 needs the battery sheet, 17 needs a SliderFragment, and every other kind falls
 * through to the blood-oxygen sheet. An owner of the wrong type throws ClassCastException when the
 * first label is drawn.
 */
package gesture;

import com.google.android.material.slider.LabelFormatter;

import hu.selronia.tibowa.ui.blood_oxygen.BottomSheetBloodOxygenSettingDialogFragment;

/**
 * Slider value labels of the settings sheets (the shrinker's merged LabelFormatter; each kind's
 * owner adds its case). Kind 13: the SpO2 sheet's interval slider, whose position indexes the
 * interval array; the label is the interval as the sheet's interval field shows it. Kinds 11/16: the battery sheet.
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
        if (kind == 5) {
            // Kind 5: the heart-rate sheet's alert bounds slider, in bpm.
            androidx.fragment.app.Fragment sheet = (androidx.fragment.app.Fragment) owner;
            // The float is truncated, not rounded: 72.9 shows as 72 followed by the unit.
            return (int) value + " " + sheet.getString(hu.selronia.tibowa.R.string.unit_bpm);
        }
        if (kind == 11) {
            // Kind 11: the battery sheet's alert level slider, the level in whole percent (as its binding writes it).
            return (int) value + "%";
        }
        if (kind == 12) {
            // Kind 12: the step sheet's duration goal slider (5..90, pref_step_goal_duration_value), in minutes.
            androidx.fragment.app.Fragment sheet = (androidx.fragment.app.Fragment) owner;
            // The count is passed twice: first to pick the plural form, then as the format
            // argument, so 1 and 30 get different wordings.
            return sheet.getResources().getQuantityString(hu.selronia.tibowa.R.plurals.preferences_counter_minute, (int) value, (int) value);
        }
        if (kind == 16) {
            // Kind 16: the battery sheet's repeat slider, the interval in hours (plurals "hours", as its binding writes it).
            hu.selronia.tibowa.ui.main.BottomSheetBatterySettingDialogFragment sheet = (hu.selronia.tibowa.ui.main.BottomSheetBatterySettingDialogFragment) owner;
            return sheet.getResources().getQuantityString(2131886083, (int) value, (int) value);
        }
        if (kind == 17) {
            // Kind 17: the device sync page's interval slider (SliderFragment); the label is
            // the interval as that page's binding writes it into its text field (whole seconds).
            app.devices.SliderFragment page = (app.devices.SliderFragment) owner;
            // The value is truncated to a long before formatting, and requireContext needs the
            // page to be attached.
            return timeutil.DurationFormatter.format(page.requireContext(), (long) value);
        }
        // Kind 13 and any kind not handled above end up here.
        BottomSheetBloodOxygenSettingDialogFragment sheet = (BottomSheetBloodOxygenSettingDialogFragment) owner;
        // The slider position is used as an index into the integer array, so position 2 labels the
        // array's third entry. A range reaching past the array's length throws
        // ArrayIndexOutOfBoundsException.
        int interval = sheet.getResources().getIntArray(2130903043)[(int) value];
        // The looked-up interval, not the position, both selects the plural form and fills it in.
        return sheet.getResources().getQuantityString(2131886084, interval, interval);
    }
}
