/*
 * Copies a reminder form's edits back into its data when the user changes a control. The name text
 * and the sound and enabled switches go into the ReminderEntity held by ItemFetchTask's reminder
 * LiveData, while the vibrate switch goes into the separate vibrate MutableLiveData. One instance
 * exists per control, and actionId chooses the branch. Entity writes change the object in place,
 * whereas the vibrate write goes through setValue and so reaches that LiveData's active observers.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;

import adapters.TextBindingAdapter;
import app.reminder.ItemFetchTask;
import hu.selronia.tibowa.db.ReminderEntity;

public final class SettingsSwitchListener implements InverseBindingListener {
    public final SettingsBinding3 owner;
    /**
     * 0 is the name text, 1 the sound switch and 2 the vibrate switch.
     */
    public final int actionId;

    public SettingsSwitchListener(SettingsBinding3 binding, int i) {
        this.actionId = i;
        this.owner = binding;
    }

    @Override
    public final void onChange() {
        // Ids 0 to 2 are explicit; any other id is the enabled switch.
        switch (actionId) {
            case 0: {
                SettingsFormBinding3 binding = this.owner;
                // getTextString reads the name field's current text. The entity receives it only
                // if data, reminder and reminder's value are all non-null; otherwise the edit is
                // dropped silently.
                String text = TextBindingAdapter.getTextString(binding.nameInput);
                ItemFetchTask itemFetchTask = binding.data;
                if (itemFetchTask != null) {
                    androidx.lifecycle.LiveData reminderLive = itemFetchTask.reminder;
                    if (reminderLive != null) {
                        ReminderEntity data = (ReminderEntity) reminderLive.getValue();
                        if (data != null) {
                            data.setName(text);
                            return;
                        }
                    }
                }
                return;
            }
            case 1: {
                SettingsFormBinding3 binding = this.owner;
                boolean isChecked = binding.soundSwitch.isChecked();
                ItemFetchTask itemFetchTask = binding.data;
                if (itemFetchTask != null) {
                    androidx.lifecycle.LiveData reminderLive = itemFetchTask.reminder;
                    if (reminderLive != null) {
                        ReminderEntity data = (ReminderEntity) reminderLive.getValue();
                        if (data != null) {
                            data.setNotification(isChecked);
                            return;
                        }
                    }
                }
                return;
            }
            case 2: {
                SettingsFormBinding3 binding = this.owner;
                boolean isChecked = binding.vibrateSwitch.isChecked();
                ItemFetchTask itemFetchTask = binding.data;
                if (itemFetchTask != null) {
                    // Unlike the other branches, this one needs no loaded reminder: it sets the
                    // vibrate LiveData whenever the task and that LiveData exist.
                    androidx.lifecycle.MutableLiveData vibrateLive = itemFetchTask.vibrate;
                    if (vibrateLive != null) {
                        vibrateLive.setValue(isChecked);
                    }
                }
                return;
            }
            default: {
                SettingsFormBinding3 binding = this.owner;
                boolean isChecked = binding.enabledSwitch.isChecked();
                ItemFetchTask itemFetchTask = binding.data;
                if (itemFetchTask != null) {
                    androidx.lifecycle.LiveData reminderLive = itemFetchTask.reminder;
                    if (reminderLive != null) {
                        ReminderEntity data = (ReminderEntity) reminderLive.getValue();
                        if (data != null) {
                            data.setEnabled(isChecked);
                        }
                    }
                }
            }
        }
    }
}
