package hu.selronia.tibowa.ui.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.button.MaterialButtonToggleGroup;

import app.weather2.WeatherMapFragment;
import app.weather2.WeatherRefreshFragment;

import core.ServiceLocator;

import util.CalendarUtils;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WeatherEntry;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.weather.WeatherIntentService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

import weatherserver.WeatherServer;

/**
 * The weather screen of the More sheet shows the stored forecast under its tabs and opens its
 * location page; the forecast page's pull-to-refresh asks the weather server on this machine for the set city; its settings
 * sheet stores the chosen unit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherScreenTest {
    /**
     * JUnit makes a new instance for each test, so both fields come from that test's fresh
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = ServiceLocator.getAppComponent().getPreferences();

    @After
    public void release() {
        // Undoes the real-drawing switches set in the refresh test, so later tests draw as usual.
        System.clearProperty("robolectric.useRealDrawTraversals");
        ShadowView.setUseRealViewAnimations(false);
        BandStandIn.release();
    }

    /**
     * A city the user has set and the current location in use, stored: the map page that sets the city has its switch
     * turned back off and the settings sheet refuses the current location (see the README and the sheet's test below).
     */
    private MainActivity openWeather() {
        // Every location permission, including background, is granted before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Stored before Taps.start(), so the screen reads the city when it first opens.
        prefs.putString("pref_weather_city_name", "Budapest");
        prefs.putBoolean(AppPreferences.weightKey, true);
        MainActivity activity = Taps.start();
        Taps.more(activity, R.id.navigation_fragment_weather);
        // Advances a second of main-looper time so the screen and its pages have been created when
        // it returns.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        // The weather screen is the nav host's primary fragment. Its pages are child fragments,
        // matched by class, and null is returned when none is attached.
        WeatherMainFragment screen = (WeatherMainFragment) activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        for (Fragment fragment : screen.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    private static int top(View view) {
        // Window coordinates let views with different parents be compared by vertical position.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void theForecastPageShowsTheStoredWeatherBelowTheTabs() throws Exception {
        List<WeatherEntry> rows = new ArrayList<>();
        // Six rows: one CURRENT row now and five DAILY rows, each 86,400,000 ms (one day) later.
        // The last row's maximum is 10 + 5 = 15.
        for (int i = 0; i < 6; i++) {
            WeatherEntry row = new WeatherEntry();
            row.type = i == 0 ? "CURRENT" : "DAILY";
            row.time = System.currentTimeMillis() + i * 86400000L;
            row.cityName = "Budapest";
            row.temperatureCurrent = 4;
            row.temperatureMin = i;
            row.temperatureMax = 10 + i;
            row.conditionMain = "Rain";
            row.conditionDescription = "Light rain";
            row.rainUnit = "mm";
            row.snowUnit = "mm";
            rows.add(row);
        }
        // The insert runs on the disk executor, and get() blocks until it finishes, so the rows
        // are stored before the screen opens; a failure surfaces as an ExecutionException.
        AppDatabase.appExecutors.diskIO.submit(() -> ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao()
                .weatherInsertionAdapter.insert(rows)).get();

        MainActivity activity = openWeather();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        WeatherRefreshFragment forecast = page(activity, WeatherRefreshFragment.class);
        assertEquals(View.VISIBLE, forecast.binding.content.getVisibility());
        assertEquals("Budapest", forecast.binding.firstLabel.getText().toString());
        // The CURRENT row's temperatureCurrent of 4.
        assertEquals("4°", forecast.binding.firstNote.getText().toString());
        assertEquals("15°", forecast.binding.titleText.getText().toString()); // the last forecast row's maximum
        View toolbar = activity.findViewById(R.id.toolbar);
        View tabs = activity.findViewById(R.id.tabLayout);
        // Vertical order on screen: the toolbar, then the tabs, then the forecast's first label.
        assertTrue(top(tabs) >= top(toolbar) + toolbar.getHeight());
        assertTrue(top(forecast.binding.firstLabel) >= top(tabs) + tabs.getHeight());
        View root = activity.getWindow().getDecorView();
        // The window is drawn once into a throwaway bitmap; no pixels are checked.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));

        // The location tab: the map page is there (the manifest names the Play services version the map view checks)
        ((android.view.ViewGroup) ((android.view.ViewGroup) tabs).getChildAt(0)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(page(activity, WeatherMapFragment.class).binding.mapView);
    }

    /**
     * The refresh reaches the weather service and its request the weather server: the request names no place (its field
     * names are blank in the sources, see the README), so the server finds none and the refresh ends as failed (-1, not the
     * -2 of a request that could not be made) with the spinner stopped and nothing sent to the band.
     */
    @Test
    public void pullToRefreshAsksTheWeatherServerForTheSetCity() throws Exception {
        // One city file, named by the city's number, in a fresh temporary folder.
        File folder = Files.createTempDirectory("weather").toFile();
        Files.write(new File(folder, "3054643.json").toPath(),
                "{\"city\":{\"\":3054643,\"name\":\"Budapest\",\"coord\":{\"lat\":47.5,\"lon\":19.04}},\"list\":[]}".getBytes());
        WeatherServer server = new WeatherServer(folder);
        try {
            BandStandIn band = BandStandIn.pair();
            // Points the app's weather source at the local server before the screen opens.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_weather_source", server.baseUrl()).commit();
            // The spinner calls the refresh listener at the end of its drawn animation
            System.setProperty("robolectric.useRealDrawTraversals", "true");
            ShadowView.setUseRealViewAnimations(true);
            MainActivity activity = openWeather();
            // Drops the service starts recorded while launching, so the next started service is
            // the one from the refresh.
            shadowOf(app).clearStartedServices();

            View refresh = page(activity, WeatherRefreshFragment.class).binding.swipeRefresh;
            // A downward pull: down at y = 50, ten moves 60 px apart every 10 ms, and up at y =
            // 650 after 200 ms, 600 px in all.
            long t = SystemClock.uptimeMillis();
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
            for (int i = 1; i <= 10; i++) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300, 50 + i * 60, 0));
            }
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 300, 650, 0));
            // A second of main-looper time lets the spinner's animation finish and call the
            // refresh listener.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            Intent started = shadowOf(app).getNextStartedService();
            assertEquals("hu.selronia.tibowa.action.WEATHER_CITY_ID", started.getAction());
            // The service is created and its intent handled directly on this thread; Robolectric
            // only records the start.
            Robolectric.buildService(WeatherIntentService.class, started).create().get().onHandleIntent(started);
            ShadowLooper.idleMainLooper();

            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            Intent result = null;
            // If several refresh results were broadcast, the last one is kept.
            for (Intent intent : sent) {
                if ("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT".equals(intent.getAction())) result = intent;
            }
            // The default of 0 differs from both -1 and -2, so a missing extra also fails this
            // check.
            assertEquals(-1, result.getIntExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", 0));
            assertFalse(page(activity, WeatherRefreshFragment.class).binding.swipeRefresh.isRefreshing());
            assertTrue(band.written.isEmpty());
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }

    /**
     * The weather screen's settings item opens its sheet; the unit chosen there with its buttons is stored on saving. The
     * purchase is stored, so the sheet's premium gate lets the purchase half through, yet AccuWeather and the current
     * location are refused: the per-mode keys that isCallSyncEnabled() and isMessageSyncEnabled() read are blank in the
     * sources (see the README). The city stays checked and the weather still comes from OpenWeatherMap.
     */
    @Test
    public void theSettingsSheetStoresTheChosenUnitAndRefusesTheCurrentLocation() {
        // The purchase is stored before the app starts, so the sheet opens with it already in
        // place.
        prefs.putBoolean(AppPreferences.KEY_PREMIUM, true);
        MainActivity activity = Taps.start();
        Taps.more(activity, R.id.navigation_fragment_weather);
        // The settings menu item opens the sheet as a navigation destination of its own.
        Taps.menu(activity, R.id.menu_weather_settings);
        assertEquals(R.id.setting_weather, activity.navController.getCurrentDestination().getId());
        // The sheet is taken from the nav host's children by its type.
        BottomSheetWeatherSettingDialogFragment sheet = (BottomSheetWeatherSettingDialogFragment) activity.navHostFragment
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof BottomSheetWeatherSettingDialogFragment)
                .findFirst().get();
        View view = sheet.requireView();
        MaterialButtonToggleGroup location = sheet.getBinding().toggleGroupOne;
        assertEquals(R.id.main_watch_face, location.getCheckedButtonId());
        assertEquals(R.id.weather_setting_unit_metric, sheet.getBinding().toggleGroupThree.getCheckedButtonId());

        // Taps the imperial unit, the AccuWeather source and the location button, in that order.
        Taps.tap(view.findViewById(R.id.weather_setting_unit_imperial));
        Taps.tap(view.findViewById(R.id.weather_setting_source_accu_weather));
        Taps.tap(view.findViewById(R.id.pref_weather_settings));
        assertTrue(CalendarUtils.isCalendarAvailable());
        // The checked location and source buttons are the same as before the taps.
        assertEquals(R.id.main_watch_face, location.getCheckedButtonId());
        assertEquals(R.id.weather_setting_source_open_weather_map, sheet.getBinding().toggleGroupTwo.getCheckedButtonId());

        // view_7f0a0145 saves and closes the sheet, and navigation returns to the weather screen.
        Taps.tap(view.findViewById(R.id.view_7f0a0145));
        assertEquals(R.id.navigation_fragment_weather, activity.navController.getCurrentDestination().getId());
        // The unit chosen in the sheet is stored under pref_weather_unit, and the provider stays
        // the one checked.
        assertEquals("IMPERIAL", prefs.getString("pref_weather_unit", null));
        assertEquals("OPEN_WEATHER_MAP", prefs.getString("pref_weather_provider", null));
        assertFalse(prefs.useCurrentLocation());
    }
}
