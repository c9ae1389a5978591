/*
 * Turns a click into one export action chosen by an index fixed when the listener is built.
 * Indices 0 to 3 export sleep, pulse, blood oxygen and workout data through the fragment, and any
 * index outside 0 to 8 exports activity data. Indices 4 to 8 open a date picker for one kind's
 * export start time instead. The picker gets the matching input's hint as text and the start time
 * stored in preferences.
 */
package app.export;

import alerts.FetchType;

import hu.selronia.tibowa.ui.dialog.MiBandDatePickerDialogFragment;

import android.view.View;

public final class ExportPickListener implements View.OnClickListener {
    public final ExportDataFragment fragment;
    /**
     * Selects the branch in onClick. The same class serves all nine clickable targets, each built
     * with its own index.
     */
    public final int index;

    public ExportPickListener(ExportDataFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Example: index 6 opens the picker with request code 3, the pulse field's hint and the
        // value stored under the pulse start key.
        switch (index) {
            case 0:
                {
                    fragment.exportData(FetchType.SLEEP);
                }
                break;
            case 1:
                {
                    fragment.exportData(FetchType.PULSE);
                }
                break;
            case 2:
                {
                    fragment.exportData(FetchType.BLOOD_OXYGEN);
                }
                break;
            case 3:
                {
                    fragment.exportData(FetchType.WORKOUT);
                }
                break;
            case 4:
                // Indices 4 to 8 map to request codes 1 to 5 in the order activity, sleep, pulse,
                // blood oxygen, workout, so the fragment can tell which field the picked date
                // belongs to. The last argument is 0 when no start time has been stored yet.
                MiBandDatePickerDialogFragment.showDatePicker(
                        fragment.getParentFragmentManager(), fragment, 1,
                        fragment.binding.activityTimeInput.getHint().toString(),
                        fragment.getPreferenceStore().getLong("pref_export_activity_time_start", 0L)
                );
                break;
            case 5:
                MiBandDatePickerDialogFragment.showDatePicker(
                        fragment.getParentFragmentManager(), fragment, 2,
                        fragment.binding.sleepTimeInput.getHint().toString(),
                        fragment.getPreferenceStore().getLong("pref_export_sleep_time_start", 0L)
                );
                break;
            case 6:
                MiBandDatePickerDialogFragment.showDatePicker(
                        fragment.getParentFragmentManager(), fragment, 3,
                        fragment.binding.pulseTimeInput.getHint().toString(),
                        fragment.getPreferenceStore().getLong("pref_export_pulse_time_start", 0L)
                );
                break;
            case 7:
                MiBandDatePickerDialogFragment.showDatePicker(
                        fragment.getParentFragmentManager(), fragment, 4,
                        fragment.binding.bloodOxygenTimeInput.getHint().toString(),
                        fragment.getPreferenceStore().getLong("pref_export_blood_oxygen_time_start", 0L)
                );
                break;
            case 8:
                MiBandDatePickerDialogFragment.showDatePicker(
                        fragment.getParentFragmentManager(), fragment, 5,
                        fragment.binding.workoutTimeInput.getHint().toString(),
                        fragment.getPreferenceStore().getLong("pref_export_workout_time_start", 0L)
                );
                break;
            // Catches every index not listed, for example 9 or -1, so these all export activity
            // data.
            default:
                {
                    fragment.exportData(FetchType.ACTIVITY);
                }
                break;
        }
    }
}
