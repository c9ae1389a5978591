package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (not served). There is no config server here: fetchAndActivate()
 * fetches nothing, and every read answers the in-app default given to setDefaults (false, 0 or "" for a
 * key without one). Members as the callers call them (readString/readValue read a value by key).
 * The app's code knows it as settings.PrefEditor / config.PrefEditor (AppComponent.getPrefEditor()).
 */
public final class FirebaseRemoteConfig {
    private final Map<String, Object> defaults = new HashMap<>();

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public Task<Void> setDefaults(Map<String, Object> values) {
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    public Object readValue(String key) {
        return defaults.get(key);
    }

    public String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public String readString(String key) {
        return getString(key);
    }

    /**
     * True only for "true" in any case; Remote Config also takes 1, yes, on and more.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public long getLong(String key) {
        Object value = defaults.get(key);
        // A String default "5" gives 0 here, not 5.
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}
