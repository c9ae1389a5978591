package app.listeners;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import alerts.AppComponent;
import core.ServiceLocator;

/**
 * Snackbar action of a screen; kind 12 (the weather screen, when no location provider is on)
 * opens the system's location settings.
 */
public final class LocationSettingsAction implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public LocationSettingsAction(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 12) {
            try {
                fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } catch (Exception e) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError("LocationSettingsAction", e);
            }
        }
    }
}
