/*
 * Holds the app-wide objects that every part reaches through ServiceLocator: the main and worker
 * handlers, the preferences, the databases and lazily built helpers (executor, firmware uploader,
 * fetch helper). attachBaseContext must run first. It registers this object with ServiceLocator
 * and creates the handlers before any content provider or onCreate can ask for them. The language
 * flows from pref_language through getLocale and toLocale into setLanguage and wrapContext. The
 * weather server comes from pref_weather_source, and start() restarts the band services by
 * broadcast.
 */
package alerts;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import core.ServiceLocator;
import fetch.FetchSource;

import hu.selronia.tibowa.AndroidBroadcastReceiver;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import nativecall.NativeLibrary;
import nativecall.NativeCaller;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Supplier;

/**
 * The app object: the Application itself, reached everywhere through {@link ServiceLocator}. The
 * manifest's Application class extends it.
 */
public class AppComponent extends Application implements ErrorLogger {
    /**
     * Log tag that logError writes under in logcat.
     */
    public static final String TAG = "TiBoWa";
    /** Value of pref_language that follows the system language. */
    public static final String LANGUAGE_DEFAULT = "DEFAULT";
    /** Package ids of the app builds this code serves (HelloImilabApp.supportedPackages). */
    public static final String PRIMARY_PACKAGE = AppConstants.packagePrefix;
    public static final String SECONDARY_PACKAGE = "hu.selronia.imilab.hello";

    /** Main-thread handler. */
    public Handler handler;
    /** Handler of a background thread for work that must leave the main thread. */
    public Handler workerHandler;
    /**
     * Set to this object in attachBaseContext, so it is null only before that call.
     */
    public Context context;
    /**
     * Built on the first getExecutor call; volatile so that the double-checked locking there
     * publishes a fully built pool to other threads.
     */
    private volatile ScheduledExecutorService executor;
    public boolean initialized;
    public SharedPreferences cachedOptions;
    public AppPreferences cachedConfig;
    public DeviceStateCache cachedState;
    /**
     * Lazily built like the executor and volatile for the same double-checked locking.
     */
    private volatile FirmwareUploader firmwareUploader;
    private volatile FetchServiceHelper fetchManager;
    /** The app's native library (NativeCaller: band pixel encoding, firmware file, weather request); a stand-in: NativeLib is not in the sources. */
    public final Supplier<NativeCaller> invokerProvider = NativeLibrary::new;
    /** Feature flags of the connected band model. */
    public volatile int connectionFlags;
    /** Name of the band a firmware or watch face transfer was started for. */
    public volatile String connectedDeviceName;
    /** The band model the weather refresh last started for when its sync is enabled (WeatherIntentService), else null. */
    public volatile String syncInfo;
    /** Companion apps of bands the app does not support (the scan list's link): normalised name (a trailing "%" = prefix) -> (label, link).
     * Nothing fills it in these sources; while it is null the scan list shows no link. */
    public volatile java.util.Map watchAppLinks;
    /** Name of the flags field the integrity check reads from a package record (hidden, as WeatherIntentService's);
     * read on use: StringDecoder needs the app context, which is not set while the app object is built. */
    public String getFlagsFieldName() {
        return StringDecoder.decode(1, new byte[]{});
    }

    /** The package-manager class and its application-info method the integrity check (IntegrityTask) calls reflectively:
     * hidden names like the flags field's, read on use. */
    public String getPackageManagerClassName() {
        return StringDecoder.decode(1, new byte[]{});
    }

    public String getAppInfoMethodName() {
        return StringDecoder.decode(1, new byte[]{});
    }

    @Override
    protected void attachBaseContext(Context base) {
        // super must come first: until the base context is attached, this object's resources and
        // system services cannot be used.
        super.attachBaseContext(base);
        context = this;
        handler = new Handler(Looper.getMainLooper());
        // A dedicated thread whose looper backs workerHandler. start() must come before
        // getLooper(), which returns null for a thread that was never started.
        HandlerThread worker = new HandlerThread("pool-hh-app-worker");
        worker.start();
        workerHandler = new Handler(worker.getLooper());
        // Set before the content providers are created (they run before onCreate).
        ServiceLocator.setAppComponent(this);
    }

    /** The app's background executor, for one-off and delayed work off the main thread. */
    public ScheduledExecutorService getExecutor() {
        // Double-checked locking: the unlocked check skips the lock once the pool exists, and the
        // second check, under the lock, stops two threads from each building one.
        if (executor == null) {
            synchronized (this) {
                if (executor == null) {
                    // Two core threads serve all one-off and delayed jobs, so while both are busy,
                    // further jobs wait.
                    executor = Executors.newScheduledThreadPool(2);
                }
            }
        }
        return executor;
    }

    public void logError(String message, Throwable throwable) {
        // Writes only to logcat; nothing in this method forwards the error to Crashlytics.
        Log.e(TAG, message, throwable);
    }

    public FirebaseAnalytics getAnalytics() {
        return FirebaseAnalytics.getInstance(this);
    }

    /** The remote config (a stand-in: it answers the in-app defaults that RemoteConfigFetcher sets). */
    public final FirebaseRemoteConfig remoteConfig = new FirebaseRemoteConfig();

    public FirebaseRemoteConfig getPrefEditor() {
        // Returns the single field instance, so every caller shares one remote config object.
        return remoteConfig;
    }

