/*
 * Static holders shared by the whole app. The AppComponent is set once through setAppComponent and
 * returned under several names (getContext, getSettingsProvider, getAppComponent). The
 * DeviceStateCache is created lazily on first request. Both fields are volatile, so a value
 * written on one thread is seen by others. Every component getter returns null until
 * setAppComponent has run.
 */
package core;

import alerts.AppComponent;
import alerts.DeviceStateCache;

import android.content.Context;

/**
 * The one static way to the app object. The Application (an {@link AppComponent}) sets itself here
 * in attachBaseContext, before the content providers and initializers run.
 */
public final class ServiceLocator {
    private static volatile AppComponent appComponent;
    private static volatile DeviceStateCache deviceStateCache;

    private ServiceLocator() {
    }

    public static void setAppComponent(AppComponent component) {
        appComponent = component;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Context getContext() {
        // Returning the component as a Context compiles only because AppComponent is a Context
        // type.
        return appComponent;
    }

    /** The holder of the app's settings store (getSettings()), under the name the pulse settings sheet uses. */
    public static AppComponent getSettingsProvider() {
        return appComponent;
    }

    /** The signed-in user (sign-in stand-in signin.LocalAccount: always the one local user). */
    public static signin.LocalAccount.User getUser() {
        return signin.LocalAccount.getUser();
    }

    /** The sync settings; AdsBaseActivity sets their user id in onStart. */
    public static signin.LocalAccount.SyncConfig getSyncConfig() {
        return signin.LocalAccount.getSyncConfig();
    }

    /** The cache of notification groups, apps and corrections the listener matches against (DeferredTask kind 2 invalidates it): the band's state cache. */
    public static DeviceStateCache getCacheManager() {
        return getDeviceStateCache();
    }

    /** The shared state of the paired band, created on first use. */
    public static DeviceStateCache getDeviceStateCache() {
        // Double-checked locking: the unlocked check keeps the common path free of the lock. The
        // second check inside the lock stops two threads from both creating a cache. Volatile
        // makes the published object fully visible to other threads.
        if (deviceStateCache == null) {
            synchronized (ServiceLocator.class) {
                if (deviceStateCache == null) {
                    deviceStateCache = new DeviceStateCache();
                }
            }
        }
        return deviceStateCache;
    }
}
