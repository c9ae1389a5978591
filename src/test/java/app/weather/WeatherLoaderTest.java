/*
 * Feeds hand-written provider answers to WeatherLoader and checks what it produces. A one-day
 * AccuWeather forecast becomes one daily row and a SET_WEATHER command sent by broadcast.
 * OpenWeatherMap condition ids map to band codes, with -1 for an unknown id. Current conditions
 * are read in the chosen temperature unit.
 */
package app.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import alerts.AppComponent;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.weather3.ApiQuery;

import core.ServiceLocator;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WeatherEntry;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The weather loader's reading of a provider's answer: the stored rows, the band's weather codes and the chosen unit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class WeatherLoaderTest {

    /** An AccuWeather 5-day answer becomes DAILY hh_weather rows and a SET_WEATHER command. */
    @Test
    public void dailyForecastAnswerIsStoredAndSentToTheBand() throws Exception {
        AppComponent app = (AppComponent) RuntimeEnvironment.getApplication();
        // target is set before the array is handled, just as the last test sets it before parsing.
        WeatherLoader loader = new WeatherLoader(false, 8);
        // The user has picked a city (a forecast row always names one).
        app.getPreferences().putString("pref_weather_city_name", "Budapest");
        loader.target = ApiQuery.FORECAST_5_DAY;
        JSONArray days = new JSONArray("[{\"EpochDate\":1765584000,"
                + "\"Temperature\":{\"Minimum\":{\"Value\":2.0},\"Maximum\":{\"Value\":8.0}},"
                + "\"Day\":{\"Icon\":12,\"ShortPhrase\":\"showers\",\"CloudCover\":90,"
                + "\"Wind\":{\"Speed\":{\"Value\":11.1},\"Direction\":{\"Degrees\":225}},"
                + "\"Rain\":{\"Value\":3.5,\"Unit\":\"mm\"},\"RainProbability\":80},"
                + "\"AirAndPollen\":[{\"Name\":\"UVIndex\",\"Value\":2}],"
                // "" is a hidden key here (sun times and ice both read it)
                + "\"\":{\"EpochRise\":1765609200,\"EpochSet\":1765640400,\"Value\":0.0,\"Unit\":\"mm\"}}]");

        // The single call both stores the row and sends the command; the rest of the test only
        // reads the results.
        loader.handleForecastArray(days);

        // Room refuses the main thread: the rows are read on the database executor, after the loader's insert.
        List<WeatherEntry> rows = AppDatabase.appExecutors.diskIO.submit(
                () -> ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getDailyWeatherForecasts()).get();
        // One element in the array gives exactly one daily row.
        assertEquals(1, rows.size());
        WeatherEntry row = rows.get(0);
        // (2.0 + 8.0) / 2 = 5.0; the 0.001 delta allows for float rounding.
        assertEquals(5.0f, row.temperatureCurrent, 0.001f);   // mean of min and max
        assertEquals(7, row.weatherId);                        // AccuWeather icon 12 (showers) -> band code 7
        // The stored text is capitalised, unlike the lowercase ShortPhrase in the answer.
        assertEquals("Showers", row.conditionMain);
        // Rain amount, rain probability and UV index match Day.Rain.Value 3.5, Day.RainProbability
        // 80 and the UVIndex entry 2 of AirAndPollen.
        assertEquals(3.5f, row.rainValue, 0.001f);
        assertEquals(80, row.rainProbability);
        assertEquals(2, row.uvIndex);
        // With no listener service running, the band command goes to the app's broadcast receiver.
        Intent command = null;
        // Scans every recorded broadcast and keeps the last one carrying the extra.
        for (Intent broadcast : Shadows.shadowOf(app).getBroadcastIntents()) {
            if (broadcast.hasExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")) {
                // The command is nested: a Bundle under the extra key holds the Intent as a
                // Parcelable under the same key.
                command = broadcast.getBundleExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")
                        .getParcelable("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE");
            }
        }
        assertNotNull(command);
        // The nested Intent targets MiBandIntentService with the weather action.
        assertEquals(MiBandIntentService.class.getName(), command.getComponent().getClassName());
        assertEquals("hu.selronia.tibowa.action.SET_WEATHER", command.getAction());
    }

    /** OpenWeatherMap condition ids map to the band's weather codes; unknown ids give -1. */
    @Test
    public void openWeatherMapConditionIdsMapToBandCodes() throws Exception {
        // Pairs of condition id and expected band code; 999 is the unknown case and must give -1.
        int[][] cases = {{800, 0}, {802, 1}, {804, 2}, {211, 4}, {500, 7}, {601, 14}, {741, 18}, {999, -1}};
        for (int[] c : cases) {
            WeatherEntry entry = new WeatherEntry();
            // "" is the hidden key of the condition id in this source
            WeatherLoader.parseWeatherCondition(new JSONObject().put("", c[0]).put("main", "clear").put("description", "sky"), entry);
            // The message names the id, so a wrong mapping shows which case broke.
            assertEquals("id " + c[0], c[1], entry.weatherId);
        }
    }

    /** Current AccuWeather conditions are read in the unit the user chose. */
    @Test
    public void currentTemperatureFollowsTheUnit() throws Exception {
        WeatherLoader loader = new WeatherLoader(false, 8);
        loader.target = ApiQuery.CURRENT;
        JSONObject current = new JSONObject("{\"Temperature\":{\"Metric\":{\"Value\":20.0},\"Imperial\":{\"Value\":68.0}},\"RelativeHumidity\":40}");
        WeatherEntry entry = new WeatherEntry();
        // IMPERIAL picks the Imperial value 68.0 over the Metric 20.0, so reading the wrong unit
        // would give 20.
        loader.parseTemperature(current, entry, app.weather3.TemperatureUnit.IMPERIAL);
        assertEquals(68.0f, entry.temperatureCurrent, 0.001f);
        // With only a current value in the answer, the maximum gets the same 68.0.
        assertEquals(68.0f, entry.temperatureMax, 0.001f);
        // RelativeHumidity 40 is stored as humidity.
        assertEquals(40, entry.humidity);
    }
}
