/*
 * One observer class serves four profile fields: the kind chosen at construction decides which
 * binding field gets the value and how it is formatted. The value is cast according to that kind,
 * so each instance must observe the LiveData whose type matches its kind.
 */
package app.devices;

import androidx.lifecycle.Observer;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Shows one value of the user profile (SettingsViewModel) in its field of the profile page, in the
 * units of the pickers SettingsClickListener opens: 0 gender (MALE / FEMALE as their labels),
 * 1 birthday (the picker's UTC midnight as a date), 2 height in cm, anything else weight in kg.
 */
public final class UserInfoObserver implements Observer {

    public final int kind;
    public final UserInfoFragment fragment;

    public UserInfoObserver(UserInfoFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Values arriving after the view is gone, or not loaded yet, change nothing.
        if (fragment.binding == null || value == null) {
            return;
        }
        switch (kind) {
            case 0:
                // Any value other than the exact string FEMALE selects the second label.
                fragment.binding.field2.setText(fragment.getString("FEMALE".equals(value) ? 2132017714 : 2132017715));
                break;
            case 1:
                DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
                // Formatting in UTC keeps a UTC-midnight timestamp on its own calendar day. In a
                // zone west of UTC the default zone would show the day before.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                fragment.binding.field1.setText(format.format(new Date((Long) value)));
                break;
            case 2:
                // %d needs an integral value, or String.format throws
                // IllegalFormatConversionException. The unit string follows after one space, so a
                // value of 170 shows as 170 followed by the unit.
                fragment.binding.field3.setText(String.format("%d " + fragment.getString(2132017417), value));
                break;
            default:
                fragment.binding.field4.setText(String.format("%d " + fragment.getString(2132017420), value));
        }
    }
}
