/*
 * Runs WeatherIntentService with AccuWeather chosen as the weather provider. It hands the service
 * a city-id intent directly through onHandleIntent and reads the outcome from the last broadcast
 * the application sent.
 */
package hu.selronia.tibowa.weather;

import static org.junit.Assert.assertEquals;

import alerts.AppComponent;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class WeatherIntentServiceTest {

    /** AccuWeather is refused (-2) while no activation token is stored: the check stays in force. */
    @Test
    public void accuWeatherWithoutTokenIsRefused() {
        AppComponent app = (AppComponent) RuntimeEnvironment.getApplication();
        app.getPreferences().putString("pref_weather_provider", "ACCU_WEATHER");
        WeatherIntentService service = Robolectric.setupService(WeatherIntentService.class);

        service.onHandleIntent(new Intent("hu.selronia.tibowa.action.WEATHER_CITY_ID"));

        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is taken as the result, since others may come before it; an
        // empty list makes get throw and fails the test.
        Intent result = sent.get(sent.size() - 1);
        assertEquals("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT", result.getAction());
        // The default of 0 makes a missing extra show up as a failure instead of passing as -2.
        assertEquals(-2, result.getIntExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", 0));
    }
}
