/*
 * Robolectric tests of AppComponent as reached through ServiceLocator. They cover the identity of
 * the locator's objects, error logging, default preferences and locale selection. Preferences are
 * written with commit, so each value is stored before the next assertion reads it.
 */
package alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import androidx.preference.PreferenceManager;

import core.ServiceLocator;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class AppComponentTest {

    @Test
    public void theStartedApplicationIsTheLocatorsAppObject() {
        assertSame(RuntimeEnvironment.getApplication(), ServiceLocator.getAppComponent());
        // Both locator accessors hand back the one running Application object.
        assertSame(ServiceLocator.getAppComponent(), ServiceLocator.getContext());
    }

    @Test
    public void logErrorWritesMessageAndExceptionUnderTheAppTag() {
        IllegalStateException failure = new IllegalStateException("boom");
        ServiceLocator.getAppComponent().logError("Screen.onClick()", failure);

        // The last entry is read because the call under test is the most recent log under that
        // tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(AppComponent.TAG);
        ShadowLog.LogItem last = logs.get(logs.size() - 1);
        assertEquals("Screen.onClick()", last.msg);
        assertSame(failure, last.throwable);
    }

    @Test
    public void preferencesOfNoContextAreTheAppsDefaultOnes() {
        AppComponent app = ServiceLocator.getAppComponent();
        app.getOptions().edit().putString("pref_device_name", "Band 7").commit();

        // A null context falls back to the default SharedPreferences. The next line shows this is
        // the same store that getOptions edited.
        assertSame(PreferenceManager.getDefaultSharedPreferences(app), app.getSharedPreferences((Context) null));
        assertEquals("Band 7", app.getSharedPreferences(app).getString("pref_device_name", null));
    }

    @Test
    public void localeFollowsTheLanguagePreferenceOrTheSystem() {
        AppComponent app = ServiceLocator.getAppComponent();
        Locale system = android.content.res.Resources.getSystem().getConfiguration().getLocales().get(0);
        // With no pref_language set, getLocale reports the system configuration's first locale.
        assertEquals(system, AppComponent.getLocale());

        // After hu is stored, both the static locale and a context wrapped by wrapContext switch,
        // so resources loaded through the wrapped context use that language.
        app.getOptions().edit().putString("pref_language", "hu").commit();
        assertEquals("hu", AppComponent.getLocale().getLanguage());
        assertEquals("hu", app.wrapContext(app).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
