/*
 * App Startup initializer that does the same component setup as MainContentProvider.onCreate. It
 * marks the AppComponent initialized and caches its options, preferences and device state.
 */
package hu.selronia.tibowa;

import core.ServiceLocator;

import androidx.startup.Initializer;

import alerts.AppComponent;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class MainInitializer implements Initializer {
    @Override
    public Object create(@NonNull Context context) {
        AppComponent component = ServiceLocator.getAppComponent();
        component.initialized = true;
        component.cachedOptions = component.getOptions();
        component.cachedConfig = component.getPreferences();
        component.cachedState = ServiceLocator.getDeviceStateCache();

        // Returns no object, so callers of AppInitializer get null for this class.
        return null;
    }

    @NonNull
    @Override
    public List dependencies() {
        // No dependencies, so this initializer is not ordered after any other.
        return Collections.emptyList();
    }
}
