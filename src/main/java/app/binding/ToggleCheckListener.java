/*
 * Persists a toggled setting and mirrors it into the view model's LiveData. The two boolean
 * switches compare the new state with the current LiveData value before writing. The auto-sync
 * switches copy the view model's FetchType set, add or remove the switch's tagged type, and store
 * the result as a comma-joined string.
 */
package app.binding;

import android.widget.CompoundButton;

import java.util.EnumSet;

import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.FetchType;
import app.devices.SettingsViewModel;
import core.ServiceLocator;

/**
 * The device pages' switch listener (kind = the switch it serves), over the pages' SettingsViewModel: 0 the sedentary
 * reminder switch and 1 the lift-wrist switch of WorkoutFormBinding, 2 the six auto-sync switches of
 * SettingsSwitchesBinding (each tagged with its FetchType). Like SettingsSwitchListener2 it stores a switch's new state
 * only when it differs from the value the view model holds (under the keys the view model loads them from), so a
 * rebind that merely echoes the value stores nothing.
 */
public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public SettingsViewModel viewModel;

    public ToggleCheckListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Looked up on every change rather than cached, so the listener keeps no reference to the
        // app component.
        AppPreferences prefs = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        switch (kind) {
            case 0:
                // A null LiveData value means the setting has not loaded yet, so the change is
                // neither stored nor echoed back.
                if (viewModel.sedentaryEnabled.getValue() != null && checked != (Boolean) viewModel.sedentaryEnabled.getValue()) {
                    prefs.putBoolean(AppPreferences.wakelockKey, checked);
                    viewModel.sedentaryEnabled.setValue(checked);
                }
                return;
            case 1:
                if (viewModel.liftWristEnabled.getValue() != null && checked != (Boolean) viewModel.liftWristEnabled.getValue()) {
                    prefs.putBoolean(AppPreferences.vibrationKey, checked);
                    viewModel.liftWristEnabled.setValue(checked);
                }
                return;
            default: {
                // The set AppPreferences.getAutoSyncItems() reads back: the item names joined by commas.
                EnumSet items = (EnumSet) viewModel.constantValue.getValue();
                FetchType type = (FetchType) button.getTag();
                // Returns when the set has not loaded, when the switch has no FetchType tag, or
                // when the set already agrees with the new state.
                if (items == null || type == null || items.contains(type) == checked) {
                    return;
                }
                // Builds a fresh set instead of changing the LiveData's own set, so setValue below
                // hands observers a new object.
                EnumSet<FetchType> changed = EnumSet.noneOf(FetchType.class);
                changed.addAll(items);
                if (checked) {
                    changed.add(type);
                } else {
                    changed.remove(type);
                }
                // EnumSet iterates in declaration order, so the string is stable. For example,
                // with two types left it is their two names joined by one comma, and with none
                // left it is empty.
                StringBuilder text = new StringBuilder();
                for (FetchType item : changed) {
                    text.append(text.length() == 0 ? "" : ",").append(item.name());
                }
                prefs.putString("pref_fetch_sync_auto_items", text.toString());
                viewModel.constantValue.setValue(changed);
            }
        }
    }
}
