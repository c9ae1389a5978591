/*
 * Checks that OptionsLoader.applyTheme sets AppCompat's global default night mode from the stored
 * theme value. It also checks that applyOptions switches the context's configuration locale to the
 * stored language.
 */
package options;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionsLoaderTest {

    @Test
    public void themeAndLanguageFollowThePreferences() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // With no theme stored yet, the mode follows the system.
        OptionsLoader.applyTheme(context, preferences);
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // commit() writes synchronously, so the next applyTheme call reads the new value.
        preferences.edit().putString("pref_theme_day_night", "DARK").commit();
        OptionsLoader.applyTheme(context, preferences);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        preferences.edit().putString("pref_theme_day_night", "LIGHT").commit();
        OptionsLoader.applyTheme(context, preferences);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        preferences.edit().putString("pref_language", "de").commit();
        OptionsLoader.applyOptions(context, preferences);
        // The locale is read through the same context's resources, so the change must reach that
        // context's configuration.
        assertEquals("de", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
