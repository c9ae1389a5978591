/*
 * Runs weather refreshes as a foreground IntentService, but first puts each request through a
 * chain of integrity and entitlement checks, any of which can end it early. onHandleIntent checks
 * the runtime first: class lookups, the billing proxies' superclasses, reflected package data, a
 * scan of method names and a preferences round trip. It then checks remote-config gates that can
 * answer with a WEATHER_REFRESH_RESULT broadcast instead of fetching. Only after all of that does
 * it promote itself to the foreground and hand the action and provider to a WeatherLoader. Results
 * and refusals reach the app through package-scoped broadcasts, and the loaders are given this
 * service and the shared AppPreferences.
 */
package hu.selronia.tibowa.weather;

import alerts.ActivityCalculator;

import core.ServiceLocator;

import alerts.AppComponent;
import alerts.StringDecoder;
import alerts.AppPreferences;
import alerts.AppConstants;
import alerts.IntegrityCheck;

import app.weather.WeatherLoader;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.core.app.NotificationCompat;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.ProxyBillingActivityV2;

import java.time.Clock;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Locale;

public class WeatherIntentService extends IntentService {

    /**
     * A zero-length pattern handed to setVibrate in createNotification; being static and final,
     * the one array is shared by every notification built here.
     */
    public static final long[] emptyVibratePattern = new long[0];

    /**
     * The worker thread is named after this class, and with redelivery off an intent is dropped,
     * not redelivered, if the process dies before onHandleIntent finishes.
     */
    public WeatherIntentService() {
        super(WeatherIntentService.class.getName());
        this.setIntentRedelivery(false);
    }

    @Override
    public final void attachBaseContext(final Context context) {
        // The base context is wrapped by the app component before super stores it, so getString
        // and other resource calls in this service go through the wrapped context.
        AppComponent appComponent = (AppComponent) ServiceLocator.getAppComponent();
        super.attachBaseContext(appComponent.wrapContext(context));
    }

    /**
     * Builds the foreground notification used by both startForeground paths; the weather channel
     * is created first so the builder's channel ID refers to an existing channel on API 26 and
     * later.
     */
    public final Notification createNotification() {
        final int AppPrefBrandVersionCode = 2132018417;
        final String AppPrefBrandVersionName = getString(AppPrefBrandVersionCode);

        final int AppPrefTitleCode = 2132017331;
        final String AppPrefTitle = getString(AppPrefTitleCode);

        // The channel is registered under the same resource ID used for the content text, and then
        // the builder points at that channel ID.
        AppConstants.createNotificationChannel(this, "CHANNEL_ID_WEATHER",
                NotificationManager.IMPORTANCE_DEFAULT,
                AppPrefBrandVersionCode);

        final NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(),
                        "CHANNEL_ID_WEATHER");

        notificationBuilder.setAutoCancel(true);

        notificationBuilder.setSmallIcon(2131231980);

        notificationBuilder.setContentTitle(AppPrefTitle);

        notificationBuilder.setContentText(AppPrefBrandVersionName);

        notificationBuilder.setTicker(AppPrefTitle);

        // -1 is NotificationCompat.PRIORITY_LOW, which keeps the notification quiet on versions
        // that rank by priority, not by channel importance.
        notificationBuilder.setPriority(-1);

        notificationBuilder.setOnlyAlertOnce(true);

        notificationBuilder.setLocalOnly(true);
        notificationBuilder.setColor(Color.WHITE);

