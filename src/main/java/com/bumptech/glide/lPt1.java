/*
 * Static helpers for snackbars, the navigation check, the located weather request, the background
 * location updates, the app signature check and the reset of purchase flags. The only shared state
 * is weatherLocationListener: m registers a listener and stores it, and n unregisters and clears
 * it. Both are synchronized on the class, so starting and stopping cannot interleave. Each
 * location update goes through p, which starts the weather service in the foreground with the
 * coordinates as extras.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.LocationListener;
import android.location.LocationManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.snackbar.Snackbar;

import core.ServiceLocator;

import java.security.MessageDigest;

/**
 * App helpers that the shrinker merged into this library package (not a Glide class): messages
 * shown as snackbars, the navigation check of a screen, the located-weather request, the licence resets and the app
 * signature check.
 * (throws_/extends_/abstract_/o were Material/core-ktx calls.)
 */
public final class lPt1 {

    // ---- snackbars (a string id of 0 throws Resources.NotFoundException; callers catch it) ----

    public static Snackbar implements_(View view, int textRes, int duration) {
        // Snackbar.make only builds the bar. Every helper here returns it unshown, so the caller
        // has to call show().
        return Snackbar.make(view, textRes, duration);
    }

    public static Snackbar implements_(View view, CharSequence text, int duration) {
        return Snackbar.make(view, text, duration);
    }

    public static Snackbar instanceof_(View view, CharSequence text, int duration) {
        return Snackbar.make(view, text, duration);
    }

    /** A long premium-refusal message from a string id, with the action that opens the premium screen. */
    public static Snackbar b(View view, int textRes) {
        return Snackbar.make(view, textRes, Snackbar.LENGTH_LONG).setAction(hu.selronia.tibowa.R.string.title_premium, new app.options.ViewClickHandler(view, 0));
    }

    /** A long message from the fragment's string. */
    public static Snackbar c(View view, Fragment fragment, int textRes) {
        // The text is resolved through the fragment, which throws IllegalStateException when the
        // fragment is not attached to a context.
        return Snackbar.make(view, fragment.getString(textRes), Snackbar.LENGTH_LONG);
    }

    /** A long premium-refusal message, with the action that opens the premium screen. */
    public static Snackbar d(View view, CharSequence text) {
        return Snackbar.make(view, text, Snackbar.LENGTH_LONG).setAction(hu.selronia.tibowa.R.string.title_premium, new app.options.ViewClickHandler(view, 0));
    }

    // ---- navigation ----

