/*
 * Routes a click on the alarm edit screen by caseId: 0 saves the alarm through the fragment, and
 * any other value opens the time picker seeded with the loaded alarm's time and the name field's
 * hint.
 */
package app.stats;

import android.view.View;

import hu.selronia.tibowa.ui.dialog.MiBandTimePickerDialogFragment;

import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;

public final class AlarmEditClickListener implements View.OnClickListener {
    public final int caseId;
    public final AlarmEditFragment fragment;

    public AlarmEditClickListener(final AlarmEditFragment fragment, final int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.caseId) {
            case 0: {
                this.fragment.saveAlarm();
                return;
            }
            default: {
                AlarmEditFragment fragment = this.fragment;
                // The picker is skipped while the view model holds no alarm, because its starting
                // time is read from that value.
                if (fragment.viewModel.alarm.getValue() != null) {
                    MiBandTimePickerDialogFragment.showTimePicker(fragment.getParentFragmentManager(), fragment, 1,
                            fragment.binding.nameInput.getHint().toString(),
                            ((AlarmEntity) fragment.viewModel.alarm.getValue()).getTime(), false);
                }
                return;
            }
        }
    }
}
