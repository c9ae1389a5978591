/*
 * Content provider used only for its onCreate. It marks the AppComponent initialized and caches
 * its options, preferences and device state; UIBroadcastReceiver.onReceive skips all work until
 * that flag is true. As a ContentProvider, its onCreate runs during process startup before
 * Application.onCreate. Every data operation throws UnsupportedOperationException.
 */
package hu.selronia.tibowa;

import core.ServiceLocator;

import alerts.AppComponent;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MainContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // No null check: the component must already be in ServiceLocator, or this throws
        // NullPointerException during startup.
        AppComponent component = ServiceLocator.getAppComponent();
        component.initialized = true;
        component.cachedOptions = component.getOptions();
        component.cachedConfig = component.getPreferences();
        // Caches the same device-state object that ServiceLocator hands to the receivers.
        component.cachedState = ServiceLocator.getDeviceStateCache();

        // Returning true tells the framework the provider loaded.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Any query from a client fails with this exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