    /** True when the fragment is the screen in front (added and resumed), so it may navigate. */
    public static boolean synchronized_(Fragment fragment) {
        // A fragment that is started but paused, for example while another activity covers it,
        // returns false.
        return fragment != null && fragment.isAdded()
                && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    // ---- weather ----

    /** Asks the weather service for the weather at a located position (its WEATHER_GPS action). */
    public static void p(Context context, double latitude, double longitude) {
        // The explicit class name addresses the service directly; latitude and longitude travel as
        // double extras.
        Intent intent = new Intent("hu.selronia.tibowa.action.WEATHER_GPS")
                .setClassName(context, "hu.selronia.tibowa.weather.WeatherIntentService")
                .putExtra("hu.selronia.tibowa.extra.WEATHER_GPS_LATITUDE", latitude)
                .putExtra("hu.selronia.tibowa.extra.WEATHER_GPS_LONGITUDE", longitude);
        // From API 26 on, a service started this way has to call startForeground soon after it
        // starts.
        ContextCompat.startForegroundService(context, intent);
    }

    /** Listener of the background weather update (weather follows the phone's location): m() registers it, n() removes it. */
    public static LocationListener weatherLocationListener;

    /**
     * Starts the background weather update (the auto-update setting is on and a band is connected):
     * every network location fix, at most each 30 minutes, is sent to the weather service (p).
     * Nothing starts without the location permission or while it already runs.
     */
    public static synchronized void m() {
        final Context context = ServiceLocator.getContext();
        // A listener that is already registered, a missing context or a missing coarse-location
        // permission ends the call with nothing registered. So calling m twice registers only
        // once.
        if (weatherLocationListener != null || context == null
                || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Each update sends its coordinates to p with the context captured here. The minimum time
        // between updates is 30 * 60 * 1000 = 1800000 ms, and the minimum distance is 0, so any
        // movement counts.
        LocationListener listener = location -> p(context, location.getLatitude(), location.getLongitude());
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, 30 * 60 * 1000L, 0f, listener, android.os.Looper.getMainLooper());
        // The listener is stored only after requestLocationUpdates returns, so a request that
        // throws leaves the field null and a later m can try again.
        weatherLocationListener = listener;
    }

    /** Stops the background weather update (setting off, permission lost, band or listener gone). */
    public static synchronized void n() {
        // The field is cleared before removeUpdates, so m can register anew afterwards; with no
        // listener stored the call does nothing.
        LocationListener listener = weatherLocationListener;
        if (listener != null) {
            weatherLocationListener = null;
            ((LocationManager) ServiceLocator.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
        }
    }

    // ---- signature check ----

    /**
     * True when the app is signed with the release certificate, or (debuggable builds only) the
     * debug one; the SHA-1 values are compared as hex, colons and case ignored.
     */
    public static boolean r(String releaseSHA1, String debugSHA1) throws Exception {
        Context context = ServiceLocator.getContext();
        Signature[] signatures = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        // The debug certificate is accepted only when the installed app carries the debuggable
        // flag.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // An empty or missing signature list fails the check instead of passing an empty loop.
        if (signatures == null || signatures.length == 0) {
            return false;
        }
        // Every signature has to match, not just one: a single unknown certificate returns false.
        for (Signature signature : signatures) {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())) {
                // Upper-case hex with two digits per byte, e.g. byte 0x0A gives "0A", so a 20-byte
                // digest gives 40 characters.
                hex.append(String.format("%02X", b));
            }
            String sha1 = hex.toString();
            // Colons are stripped from the expected value and case is ignored, so "AB:CD" matches
            // "abcd". A null expected value never matches.
            boolean release = releaseSHA1 != null && sha1.equalsIgnoreCase(releaseSHA1.replace(":", ""));
            boolean debug = debuggable && debugSHA1 != null && sha1.equalsIgnoreCase(debugSHA1.replace(":", ""));
            if (!release && !debug) {
                return false;
            }
        }
        return true;
    }

    // ---- licence resets (DiscoveryTask's blocked-app scan, kind 0) ----
    // Guessed: the four bodies are nowhere; each only turns off what the caller's finding shows (a product flag, or all of them with
    // the stored premium flag), never grants anything, and tells the running services (as IntegrityCheckTask does after clearing flags).

    /** Product 1 is no longer valid: its flag off. */
    public static void catch_(android.app.Activity activity, alerts.AppPreferences preferences) {
        clearProduct(activity, preferences, alerts.AppPreferences.bluetoothKey);
    }

    /** Product 2 is no longer valid: its flag off. */
    public static void class_(android.app.Activity activity, alerts.AppPreferences preferences) {
        clearProduct(activity, preferences, alerts.AppPreferences.notificationKey);
    }

    /** Product 3 is no longer valid: its flag off. */
    public static void const_(android.app.Activity activity, alerts.AppPreferences preferences) {
        clearProduct(activity, preferences, alerts.AppPreferences.musicKey);
    }

    /** No product is valid: the three flags and the stored premium flag off, in both stores the purchase state is kept in. */
    public static void static_(alerts.AppPreferences preferences, android.content.SharedPreferences sharedPreferences) {
        // Each store is cleared only when it is given, so a caller may pass null for either.
        // Unlike clearProduct, nothing is broadcast here.
        if (preferences != null) {
            preferences.putBoolean(alerts.AppPreferences.bluetoothKey, false);
            preferences.putBoolean(alerts.AppPreferences.notificationKey, false);
            preferences.putBoolean(alerts.AppPreferences.musicKey, false);
            preferences.putBoolean(alerts.AppPreferences.KEY_PREMIUM, false);
        }
        if (sharedPreferences != null) {
            // apply writes asynchronously, but the in-memory value reads false at once.
            sharedPreferences.edit().putBoolean("pref_premium", false).apply();
        }
    }

    private static void clearProduct(android.app.Activity activity, alerts.AppPreferences preferences, String key) {
        // Null preferences skip the write, but broadcastAppData is still called with the activity.
        if (preferences != null) {
            preferences.putBoolean(key, false);
        }
        alerts.DeviceStateCache.broadcastAppData(activity);
    }
}
