package options;

import alerts.AppComponent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Applies the user's appearance options (day/night theme, language) from the preferences.
 */
public final class OptionsLoader {
    private OptionsLoader() {
    }

    /** pref_theme_day_night: DARK, LIGHT or DAY_NIGHT (follows the system, the default). */
    public static void applyTheme(Context context, SharedPreferences preferences) {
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
        configuration.setLocale(AppComponent.getLocale(preferences));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
