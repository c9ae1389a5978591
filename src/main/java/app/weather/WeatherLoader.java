/*
 * Fetches weather for a saved city or for coordinates, turns the JSON reply into WeatherEntry
 * rows, writes them on the database disk executor and reports the outcome through intents and
 * broadcasts. The int type picks the branch in each dispatching method, and target holds the
 * ApiQuery or ApiEndpoint stored by the last request builder, which onComplete and the field
 * parsers switch on. An update method builds a Task chain, blocks on it for up to 30 seconds,
 * retries once on the fallback source, then passes the finished task to onComplete. onComplete
 * routes the data to parseWeatherResponse or handleForecastArray, and the refresh-result broadcast
 * carries 0, -1 or -2.
 */
package app.weather;

import alerts.ActivityCalculator;

import alerts.AppComponent;
import alerts.AppConstants;
import alerts.AppPreferences;
import alerts.ErrorLogger;
import alerts.StringDecoder;

import app.binding.WatchFaceBinding;
import hu.selronia.tibowa.ui.watch_face.WatchFaceTransitionHolder;
import core.ServiceLocator;
import continuations.FetchContinuation;
import continuations.ContextContinuation;
import fetch.FetchBuilder;
import fetch.FetchResult;
import fetch.FetchSource;
import nativecall.NativeCaller;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.weather3.ApiEndpoint;
import app.weather3.ApiQuery;
import app.weather3.DailyForecastContinuation;
import app.weather3.ForecastContinuation;
import app.weather3.ForecastTypeContinuation;
import app.weather3.LocationForecastContinuation;
import app.weather3.TemperatureUnit;
import app.workout.BackgroundTask;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WeatherDisplayType;
import hu.selronia.tibowa.db.WeatherEntry;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Clock;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a Volley response and error listener and as a Play services completion listener; the
 * update methods also call onComplete themselves after awaiting their chains, so one instance both
 * starts and finishes a refresh.
 */
public final class WeatherLoader implements com.android.volley.Response.Listener, OnCompleteListener, com.android.volley.Response.ErrorListener {
    /**
     * Branch selector read by each type switch: 8 takes the branch built on ApiQuery, 6 is handled
     * only in onResponse where target is a watch-face holder, and any other value takes the
     * default branch built on ApiEndpoint.
     */
    public int type;
    /**
     * Holds a WatchFaceTransitionHolder for type 6, otherwise the enum written by the last
     * createForecastRequest or createOpenWeatherRequest call. The parsers cast it unchecked, so
     * calling one before a request is built, or with the other enum stored, throws
     * NullPointerException or ClassCastException.
     */
    public Object target;
    /**
     * When true, each path that sends a 0 or -1 refresh result also starts the intent service with
     * the WEATHER_MESSAGE action; in the type 6 index handler it is also required before a
     * re-download can be skipped.
     */
    public boolean running;

