package app.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import alerts.SettingsNavigationAction;

/** The settings screen opened on one of its preference screens (pref_screen_key), as SettingsFragment.navigateToScreen does. */
public final class OpenPreferenceScreenAction implements NavDirections {
    public final SettingsNavigationAction action = new SettingsNavigationAction();

    @SuppressWarnings("unchecked")
    public OpenPreferenceScreenAction(String prefScreenKey) {
        action.arguments.put("pref_screen_key", prefScreenKey);
    }

    @Override
    public int getActionId() {
        return action.getActionId();
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        return action.getArguments();
    }
}
