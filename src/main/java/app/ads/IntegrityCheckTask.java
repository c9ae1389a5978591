/*
 * Runnable that checks the running app against its package metadata and clears stored device state
 * when they disagree. The direct branch requires four things. The `ApplicationInfo` name must be
 * null or contained in the application component's canonical class name. That component's class
 * must equal the activity's `Application` class. Both the info's `className` and the component's
 * package must start with `AppConstants.packagePrefix`. Case 0 runs a comparable sequence through
 * reflection, using member names from `StringDecoder` and `AppPreferences.decode`. Every exception
 * is swallowed, so any failure stops the check silently at that point.
 */
package app.ads;

import alerts.AppComponent;

import alerts.AppConstants;
import alerts.AppPreferences;
import alerts.DeviceStateCache;
import alerts.StringDecoder;
import core.ServiceLocator;

import android.content.pm.ApplicationInfo;

/**
 * Compares the installed application info with the running application class and package; on a
 * mismatch it clears the stored device state and resets the activity's flags.
 */
public final class IntegrityCheckTask implements Runnable
{
    /**
     * Selects the branch in `run`: 0 takes the reflective path and any other value takes the
     * direct `PackageManager` path.
     */
    public final int id;
    public final AppActivity activity;

    public IntegrityCheckTask(final AppActivity activity, final int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final AppActivity activity = this.activity;
        switch (this.id) {
            case 0: {
                activity.getClass();
                try {
                    final Object invoke = Class.forName(StringDecoder.A(7, new byte[] {})).getMethod(StringDecoder.A(7, new byte[] {}), new Class[] { String.class, Integer.TYPE }).invoke(activity.getPackageManager(), new Object[] { activity.getPackageName(), 0 });
                    // When bit 1 (mask 0x2) of the integer read here is set, the three cache flags
                    // are cleared. If the reflective call on the activity then succeeds, `run`
                    // returns before any name checks.
                    if ((0x1 & invoke.getClass().getField(AppPreferences.decode(7, new byte[] {})).getInt(invoke) >> 1) != 0x0) {
                        AppActivity.cacheValid1 = false;
                        AppActivity.cacheValid2 = false;
                        AppActivity.cacheValid3 = false;
                        try {
                            activity.getClass().getMethod(StringDecoder.A(6, new byte[] {}), new Class[0]).invoke(activity, new Object[0]);
                            return;
                        }
                        catch (Exception ex) {}
                    }
                    final String string = invoke.getClass().getField(AppPreferences.decode(7, new byte[] {})).get(invoke).toString();
                    final String string2 = invoke.getClass().getField(AppPreferences.decode(7, new byte[] {})).get(invoke).toString();
                    // The nested ifs form one conjunction: the early return happens only when all
                    // four conditions hold, and a failure of any one falls through to the reset
                    // below.
                    if (string == null || ServiceLocator.getAppComponent().getClass().getCanonicalName().contains((CharSequence)string)) {
                        if (ServiceLocator.getAppComponent().getClass().equals(activity.getApplication().getClass())) {
                            if (string2.startsWith(AppConstants.packagePrefix)) {
                                if (ServiceLocator.getAppComponent().getClass().getPackage().getName().startsWith(AppConstants.packagePrefix)) {
                                    return;
                                }
                            }
                        }
                    }
                    // Reset order on this path: clear the saved device, clear the three cache
                    // flags, broadcast, then invoke a further method on the activity by
                    // reflection.
                    ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                    AppActivity.cacheValid1 = false;
                    AppActivity.cacheValid2 = false;
                    AppActivity.cacheValid3 = false;
                    DeviceStateCache.broadcastAppData(activity);
                    activity.getClass().getMethod(StringDecoder.A(2, new byte[] {}), new Class[0]).invoke(activity, new Object[0]);
                }
                catch (Exception ex2) {}
                return;
            }
            default: {
                try {
                    final ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0x0);
                    // 0x2 is `ApplicationInfo.FLAG_DEBUGGABLE`. A debuggable build clears the
                    // three cache flags and then still continues to the name checks.
                    if ((applicationInfo.flags & 0x2) != 0x0) {
                        AppActivity.cacheValid1 = false;
                        AppActivity.cacheValid2 = false;
                        AppActivity.cacheValid3 = false;
                    }
                    if (applicationInfo.name == null || ServiceLocator.getAppComponent().getClass().getCanonicalName().contains(applicationInfo.name)) {
                        if (ServiceLocator.getAppComponent().getClass().equals(activity.getApplication().getClass())) {
                            // `className` is dereferenced without a null check, so a null value
                            // throws and the swallowed exception skips the reset.
                            if (applicationInfo.className.startsWith(AppConstants.packagePrefix)) {
                                if (ServiceLocator.getAppComponent().getClass().getPackage().getName().startsWith(AppConstants.packagePrefix)) {
                                    return;
                                }
                            }
                        }
                    }
                    // Here the broadcast happens before the flags are cleared, the reverse of case
                    // 0, and no further method is invoked on the activity.
                    ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                    DeviceStateCache.broadcastAppData(activity);
                    AppActivity.cacheValid1 = false;
                    AppActivity.cacheValid2 = false;
                    AppActivity.cacheValid3 = false;
                }
                catch (Exception ex3) {}
            }
        }
    }
}