    /**
     * The weather server (Firebase Functions; the stand-in fetch.FetchSource): its address is the setting
     * pref_weather_source (none by default: then no weather request is made).
     */
    public FetchSource getSource() {
        // Null when the setting was never written. An empty value counts as unset too, so callers
        // must handle a null source.
        String origin = getOptions().getString("pref_weather_source", null);
        return origin == null || origin.isEmpty() ? null : new FetchSource(origin);
    }

    /** The server the weather loader retries with: the same setting (the stand-in has no second region). */
    public FetchSource getFallbackSource() {
        // Returns the same origin again, so a retry reaches the same server and is also null when
        // no source is set.
        return getSource();
    }

    public FirebaseCrashlytics getCrashlytics() {
        return FirebaseCrashlytics.getInstance();
    }

    public void logEvent(Bundle params, String name) {
        // The argument order is reversed here: this method takes the params first, while
        // FirebaseAnalytics.logEvent takes the name first.
        getAnalytics().logEvent(name, params);
    }

    /**
     * The default shared preferences of the given context; a null context stands for the app.
     */
    public SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context != null ? context : this);
    }

    /** The app's options: its default shared preferences. */
    public SharedPreferences getOptions() {
        // Passes null, which the overload above maps to this app object.
        return getSharedPreferences((Context) null);
    }

    public BluetoothManager getBluetoothManager() {
        return (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /** True in the app's own background processes (any process other than the main one). */
    public boolean isServiceProcess() {
        // Application.getProcessName exists from API 28 (P). Before that, processName stays null
        // and the answer is false, so on older devices every process counts as the main one.
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? getProcessName() : null;
        // Any name that differs from the package id, such as "package:worker", counts as a service
        // process.
        return processName != null && !processName.equals(getPackageName());
    }

    /** The language chosen in pref_language; {@link #LANGUAGE_DEFAULT} (or no app yet) is the system's. */
    public static Locale getLocale() {
        // The app object is null before attachBaseContext has registered it; the system language
        // is used then.
        AppComponent component = ServiceLocator.getAppComponent();
        return getLocale(component == null ? null : component.getSharedPreferences((Context) null));
    }

    /** The language chosen in the given preferences (none: the system's). */
    public static Locale getLocale(SharedPreferences preferences) {
        // A missing pref_language also falls back to LANGUAGE_DEFAULT and so to the system locale.
        return toLocale(preferences == null ? LANGUAGE_DEFAULT : preferences.getString("pref_language", LANGUAGE_DEFAULT));
    }

    private static Locale toLocale(String language) {
        if (LANGUAGE_DEFAULT.equals(language)) {
            // Resources.getSystem() reflects the device language, not a locale this app forced
            // with setLanguage, so DEFAULT really returns to the system's choice.
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        // Any other value is read as a BCP 47 tag, so "de" gives German. A malformed tag gives an
        // empty or partial locale instead of throwing.
        return Locale.forLanguageTag(language);
    }

    /** Puts the app's own resources into the given pref_language value at once. */
    public void setLanguage(String language) {
        Locale locale = toLocale(language);
        // Setting the JVM default as well makes locale-sensitive formatting of dates and numbers
        // follow the choice, not only the string resources.
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // This changes the app's Resources in place. Contexts built earlier keep their old
        // configuration until they are recreated, which is why the settings screen recreates its
        // activity after storing a language.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The given base context with the app's language applied. */
    public Context wrapContext(Context base) {
        // A copy of the base configuration is changed, so the base context keeps its own locale;
        // createConfigurationContext returns a new context instead of altering base.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(getLocale());
        return base.createConfigurationContext(configuration);
    }

    /** The app's preference store (the preference database), created on first use. */
    public AppPreferences getPreferences() {
        return AppPreferences.getInstance(this);
    }

    public AppDatabase getDatabase() {
        return AppDatabase.getInstance(this);
    }

    public NotificationDatabase getNotificationDatabase() {
        return NotificationDatabase.getInstance(this);
    }

    /** The model of the paired band, from the band's state cache. */
    public DeviceConnection getConnection() {
        return ServiceLocator.getDeviceStateCache().getDevice();
    }

    /** The app's settings store under the name some callers use (as settings()/getAppSettings()). */
    public AppPreferences getSettings() {
        return getPreferences();
    }

    public FirmwareUploader getFirmwareUploader() {
        // Same double-checked locking as getExecutor, so one uploader is built per process.
        if (firmwareUploader == null) {
            synchronized (this) {
                if (firmwareUploader == null) {
                    firmwareUploader = new FirmwareUploader();
                }
            }
        }
        return firmwareUploader;
    }

    /**
     * Called by the main health screens when their view is made, and again on each start after a
     * pause: the app's services are restarted (AndroidBroadcastReceiver's SERVICE_RESTART: the
     * notification listener, DeviceIntentService and MiBandIntentService). The broadcast is explicit,
     * so it does nothing while that receiver is switched off (no band set up).
     */
    // Guessed: what start() starts is not in the tree; BloodPressureMainFragment's comment says it
    // restarts the service; the other screens' calls name it refreshState / requestSync.
    public void start() {
        // An explicit component Intent, so only that receiver can get it. It is sent on every
        // call, so each screen start restarts the services again.
        sendBroadcast(new Intent(this, AndroidBroadcastReceiver.class).setAction("hu.selronia.tibowa.action.SERVICE_RESTART"));
    }

    public FetchServiceHelper getDataHandler() {
        if (fetchManager == null) {
            synchronized (this) {
                if (fetchManager == null) {
                    fetchManager = new FetchServiceHelper();
                }
            }
        }
        return fetchManager;
    }
}