        /* category set */
        notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);

        notificationBuilder.setShowWhen(false);

        /* no vibration for this notification */
        notificationBuilder.setVibrate(emptyVibratePattern);

        return notificationBuilder.build();
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // From Android Q the three-argument startForeground is available, passing the type
        // reported by getForegroundServiceType(); older versions have only the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(9998,
                    createNotification(), getForegroundServiceType());
        } else {
            startForeground(9998,
                    createNotification());
        }

    }

    @Override
    public final void onDestroy() {
        // Passing true removes the notification as well as leaving the foreground state;
        // onHandleIntent also calls this method directly to stop early.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Runs on the IntentService worker thread; every check that fails calls onDestroy and returns
     * before any weather loading or broadcast.
     */
    @Override
    public final void onHandleIntent(Intent intent) {
        // Stopping here needs both lookups to succeed, and initialize=false means neither class's
        // static initialisers run; the first lookup that throws jumps to the catch, where
        // processing goes on.
        try {
            // Stop if either detection class can be loaded
            Class.forName(
                    IntegrityCheck.blockedClassName,
                    false, getClass().getClassLoader());
            Class.forName(
                    IntegrityCheck.secondBlockedClassName,
                    false, getClass().getClassLoader());
            onDestroy();
            return;
        } catch (Exception ex) {
            // The billing proxy activities must keep their expected superclasses
            try {
                // A null superclass passes this check; only a non-null superclass other than the
                // expected activity base ends the request, and any exception from these lookups
                // ends it too.
                if (ProxyBillingActivity.class.getSuperclass()!=null && !ProxyBillingActivity.class.getSuperclass().equals(Activity.class)) {
                    onDestroy();
                    return;
                }
                if (ProxyBillingActivityV2.class.getSuperclass()!=null && !ProxyBillingActivityV2.class.getSuperclass().equals(ComponentActivity.class)) {
                    onDestroy();
                    return;
                }
            } catch (Exception ex5) {
                onDestroy();
                return;
            }

            try {
                // The decoded names are used as a class, a method taking (String, int) and an int
                // field, and the method is invoked on the PackageManager with this package name
                // and 0.
                final String className = StringDecoder.decode(1, new byte[]{});
                final String methodName = StringDecoder.decode(1, new byte[]{});
                final String flagsFieldName = StringDecoder.decode(1, new byte[]{});
                final Object debugEntity = Class.forName(className)
                        .getMethod(methodName, String.class, int.class)
                        .invoke(getPackageManager(), getPackageName(), 0);
                // Shifting right by one and masking tests bit 1 (value 2) of the field: 6 gives 6
                // >> 1 = 3, 3 & 1 = 1, so goal starts true; 5 gives 2 & 1 = 0, so it starts false.
                boolean goal = (debugEntity.getClass().getField(flagsFieldName)
                        .getInt(debugEntity) >> 1 & 1) != 0;
                // A null field value makes the toString call below throw, so the catch skips this
                // block and goal keeps the value taken from the flags.
                try {
                    final Object androidOSBuild = debugEntity.getClass().getField(
                                    AppPreferences.decode(9, new byte[]{}))
                            .get(debugEntity);
                    final String androidOSVendorName =
                            debugEntity.getClass().getField(
                                            AppPreferences.decode(9, new byte[]{}))
                                    .get(debugEntity)
                                    .toString();
                    // Goal becomes true when the field value is not part of the app component's
                    // canonical class name, or when that class differs from the application
                    // context's class.
                    if (!(androidOSBuild != null) || ServiceLocator.getAppComponent().getClass()
                            .getCanonicalName().contains(
                                    androidOSBuild.toString())) {
                        if (ServiceLocator.getAppComponent().getClass().equals(
                                getApplicationContext().getClass())) {
                            // With the classes matching, goal is still set if the field value or
                            // the app component's package name lacks AppConstants.packagePrefix.
                            if (!(androidOSVendorName.startsWith(
                                    AppConstants.packagePrefix))
                                    || !(ServiceLocator.getAppComponent().getClass().getPackage().getName()
                                    .startsWith(
                                            AppConstants.packagePrefix))) {
                                goal = true;
                            }
                        } else {
                            goal = true;
                        }
                    } else {
                        goal = true;
                    }
                } catch (Exception ex1) {
                }

                // Scan the application class hierarchy for suspicious method names
                Class<?> current = ServiceLocator.getAppComponent().getClass();
                final String suspectFragment = StringDecoder.decode(3, new byte[]{});
                final String suspectFragment2 = StringDecoder.decode(5, new byte[]{});
                final String suspectName = StringDecoder.decode(7, new byte[]{});
                final String suspectName2 = StringDecoder.decode(9, new byte[]{});
                final String allowedName = "getLoadedApkInfo".toUpperCase(Locale.ENGLISH);
                // Walks from the app component's class up to, but not including, Object, checking
                // methods declared in each class and also its public methods, inherited ones
                // included.
                for (; current != null && current != Object.class; current = current.getSuperclass()) {
                    for (Method method : current.getDeclaredMethods()) {
                        String name = method.getName().toUpperCase(Locale.ENGLISH);
                        // Because && binds tighter than ||, the exemption for the upper-cased
                        // getLoadedApkInfo only applies to the first fragment; the other fragment
                        // and the two exact names match without exception. Break leaves only the
                        // inner loop, but goal stays true.
                        if (name.contains(suspectFragment) && !allowedName.equals(name) || name.contains(suspectFragment2)
                                || name.equals(suspectName) || name.equals(suspectName2)) {
                            goal = true;
                            break;
                        }
                    }
                    for (Method method : current.getMethods()) {
                        String name = method.getName().toUpperCase(Locale.ENGLISH);
                        if (name.contains(suspectFragment) && !allowedName.equals(name) || name.contains(suspectFragment2)
                                || name.equals(suspectName) || name.equals(suspectName2)) {
                            goal = true;
                            break;
                        }
                    }
                }

                // Ends the request when the app component or its class or its direct superclass
                // implements InvocationHandler, or when any earlier check set goal; a reflection
                // exception anywhere in this try is swallowed and processing continues.
                final Class<?> appClass = ServiceLocator.getAppComponent().getClass();
                if (ServiceLocator.getAppComponent() instanceof InvocationHandler
                        || InvocationHandler.class.isAssignableFrom(appClass)
                        || InvocationHandler.class.isAssignableFrom(appClass.getSuperclass())
                        || goal) {
                    onDestroy();
                    return;
                }
            } catch (Exception ex2) {
            }

            ActivityCalculator.xorDecode("", new byte[]{});
            // The decoded key is used only for a write, read, remove round trip on the app
            // preferences.
            String prefName = ActivityCalculator.xorDecode(
                    "",
                    new byte[]{});

            // A written value that does not read back means preferences are not persisted
            (((AppComponent) ServiceLocator.getAppComponent()).getPreferences())
                    .putBoolean(prefName, false);
            // The value written was false, and the read falls back to true, so true means the
            // write did not stick; the key is removed afterwards either way.
            boolean writeIgnored = (((AppComponent) ServiceLocator.getAppComponent()).getPreferences())
                    .getBoolean(prefName, true);
            (((AppComponent) ServiceLocator.getAppComponent()).getPreferences())
                    .remove(prefName);
            if (writeIgnored) {
                onDestroy();
                return;
            }

            try {
                // Everything in this try reads remote-config flags; an exception inside it is
                // swallowed, and the weather request then goes ahead as if no gate applied.
                FirebaseRemoteConfig appPrefs = ((AppComponent) ServiceLocator.getAppComponent()).getPrefEditor();

                if (appPrefs != null) {

                    String prefFirstStartKey =
                            ActivityCalculator.xorDecode(
                                    "",
                                    new byte[]{}
                            );
                    String prefWeatherPrefetchKey =
                            ActivityCalculator.xorDecode(
                                    "",
                                    new byte[]{}
                            );
                    String prefExactCallKey =
                            ActivityCalculator.xorDecode(
                                    "",
                                    new byte[]{}
                            );
                    String prefExactIntervalKey =
                            ActivityCalculator.xorDecode(
                                    "",
                                    new byte[]{}
                            );
                    String prefExactAppsKey =
                            ActivityCalculator.xorDecode(
                                    "",
                                    new byte[]{}
                            );
                    boolean action = true;

                    // When the first flag is on, every request ends with result -2 before anything
                    // is fetched or shown in the foreground.
                    if (appPrefs
                            .getBoolean(prefFirstStartKey)) {
                        Intent refreshIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                        refreshIntent.setPackage(ServiceLocator.getAppComponent().getPackageName());
                        refreshIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT",
                                -2);
                        ServiceLocator.getAppComponent().sendBroadcast(refreshIntent);
                        return;
                    }

                    // On an activated device the only gate is the prefetch flag: with it set, a
                    // missing AccuWeather token or one shorter than 100 characters gives result
                    // -2.
                    if (ServiceLocator.getDeviceStateCache().getDevice().getProtocol().isActivated()) {
                        if (appPrefs.getBoolean(
                                prefWeatherPrefetchKey)) {
                            String xmlString = (((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getAccuWeatherToken());
                            if (xmlString == null || xmlString.length() < 100) {
                                Intent refreshIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                                refreshIntent.setPackage(ServiceLocator.getAppComponent().getPackageName());
                                refreshIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT",
                                        -2);
                                ServiceLocator.getAppComponent().sendBroadcast(refreshIntent);
                                return;
                            }
                        }
                    } else {
                        // Only the first timestamp is used; the build gate applies only once it is
                        // more than 24 whole hours away, in either direction, from the current UTC
                        // time.
                        long[] fetchInfo = AppConstants.getTimestamps(getApplicationContext());
                        long fetchDateLastTimeInMillis = fetchInfo[0];
                        if (Math.abs(
                                ChronoUnit.HOURS.between(
                                        Instant.ofEpochMilli(
                                                fetchDateLastTimeInMillis),
                                        Clock.systemUTC().instant()))
                                > 24) {

                            // The action flag now holds premium status, which sets the multiplier
                            // used for the interval further down.
                            action = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().isPremium();
                            if (appPrefs.getBoolean(
                                    prefExactCallKey)) {
                                // The remote list is upper-cased and split on commas and compared
                                // exactly to the build code; a build found in the list skips the
                                // interval check.
                                String[] exactBuildsArray = appPrefs.getString(prefExactAppsKey).toUpperCase(Locale.ENGLISH).split(",");
                                String myBuild = AppConstants.getBuildCode(getApplicationContext());
                                boolean myBuildFound = false;
                                for (String build : exactBuildsArray) {
                                    if (myBuild.equals(build)) {
                                        myBuildFound = true;
                                        break;
                                    }
                                }
                                if (!myBuildFound) {
                                    // Difference stays -1 when no last check time was stored (0 or
                                    // less), and that case gives result -3 right away.
                                    long exactCallInterval = appPrefs.getLong(
                                            prefExactIntervalKey);
                                    long difference = -1;
                                    long timeLastMail = (((AppComponent) ServiceLocator.getAppComponent()).getPreferences()).getLong(
                                            AppPreferences.lastCheckTimeKey,
                                            0);
                                    if (timeLastMail > 0) {
                                        // Non-premium users wait four times as long: a 12-hour
                                        // interval becomes 48, so a last check 50 hours ago gives
                                        // 50 > 48 and result -3, while a premium user only needs
                                        // 13 hours.
                                        exactCallInterval *= action ? 1 : 4;
                                        difference = Math.abs(
                                                ChronoUnit.HOURS.between(
                                                        Instant.ofEpochMilli(
                                                                timeLastMail),
                                                        Clock.systemUTC().instant()));
                                    }

                                    if (difference == -1 || difference > exactCallInterval) {
                                        Intent refreshIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                                        refreshIntent.setPackage(ServiceLocator.getAppComponent().getPackageName());
                                        refreshIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT",
                                                -3);
                                        ServiceLocator.getAppComponent().sendBroadcast(refreshIntent);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            // The service is promoted to the foreground again, with the same ID 9998 as onCreate,
            // only once every check and gate has passed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                        9998,
                        createNotification(), getForegroundServiceType());
            } else {
                startForeground(
                        9998,
                        createNotification());
            }

            AppPreferences appPreferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
            // syncInfo on the app component is updated for each request: the device description
            // when sync is enabled for the current mode, otherwise null.
            if (appPreferences.isSyncEnabledForMode()) {
                ServiceLocator.getAppComponent().syncInfo = ServiceLocator.getDeviceStateCache().getDevice().toString();
            } else {
                ServiceLocator.getAppComponent().syncInfo = null;
            }

            // The provider defaults to OPEN_WEATHER_MAP when unset; a provider or action matching
            // no case gives no load and no broadcast.
            String currentProvider = appPreferences.getString("pref_weather_provider", "OPEN_WEATHER_MAP");
            String action = intent.getAction();
            boolean update = intent.getBooleanExtra("hu.selronia.tibowa.extra.WEATHER_SHOW_WEATHER_MESSAGE", false);
            // A String switch throws NullPointerException on a null action, so each intent sent
            // here must carry one of the two actions.
            switch (action) {
                case "hu.selronia.tibowa.action.WEATHER_CITY_ID": {
                    switch (currentProvider) {
                        case "OPEN_WEATHER_MAP":
                            WeatherLoader weatherLoder = new WeatherLoader(update, 9);
                            weatherLoder.updateWeatherFromServer(this, appPreferences);
                            break;

                        case "ACCU_WEATHER":
                            String xmlString = (((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getAccuWeatherToken());
                            // AccuWeather loads need sync enabled and a token of at least 100
                            // characters; otherwise the caller gets result -2, the same gate used
                            // for the prefetch check.
                            if ((appPreferences.isSyncEnabledForMode()) && xmlString != null && xmlString.length() >= 100) {
                                WeatherLoader weatherLoader = new WeatherLoader(update, 8);
                                weatherLoader.updateWeatherFromServer(this, appPreferences);
                            } else {
                                Intent refreshIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                                refreshIntent.setPackage(ServiceLocator.getAppComponent().getPackageName());
                                refreshIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT",
                                        -2);
                                ServiceLocator.getAppComponent().sendBroadcast(refreshIntent);
                                return;
                            }
                            break;
                    }
                }
                break;

                case "hu.selronia.tibowa.action.WEATHER_GPS": {
                    // Missing latitude or longitude extras become 0, and the loader is given those
                    // coordinates without further checks.
                    double gpsLatitude = intent.getDoubleExtra("hu.selronia.tibowa.extra.WEATHER_GPS_LATITUDE", 0);
                    double gpsLongitude = intent.getDoubleExtra("hu.selronia.tibowa.extra.WEATHER_GPS_LONGITUDE", 0);


                    // Each provider's loader is built with the same WEATHER_SHOW_WEATHER_MESSAGE
                    // flag as in the city branch, so both branches differ only in the loader
                    // method called.
                    switch (currentProvider) {
                        case "OPEN_WEATHER_MAP":
                            WeatherLoader weatherLoader = new WeatherLoader(update, 9);

                            weatherLoader.updateWeatherByCoordinates(this,
                                    appPreferences,
                                    gpsLatitude,
                                    gpsLongitude);
                            break;

                        case "ACCU_WEATHER":
                            String xmlString = (((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getAccuWeatherToken());
                            if ((appPreferences.isSyncEnabledForMode()) && xmlString != null && xmlString.length() >= 100) {
                                WeatherLoader weatherLoader2 = new WeatherLoader(update, 8);
                                weatherLoader2.updateWeatherByCoordinates(this,
                                        appPreferences,
                                        gpsLatitude,
                                        gpsLongitude);
                            } else {
                                Intent refreshIntent = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                                refreshIntent.setPackage(ServiceLocator.getAppComponent().getPackageName());
                                refreshIntent.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT",
                                        -2);
                                ServiceLocator.getAppComponent().sendBroadcast(refreshIntent);
                                return;
                            }
                            break;
                    }
                }
                break;
            }
        }
    }
}
