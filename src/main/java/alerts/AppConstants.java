/*
 * Static helpers that the screens and services call; none of them keeps state. They cover
 * file-name and resource-key parsing, package times and version, wake locks, notification
 * channels, ringer and location checks, and the Bluetooth permission gate. The probe-class fields
 * are plain statics that the weather switch's integrity check reads. Each helper takes the
 * caller's context, so none of them depends on the app object being ready.
 */
package alerts;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.watchface.model.ResourceType;

import java.io.File;

/**
 * App-wide constants and small helpers shared across the app.
 */
public final class AppConstants {
    /** Package that the app's own classes (and its Application) live under. */
    public static final String packagePrefix = "hu.selronia.tibowa";

    /**
     * The class names the weather switch's integrity check probes for (LiveDataObserver, the weather map kind):
     * hidden strings whose (encoded) values are not in the tree, so none is set and nothing is decoded here; an
     * unset name probes nothing (Class.forName throws, as for an absent class) and the check's signature step
     * still decides. Guessed: the callers show no more of it.
     */
    public static String firstProbeClass;
    public static String secondProbeClass;
    public static String thirdProbeClass;
    public static String fourthProbeClass;

    /**
     * Private constructor: the class only holds static members.
     */
    private AppConstants() {
    }

    /** The name without its extension (the part before the last dot). */
    public static String stripExtension(String name) {
        // lastIndexOf keeps the earlier dots: "face.v2.zip" gives "face.v2" and ".hidden" gives
        // "". A dot inside a folder of a path also counts, so "dir.x/file" gives "dir".
        int dot = name.lastIndexOf('.');
        return dot > -1 ? name.substring(0, dot) : name;
    }

    /**
     * The character-set name of a resource key "<resourceCharacter directory><name>/<file>": the
     * folder right under the directory ("" for the directory itself). The key must start with
     * that directory (WatchFaceModel.listDistinctResourceKeys filters on it).
     */
    public static String parse(String key) {
        // Cuts off the directory prefix. A key shorter than that prefix throws
        // StringIndexOutOfBoundsException. If the directory were "res/", the key "res/big/1.png"
        // gives rest "big/1.png" and then "big".
        String rest = key.substring(ResourceType.resourceCharacter.getDirectoryName().length());
        // File.separator is "/" on Android, so the keys must use forward slashes.
        int end = rest.indexOf(File.separator);
        return end > -1 ? rest.substring(0, end) : rest;
    }

    /** The band maker's own app, which the band pairs with in COOPERATION mode (the "Mi Fit auth" of the settings). */
    public static String getOfficialAppName(Context context) {
        return context.getString(hu.selronia.tibowa.R.string.app_official);
    }

    /** First install and last update time of the app, in epoch millis; zeros if unknown. */
    public static long[] getTimestamps(Context context) {
        try {
            // Looks up the app's own package by the name the context reports; flags 0 asks only
            // for the basic fields, which include the install times.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new long[]{info.firstInstallTime, info.lastUpdateTime};
        } catch (PackageManager.NameNotFoundException e) {
            return new long[]{0L, 0L};
        }
    }

    /** The app's version code as text. */
    public static String getBuildCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28 (P); older releases read the int versionCode
            // field.
            return String.valueOf(Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The phone a request comes from (the weather request reports it next to the app's version and install times). */
    // Guessed: the body is nowhere; the phone's maker and model as the name says (the context is the caller's; no id is read).
    public static String getDeviceInfo(Context context) {
        // Reads only the static Build fields: the maker and the model joined by a space, such as
        // "Maker Model".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** A partial wake lock held for the given time; it releases itself. */
    public static PowerManager.WakeLock acquireWakeLock(long timeoutMillis, Context context, String tag) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The "TiBoWa:" prefix puts the app's name before the caller's tag in wake-lock dumps.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TiBoWa:" + tag);
        // With a timeout, the lock is released by itself after timeoutMillis, so a caller that
        // forgets to release it cannot keep the CPU awake indefinitely.
        wakeLock.acquire(timeoutMillis);
        return wakeLock;
    }

    public static void createNotificationChannel(Context context, String channelId, int importance, int nameId) {
        // Channels exist from Android 8 (O), so on older releases this does nothing. Creating an
        // existing id again does not duplicate the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(nameId), importance));
        }
    }

    /** True when the ringer is silenced (silent or vibrate only). */
    public static boolean isSilentMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Anything other than RINGER_MODE_NORMAL counts, so vibrate mode is reported as silent
        // too.
        return audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * Whether the permissions for talking to the band are granted (Bluetooth scan and connect from
     * Android 12, location before). If not, they are requested (through the launcher when given)
     * and false is returned.
     */
    public static boolean isDeviceSupported(Activity activity, ActivityResultLauncher<String[]> launcher) {
        // From Android 12 (S), Bluetooth scanning and connecting need their own runtime
        // permissions; on earlier releases, BLE scanning needs fine location.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        boolean granted = true;
        // Every permission is checked with no early exit; only the combined result matters, and
        // the whole array is requested whenever one is missing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted) {
            if (launcher != null) {
                // The user's answer arrives later in the launcher's callback, so false here only
                // means "not granted yet".
                launcher.launch(permissions);
            } else {
                // Request code 1: the answer goes to the activity's onRequestPermissionsResult
                // with that code.
                ActivityCompat.requestPermissions(activity, permissions, 1);
            }
        }
        return granted;
    }

    /**
     * Guessed (meaning unclear from the callers): the weather page's pull-to-refresh (ui/watch_face/TaskDispatcher
     * kind 3) asks this after the location permission is granted and stops its spinner when it is false: taken as "the device's
     * location services are on", without which no current location (and so no weather for it) can be had.
     */
    public static boolean isWeatherReady(Activity activity) {
        android.location.LocationManager manager =
                (android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as disabled. The compat helper also covers releases
        // before LocationManager.isLocationEnabled existed (API 28).
        return manager != null && androidx.core.location.LocationManagerCompat.isLocationEnabled(manager);
    }

    /**
     * Guessed: the last gate before the weather page's refresh starts WeatherIntentService (TaskDispatcher
     * kind 3). No limit or condition for it is in any file, so the refresh may always start the service.
     */
    public static boolean canUpdateWeather(Context context) {
        return true;
    }

    // Guessed: the editor's format chip (WatchFaceEditBinding2) shows the format string as it is stored.
    public static String toDisplayConst(String format) {
        return format;
    }
}