    /**
     * running stays false, so results are stored and broadcast but no WEATHER_MESSAGE intent is
     * started.
     */
    public WeatherLoader(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * target stays null until a request builder stores its enum, so the field parsers must not run
     * before that.
     */
    public WeatherLoader(boolean running, int type) {
        this.type = type;
        this.running = running;
    }

    public WeatherLoader(Object target, boolean running, int type) {
        this.type = type;
        this.target = target;
        this.running = running;
    }

    /**
     * The boolean argument is not stored; running is forced to true whatever value is passed.
     */
    public WeatherLoader(Object target, int type, boolean flag) {
        this.type = type;
        this.running = true;
        this.target = target;
    }

    /**
     * Sunrise and sunset arrive as epoch seconds and are stored as epoch milliseconds, e.g. 1000 s
     * becomes 1000000 ms; a missing key makes getLong throw JSONException, which is rethrown
     * unchecked.
     */
    public static void parseSunTimes(JSONObject jsonObject, WeatherEntry weatherEntry) {
        try {
            weatherEntry.sunRise = jsonObject.getLong("sunrise") * 1000L;
            weatherEntry.sunSet = jsonObject.getLong("sunset") * 1000L;
        } catch (Throwable throwable) {
            // sneakyThrow throws by itself; the throw keyword in front only ends the block for the
            // compiler, and callers receive the original exception with no wrapper.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Linear interpolation rounded to two decimals by scaling by 100, rounding and dividing back.
     * E.g. from 10 to 16 at step 1 of 3 gives 10 + (1/3) * 6 = 12.0, and from 16 to 10 gives 14.0.
     * The hourly fill in parseWeatherResponse passes step from 1 to steps - 1, so steps is at
     * least 2 there.
     */
    public static float interpolate(float from, float to, int step, long steps) {
        if (Float.compare(from, to) != 0) {
            if (Float.compare(from, to) < 0) {
                // The float cast makes the fraction a floating division; with integer division
                // every step below steps would give 0 and the result would stay at from.
                return Math.round(100.0F * (from + step / (float) steps * (to - from))) / 100.0F;
            }
            // Falling case: subtracts the fraction of the positive gap from - to, which lands on
            // the same value the rising formula would give.
            return Math.round(100.0F * (from - step / (float) steps * (from - to))) / 100.0F;
        }
        // Equal endpoints only get the rounding, e.g. 3.456 becomes Math.round(345.6) / 100 =
        // 3.46.
        return Math.round(100.0F * from) / 100.0F;
    }

    /**
     * Reads current, minimum and maximum temperature and humidity from a flat object; a missing
     * key or a null object aborts with an unchecked rethrow, and any fields set before the failure
     * stay set.
     */
    public static void parseTemperatures(JSONObject jsonObject, WeatherEntry weatherEntry) {
        try {
            weatherEntry.temperatureCurrent = ((float) jsonObject.getDouble("temp"));
            weatherEntry.temperatureMin = ((float) jsonObject.getDouble("temp_min"));
            weatherEntry.temperatureMax = ((float) jsonObject.getDouble("temp_max"));
            weatherEntry.humidity = jsonObject.getInt("humidity");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Copies the condition code and both texts, upper-casing only their first character, then maps
     * the code to a weatherId; a code matching no case gets -1.
     */
    public static void parseWeatherCondition(JSONObject jsonObject, WeatherEntry weatherEntry) {
        try {
            weatherEntry.conditionId = jsonObject.getInt("");
            String main = jsonObject.getString("main");
            String description = jsonObject.getString("description");
            // Empty strings are skipped because substring(0, 1) on an empty string would throw;
            // e.g. "light rain" becomes "Light rain".
            if (!main.isEmpty()) {
                main = main.substring(0, 1).toUpperCase() + main.substring(1);
            }
            if (!description.isEmpty()) {
                description = description.substring(0, 1).toUpperCase() + description.substring(1);
            }
            weatherEntry.conditionMain = main;
            weatherEntry.conditionDescription = description;
            // Each listed code sets weatherId and returns at once; e.g. 801 falls in the 801 to
            // 803 group and yields 1, and 906 yields 5. Only codes with no case reach the -1
            // below.
            switch (weatherEntry.conditionId) {
                case 906:
                    weatherEntry.weatherId = 5;
                    return;
                case 200:
                case 201:
                case 202:
                case 210:
                case 211:
                case 212:
                case 221:
                case 230:
                case 231:
                case 232:
                    weatherEntry.weatherId = 4;
                    return;
                case 300:
                    weatherEntry.weatherId = 3;
                    return;
                case 301:
                case 302:
                case 310:
                case 311:
                case 312:
                case 313:
                case 314:
                case 321:
                    weatherEntry.weatherId = 19;
                    return;
                case 500:
                case 520:
                    weatherEntry.weatherId = 7;
                    return;
                case 800:
                    weatherEntry.weatherId = 0;
                    return;
                case 801:
                case 802:
                case 803:
                    weatherEntry.weatherId = 1;
                    return;
                case 804:
                    weatherEntry.weatherId = 2;
                    return;
                case 501:
                case 511:
                case 521:
                    weatherEntry.weatherId = 8;
                    return;
                case 502:
                case 522:
                    weatherEntry.weatherId = 9;
                    return;
                case 503:
                    weatherEntry.weatherId = 10;
                    return;
                case 504:
                    weatherEntry.weatherId = 11;
                    return;
                case 531:
                    weatherEntry.weatherId = 12;
                    return;
                case 600:
                    weatherEntry.weatherId = 13;
                    return;
                case 601:
                    weatherEntry.weatherId = 14;
                    return;
                case 602:
                    weatherEntry.weatherId = 15;
                    return;
                case 611:
                case 612:
                case 615:
                case 616:
                    weatherEntry.weatherId = 6;
                    return;
                case 620:
                case 621:
                    weatherEntry.weatherId = 16;
                    return;
                case 622:
                    weatherEntry.weatherId = 17;
                    return;
                case 701:
                case 711:
                case 721:
                case 731:
                case 741:
                case 751:
                case 761:
                case 762:
                    weatherEntry.weatherId = 18;
                    return;
                case 771:
                case 781:
                case 900:
                case 951:
                case 952:
                case 953:
                case 954:
                case 955:
                case 956:
                case 957:
                case 958:
                case 959:
                case 960:
                case 961:
                case 962:
                    weatherEntry.weatherId = 21;
                    return;
                case 901:
                case 903:
                case 904:
                case 905:
                    weatherEntry.weatherId = 20;
                    return;
                case 902:
                    weatherEntry.weatherId = 21;
                    return;
            }
            // parseWeatherResponse checks for -1 on the single current entry and logs an analytics
            // event with the language and codes.
            weatherEntry.weatherId = -1;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Speed is required and throws if missing; the direction is read only when its key is present
     * and not JSON null, otherwise windDeg keeps the value it had.
     */
    public static void parseWind(JSONObject jsonObject, WeatherEntry weatherEntry) {
        try {
            weatherEntry.windSpeed = ((float) jsonObject.getDouble("speed"));
            if (!jsonObject.isNull("")) {
                weatherEntry.windDeg = ((float) jsonObject.getDouble(""));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Refresh by coordinates for type 8: saves the coordinates, builds a LOCATION query, runs two
     * ForecastTypeContinuation steps and passes the result to onComplete, with one retry on the
     * fallback source. It blocks up to 30 seconds per attempt, and Tasks.await throws
     * IllegalStateException on the main thread, so it must run on a worker thread.
     */
    private void updateWeatherByGps(Context context, AppPreferences appPreferences, double latitude, double longitude) {
        // Coordinates are saved as floats and keep about seven significant digits, e.g. 12.3456789
        // is read back as about 12.345679.
        Object[][] coordinates = new Object[][]{{"pref_weather_latitude", Float.valueOf((float) latitude)}, {"pref_weather_longitude", Float.valueOf((float) longitude)}};
        // Locking the preferences object keeps this two-key write from interleaving with other
        // code that synchronizes on the same instance.
        synchronized (appPreferences) {
            appPreferences.database.putValues(coordinates);
        }
        TemperatureUnit temperatureUnit = appPreferences.getWeatherUnit();
        // Null name and zero id leave only coordinate parameters; the call also sets target to
        // ApiQuery.LOCATION, which onComplete uses to route the reply to parseWeatherResponse.
        Task requestTask = createForecastRequest(context, false, ApiQuery.LOCATION, null, 0L, latitude, longitude, temperatureUnit);
        // A null task means no source or an empty native reply; then this method ends without
        // calling onComplete.
        if (requestTask != null) {
            // The continuations run in order on the request's result, and onComplete only sees the
            // task at the end of the chain.
            Task task = requestTask.continueWithTask(new ForecastTypeContinuation(this, appPreferences, 0))
                    .continueWithTask(new ForecastTypeContinuation(this, appPreferences, 1));
            try {
                // A timeout, a failed task or an interruption all raise from Tasks.await and lead
                // to the single retry below; a finished wait goes straight to onComplete.
                Tasks.await(task, 30L, TimeUnit.SECONDS);
                onComplete(task);
            } catch (Exception e) {
                // The retry rebuilds the whole request with useFallback true, selecting the
                // fallback source; a null result ends the method without reporting.
                Task retryRequestTask = createForecastRequest(context, true, ApiQuery.LOCATION, null, 0L, latitude, longitude, temperatureUnit);
                if (retryRequestTask != null) {
                    Task retryTask = retryRequestTask.continueWithTask(new ForecastTypeContinuation(this, appPreferences, 2))
                            .continueWithTask(new ForecastTypeContinuation(this, appPreferences, 3));
                    try {
                        Tasks.await(retryTask, 30L, TimeUnit.SECONDS);
                        onComplete(retryTask);
                    } catch (Exception retryException) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("WeatherAccu.updateWeatherFromServerByGps()", retryException);
                        // onComplete(null) takes the no-data path, sending the -1 result and, when
                        // running is set, the WEATHER_MESSAGE intent.
                        onComplete(null);
                    }
                }
            }
        }
    }

    /**
     * Converts the epoch-second time to milliseconds and splits it in the device's default time
     * zone; the Calendar fields are YEAR (1), WEEK_OF_YEAR (3), MONTH (2), DAY_OF_MONTH (5),
     * HOUR_OF_DAY (11) and MINUTE (12).
     */
    public static void parseDateTime(JSONObject jsonObject, WeatherEntry weatherEntry) {
        try {
            long time = jsonObject.getLong("") * 1000L;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            weatherEntry.time = time;
            weatherEntry.year = calendar.get(1);
            weatherEntry.week = calendar.get(3);
            // Calendar months count from 0, so January (0) is stored as 1.
            weatherEntry.month = (calendar.get(2) + 1);
            weatherEntry.day = calendar.get(5);
            weatherEntry.hour = calendar.get(11);
            weatherEntry.minute = calendar.get(12);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rain and snow amounts come from nested objects that are looked up only when present and not
     * null; when neither inner key is present the amount keeps the value it had.
     */
    public static void parsePrecipitationUnits(JSONObject jsonObject, WeatherEntry weatherEntry) {
        try {
            if (!jsonObject.isNull("rain")) {
                JSONObject rain = jsonObject.getJSONObject("rain");
                if (!rain.isNull("")) {
                    weatherEntry.rainValue = ((float) rain.getDouble(""));
                } else if (!rain.isNull("")) {
                    weatherEntry.rainValue = ((float) rain.getDouble(""));
                }
            }
            // The unit is set to mm whether or not an amount was found, so the entry carries a
            // unit either way.
            weatherEntry.rainUnit = "mm";
            if (!jsonObject.isNull("snow")) {
                JSONObject snow = jsonObject.getJSONObject("snow");
                if (!snow.isNull("")) {
                    weatherEntry.snowValue = ((float) snow.getDouble(""));
                } else if (!snow.isNull("")) {
                    weatherEntry.snowValue = ((float) snow.getDouble(""));
                }
            }
            weatherEntry.snowUnit = "mm";
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Refresh by saved city: uses the city id when it is non-zero, otherwise the saved name, and
     * does nothing when neither is set. Like the coordinate paths it blocks up to 30 seconds per
     * attempt and retries once on the fallback source.
     */
    public void updateWeatherFromServer(Context context, AppPreferences appPreferences) {
        switch (this.type) {
            default: {
                long cityId = appPreferences.getWeatherCityId();
                String cityName;
                if (cityId == 0L) {
                    cityName = appPreferences.getWeatherCityName();
                } else {
                    cityName = null;
                }
                // With id 0 and a null name there is nothing to query, so the method returns
                // without any result broadcast.
                if (cityId != 0L || cityName != null) {
                    TemperatureUnit temperatureUnit = appPreferences.getWeatherUnit();
                    // Double.MAX_VALUE in both coordinates is the value the request builders test
                    // for, so no coordinate parameters are added; this also sets target to
                    // ApiEndpoint.CURRENT.
                    Task requestTask = createOpenWeatherRequest(context, false, ApiEndpoint.CURRENT, cityName, cityId, Double.MAX_VALUE, Double.MAX_VALUE, temperatureUnit);
                    if (requestTask != null) {
                        // Both continuations get the same city id, name and preferences; the retry
                        // chain below uses 2 and 3 in place of 0 and 1.
                        Task task = requestTask.continueWithTask(new ForecastContinuation(0, cityId, appPreferences, this, cityName))
                                .continueWithTask(new ForecastContinuation(1, cityId, appPreferences, this, cityName));
                        try {
                            Tasks.await(task, 30L, TimeUnit.SECONDS);
                            onComplete(task);
                        } catch (Exception e) {
                            // Same request on the fallback source; a null task ends the method
                            // without reporting.
                            Task retryRequestTask = createOpenWeatherRequest(context, true, ApiEndpoint.CURRENT, cityName, cityId, Double.MAX_VALUE, Double.MAX_VALUE, temperatureUnit);
                            if (retryRequestTask != null) {
                                Task retryTask = retryRequestTask.continueWithTask(new ForecastContinuation(2, cityId, appPreferences, this, cityName))
                                        .continueWithTask(new ForecastContinuation(3, cityId, appPreferences, this, cityName));
                                try {
                                    Tasks.await(retryTask, 30L, TimeUnit.SECONDS);
                                    onComplete(retryTask);
                                } catch (Exception retryException) {
                                    ((AppComponent) ServiceLocator.getAppComponent()).logError("WeatherOpenWeatherMap.updateWeatherFromServerByCityId()", retryException);
                                    onComplete(null);
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Type 8: same id-or-name rule, but the request is the 12-hour forecast query followed
            // by a single LocationForecastContinuation.
            case 8: {
                long cityId = appPreferences.getWeatherCityId();
                String cityName;
                if (cityId == 0L) {
                    cityName = appPreferences.getWeatherCityName();
                } else {
                    cityName = null;
                }
                if (cityId != 0L || cityName != null) {
                    TemperatureUnit temperatureUnit = appPreferences.getWeatherUnit();
                    // Sets target to ApiQuery.FORECAST_12_HOUR, so the ApiQuery parsers read the
                    // hourly field names.
                    Task requestTask = createForecastRequest(context, false, ApiQuery.FORECAST_12_HOUR, cityName, cityId, Double.MAX_VALUE, Double.MAX_VALUE, temperatureUnit);
                    if (requestTask != null) {
                        Task task = requestTask.continueWithTask(new LocationForecastContinuation(0, cityId, appPreferences, this, cityName));
                        try {
                            Tasks.await(task, 30L, TimeUnit.SECONDS);
                            onComplete(task);
                        } catch (Exception e) {
                            Task retryRequestTask = createForecastRequest(context, true, ApiQuery.FORECAST_12_HOUR, cityName, cityId, Double.MAX_VALUE, Double.MAX_VALUE, temperatureUnit);
                            if (retryRequestTask != null) {
                                Task retryTask = retryRequestTask.continueWithTask(new LocationForecastContinuation(1, cityId, appPreferences, this, cityName));
                                try {
                                    Tasks.await(retryTask, 30L, TimeUnit.SECONDS);
                                    onComplete(retryTask);
                                } catch (Exception retryException) {
                                    ((AppComponent) ServiceLocator.getAppComponent()).logError("WeatherAccu.updateWeatherFromServerByCityId()", retryException);
                                    onComplete(null);
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Volley success callback. Types other than 6 pass the reply to parseWeatherResponse, which
     * needs a JSONObject; type 6 treats it as a watch-face index and either downloads the faces
     * again, shows the list, or only stops the refresh spinner.
     */
    @Override
    public void onResponse(Object response) {
        switch (this.type) {
            default:
                this.parseWeatherResponse((JSONObject) response);
                break;
            case 6: {
                JSONObject index = (JSONObject) response;
                boolean showList = true;
                // The cast assumes target holds a WatchFaceTransitionHolder whenever type is 6.
                WatchFaceTransitionHolder holder = (WatchFaceTransitionHolder) this.target;
                // A null index, or a holder whose lifecycle is below STARTED, skips parsing; the
                // code below then stops the spinner and shows the list.
                if (index != null && holder.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                    try {
                        // The earlier time is read before the new one is saved below, so the
                        // comparison is against the previous index.
                        String lastUpdateTime = holder.getPreferences().getString("pref_key_watch_face_json_last_update_time", null);
                        String updateTime = index.getString("time");
                        JSONArray firmwareList = index.getJSONArray("fwList");
                        HashSet<String> firmwareSet = new HashSet<>();
                        // Each firmware entry adds one string to a set, so duplicates collapse; an
                        // empty fwList saves an empty set.
                        for (int i = 0; i < firmwareList.length(); i++) {
                            firmwareSet.add(firmwareList.getJSONObject(i).getString(""));
                        }
                        // The new time and firmware set are saved before the comparison, so they
                        // are stored even on the path that downloads the faces again.
                        holder.getPreferences().edit()
                                .putString("pref_key_watch_face_json_last_update_time", updateTime)
                                .putStringSet("pref_key_watch_face_firmware_set", firmwareSet).apply();
                        boolean hasIndex = holder.getPreferences().contains("pref_key_watch_face_json");
                        boolean running = this.running;
                        // Skipping the download needs all four: running set, an earlier time, a
                        // new time that does not sort after it, and a cached index. The comparison
                        // is lexicographic, so it orders times only when both share one
                        // fixed-width format; e.g. "10" sorts before "9".
                        if (running && lastUpdateTime != null && updateTime.compareTo(lastUpdateTime) <= 0 && hasIndex) {
                            // 索引时间未变时不刷新列表
                            if (!(running && !updateTime.equals(lastUpdateTime))) {
                                // running is true on this path, so the list is hidden only for
                                // equal times; an older time keeps showList true and shows the
                                // stored faces.
                                showList = false;
                            }
                        } else {
                            // Otherwise the faces are fetched again and the method returns before
                            // the spinner and list handling below.
                            WatchFaceTransitionHolder.downloadWatchFaces(holder);
                            return;
                        }
                    } catch (JSONException e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("downloadIndex.onResponse()", e);
                    }
                }
                // A malformed index is only logged and falls through to here; the binding is
                // null-checked before the refresh layout is touched.
                WatchFaceBinding binding = holder.binding;
                if (binding != null) {
                    SwipeRefreshLayout refreshLayout = binding.refreshLayout;
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                if (showList) {
                    holder.showWatchFaces();
                }
                break;
            }
        }
    }

    /**
     * Refresh by coordinates. Type 8 delegates to updateWeatherByGps; other types save the
     * coordinates, request the current endpoint followed by two DailyForecastContinuation steps,
     * and retry once on the fallback source.
     */
    public void updateWeatherByCoordinates(Context context, AppPreferences appPreferences, double latitude, double longitude) {
        switch (this.type) {
            case 8:
                updateWeatherByGps(context, appPreferences, latitude, longitude);
                break;
            default: {
                Object[][] coordinates = new Object[][]{{"pref_weather_latitude", Float.valueOf((float) latitude)}, {"pref_weather_longitude", Float.valueOf((float) longitude)}};
                synchronized (appPreferences) {
                    appPreferences.database.putValues(coordinates);
                }
                TemperatureUnit unit = appPreferences.getWeatherUnit();
                // Null name and zero id leave only the coordinates, and target becomes
                // ApiEndpoint.CURRENT. A null task ends the method without any result from here,
                // though a builder exception has already broadcast -2.
                Task task1 = createOpenWeatherRequest(context, false, ApiEndpoint.CURRENT, null, 0L, latitude, longitude, unit);
                if (task1 == null) {
                    return;
                }
                Task task2 = task1.continueWithTask(new DailyForecastContinuation(this, appPreferences, 1))
                        .continueWithTask(new DailyForecastContinuation(this, appPreferences, 2));
                try {
                    Tasks.await(task2, 30L, TimeUnit.SECONDS);
                    onComplete(task2);
                } catch (Exception e) {
                    // task2 is reused for the retry chain; a null task on the fallback source
                    // again returns without reporting.
                    task2 = createOpenWeatherRequest(context, true, ApiEndpoint.CURRENT, null, 0L, latitude, longitude, unit);
                    if (task2 == null) {
                        return;
                    }
                    task2 = task2.continueWithTask(new DailyForecastContinuation(this, appPreferences, 3))
                            .continueWithTask(new DailyForecastContinuation(this, appPreferences, 0));
                    try {
                        Tasks.await(task2, 30L, TimeUnit.SECONDS);
                        onComplete(task2);
                    } catch (Exception e2) {
                        ErrorLogger errorLogger = ServiceLocator.getAppComponent();
                        ((AppComponent) errorLogger).logError("WeatherOpenWeatherMap.updateWeatherFromServerByGps()", e2);
                        onComplete(null);
                    }
                }
                break;
            }
        }
    }

    /**
     * Sunrise and sunset are read only for 5-day items; every other query writes 0 to both.
     * optLong yields 0 for a missing key, so an absent time also ends as 0 ms.
     */
    public void parseDaylight(JSONObject jsonObject, WeatherEntry weatherEntry) throws JSONException {
        long sunRise;
        long sunSet;
        switch ((ApiQuery) this.target) {
            default:
                sunRise = 0L;
                sunSet = 0L;
                break;
            case FORECAST_5_DAY:
                jsonObject = jsonObject.getJSONObject("");
                sunRise = jsonObject.optLong("EpochRise") * 1000L;
                sunSet = 1000L * jsonObject.optLong("EpochSet");
                break;
        }
        weatherEntry.sunRise = sunRise;
        weatherEntry.sunSet = sunSet;
    }

    /**
     * Cloud cover sits at the top of current and hourly items and under Day for daily items;
     * optInt yields 0 when absent, as does any other query. A missing Day throws, aborting the
     * whole array in handleForecastArray.
     */
    public void parseCloudCover(JSONObject jsonObject, WeatherEntry weatherEntry) throws JSONException {
        int cloudsAll;
        switch ((ApiQuery) this.target) {
            default:
                cloudsAll = 0;
                break;
            case CURRENT:
            case FORECAST_12_HOUR:
                cloudsAll = jsonObject.optInt("CloudCover");
                break;
            case FORECAST_5_DAY:
                jsonObject = jsonObject.getJSONObject("Day");
                cloudsAll = jsonObject.optInt("CloudCover");
                break;
        }
        weatherEntry.cloudsAll = cloudsAll;
    }

    /**
     * Picks the epoch-second field for the query (EpochTime, EpochDateTime or EpochDate), converts
     * it to milliseconds and fills the calendar fields as parseDateTime does; an unknown query
     * stamps the entry with the current time.
     */
    public void parseTimestamp(JSONObject jsonObject, WeatherEntry weatherEntry) throws JSONException {
        long time;
        switch ((ApiQuery) this.target) {
            default:
                // currentTimeMillis is already in milliseconds, so no multiplication follows.
                time = System.currentTimeMillis();
                break;
            case CURRENT:
                time = jsonObject.getLong("EpochTime") * 1000L;
                break;
            case FORECAST_12_HOUR:
                time = jsonObject.getLong("EpochDateTime") * 1000L;
                break;
            case FORECAST_5_DAY:
                time = jsonObject.getLong("EpochDate") * 1000L;
                break;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        weatherEntry.time = time;
        weatherEntry.year = calendar.get(1);
        weatherEntry.week = calendar.get(3);
        weatherEntry.month = (calendar.get(2) + 1);
        weatherEntry.day = calendar.get(5);
        weatherEntry.hour = calendar.get(11);
        weatherEntry.minute = calendar.get(12);
    }

    /**
     * Only logs the message and cause; no refresh result or WEATHER_MESSAGE intent is sent from
     * here.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorLogger errorLogger = ServiceLocator.getAppComponent();
        String message = "WeatherOpenWeatherMap.onErrorResponse(): " + error.getMessage();
        Throwable cause = error.getCause();
        ((AppComponent) errorLogger).logError(message, cause);
    }

    /**
     * Stores an array of items for the current ApiQuery: 12-hour items become FORECAST rows, 5-day
     * items DAILY rows, and any other query is ignored. City id, name and coordinates come from
     * preferences, not the items, so the saved location must be set first. Only the 5-day path
     * sends result intents.
     */
    public void handleForecastArray(JSONArray array) {
        // running is read once so the success and failure paths below use the same value.
        boolean sendMessage = this.running;
        AppPreferences appPreferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        try {
            // The sync time is written before parsing, so it advances even when parsing then
            // fails.
            appPreferences.putLong("pref_weather_sync_provider_last_time", System.currentTimeMillis());
            TemperatureUnit temperatureUnit = appPreferences.getWeatherUnit();
            switch ((ApiQuery) this.target) {
                case FORECAST_12_HOUR: {
                    WeatherDisplayType displayType = WeatherDisplayType.FORECAST;
                    ArrayList<WeatherEntry> entries = new ArrayList<>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        WeatherEntry weatherEntry = new WeatherEntry();
                        weatherEntry.type = displayType.name();
                        weatherEntry.cityId = appPreferences.getWeatherCityId();
                        weatherEntry.cityName = appPreferences.getWeatherCityName();
                        weatherEntry.locationLatitude = appPreferences.getWeatherLatitude();
                        weatherEntry.locationLongitude = appPreferences.getWeatherLongitude();
                        // Each parser switches on target, so here they read the hourly field
                        // names; any parser throwing aborts the whole array, stores nothing and
                        // reaches the outer catch, which broadcasts -1.
                        parseTemperature(item, weatherEntry, temperatureUnit);
                        parseTimestamp(item, weatherEntry);
                        parseWeatherIcon(item, weatherEntry);
                        parseCloudCover(item, weatherEntry);
                        parseWindSpeed(item, weatherEntry, temperatureUnit);
                        parsePrecipitation(item, weatherEntry, temperatureUnit);
                        parseDaylight(item, weatherEntry);
                        parseUvIndex(item, weatherEntry);
                        entries.add(weatherEntry);
                    }
                    // An empty array stores nothing and sends no broadcast.
                    if (!entries.isEmpty()) {
                        ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                        // Rows are written by an LPt2 task in mode 1 on the disk-I/O executor; the
                        // return value of the getDatabase call before it is not used.
                        Future<?> future = AppDatabase.appExecutors.diskIO
                                .submit(new androidx.fragment.app.LPt2(entries, 1));
                        try {
                            // Waits at most 5 seconds; a timeout or write error is only logged and
                            // the method carries on while the write may still be running.
                            future.get(5L, TimeUnit.SECONDS);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("WeatherAccu.onResponse: ", e);
                        }
                        // Only the first hourly entry is checked; a -1 weatherId logs an analytics
                        // event with the language, weatherId, conditionId and description.
                        if (entries.get(0).weatherId == -1) {
                            Bundle bundle = new Bundle();
                            ServiceLocator.getContext();
                            bundle.putString("item_id", AppComponent.getLocale().getLanguage() + ""
                                    + (int) entries.get(0).weatherId + "" + entries.get(0).conditionId + ", "
                                    + entries.get(0).conditionDescription);
                            bundle.putString("content_type", "weather.language.aw");
                            ((AppComponent) ServiceLocator.getAppComponent()).logEvent(bundle, "select_content");
                            // Both this return and the one after the block end the 12-hour path,
                            // so it never starts SET_WEATHER or sends a refresh result.
                            return;
                        }
                    }
                    return;
                }
                case FORECAST_5_DAY:
                    break;
                // Any other query, CURRENT included, returns without parsing or broadcasting.
                default:
                    return;
            }
            // 5-day items are built the same way but tagged DAILY and written with LPt2 mode 2.
            WeatherDisplayType displayType = WeatherDisplayType.DAILY;
            ArrayList<WeatherEntry> entries = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                WeatherEntry weatherEntry = new WeatherEntry();
                weatherEntry.type = displayType.name();
                weatherEntry.cityId = appPreferences.getWeatherCityId();
                weatherEntry.cityName = appPreferences.getWeatherCityName();
                weatherEntry.locationLatitude = appPreferences.getWeatherLatitude();
                weatherEntry.locationLongitude = appPreferences.getWeatherLongitude();
                parseTemperature(item, weatherEntry, temperatureUnit);
                parseTimestamp(item, weatherEntry);
                parseWeatherIcon(item, weatherEntry);
                parseCloudCover(item, weatherEntry);
                parseWindSpeed(item, weatherEntry, temperatureUnit);
                parsePrecipitation(item, weatherEntry, temperatureUnit);
                parseDaylight(item, weatherEntry);
                parseUvIndex(item, weatherEntry);
                entries.add(weatherEntry);
            }
            ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
            Future<?> future = AppDatabase.appExecutors.diskIO
                    .submit(new androidx.fragment.app.LPt2(entries, 2));
            try {
                future.get(5L, TimeUnit.SECONDS);
            } catch (Exception e) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError("WeatherAccu.onResponse: ", e);
            }
            if (sendMessage) {
                Intent messageIntent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                messageIntent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                MiBandIntentService.startServiceOrStartForegroundService(ServiceLocator.getContext(), messageIntent);
            }
            // After the write, SET_WEATHER is started and a 0 result is broadcast; setPackage
            // limits delivery to this app's own package.
            Intent setWeatherIntent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
            setWeatherIntent.setAction("hu.selronia.tibowa.action.SET_WEATHER");
            MiBandIntentService.startServiceOrStartForegroundService(ServiceLocator.getContext(), setWeatherIntent);
            Intent resultIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
            resultIntent.setPackage(ServiceLocator.getContext().getPackageName());
            resultIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", 0);
            ServiceLocator.getContext().sendBroadcast(resultIntent);
        } catch (Exception e) {
            // Any exception from parsing, preferences or intents ends here: the optional
            // WEATHER_MESSAGE intent and a -1 result are sent, and the saved coordinates are
            // logged with the error.
            if (sendMessage) {
                Intent messageIntent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                messageIntent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                MiBandIntentService.startServiceOrStartForegroundService(ServiceLocator.getContext(), messageIntent);
            }
            Intent resultIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
            resultIntent.setPackage(ServiceLocator.getContext().getPackageName());
            resultIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
            ServiceLocator.getContext().sendBroadcast(resultIntent);
            ErrorLogger errorLogger = ServiceLocator.getAppComponent();
            String message = "WeatherAccu.onResponse() lat: " + appPreferences.getWeatherLatitude() + ", long: " + appPreferences.getWeatherLongitude();
            ((AppComponent) errorLogger).logError(message, e);
        }
    }

    /**
     * End point of each refresh chain, also called with null after a failed retry. It takes
     * FetchResult.data from a successful task and routes it by type and target; each path that
     * cannot use the data sends a -1 result and, when running is set, the WEATHER_MESSAGE intent.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.type) {
            default: {
                Object data;
                // A null task, a failed task or a null result all give data null; getResult is
                // only called after isSuccessful because it throws on a failed task.
                if (task != null && task.isSuccessful() && task.getResult() != null) {
                    data = ((FetchResult) task.getResult()).data;
                } else {
                    data = null;
                }
                boolean sendMessage = this.running;
                if (data != null) {
                    // Only a Map can be wrapped in a JSONObject on this branch; any other type
                    // takes the -1 path below.
                    if (data instanceof Map) {
                        // target must be an ApiEndpoint here, as set by createOpenWeatherRequest
                        // for the request that produced the task.
                        switch ((ApiEndpoint) this.target) {
                            case CURRENT:
                            case FORECAST_3_HOUR_5_DAY:
                                // parseWeatherResponse stores these payloads and broadcasts only
                                // when its parsing fails.
                                parseWeatherResponse(new JSONObject((Map) ((FetchResult) task.getResult()).data));
                                break;
                            // 16-day payload: one DAILY row per list item, with city id, name and
                            // coordinates from the reply's city object and the day temperature
                            // used as the current value.
                            case FORECAST_16_DAY: {
                                JSONObject response = new JSONObject((Map) ((FetchResult) task.getResult()).data);
                                AppPreferences appPreferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
                                try {
                                    appPreferences.putLong("pref_weather_sync_provider_last_time", System.currentTimeMillis());
                                    JSONArray list = response.optJSONArray("list");
                                    WeatherDisplayType displayType = WeatherDisplayType.DAILY;
                                    JSONObject city = response.getJSONObject("city");
                                    JSONObject coord = city.optJSONObject("coord");
                                    ArrayList<WeatherEntry> entries = new ArrayList<>(list.length());
                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject item = list.getJSONObject(i);
                                        WeatherEntry weatherEntry = new WeatherEntry();
                                        weatherEntry.type = displayType.name();
                                        weatherEntry.cityId = city.getLong("");
                                        weatherEntry.cityName = city.getString("name");
                                        weatherEntry.locationLatitude = coord.getDouble("lat");
                                        weatherEntry.locationLongitude = coord.getDouble("lon");
                                        JSONObject temperature = item.optJSONObject("temp");
                                        // temp here is an object with day, min and max, unlike the
                                        // flat main object that parseTemperatures expects, so it
                                        // is read inline.
                                        weatherEntry.temperatureCurrent = (float) temperature.getDouble("day");
                                        weatherEntry.temperatureMin = (float) temperature.getDouble("min");
                                        weatherEntry.temperatureMax = (float) temperature.getDouble("max");
                                        weatherEntry.humidity = item.getInt("humidity");
                                        parseDateTime(item, weatherEntry);
                                        parseWeatherCondition(item.optJSONArray("weather").getJSONObject(0), weatherEntry);
                                        weatherEntry.cloudsAll = item.getInt("clouds");
                                        parseWind(item, weatherEntry);
                                        // Daily items hold rain and snow as plain numbers, not
                                        // nested objects, so parsePrecipitationUnits does not fit;
                                        // missing amounts keep their defaults.
                                        if (!item.isNull("rain")) {
                                            weatherEntry.rainValue = (float) item.getDouble("rain");
                                        }
                                        weatherEntry.rainUnit = "mm";
                                        if (!item.isNull("snow")) {
                                            weatherEntry.snowValue = (float) item.getDouble("snow");
                                        }
                                        weatherEntry.snowUnit = "mm";
                                        parseSunTimes(item, weatherEntry);
                                        // -1 marks a missing UV index, the same marker the
                                        // current-weather path uses.
                                        weatherEntry.uvIndex = -1;
                                        entries.add(weatherEntry);
                                    }
                                    ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                                    // Written with LPt2 mode 4 and awaited for at most 5 seconds,
                                    // like the other stores.
                                    Future<?> future = AppDatabase.appExecutors.diskIO
                                            .submit(new androidx.fragment.app.LPt2(entries, 4));
                                    try {
                                        future.get(5L, TimeUnit.SECONDS);
                                    } catch (Exception e) {
                                        ((AppComponent) ServiceLocator.getAppComponent()).logError("WeatherOpenWeatherMap.onResponse: ", e);
                                    }
                                    if (sendMessage) {
                                        Intent messageIntent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                                        messageIntent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                                        MiBandIntentService.startServiceOrStartForegroundService(ServiceLocator.getContext(), messageIntent);
                                    }
                                    Intent setWeatherIntent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                                    setWeatherIntent.setAction("hu.selronia.tibowa.action.SET_WEATHER");
                                    MiBandIntentService.startServiceOrStartForegroundService(ServiceLocator.getContext(), setWeatherIntent);
                                    Intent resultIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                                    resultIntent.setPackage(ServiceLocator.getContext().getPackageName());
                                    resultIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", 0);
                                    ServiceLocator.getContext().sendBroadcast(resultIntent);
                                } catch (Exception e) {
                                    // A parse error anywhere in the loop aborts the list before
                                    // anything is stored and reports -1 with the saved
                                    // coordinates.
                                    if (sendMessage) {
                                        Intent messageIntent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                                        messageIntent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                                        MiBandIntentService.startServiceOrStartForegroundService(ServiceLocator.getContext(), messageIntent);
                                    }
                                    Intent resultIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                                    resultIntent.setPackage(ServiceLocator.getContext().getPackageName());
                                    resultIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                                    ServiceLocator.getContext().sendBroadcast(resultIntent);
                                    ErrorLogger errorLogger = ServiceLocator.getAppComponent();
                                    String message = "WeatherOpenWeatherMap.onResponse() lat: " + appPreferences.getWeatherLatitude()
                                            + ", long: " + appPreferences.getWeatherLongitude();
                                    ((AppComponent) errorLogger).logError(message, e);
                                }
                                break;
                            }
                            // Any other endpoint reports -1 without logging.
                            default: {
                                if (sendMessage) {
                                    Intent messageIntent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                                    messageIntent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                                    MiBandIntentService.startServiceOrStartForegroundService(ServiceLocator.getContext(), messageIntent);
                                }
                                Intent resultIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                                resultIntent.setPackage(ServiceLocator.getContext().getPackageName());
                                resultIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                                ServiceLocator.getContext().sendBroadcast(resultIntent);
                                break;
                            }
                        }
                    } else {
                        // A non-Map result reports -1 without logging.
                        if (sendMessage) {
                            Intent messageIntent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                            messageIntent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                            MiBandIntentService.startServiceOrStartForegroundService(ServiceLocator.getContext(), messageIntent);
                        }
                        Intent resultIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                        resultIntent.setPackage(ServiceLocator.getContext().getPackageName());
                        resultIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                        ServiceLocator.getContext().sendBroadcast(resultIntent);
                    }
                } else {
                    if (sendMessage) {
                        Intent messageIntent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                        messageIntent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                        MiBandIntentService.startServiceOrStartForegroundService(ServiceLocator.getContext(), messageIntent);
                    }
                    Intent resultIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                    resultIntent.setPackage(ServiceLocator.getContext().getPackageName());
                    resultIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                    ServiceLocator.getContext().sendBroadcast(resultIntent);
                    // The task's exception is logged only for a failed task; onComplete(null)
                    // skips this, since its caller already logged the retry failure.
                    if (task != null && task.getException() != null) {
                        Throwable exception = task.getException();
                        ErrorLogger errorLogger = ServiceLocator.getAppComponent();
                        String message = "WeatherOpenWeatherMap.onComplete(): " + exception.getMessage();
                        ((AppComponent) errorLogger).logError(message, exception);
                    }
                }
                return;
            }
            // Type 8 routes by ApiQuery: a LOCATION Map updates the saved city, a CURRENT or
            // 12-hour List and a 5-day Map go to handleForecastArray; a shape mismatch or unlisted
            // query falls through to the -1 result.
            case 8: {
                Object data;
                if (task != null && task.isSuccessful() && task.getResult() != null) {
                    data = ((FetchResult) task.getResult()).data;
                } else {
                    data = null;
                }
                boolean sendMessage = this.running;
                if (data != null) {
                    try {
                        switch ((ApiQuery) this.target) {
                            case LOCATION:
                                if (data instanceof Map) {
                                    parseWeatherResponse(new JSONObject((Map) data));
                                    // Returning skips the -1 block below; parseWeatherResponse for
                                    // type 8 sends no broadcast, even on a JSON error.
                                    return;
                                }
                                break;
                            case CURRENT:
                            case FORECAST_12_HOUR:
                                if (data instanceof List) {
                                    // handleForecastArray only stores 12-hour and 5-day arrays, so
                                    // for CURRENT this returns without storing or broadcasting.
                                    handleForecastArray(new JSONArray((List) data));
                                    return;
                                }
                                break;
                            case FORECAST_5_DAY:
                                if (data instanceof Map) {
                                    // The 5-day reply is an object whose DailyForecasts array
                                    // holds the items; a missing array throws JSONException into
                                    // the catch below.
                                    handleForecastArray(new JSONObject((Map) data).getJSONArray("DailyForecasts"));
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                        if (sendMessage) {
                            Intent messageIntent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                            messageIntent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                            MiBandIntentService.startServiceOrStartForegroundService(ServiceLocator.getContext(), messageIntent);
                        }
                        Intent resultIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                        resultIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                        resultIntent.setPackage(ServiceLocator.getContext().getPackageName());
                        ServiceLocator.getContext().sendBroadcast(resultIntent);
                    } catch (JSONException e) {
                        // JSON errors raised here report -1 and are logged; errors inside the
                        // handlers are caught by those handlers.
                        if (sendMessage) {
                            Intent messageIntent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                            messageIntent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                            MiBandIntentService.startServiceOrStartForegroundService(ServiceLocator.getContext(), messageIntent);
                        }
                        Intent resultIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                        resultIntent.setPackage(ServiceLocator.getContext().getPackageName());
                        resultIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                        ServiceLocator.getContext().sendBroadcast(resultIntent);
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("WeatherAccu.onComplete()", e);
                    }
                } else {
                    if (sendMessage) {
                        Intent messageIntent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                        messageIntent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                        MiBandIntentService.startServiceOrStartForegroundService(ServiceLocator.getContext(), messageIntent);
                    }
                    Intent resultIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                    resultIntent.setPackage(ServiceLocator.getContext().getPackageName());
                    resultIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                    ServiceLocator.getContext().sendBroadcast(resultIntent);
                    if (task != null && task.getException() != null) {
                        Exception exception = task.getException();
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("WeatherAccu.onComplete()", exception);
                    }
                }
                return;
            }
        }
    }

    /**
     * Wind per query. Current readings nest speed under Metric or Imperial chosen by the unit, and
     * other units leave windSpeed unchanged; hourly and daily items hold one Value, the daily one
     * under Day. A missing Wind object makes the next call throw, which handleForecastArray turns
     * into a -1 result.
     */
    public void parseWindSpeed(JSONObject jsonObject, WeatherEntry weatherEntry, TemperatureUnit temperatureUnit) throws JSONException {
        switch ((ApiQuery) this.target) {
            case CURRENT: {
                JSONObject wind = jsonObject.optJSONObject("Wind");
                JSONObject direction = wind.optJSONObject("Direction");
                if (direction != null) {
                    weatherEntry.windDeg = (float) direction.getDouble("Degrees");
                }
                JSONObject speed = wind.optJSONObject("Speed");
                switch (temperatureUnit) {
                    case METRIC:
                        weatherEntry.windSpeed = Double.valueOf(speed.getJSONObject("Metric").getDouble("Value")).floatValue();
                        return;
                    case IMPERIAL:
                        weatherEntry.windSpeed = Double.valueOf(speed.getJSONObject("Imperial").getDouble("Value")).floatValue();
                        return;
                    default:
                        return;
                }
            }
            case FORECAST_12_HOUR: {
                JSONObject wind = jsonObject.optJSONObject("Wind");
                JSONObject direction = wind.optJSONObject("Direction");
                if (direction != null) {
                    weatherEntry.windDeg = (float) direction.getDouble("Degrees");
                }
                JSONObject speed = wind.optJSONObject("Speed");
                // Speed is optional here: a missing object leaves windSpeed unchanged.
                if (speed != null) {
                    weatherEntry.windSpeed = Double.valueOf(speed.getDouble("Value")).floatValue();
                }
                break;
            }
            case FORECAST_5_DAY: {
                JSONObject wind = jsonObject.getJSONObject("Day").optJSONObject("Wind");
                JSONObject direction = wind.optJSONObject("Direction");
                if (direction != null) {
                    weatherEntry.windDeg = (float) direction.getDouble("Degrees");
                }
                JSONObject speed = wind.optJSONObject("Speed");
                if (speed != null) {
                    weatherEntry.windSpeed = Double.valueOf(speed.getDouble("Value")).floatValue();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds a request for one ApiQuery: collects query, location, unit, locale, app, device and
     * remote-config values in a map, serializes it to JSON, Base64-encodes it, shifts each byte by
     * a random offset and prepends the offset. A non-empty string from the native invoker is
     * parsed into a Map and fed to a Task chain on the chosen source. Returns null when no source
     * exists or the reply is empty, and after broadcasting -2 when the call throws.
     */
    public Task createForecastRequest(Context context, boolean useFallback, ApiQuery apiQuery, String cityName, long cityId, double latitude, double longitude, TemperatureUnit temperatureUnit) {
        // 初始化请求参数映射
        HashMap<String, Object> params = new HashMap<String, Object>();
        // target is set first so that onComplete and the field parsers pick the matching field
        // names; it stays set even when this method returns null.
        this.target = apiQuery;
        params.put("", apiQuery.getUrlParameterName());
        // City id wins over name, and an empty name adds nothing, so a request may carry only
        // coordinates or no location at all.
        if (cityId != 0L) {
            params.put("", cityId);
        } else if (cityName != null && !cityName.isEmpty()) {
            params.put("", cityName);
        }
        // Double.MAX_VALUE means no coordinates; only latitude is tested, and both values are
        // formatted under Locale.ENGLISH rather than the device locale.
        if (Double.compare(latitude, Double.MAX_VALUE) != 0) {
            // 使用 Locale.ENGLISH 格式化坐标
            Locale locale = Locale.ENGLISH;
            params.put("", String.format(locale, "", Double.valueOf(latitude)));
            params.put("", String.format(locale, "", Double.valueOf(longitude)));
        }
        // A null unit leaves the units parameter out.
        if (temperatureUnit != null) {
            params.put("units", temperatureUnit.getParameterName());
        }
        // 设置语言参数
        ServiceLocator.getContext();
        // The language value is the full tag, e.g. en-US, whereas createOpenWeatherRequest sends
        // only the language, e.g. en.
        String languageTag = AppComponent.getLocale().toLanguageTag();
        if (languageTag != null) {
            params.put("language", languageTag);
        }
        // 设置区域参数
        ServiceLocator.getContext();
        String localeTag = AppComponent.getLocale().toLanguageTag();
        if (localeTag != null) {
            params.put("locale", localeTag);
        }
        // 获取应用包信息
        try {
            // A failure to read package info is logged and the request goes on without those
            // values.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put(ActivityCalculator.xorDecode("", new byte[]{}), packageInfo.versionName);
            params.put(ActivityCalculator.xorDecode("", new byte[]{}), packageInfo.versionCode);
            params.put(ActivityCalculator.xorDecode("", new byte[]{}), packageInfo.firstInstallTime);
            params.put(ActivityCalculator.xorDecode("", new byte[]{}), packageInfo.lastUpdateTime);
        } catch (Exception e) {
            ErrorLogger errorLogger = ServiceLocator.getAppComponent();
            ((AppComponent) errorLogger).logError("WeatherAccu.createRequest(): " + e.getMessage(), e);
        }
        params.put(ActivityCalculator.xorDecode("", new byte[]{}), AppConstants.getDeviceInfo(context));
        long storedTime = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getLong(AppPreferences.TIMESTAMP_KEY, 0L);
        // Whole hours between the stored timestamp and now, truncated and made non-negative: 90
        // minutes ago gives 1, 2 hours in the future gives 2, and a stored value of 0 or less
        // gives -1.
        long hoursSince = storedTime > 0L ? Math.abs(ChronoUnit.HOURS.between(Instant.ofEpochMilli(storedTime), Clock.systemUTC().instant())) : -1L;
        params.put(ActivityCalculator.xorDecode("", new byte[]{}), hoursSince);
        params.put(ActivityCalculator.xorDecode("", new byte[]{}), ServiceLocator.getDeviceStateCache().getDevice().getId());
        params.put(ActivityCalculator.xorDecode("", new byte[]{}), ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getClientId());

        String firstConfigKey = ActivityCalculator.xorDecode("", new byte[]{});
        String secondConfigKey = ActivityCalculator.xorDecode("", new byte[]{});
        String thirdConfigKey = ActivityCalculator.xorDecode("", new byte[]{});
        String valueConfigKey = ActivityCalculator.xorDecode("", new byte[]{});
        FirebaseRemoteConfig prefEditor = ((AppComponent) ServiceLocator.getAppComponent()).getPrefEditor();
        params.put(StringDecoder.decode(3, new byte[]{}), prefEditor.readString(firstConfigKey));
        params.put(StringDecoder.decode(3, new byte[]{}), prefEditor.readString(secondConfigKey));
        params.put(StringDecoder.decode(3, new byte[]{}), prefEditor.readString(thirdConfigKey));
        params.put(StringDecoder.decode(3, new byte[]{}), prefEditor.readValue(valueConfigKey));
        // The stored level defaults to -1 when it was never saved.
        params.put(StringDecoder.decode(3, new byte[]{}),
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getInt(AppPreferences.LEVEL_KEY, -1));
        params.put(StringDecoder.decode(3, new byte[]{}), prefEditor.readValue(ActivityCalculator.xorDecode("", new byte[]{})));
        params.put(StringDecoder.decode(3, new byte[]{}), prefEditor.readValue(ActivityCalculator.xorDecode("", new byte[]{})));

        // 将参数映射转换为 JSON 字符串
        String jsonString = new JSONObject(params).toString();

        // 使用 Base64 编码 JSON 字符串
        String encodedData = Base64.encodeToString(jsonString.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

        // 随机生成偏移量
        int offset = new Random().nextInt(10) + 1;

        // 将 Base64 编码后的数据字节进行偏移
        byte[] encodedBytes = encodedData.getBytes(StandardCharsets.UTF_8);
        // Each Base64 byte, including the newlines that Base64.DEFAULT inserts every 76 characters
        // and at the end, gets the same offset; byte arithmetic wraps, so 'z' (122) plus 10
        // becomes 132, stored as -124.
        for (int i = 0; i < encodedBytes.length; i++) {
            encodedBytes[i] += offset;
        }

        // 将偏移量放在数据字节数组前面
        byte[] finalData = com.google.common.primitives.Bytes.concat(new byte[]{(byte) offset}, encodedBytes);

        // 选择备用或主要请求源
        AppComponent appComponent = (AppComponent) ServiceLocator.getAppComponent();
        // The first attempt uses the primary source and retries use the fallback one; if the
        // chosen source is null the payload is built but nothing is sent and null is returned.
        FetchSource source;
        if (useFallback) {
            source = appComponent.getFallbackSource();
        } else {
            source = appComponent.getSource();
        }
        if (source != null) {
            try {
                // The invoker gets the framed payload as its only argument, and its result is cast
                // to String; a non-String result throws ClassCastException into the catch below.
                String response = (String) ((NativeCaller) ((AppComponent) ServiceLocator.getAppComponent()).invokerProvider.get()).call(4, new Object[]{finalData});
                if (response != null && !response.isEmpty()) {
                    // 使用 Gson 将响应字符串转换为 Map
                    Map responseMap = (Map) new com.google.gson.GsonBuilder().create().fromJson(response, Map.class);
                    // 创建并返回请求任务
                    String targetName = ActivityCalculator.xorDecode("", new byte[]{});
                    FetchBuilder builder = new FetchBuilder();
                    // The chain starts from the ready source's task and runs ContextContinuation,
                    // then FetchContinuation, on the source's executor, both sharing one
                    // FetchBuilder; the update methods attach their continuations to the returned
                    // task and await it.
                    Task readyTask = FetchSource.readySource.getTask();
                    ContextContinuation dispatcher = new ContextContinuation(source, builder);
                    Executor executor = source.executor;
                    return readyTask.continueWithTask(executor, dispatcher)
                            .continueWithTask(executor, new FetchContinuation(source, targetName, responseMap, builder));
                }
                // A null or empty reply returns null with no broadcast, unlike the exception path
                // below.
                return null;
            } catch (Exception e) {
                ErrorLogger errorLogger = ServiceLocator.getAppComponent();
                ((AppComponent) errorLogger).logError("WeatherAccu.createRequest(): " + e.getMessage(), e);
                // -2 separates a request that could not be built from a failed fetch, which
                // reports -1.
                Intent errorIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                errorIntent.setPackage(ServiceLocator.getContext().getPackageName());
                errorIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -2);
                ServiceLocator.getContext().sendBroadcast(errorIntent);
                return null;
            }
        }
        return null;
    }

    /**
     * Same payload and chain as createForecastRequest, but for an ApiEndpoint, so target
     * afterwards holds an ApiEndpoint and onComplete's default branch dispatches on it; only the
     * language value differs.
     */
    public Task createOpenWeatherRequest(Context context, boolean useFallback, ApiEndpoint apiEndpoint, String cityName, long cityId, double latitude, double longitude, TemperatureUnit temperatureUnit) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        this.target = apiEndpoint;
        params.put("", apiEndpoint.getUrlParameterName());
        if (cityId != 0L) {
            params.put("", cityId);
        } else if (cityName != null && !cityName.isEmpty()) {
            params.put("", cityName);
        }
        if (Double.compare(latitude, Double.MAX_VALUE) != 0) {
            Locale locale = Locale.ENGLISH;
            params.put("", String.format(locale, "", Double.valueOf(latitude)));
            params.put("", String.format(locale, "", Double.valueOf(longitude)));
        }
        if (temperatureUnit != null) {
            params.put("units", temperatureUnit.getParameterName());
        }
        ServiceLocator.getContext();
        // Only the language subtag, e.g. en for an en-US locale; the locale parameter below still
        // carries the full tag.
        String language = AppComponent.getLocale().getLanguage();
        if (language != null) {
            params.put("language", language);
        }
        ServiceLocator.getContext();
        String localeTag = AppComponent.getLocale().toLanguageTag();
        if (localeTag != null) {
            params.put("locale", localeTag);
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put(ActivityCalculator.xorDecode("", new byte[]{}), packageInfo.versionName);
            params.put(ActivityCalculator.xorDecode("", new byte[]{}), packageInfo.versionCode);
            params.put(ActivityCalculator.xorDecode("", new byte[]{}), packageInfo.firstInstallTime);
            params.put(ActivityCalculator.xorDecode("", new byte[]{}), packageInfo.lastUpdateTime);
        } catch (Exception e) {
            ErrorLogger errorLogger = ServiceLocator.getAppComponent();
            ((AppComponent) errorLogger).logError("WeatherOpenWeatherMap.createRequest(): " + e.getMessage(), e);
        }
        params.put(ActivityCalculator.xorDecode("", new byte[]{}), AppConstants.getDeviceInfo(context));
        long storedTime = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getLong(AppPreferences.TIMESTAMP_KEY, 0L);
        long hoursSince = storedTime > 0L ? Math.abs(ChronoUnit.HOURS.between(Instant.ofEpochMilli(storedTime), Clock.systemUTC().instant())) : -1L;
        params.put(ActivityCalculator.xorDecode("", new byte[]{}), hoursSince);
        params.put(ActivityCalculator.xorDecode("", new byte[]{}), ServiceLocator.getDeviceStateCache().getDevice().getId());
        params.put(ActivityCalculator.xorDecode("", new byte[]{}), ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getClientId());
        String firstConfigKey = ActivityCalculator.xorDecode("", new byte[]{});
        String secondConfigKey = ActivityCalculator.xorDecode("", new byte[]{});
        String thirdConfigKey = ActivityCalculator.xorDecode("", new byte[]{});
        String valueConfigKey = ActivityCalculator.xorDecode("", new byte[]{});
        FirebaseRemoteConfig prefEditor = ((AppComponent) ServiceLocator.getAppComponent()).getPrefEditor();
        params.put(StringDecoder.decode(3, new byte[]{}), prefEditor.readString(firstConfigKey));
        params.put(StringDecoder.decode(3, new byte[]{}), prefEditor.readString(secondConfigKey));
        params.put(StringDecoder.decode(3, new byte[]{}), prefEditor.readString(thirdConfigKey));
        params.put(StringDecoder.decode(3, new byte[]{}), prefEditor.readValue(valueConfigKey));
        params.put(StringDecoder.decode(3, new byte[]{}),
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getInt(AppPreferences.LEVEL_KEY, -1));
        params.put(StringDecoder.decode(3, new byte[]{}), prefEditor.readValue(ActivityCalculator.xorDecode("", new byte[]{})));
        params.put(StringDecoder.decode(3, new byte[]{}), prefEditor.readValue(ActivityCalculator.xorDecode("", new byte[]{})));
        String jsonString = new JSONObject(params).toString();
        // Flag 0 is Base64.DEFAULT, the same encoding as in createForecastRequest.
        String encodedData = Base64.encodeToString(jsonString.getBytes(StandardCharsets.UTF_8), 0);
        // nextInt(10) yields 0 to 9, so the offset is 1 to 10 and never 0.
        int offset = new Random().nextInt(10) + 1;
        byte[] encodedBytes = encodedData.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < encodedBytes.length; i++) {
            encodedBytes[i] += offset;
        }
        // The leading byte carries the offset, so subtracting it from each following byte restores
        // the Base64 text; e.g. offset 3 turns 'Q' (81) into 84 and the frame starts [3, 84, ...].
        byte[] finalData = com.google.common.primitives.Bytes.concat(new byte[]{(byte) offset}, encodedBytes);
        AppComponent appComponent = (AppComponent) ServiceLocator.getAppComponent();
        FetchSource source;
        if (useFallback) {
            source = appComponent.getFallbackSource();
        } else {
            source = appComponent.getSource();
        }
        if (source != null) {
            try {
                String response = (String) ((NativeCaller) ((AppComponent) ServiceLocator.getAppComponent()).invokerProvider.get()).call(4, new Object[]{finalData});
                if (response != null && !response.isEmpty()) {
                    Map responseMap = (Map) new com.google.gson.GsonBuilder().create().fromJson(response, Map.class);
                    String targetName = ActivityCalculator.xorDecode("", new byte[]{});
                    FetchBuilder builder = new FetchBuilder();
                    Task readyTask = FetchSource.readySource.getTask();
                    ContextContinuation dispatcher = new ContextContinuation(source, builder);
                    Executor executor = source.executor;
                    return readyTask.continueWithTask(executor, dispatcher)
                            .continueWithTask(executor, new FetchContinuation(source, targetName, responseMap, builder));
                }
                return null;
            } catch (Exception e) {
                ErrorLogger errorLogger = ServiceLocator.getAppComponent();
                ((AppComponent) errorLogger).logError("WeatherOpenWeatherMap.createRequest(): " + e.getMessage(), e);
                Intent errorIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                errorIntent.setPackage(ServiceLocator.getContext().getPackageName());
                errorIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -2);
                ServiceLocator.getContext().sendBroadcast(errorIntent);
                return null;
            }
        }
        return null;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Temperatures per query. Current readings nest one value under Metric or Imperial and copy it
     * into current, min and max, and an unlisted unit leaves them unchanged. Hourly items hold one
     * Value copied into all three. Daily items give Minimum and Maximum.
     */
    public void parseTemperature(JSONObject jsonObject, WeatherEntry weatherEntry, TemperatureUnit temperatureUnit) throws JSONException {
        JSONObject temperature;
        switch ((ApiQuery) this.target) {
            default:
                break;
            case CURRENT:
                temperature = jsonObject.getJSONObject("Temperature");
                switch (temperatureUnit) {
                    case IMPERIAL:
                        float imperialValue = (float) temperature.getJSONObject("Imperial").getDouble("Value");
                        weatherEntry.temperatureCurrent = imperialValue;
                        weatherEntry.temperatureMin = imperialValue;
                        weatherEntry.temperatureMax = imperialValue;
                        break;
                    case METRIC:
                        float metricValue = (float) temperature.getJSONObject("Metric").getDouble("Value");
                        weatherEntry.temperatureCurrent = metricValue;
                        weatherEntry.temperatureMin = metricValue;
                        weatherEntry.temperatureMax = metricValue;
                        break;
                }
                break;
            case FORECAST_12_HOUR:
                float value = (float) jsonObject.getJSONObject("Temperature").getDouble("Value");
                weatherEntry.temperatureCurrent = value;
                weatherEntry.temperatureMin = value;
                weatherEntry.temperatureMax = value;
                break;
            case FORECAST_5_DAY:
                temperature = jsonObject.getJSONObject("Temperature");
                float minimum = (float) temperature.getJSONObject("Minimum").getDouble("Value");
                float maximum = (float) temperature.getJSONObject("Maximum").getDouble("Value");
                // The daily current value is the mean of the range, e.g. 10 and 20 give 15.
                weatherEntry.temperatureCurrent = ((minimum + maximum) / 2.0F);
                weatherEntry.temperatureMin = minimum;
                weatherEntry.temperatureMax = maximum;
                break;
        }
        // Humidity is read from the item's top level for every query and is 0 when absent.
        weatherEntry.humidity = jsonObject.optInt("RelativeHumidity");
    }

    /**
     * UV index: top-level UVIndex for current and hourly items, 0 when missing; for daily items
     * the Value of the AirAndPollen entry named UVIndex, the last match winning. Unknown queries
     * store 0.
     */
    public void parseUvIndex(JSONObject jsonObject, WeatherEntry weatherEntry) throws JSONException {
        int uvIndex;
        switch ((ApiQuery) this.target) {
            default:
                uvIndex = 0;
                break;
            case CURRENT:
            case FORECAST_12_HOUR:
                uvIndex = jsonObject.optInt("UVIndex");
                break;
            case FORECAST_5_DAY:
                // getJSONArray throws when AirAndPollen is absent, which aborts the whole daily
                // array in handleForecastArray.
                JSONArray airAndPollen = jsonObject.getJSONArray("AirAndPollen");
                uvIndex = 0;
                for (int i = 0; i < airAndPollen.length(); i++) {
                    JSONObject item = airAndPollen.getJSONObject(i);
                    String name = item.optString("Name");
                    if (name != null && name.equals("UVIndex")) {
                        uvIndex = item.getInt("Value");
                    }
                }
                break;
        }
        weatherEntry.uvIndex = uvIndex;
    }

    /**
     * Rain and snow per query. Both units start as mm so they keep a unit when nothing below
     * overrides them; ice, snow and mixed amounts all go to the snow fields.
     */
    public void parsePrecipitation(JSONObject jsonObject, WeatherEntry weatherEntry, TemperatureUnit temperatureUnit) throws JSONException {
        weatherEntry.rainUnit = "mm";
        weatherEntry.snowUnit = "mm";
        switch ((ApiQuery) this.target) {
            default:
                break;
            case CURRENT:
                // Current readings give one precipitation type and the amount from Precip1hr in
                // the unit's sub-object. The type picks the field: Ice 0, Rain 1, Snow 2, Mixed 3,
                // anything else -1 and dropped; e.g. Mixed with 1.2 sets snowValue 1.2 and the
                // reply's unit.
                if (jsonObject.optBoolean("HasPrecipitation")) {
                    String precipitationType = jsonObject.getString("PrecipitationType");
                    if (precipitationType != null && !precipitationType.isEmpty()) {
                        JSONObject precipitation = jsonObject.optJSONObject("Precip1hr");
                        JSONObject measurement;
                        switch (temperatureUnit) {
                            case METRIC:
                                measurement = precipitation.getJSONObject("Metric");
                                break;
                            case IMPERIAL:
                                measurement = precipitation.getJSONObject("Imperial");
                                break;
                            default:
                                measurement = null;
                                break;
                        }
                        if (measurement != null) {
                            float value = Double.valueOf(measurement.getDouble("Value")).floatValue();
                            String unit = measurement.getString("Unit");
                            // 2 is the starting value, so Snow needs no assignment in the switch.
                            int kind = 2;
                            switch (precipitationType) {
                                case "Ice":
                                    kind = 0;
                                    break;
                                case "Rain":
                                    kind = 1;
                                    break;
                                case "Snow":
                                    break;
                                case "Mixed":
                                    kind = 3;
                                    break;
                                default:
                                    kind = -1;
                                    break;
                            }
                            switch (kind) {
                                case 0:
                                case 2:
                                case 3:
                                    weatherEntry.snowValue = value;
                                    weatherEntry.snowUnit = unit;
                                    break;
                                case 1:
                                    weatherEntry.rainValue = value;
                                    weatherEntry.rainUnit = unit;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                break;
            // Hourly items: Rain and Snow are each stored only when their Value is non-zero,
            // together with unit and probability; a zero amount leaves the mm default and the
            // probability untouched.
            case FORECAST_12_HOUR: {
                JSONObject rain = jsonObject.optJSONObject("Rain");
                if (rain != null) {
                    float value = Double.valueOf(rain.getDouble("Value")).floatValue();
                    if (Double.compare(value, 0.0) != 0) {
                        weatherEntry.rainValue = value;
                        weatherEntry.rainUnit = rain.getString("Unit");
                        weatherEntry.rainProbability = jsonObject.getInt("RainProbability");
                    }
                }
                JSONObject snow = jsonObject.optJSONObject("Snow");
                if (snow != null) {
                    float value = Double.valueOf(snow.getDouble("Value")).floatValue();
                    if (Double.compare(value, 0.0) != 0) {
                        weatherEntry.snowValue = value;
                        weatherEntry.snowUnit = snow.getString("Unit");
                        weatherEntry.snowProbability = jsonObject.getInt("SnowProbability");
                    }
                }
                // This third optional object also writes the snow fields, so with a non-zero value
                // it replaces any snow amount set just above.
                JSONObject other = jsonObject.optJSONObject("");
                if (other != null) {
                    float value = Double.valueOf(other.getDouble("Value")).floatValue();
                    if (Double.compare(value, 0.0) != 0) {
                        weatherEntry.snowValue = value;
                        weatherEntry.snowUnit = other.getString("Unit");
                        weatherEntry.snowProbability = jsonObject.getInt("IceProbability");
                    }
                }
                break;
            }
            // Daily items keep rain and snow under Day, with the same non-zero rule as the hourly
            // case.
            case FORECAST_5_DAY: {
                JSONObject day = jsonObject.getJSONObject("Day");
                JSONObject rain = day.optJSONObject("Rain");
                if (rain != null) {
                    float value = Double.valueOf(rain.getDouble("Value")).floatValue();
                    if (Double.compare(value, 0.0) != 0) {
                        weatherEntry.rainValue = value;
                        weatherEntry.rainUnit = rain.getString("Unit");
                        weatherEntry.rainProbability = day.getInt("RainProbability");
                    }
                }
                JSONObject snow = day.optJSONObject("Snow");
                if (snow != null) {
                    float value = Double.valueOf(snow.getDouble("Value")).floatValue();
                    if (Double.compare(value, 0.0) != 0) {
                        weatherEntry.snowValue = value;
                        weatherEntry.snowUnit = snow.getString("Unit");
                        weatherEntry.snowProbability = day.getInt("SnowProbability");
                    }
                }
                JSONObject other = jsonObject.optJSONObject("");
                if (other != null) {
                    float value = Double.valueOf(other.getDouble("Value")).floatValue();
                    if (Double.compare(value, 0.0) != 0) {
                        weatherEntry.snowValue = value;
                        weatherEntry.snowUnit = other.getString("Unit");
                        weatherEntry.snowProbability = day.getInt("IceProbability");
                    }
                }
                break;
            }
        }
    }

    // 解析天气响应的 JSON 数据并更新天气信息
    public void parseWeatherResponse(JSONObject jsonObject) {
        // Type 8 treats the object as a location lookup; any other type parses either one current
        // reading or, when a list array is present, a list of timed forecast items.
        switch (this.type) {
            default: {
                // 获取应用偏好设置
                AppPreferences appPreferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
                try {
                    // 更新最后同步时间
                    appPreferences.putLong("pref_weather_sync_provider_last_time", System.currentTimeMillis());
                    // 获取预测数据数组
                    JSONArray list = jsonObject.optJSONArray("list");
                    // A missing list means one current reading; a present list means forecast
                    // items that share one city object.
                    if (list == null) {
                        // 当前天气
                        WeatherDisplayType weatherDisplayType = WeatherDisplayType.CURRENT;
                        WeatherEntry weatherEntry = new WeatherEntry();
                        weatherEntry.type = weatherDisplayType.name();
                        weatherEntry.cityId = jsonObject.getLong("");
                        weatherEntry.cityName = jsonObject.getString("name");
                        // 获取坐标信息
                        JSONObject coord = jsonObject.optJSONObject("coord");
                        weatherEntry.locationLatitude = coord.getDouble("lat");
                        weatherEntry.locationLongitude = coord.getDouble("lon");
                        // 解析各类天气数据
                        parseTemperatures(jsonObject.optJSONObject("main"), weatherEntry);
                        parseDateTime(jsonObject, weatherEntry);
                        parseWeatherCondition(jsonObject.optJSONArray("weather").getJSONObject(0), weatherEntry);
                        // clouds and wind are required here; a missing one throws into the catch
                        // below, which reports -1.
                        weatherEntry.cloudsAll = jsonObject.getJSONObject("clouds").getInt("all");
                        parseWind(jsonObject.getJSONObject("wind"), weatherEntry);
                        parsePrecipitationUnits(jsonObject, weatherEntry);
                        parseSunTimes(jsonObject.getJSONObject(""), weatherEntry);
                        // -1 marks that this payload carries no UV index.
                        weatherEntry.uvIndex = -1;
                        // 更新应用偏好设置中的城市信息
                        appPreferences.putString("pref_weather_city_name", weatherEntry.cityName);
                        // The returned city name and id are saved only on this single-reading
                        // path; the forecast path below leaves them alone.
                        appPreferences.putLong("pref_weather_city_id", weatherEntry.cityId);
                        // 提交到数据库执行器并等待完成
                        ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                        // The single row is written by a BackgroundTask in mode 1 and awaited for
                        // at most 5 seconds; a timeout is only logged.
                        Future<?> future = AppDatabase.appExecutors.diskIO.submit(new BackgroundTask(weatherEntry, 1));
                        try {
                            future.get(5L, TimeUnit.SECONDS);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("WeatherOpenWeatherMap.onResponse: ", e);
                        }
                        // An unmapped condition is still stored; it is only reported as an
                        // analytics event tagged with the language and codes.
                        if (weatherEntry.weatherId == -1) {
                            Bundle bundle = new Bundle();
                            ServiceLocator.getContext();
                            bundle.putString("item_id", AppComponent.getLocale().getLanguage() + "" + (int) weatherEntry.weatherId + ""
                                    + weatherEntry.conditionId + ", " + weatherEntry.conditionDescription);
                            bundle.putString("content_type", "weather.language.ow");
                            ((AppComponent) ServiceLocator.getAppComponent()).logEvent(bundle, "select_content");
                        }
                    } else {
                        WeatherDisplayType weatherDisplayType = WeatherDisplayType.FORECAST;
                        JSONObject city = jsonObject.getJSONObject("city");
                        JSONObject coord = city.optJSONObject("coord");
                        ArrayList<WeatherEntry> entryArrayList = new ArrayList<>(list.length());
                        // 遍历预测数据数组
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject item = list.getJSONObject(i);
                            WeatherEntry weatherEntry = new WeatherEntry();
                            weatherEntry.type = weatherDisplayType.name();
                            weatherEntry.cityId = city.getLong("");
                            weatherEntry.cityName = city.getString("name");
                            weatherEntry.locationLatitude = coord.getDouble("lat");
                            weatherEntry.locationLongitude = coord.getDouble("lon");
                            // 解析预测数据
                            parseTemperatures(item.optJSONObject("main"), weatherEntry);
                            parseDateTime(item, weatherEntry);
                            parseWeatherCondition(item.optJSONArray("weather").getJSONObject(0), weatherEntry);
                            weatherEntry.cloudsAll = item.getJSONObject("clouds").getInt("all");
                            parseWind(item.getJSONObject("wind"), weatherEntry);
                            parsePrecipitationUnits(item, weatherEntry);
                            // Sunrise and sunset come from the shared city object, so each
                            // forecast item gets the same pair.
                            parseSunTimes(city, weatherEntry);
                            weatherEntry.uvIndex = -1;
                            entryArrayList.add(weatherEntry);
                        }
                        // One Calendar is reused and reset to each current item's time before its
                        // gap is filled, so the inserted entries follow the list's time order.
                        Calendar calendar = Calendar.getInstance();
                        // 遍历预测数据，在相邻两条之间按小时插值补充数据
                        for (int i = 0; i < entryArrayList.size(); i++) {
                            // The bound is re-read on each pass because the list grows; the last
                            // item has no successor and is left alone.
                            if (i < entryArrayList.size() - 1) {
                                WeatherEntry currentEntry = entryArrayList.get(i);
                                calendar.setTimeInMillis(currentEntry.time);
                                // Field 14 is MILLISECOND; setting it to its minimum, 0, makes the
                                // inserted times whole seconds.
                                calendar.set(14, calendar.getActualMinimum(14));
                                WeatherEntry nextEntry = entryArrayList.get(i + 1);
                                // Whole hours between the pair, truncated: items 3 hours apart
                                // give 3 and two inserted entries, a 3.5-hour gap also gives 3,
                                // and gaps under 2 hours insert nothing.
                                long timeDiff = (nextEntry.time - currentEntry.time) / 3600000L;
                                // j runs from 1 to timeDiff - 1, and each pass moves the calendar
                                // one hour on with field 11, HOUR_OF_DAY.
                                for (int j = 1; j < timeDiff; j++) {
                                    calendar.add(11, 1);
                                    // Non-numeric fields come from the nearer item: with timeDiff
                                    // 3, j = 1 (at most 1.5) copies the current item and j = 2
                                    // copies the next.
                                    WeatherEntry entryToCopy = j <= timeDiff / 2.0F ? currentEntry : nextEntry;
                                    WeatherEntry newEntry = new WeatherEntry();
                                    newEntry.time = calendar.getTimeInMillis();
                                    newEntry.year = calendar.get(1);
                                    newEntry.week = calendar.get(3);
                                    newEntry.month = calendar.get(2) + 1;
                                    newEntry.day = calendar.get(5);
                                    newEntry.hour = calendar.get(11);
                                    newEntry.minute = calendar.get(12);
                                    newEntry.type = entryToCopy.type;
                                    newEntry.cityId = entryToCopy.cityId;
                                    newEntry.cityName = entryToCopy.cityName;
                                    newEntry.locationLatitude = entryToCopy.locationLatitude;
                                    newEntry.locationLongitude = entryToCopy.locationLongitude;
                                    // Numeric fields are interpolated; for 10 and 16 degrees over
                                    // 3 hours the inserted values are 12.0 and 14.0.
                                    newEntry.temperatureCurrent = interpolate(currentEntry.temperatureCurrent, nextEntry.temperatureCurrent, j, timeDiff);
                                    newEntry.temperatureMin = interpolate(currentEntry.temperatureMin, nextEntry.temperatureMin, j, timeDiff);
                                    newEntry.temperatureMax = interpolate(currentEntry.temperatureMax, nextEntry.temperatureMax, j, timeDiff);
                                    // Humidity and cloud cover are interpolated as floats, then
                                    // truncated to int, e.g. 60 to 70 at j = 2 of 3 gives 66.67
                                    // and stores 66.
                                    newEntry.humidity = (int) interpolate(currentEntry.humidity, nextEntry.humidity, j, timeDiff);
                                    newEntry.weatherId = entryToCopy.weatherId;
                                    newEntry.conditionId = entryToCopy.conditionId;
                                    newEntry.conditionMain = entryToCopy.conditionMain;
                                    newEntry.conditionDescription = entryToCopy.conditionDescription;
                                    newEntry.cloudsAll = (int) interpolate(currentEntry.cloudsAll, nextEntry.cloudsAll, j, timeDiff);
                                    newEntry.windSpeed = interpolate(currentEntry.windSpeed, nextEntry.windSpeed, j, timeDiff);
                                    newEntry.windDeg = interpolate(currentEntry.windDeg, nextEntry.windDeg, j, timeDiff);
                                    // The next item's amount is spread over the inserted hours;
                                    // timeDiff is at least 2 here, so the divisor is at least 1.
                                    // E.g. 3.0 mm across a 3-hour gap gives 1.5 mm to each of the
                                    // two new entries.
                                    newEntry.rainValue = nextEntry.rainValue / (float) (timeDiff - 1);
                                    newEntry.rainUnit = nextEntry.rainUnit;
                                    newEntry.snowValue = nextEntry.snowValue / (float) (timeDiff - 1);
                                    newEntry.snowUnit = nextEntry.snowUnit;
                                    newEntry.sunRise = nextEntry.sunRise;
                                    newEntry.sunSet = nextEntry.sunSet;
                                    newEntry.uvIndex = nextEntry.uvIndex;
                                    // On the last inserted hour the next item's own rain and snow
                                    // are zeroed, so in the example the gap totals 1.5 + 1.5 + 0 =
                                    // 3.0 mm and the amount is not counted twice.
                                    if ((long) j == timeDiff - 1) {
                                        nextEntry.rainValue = 0.0F;
                                        nextEntry.snowValue = 0.0F;
                                    }
                                    // Inserting at i + 1 and advancing i puts each new entry after
                                    // the previous one; after the inner loop the outer i++ lands
                                    // on the original next item.
                                    entryArrayList.add(i + 1, newEntry);
                                    i++;
                                }
                            }
                        }
                        // 提交到数据库执行器并等待完成
                        ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                        // The whole expanded list is written with LPt2 mode 3 and awaited for at
                        // most 5 seconds.
                        Future<?> future = AppDatabase.appExecutors.diskIO
                                .submit(new androidx.fragment.app.LPt2(entryArrayList, 3));
                        try {
                            future.get(5L, TimeUnit.SECONDS);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("WeatherOpenWeatherMap.onResponse: ", e);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, from a missing field to a bad cast, reports -1 and logs the
                    // saved coordinates; the success path above sends no broadcast at all.
                    if (this.running) {
                        // 发送天气消息
                        Intent messageIntent = new Intent(ServiceLocator.getContext().getApplicationContext(), MiBandIntentService.class);
                        messageIntent.setAction("hu.selronia.tibowa.action.WEATHER_MESSAGE");
                        MiBandIntentService.startServiceOrStartForegroundService(ServiceLocator.getContext(), messageIntent);
                    }
                    // 发送天气刷新结果广播
                    Intent intent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                    intent.setPackage(ServiceLocator.getContext().getPackageName());
                    intent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -1);
                    ServiceLocator.getContext().sendBroadcast(intent);
                    ErrorLogger errorLogger = ServiceLocator.getAppComponent();
                    String message = "WeatherOpenWeatherMap.onResponse() lat: " + appPreferences.getWeatherLatitude() + ", long: "
                            + appPreferences.getWeatherLongitude();
                    ((AppComponent) errorLogger).logError(message, e);
                }
                return;
            }
            // Location lookup for type 8: saves the localized city name, or the English name when
            // that is empty, the numeric Key as city id, and the GeoPosition coordinates as
            // floats.
            case 8:
                try {
                    // 获取应用偏好设置
                    AppPreferences appPreferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
                    // 获取城市名称和ID
                    String string = jsonObject.getString("LocalizedName");
                    String cityName = string.isEmpty() ? jsonObject.getString("EnglishName") : string;
                    // org.json's getLong also accepts a numeric string, so a Key sent as text
                    // still parses; a non-numeric Key throws.
                    long key = jsonObject.getLong("Key");
                    // Name and id are saved before GeoPosition is read, so a reply without
                    // GeoPosition leaves the new city paired with the earlier coordinates.
                    appPreferences.putString("pref_weather_city_name", cityName);
                    appPreferences.putLong("pref_weather_city_id", key);
                    // 获取地理位置信息
                    JSONObject geoPosition = jsonObject.getJSONObject("GeoPosition");
                    appPreferences.putFloat("pref_weather_latitude", Double.valueOf(geoPosition.getDouble("Latitude")).floatValue());
                    appPreferences.putFloat("pref_weather_longitude", Double.valueOf(geoPosition.getDouble("Longitude")).floatValue());
                } catch (JSONException e) {
                    // 处理 JSON 解析异常
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("WeatherAccu.onResponse()", e);
                }
                return;
        }
    }

    /**
     * Condition text and icon code per query: WeatherText or IconPhrase with WeatherIcon for
     * current and hourly items, ShortPhrase and Icon under Day for daily items. The text is
     * capitalized and the code is mapped to a weatherId, with -1 for codes not listed.
     */
    public void parseWeatherIcon(JSONObject jsonObject, WeatherEntry weatherEntry) throws JSONException {
        String conditionMain;
        String conditionDescription;
        int conditionCode;
        // 根据查询类型解析不同的 JSON 数据
        switch ((ApiQuery) this.target) {
            case CURRENT:
                conditionMain = jsonObject.getString("WeatherText");
                conditionCode = jsonObject.getInt("WeatherIcon");
                conditionDescription = conditionMain;
                break;
            case FORECAST_12_HOUR:
                conditionMain = jsonObject.getString("IconPhrase");
                conditionCode = jsonObject.getInt("WeatherIcon");
                conditionDescription = conditionMain;
                break;
            case FORECAST_5_DAY:
                JSONObject day = jsonObject.getJSONObject("Day");
                conditionMain = day.getString("ShortPhrase");
                conditionCode = day.getInt("Icon");
                conditionDescription = conditionMain;
                break;
            // An unknown query leaves empty strings and code 0, which the table below turns into
            // -1.
            default:
                conditionDescription = "";
                conditionMain = "";
                conditionCode = 0;
                break;
        }
        // 对 conditionDescription 和 conditionMain 进行首字母大写处理
        if (!conditionDescription.isEmpty()) {
            conditionDescription = conditionDescription.substring(0, 1).toUpperCase() + conditionDescription.substring(1);
        }
        if (!conditionMain.isEmpty()) {
            conditionMain = conditionMain.substring(0, 1).toUpperCase() + conditionMain.substring(1);
        }

        // Each branch sets both strings to the same text, so conditionMain and
        // conditionDescription end up equal.
        weatherEntry.conditionMain = conditionDescription;
        weatherEntry.conditionDescription = conditionMain;
        weatherEntry.conditionId = conditionCode;
        // E.g. icon 12 becomes 7, and icons 1, 2, 3, 30, 31, 33 and 34 become 0.
        switch (conditionCode) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 36:
            case 37:
            case 38:
                conditionCode = 2;
                break;
            case 12:
                conditionCode = 7;
                break;
            case 13:
            case 40:
                conditionCode = 8;
                break;
            case 14:
            case 39:
                conditionCode = 3;
                break;
            case 18:
                conditionCode = 9;
                break;
            case 19:
                conditionCode = 14;
                break;
            case 20:
            case 23:
                conditionCode = 15;
                break;
            case 21:
                conditionCode = 13;
                break;
            case 22:
                conditionCode = 16;
                break;
            case 29:
                conditionCode = 6;
                break;
            case 32:
                conditionCode = 20;
                break;
            case 43:
            case 44:
                conditionCode = 15;
                break;
            case 1:
            case 2:
            case 3:
            case 30:
            case 31:
            case 33:
            case 34:
                conditionCode = 0;
                break;
            case 4:
            case 5:
            case 35:
                conditionCode = 1;
                break;
            case 10:
            case 11:
                conditionCode = 18;
                break;
            case 15:
            case 16:
            case 17:
            case 41:
            case 42:
                conditionCode = 4;
                break;
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                conditionCode = 5;
                break;
            default:
                conditionCode = -1;
                break;
        }
        // The byte cast keeps each mapped value intact, since the table only yields -1 to 20.
        weatherEntry.weatherId = (byte) conditionCode;
    }

    // 重新抛出受检异常而不在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the throwable passes through unchanged and a
        // checked JSONException reaches callers without being wrapped.
        throw (T) throwable;
    }
}
