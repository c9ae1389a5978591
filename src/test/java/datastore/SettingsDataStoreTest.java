/*
 * Writes a language choice and a log choice through a SettingsDataStore built with 28. It checks
 * that the app locale, the app's options and the store itself all return them.
 */
package datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alerts.AppComponent;

import core.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class SettingsDataStoreTest {

    @Test
    public void aChoiceMadeOnTheSettingsScreensIsWhatTheAppReads() {
        SettingsDataStore store = new SettingsDataStore(28);

        store.putString("pref_language", "hu");
        store.putBoolean("pref_log", true);

        // The new language shows in the locale the app reports right away.
        assertEquals("hu", AppComponent.getLocale().getLanguage());
        // The boolean written through the store is readable from the app component's options.
        assertTrue(((AppComponent) ServiceLocator.getAppComponent()).getOptions().getBoolean("pref_log", false));
        assertEquals("hu", store.getString("pref_language", null));
    }
}
