package app.integrity;

import alerts.AppComponent;

import core.ServiceLocator;

import alerts.DeviceStateCache;
import alerts.StringDecoder;
import alerts.AppPreferences;
import alerts.AppConstants;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Locale;

public final class IntegrityCheckTask implements Runnable {

    public final int mode;
    public final Activity activity;
    public final AppPreferences store;

    public IntegrityCheckTask(Activity act, AppPreferences pref, int which) {
        this.mode = which;
        this.activity = act;
        this.store = pref;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                checkVolume(activity, store);
                break;
            case 1:
                checkEnvironment();
                break;
            default:
                checkPhone(activity, store);
                break;
        }
    }

    private static void checkPhone(Activity act, AppPreferences preferences) {
        try {
            Method infoMethod = Class.forName(StringDecoder.decode(9, new byte[] {})).getMethod(StringDecoder.decode(9, new byte[] {}), String.class, int.class);
            Object obj = infoMethod.invoke(act.getPackageManager(), act.getPackageName(), 0);
            try {
                Field fielda = obj.getClass().getField(AppPreferences.decode(9, new byte[] {}));
                if (((fielda.getInt(obj) >> 1) & 1) != 0) {
                    ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                    DeviceStateCache.broadcastAppData(act);
                    preferences.putBoolean(AppPreferences.phoneKey, false);
                    Method methoda = act.getClass().getMethod(StringDecoder.decode(4, new byte[] {}));
                    methoda.invoke(act);
                    return;
                }
            } catch (Exception ignored) {
            }
            try {
                Field fieldb = obj.getClass().getField(AppPreferences.decode(9, new byte[] {}));
                Field fieldc = obj.getClass().getField(AppPreferences.decode(9, new byte[] {}));
                Object resa = fieldb.get(obj);
                String resb = fieldc.get(obj).toString();
                // The running application class must match the package info and carry the expected package prefix.
                if ((resa == null || ServiceLocator.getAppComponent().getClass().getCanonicalName().contains(resa.toString())) && ServiceLocator.getAppComponent().getClass().equals(act.getApplication().getClass())) {
                    if (!resb.startsWith(AppConstants.packagePrefix) || !ServiceLocator.getAppComponent().getClass().getPackage().getName().startsWith(AppConstants.packagePrefix)) {
                        ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                        DeviceStateCache.broadcastAppData(act);
                        preferences.putBoolean(AppPreferences.phoneKey, false);
                    }
                } else {
                    ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                    DeviceStateCache.broadcastAppData(act);
                    preferences.putBoolean(AppPreferences.phoneKey, false);
                }
            } catch (Exception ignored) {
            }
            Class<?> classa = ServiceLocator.getAppComponent().getClass();
            String namea = StringDecoder.decode(1, new byte[] {});
            String nameb = StringDecoder.decode(2, new byte[] {});
            String namec = StringDecoder.decode(3, new byte[] {});
            String named = StringDecoder.decode(4, new byte[] {});
            String namee = "getLoadedApkInfo".toUpperCase(Locale.ENGLISH);
            boolean detected = false;
            // Walk the application class hierarchy looking for suspicious method names.
            while (null != classa && classa != Object.class) {
                String methodb;
                Method[] declared_methods = classa.getDeclaredMethods();
                for (Method method : declared_methods) {
                    methodb = method.getName().toUpperCase(Locale.ENGLISH);
                    if ((methodb.contains(namea) && !namee.equals(methodb)) || methodb.contains(nameb) || methodb.equals(namec) || methodb.equals(named)) {
                        detected = true;
                        break;
                    }
                }
                Method[] methods = classa.getMethods();
                for (Method method : methods) {
                    methodb = method.getName().toUpperCase(Locale.ENGLISH);
                    if ((methodb.contains(namea) && !namee.equals(methodb)) || methodb.contains(nameb) || methodb.equals(namec) || methodb.equals(named)) {
                        detected = true;
                        break;
                    }
                }

                classa = classa.getSuperclass();
            }
            Class<?> classb = ServiceLocator.getAppComponent().getClass();
            boolean base = ServiceLocator.getAppComponent() instanceof InvocationHandler || InvocationHandler.class.isAssignableFrom(classb) || InvocationHandler.class.isAssignableFrom(classb.getSuperclass());
            base |= detected;
            if (base) {
                ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                DeviceStateCache.broadcastAppData(act);
                preferences.putBoolean(AppPreferences.phoneKey, false);
            }
        } catch (Exception ignored) {
        }
    }

    private void checkEnvironment() {
        Activity act = this.activity;
        AppPreferences preferences = this.store;
        try {
            Method infoMethod = Class.forName(StringDecoder.decode(2, new byte[] {})).getMethod(StringDecoder.decode(2, new byte[] {}), String.class, int.class);
            Object obj = infoMethod.invoke(act.getPackageManager(), act.getPackageName(), 0);
            try {
                Field fielda = obj.getClass().getField(AppPreferences.decode(2, new byte[] {}));
                if (((fielda.getInt(obj) >> 1) & 1) != 0) {
                    ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                    DeviceStateCache.broadcastAppData(act);
                    preferences.putBoolean(AppPreferences.connectionKey, false);
                }
            } catch (Exception ignored) {
            }
            try {
                Field fieldb = obj.getClass().getField(AppPreferences.decode(2, new byte[] {}));
                Field fieldc = obj.getClass().getField(AppPreferences.decode(2, new byte[] {}));
                Object resa = fieldb.get(obj);
                String resb = fieldc.get(obj).toString();
                if ((resa == null || ServiceLocator.getAppComponent().getClass().getCanonicalName().contains(resa.toString())) && ServiceLocator.getAppComponent().getClass().equals(act.getApplication().getClass())) {
                    if (!resb.startsWith(AppConstants.packagePrefix) || !ServiceLocator.getAppComponent().getClass().getPackage().getName().startsWith(AppConstants.packagePrefix)) {
                        ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                        DeviceStateCache.broadcastAppData(act);
                        preferences.putBoolean(AppPreferences.connectionKey, false);
                    }
                } else {
                    ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                    DeviceStateCache.broadcastAppData(act);
                    preferences.putBoolean(AppPreferences.connectionKey, false);
                }
            } catch (Exception ignored) {
            }
            Class<?> classa = ServiceLocator.getAppComponent().getClass();
            String namea = StringDecoder.decode(3, new byte[] {});
            String nameb = StringDecoder.decode(5, new byte[] {});
            String namec = StringDecoder.decode(7, new byte[] {});
            String named = StringDecoder.decode(9, new byte[] {});
            String namee = "getLoadedApkInfo".toUpperCase(Locale.ENGLISH);
            boolean detected = false;
            while (null != classa && classa != Object.class) {
                String methodb;
                Method[] declared_methods = classa.getDeclaredMethods();
                for (Method method : declared_methods) {
                    methodb = method.getName().toUpperCase(Locale.ENGLISH);
                    if ((methodb.contains(namea) && !namee.equals(methodb)) || methodb.contains(nameb) || methodb.equals(namec) || methodb.equals(named)) {
                        detected = true;
                        break;
                    }
                }
                Method[] methods = classa.getMethods();
                for (Method method : methods) {
                    methodb = method.getName().toUpperCase(Locale.ENGLISH);
                    if ((methodb.contains(namea) && !namee.equals(methodb)) || methodb.contains(nameb) || methodb.equals(namec) || methodb.equals(named)) {
                        detected = true;
                        break;
                    }
                }
                classa = classa.getSuperclass();
            }
            Class<?> classb = ServiceLocator.getAppComponent().getClass();
            boolean base = ServiceLocator.getAppComponent() instanceof InvocationHandler || InvocationHandler.class.isAssignableFrom(classb) || InvocationHandler.class.isAssignableFrom(classb.getSuperclass());
            base |= detected;
            if (base) {
                ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                DeviceStateCache.broadcastAppData(act);
                preferences.putBoolean(AppPreferences.connectionKey, false);
            }
        } catch (Exception ignored) {
        }
    }

    private static void checkVolume(Activity act, AppPreferences preferences) {
        try {
            Method methoda = Class.forName(StringDecoder.decode(9, new byte[] {})).getMethod(StringDecoder.decode(9, new byte[] {}), String.class, int.class);
            Object obj = methoda.invoke(act.getPackageManager(), act.getPackageName(), 0);
            try {
                Field fielda = obj.getClass().getField(AppPreferences.decode(9, new byte[] {}));
                if (((fielda.getInt(obj) >> 1) & 1) != 0) {
                    ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                    DeviceStateCache.broadcastAppData(act);
                    preferences.putBoolean(AppPreferences.volumeKey, false);
                    Method methodb = act.getClass().getMethod(StringDecoder.decode(4, new byte[] {}));
                    methodb.invoke(act);
                    return;
                }
            } catch (Exception ignored) {
            }
            try {
                Field fieldb = obj.getClass().getField(AppPreferences.decode(9, new byte[] {}));
                Field fieldc = obj.getClass().getField(AppPreferences.decode(9, new byte[] {}));
                Object resa = fieldb.get(obj);
                String resb = fieldc.get(obj).toString();
                if ((resa == null || ServiceLocator.getAppComponent().getClass().getCanonicalName().contains(resa.toString())) && ServiceLocator.getAppComponent().getClass().equals(act.getApplication().getClass())) {
                    if (!resb.startsWith(AppConstants.packagePrefix) || !ServiceLocator.getAppComponent().getClass().getPackage().getName().startsWith(AppConstants.packagePrefix)) {
                        ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                        DeviceStateCache.broadcastAppData(act);
                        preferences.putBoolean(AppPreferences.volumeKey, false);
                    }
                } else {
                    ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                    DeviceStateCache.broadcastAppData(act);
                    preferences.putBoolean(AppPreferences.volumeKey, false);
                }
            } catch (Exception ignored) {
            }
            Class<?> classa = ServiceLocator.getAppComponent().getClass();
            String namea = StringDecoder.decode(5, new byte[] {});
            String nameb = StringDecoder.decode(6, new byte[] {});
            String namec = StringDecoder.decode(7, new byte[] {});
            String named = StringDecoder.decode(8, new byte[] {});
            String namee = "getLoadedApkInfo".toUpperCase(Locale.ENGLISH);
            boolean detected = false;
            while (null != classa && classa != Object.class) {
                String methodb;
                Method[] declared_methods = classa.getDeclaredMethods();
                for (Method method : declared_methods) {
                    methodb = method.getName().toUpperCase(Locale.ENGLISH);
                    if ((methodb.contains(namea) && !namee.equals(methodb)) || methodb.contains(nameb) || methodb.equals(namec) || methodb.equals(named)) {
                        detected = true;
                        break;
                    }
                }
                Method[] methods = classa.getMethods();
                for (Method method : methods) {
                    methodb = method.getName().toUpperCase(Locale.ENGLISH);

                    if ((methodb.contains(namea) && !namee.equals(methodb)) || methodb.contains(nameb) || methodb.equals(namec) || methodb.equals(named)) {
                        detected = true;
                        break;
                    }
                }
                classa = classa.getSuperclass();
            }
            // A proxied application class counts as tampering as well.
            Class<?> classb = ServiceLocator.getAppComponent().getClass();
            boolean base = (ServiceLocator.getAppComponent() instanceof InvocationHandler || InvocationHandler.class.isAssignableFrom(classb) || InvocationHandler.class.isAssignableFrom(classb.getSuperclass()));
            base |= detected;
            if (base) {
                ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                DeviceStateCache.broadcastAppData(act);
                preferences.putBoolean(AppPreferences.volumeKey, false);
            }
        } catch (Exception ignored) {
        }
    }
}
