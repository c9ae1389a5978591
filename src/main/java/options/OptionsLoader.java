/*
 * Reads appearance preferences and applies them: the night mode app-wide through
 * AppCompatDelegate, and the language through the context's resources. It also builds the list of
 * alert icons a notification group may use.
 */
package options;

import alerts.AppComponent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import alerts.AlertMessage;
import alerts.DeviceConnection;
import app.options.IconEntry;
import hu.selronia.tibowa.R;

/**
 * Applies the user's appearance options (day/night theme, language) from the preferences.
 */
public final class OptionsLoader {
    private OptionsLoader() {
    }

    /** pref_theme_day_night: DARK, LIGHT or DAY_NIGHT (follows the system, the default). */
    public static void applyTheme(Context context, SharedPreferences preferences) {
        // Any value other than DARK or LIGHT, including a missing key, follows the system.
        String mode = preferences.getString("pref_theme_day_night", "DAY_NIGHT");
        if ("DARK".equals(mode)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if ("LIGHT".equals(mode)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /** Puts the language of pref_language into the context's resources. */
    public static void applyOptions(Context context, SharedPreferences preferences) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Changes the configuration object the resources hold and then pushes it back, so strings
        // loaded from this context afterwards use the stored language.
        configuration.setLocale(AppComponent.getLocale(preferences));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The alerts a notification group can send to the band (TextSettingsFragment's icon list): every
     * AlertMessage from ALERT_DEFAULT on; the call and find-band alerts before it are the app's own.
     * No band model of DeviceConnection limits them; each shows the notification icon (placeholder art).
     */
    public static IconEntry[] loadEntries(Context context, DeviceConnection config) {
        AlertMessage[] all = AlertMessage.values();
        int first = AlertMessage.ALERT_DEFAULT.ordinal();
        // The list starts at ALERT_DEFAULT's ordinal. With ten alerts and ALERT_DEFAULT at ordinal
        // 2, there are eight entries, and all[2] lands at entries[0].
        IconEntry[] entries = new IconEntry[all.length - first];
        for (int i = first; i < all.length; i++) {
            // Each entry gets its own drawable, loaded from the same resource.
            entries[i - first] = new IconEntry(all[i], ContextCompat.getDrawable(context, R.drawable.ic_notification));
        }
        return entries;
    }
}
