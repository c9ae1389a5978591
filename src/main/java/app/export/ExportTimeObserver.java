/*
 * Writes each new start time emitted by a LiveData into the preference key that the index selects.
 * It writes only while the view model reports export as enabled, so values emitted before that are
 * dropped rather than stored.
 */
package app.export;

import androidx.lifecycle.Observer;

public final class ExportTimeObserver implements Observer {
    public final ExportDataFragment fragment;
    public final int index;

    public ExportTimeObserver(ExportDataFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onChanged(Object millis) {
        // Each observed LiveData is expected to carry Long millisecond values, as the view model
        // and loader set them.
        Long time = (Long) millis;
        switch (index) {
            case 0:
                // While isExportEnabled is false this branch does nothing, so the stored start
                // time keeps its earlier value.
                if (fragment.viewModel.isExportEnabled()) fragment.getPreferenceStore().putLong(
                        "pref_export_sleep_time_start", time);
                break;
            case 1:
                if (fragment.viewModel.isExportEnabled()) fragment.getPreferenceStore().putLong(
                        "pref_export_pulse_time_start", time);
                break;
            case 2:
                if (fragment.viewModel.isExportEnabled()) fragment.getPreferenceStore().putLong(
                        "pref_export_blood_oxygen_time_start", time);
                break;
            case 3:
                if (fragment.viewModel.isExportEnabled()) fragment.getPreferenceStore().putLong(
                        "pref_export_workout_time_start", time);
                break;
            // Index 4 and any other unlisted index map to the activity key. This order differs
            // from ExportPickListener, where activity comes first among the picker indices.
            default:
                if (fragment.viewModel.isExportEnabled()) fragment.getPreferenceStore().putLong(
                        "pref_export_activity_time_start", time);
                break;
        }
    }
}
