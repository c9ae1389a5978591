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
        return appComponent;
    }

    /** The shared state of the paired band, created on first use. */
    public static DeviceStateCache getDeviceStateCache() {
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
