/*
 * Copies a checkbox or switch state from a settings form back into the notification group held by
 * the form's view model, as data binding's reverse path for two-way bound controls. Each instance
 * is tied to one control by the index it is built with. onChange reads that control's isChecked()
 * and passes it to the matching setter on the NotificationGroupEntity in the view model's group
 * LiveData. If the view model, the LiveData or its current value is null, the change is dropped
 * without error.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;

import app.dispatch2.NotificationEditViewModel;

import hu.selronia.tibowa.db.NotificationGroupEntity;

public final class SettingToggleRunnable implements InverseBindingListener {
    
    /**
     * Picks the control and setter: 0 to 10 each select one pair, and any other value, negative or
     * above 10, takes the default branch.
     */
    public final int index;
    /**
     * Declared as ReminderSettingsBinding but assigned to SettingsFormBinding variables below,
     * which compiles only because the former is a SettingsFormBinding.
     */
    public final ReminderSettingsBinding binding;
    
    /**
     * Neither argument is checked, so a null binding fails only when onChange runs.
     */
    public SettingToggleRunnable(ReminderSettingsBinding reminderSettingsBinding, int i) {
        this.index = i;
        this.binding = reminderSettingsBinding;
    }
    
    /**
     * Called by data binding when the bound control changes. Every branch repeats the same steps:
     * read the check state, get adapter, get group, cast its value, call one setter.
     */
    @Override
    public final void onChange() {
        NotificationGroupEntity notificationGroupEntity;
        switch (this.index) {
            // Index 0 reads ninthCheck and sets the text-name flag; the indices do not follow the
            // checkbox numbering, as the later cases show.
            case 0:
                SettingsFormBinding settingsFormBinding = this.binding;
                // The state is read before the null checks, so while no view model is attached the
                // value is simply discarded.
                boolean isChecked = settingsFormBinding.ninthCheck.isChecked();
                NotificationEditViewModel notificationEditViewModel = settingsFormBinding.adapter;
                if (notificationEditViewModel == null) {
                    return;
                }
                LiveData groupData = notificationEditViewModel.group;
                // The cast assumes group holds a NotificationGroupEntity; any other value type
                // throws ClassCastException here.
                if (groupData == null || (notificationGroupEntity = (NotificationGroupEntity) groupData.getValue()) == null) {
                    return;
                }
                // The entity is changed in place; nothing here calls setValue on group, and
                // changing a field of the held object does not by itself notify LiveData
                // observers.
                notificationGroupEntity.setTextName(isChecked);
                return;
            case 1:
                SettingsFormBinding settingsFormBinding2 = this.binding;
                boolean isChecked2 = settingsFormBinding2.tenthCheck.isChecked();
                NotificationEditViewModel notificationEditViewModel2 = settingsFormBinding2.adapter;
                if (notificationEditViewModel2 == null) {
                    return;
                }
                LiveData groupData2 = notificationEditViewModel2.group;
                // adapter and group are fetched again on each call, so a view model swapped onto
                // the binding takes effect on the next change.
                if (groupData2 == null || (notificationGroupEntity = (NotificationGroupEntity) groupData2.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setTextTitle(isChecked2);
                return;
            // Example: an instance built with index 2 reacts to eleventhCheck, and ticking it
            // calls setWakelock(true).
            case 2:
                SettingsFormBinding settingsFormBinding3 = this.binding;
                boolean isChecked3 = settingsFormBinding3.eleventhCheck.isChecked();
                NotificationEditViewModel notificationEditViewModel3 = settingsFormBinding3.adapter;
                if (notificationEditViewModel3 == null) {
                    return;
                }
                LiveData groupData3 = notificationEditViewModel3.group;
                if (groupData3 == null || (notificationGroupEntity = (NotificationGroupEntity) groupData3.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setWakelock(isChecked3);
                return;
            // From index 3 the numbering restarts: 3 reads firstCheck and 4 reads secondCheck.
            case 3:
                SettingsFormBinding settingsFormBinding4 = this.binding;
                boolean isChecked4 = settingsFormBinding4.firstCheck.isChecked();
                NotificationEditViewModel notificationEditViewModel4 = settingsFormBinding4.adapter;
                if (notificationEditViewModel4 == null) {
                    return;
                }
                LiveData groupData4 = notificationEditViewModel4.group;
                if (groupData4 == null || (notificationGroupEntity = (NotificationGroupEntity) groupData4.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setConnecting(isChecked4);
                return;
            case 4:
                SettingsFormBinding settingsFormBinding5 = this.binding;
                boolean isChecked5 = settingsFormBinding5.secondCheck.isChecked();
                NotificationEditViewModel notificationEditViewModel5 = settingsFormBinding5.adapter;
                if (notificationEditViewModel5 == null) {
                    return;
                }
                LiveData groupData5 = notificationEditViewModel5.group;
                if (groupData5 == null || (notificationGroupEntity = (NotificationGroupEntity) groupData5.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setImmediate(isChecked5);
                return;
            // Index 5 reads notifySwitch instead of a numbered check, which shifts the rest by
            // one: index 6 reads thirdCheck.
            case 5:
                SettingsFormBinding settingsFormBinding6 = this.binding;
                boolean isChecked6 = settingsFormBinding6.notifySwitch.isChecked();
                NotificationEditViewModel notificationEditViewModel6 = settingsFormBinding6.adapter;
                if (notificationEditViewModel6 == null) {
                    return;
                }
                LiveData groupData6 = notificationEditViewModel6.group;
                if (groupData6 == null || (notificationGroupEntity = (NotificationGroupEntity) groupData6.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setMonitoring(isChecked6);
                return;
            case 6:
                SettingsFormBinding settingsFormBinding7 = this.binding;
                boolean isChecked7 = settingsFormBinding7.thirdCheck.isChecked();
                NotificationEditViewModel notificationEditViewModel7 = settingsFormBinding7.adapter;
                if (notificationEditViewModel7 == null) {
                    return;
                }
                LiveData groupData7 = notificationEditViewModel7.group;
                if (groupData7 == null || (notificationGroupEntity = (NotificationGroupEntity) groupData7.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setOngoing(isChecked7);
                return;
            // Indices 7 to 10 go on with fourthCheck through seventhCheck.
            case 7:
                SettingsFormBinding settingsFormBinding8 = this.binding;
                boolean isChecked8 = settingsFormBinding8.fourthCheck.isChecked();
                NotificationEditViewModel notificationEditViewModel8 = settingsFormBinding8.adapter;
                if (notificationEditViewModel8 == null) {
                    return;
                }
                LiveData groupData8 = notificationEditViewModel8.group;
                if (groupData8 == null || (notificationGroupEntity = (NotificationGroupEntity) groupData8.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setReminder(isChecked8);
                return;
            case 8:
                SettingsFormBinding settingsFormBinding9 = this.binding;
                boolean isChecked9 = settingsFormBinding9.fifthCheck.isChecked();
                NotificationEditViewModel notificationEditViewModel9 = settingsFormBinding9.adapter;
                if (notificationEditViewModel9 == null) {
                    return;
                }
                LiveData groupData9 = notificationEditViewModel9.group;
                if (groupData9 == null || (notificationGroupEntity = (NotificationGroupEntity) groupData9.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setScreenOff(isChecked9);
                return;
            // Index 9 sends sixthCheck to the app-name flag, and index 10 sends seventhCheck to
            // the content flag.
            case 9:
                SettingsFormBinding settingsFormBinding10 = this.binding;
                boolean isChecked10 = settingsFormBinding10.sixthCheck.isChecked();
                NotificationEditViewModel notificationEditViewModel10 = settingsFormBinding10.adapter;
                if (notificationEditViewModel10 == null) {
                    return;
                }
                LiveData groupData10 = notificationEditViewModel10.group;
                if (groupData10 == null || (notificationGroupEntity = (NotificationGroupEntity) groupData10.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setTextAppName(isChecked10);
                return;
            case 10:
                SettingsFormBinding settingsFormBinding11 = this.binding;
                boolean isChecked11 = settingsFormBinding11.seventhCheck.isChecked();
                NotificationEditViewModel notificationEditViewModel11 = settingsFormBinding11.adapter;
                if (notificationEditViewModel11 == null) {
                    return;
                }
                LiveData groupData11 = notificationEditViewModel11.group;
                if (groupData11 == null || (notificationGroupEntity = (NotificationGroupEntity) groupData11.getValue()) == null) {
                    return;
                }
                notificationGroupEntity.setTextContent(isChecked11);
                return;
            // Catches index 11 and every value outside 0 to 10; for example, an instance built
            // with 12 or -1 writes eighthCheck into the big-content flag.
            default:
                SettingsFormBinding settingsFormBinding12 = this.binding;
                boolean isChecked12 = settingsFormBinding12.eighthCheck.isChecked();
                NotificationEditViewModel notificationEditViewModel12 = settingsFormBinding12.adapter;
                if (notificationEditViewModel12 == null) {
                    return;
                }
                LiveData groupData12 = notificationEditViewModel12.group;
                if (groupData12 == null || (notificationGroupEntity = (NotificationGroupEntity) groupData12.getValue()) == null) {
                    return;
                }
                // Each branch returns right after its setter, so at most one entity field changes
                // per call.
                notificationGroupEntity.setTextBigContent(isChecked12);
                return;
        }
    }
}
