/*
 * Routes clicks on the DND edit screen to an action chosen by the kind given at construction. Kind
 * 0 saves. Kinds 1 and 2 open a time picker for the start or end time of the entity held by the
 * fragment's view model. Any other kind handles a switch toggle. The fragment's binding and view
 * model are read only when the click happens, so the view model's entity must already be set
 * before kind 1 or kind 2 fires.
 */
package app.dnd;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import hu.selronia.tibowa.ui.dialog.MiBandTimePickerDialogFragment;

import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.ui.dnd.DndEditFragment;

public final class DndEditClickListener implements View.OnClickListener {
    public final int kind;
    public final DndEditFragment fragment;

    public DndEditClickListener(DndEditFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.saveDnd();
                break;
            case 1:
                // The kind number is passed to the picker again, together with the input's hint
                // text and the entity's current start time; dndLiveData.getValue() must not be
                // null at this point.
                MiBandTimePickerDialogFragment.showTimePicker(fragment.getParentFragmentManager(), fragment, 1,
                        fragment.binding.alarmInput.getHint().toString(),
                        ((DndEntity) fragment.viewModel.dndLiveData.getValue()).getTimeStart(), false);
                break;
            case 2:
                MiBandTimePickerDialogFragment.showTimePicker(fragment.getParentFragmentManager(), fragment, 2,
                        fragment.binding.notificationInput.getHint().toString(),
                        ((DndEntity) fragment.viewModel.dndLiveData.getValue()).getTimeEnd(), false);
                break;
            default:
                // Checking this switch clears the two switches that exclude it
                if (((SwitchCompat) view).isChecked()) {
                    fragment.binding.notificationSwitch.setChecked(false);
                    fragment.binding.callSwitch.setChecked(false);
                }
                // invalidateAll makes the binding re-evaluate every expression, so the views
                // reflect the switch states that were just changed.
                fragment.binding.invalidateAll();
                break;
        }
    }
}
