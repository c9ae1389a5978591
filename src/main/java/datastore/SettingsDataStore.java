/*
 * A PreferenceDataStore that forwards every typed get and put to the SharedPreferences it obtains
 * from the AppComponent on each call. Writes use apply, so they are queued to disk and return at
 * once, while the new value is visible to readers straight away. A key read with a getter of a
 * different type than it was stored with makes SharedPreferences throw ClassCastException.
 */
package datastore;

import alerts.AppComponent;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceDataStore;

import core.ServiceLocator;

import java.util.Set;

/**
 * Store of the settings screens (SettingsFragment): the app's default shared preferences, where the
 * rest of the app (SettingsPreferenceHandler, the services) reads the same pref_* keys. The kind is
 * the value SettingsFragment passes (28); this store has no other kind.
 */
public final class SettingsDataStore extends PreferenceDataStore {
    public final int kind;

    public SettingsDataStore(int kind) {
        this.kind = kind;
    }

    private SharedPreferences prefs() {
        // The preferences are looked up again for every get or put rather than cached, so
        // ServiceLocator must already hold the component or this call fails.
        return ((AppComponent) ServiceLocator.getAppComponent()).getSharedPreferences(null);
    }

    @Override
    public void putString(String key, @Nullable String value) {
        // A null value passed to Editor.putString removes the key, so the next getString returns
        // its default.
        prefs().edit().putString(key, value).apply();
    }

    @Override
    public void putStringSet(String key, @Nullable Set<String> values) {
        // As with strings, a null set removes the key.
        prefs().edit().putStringSet(key, values).apply();
    }

    @Override
    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    @Override
    public void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return prefs().getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        // The returned set belongs to SharedPreferences and must not be modified by the caller.
        return prefs().getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        // A missing key returns defValue; a key stored as another type throws instead.
        return prefs().getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
