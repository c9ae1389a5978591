/*
 * Runs one of several self-checks picked by the mode given at construction, on whatever thread
 * executes this Runnable. Modes 0 and 1 read the package's application flags by reflection, scan
 * method names on the owner's class chain and look for InvocationHandler types. If none of those
 * found anything, they also test two package manager objects with a reflected proxy check. Mode 2
 * and every other value skip work within 8 hours of a stored timestamp, and otherwise probe the
 * classes and method patterns listed in the remote-config "integrity" JSON. Any finding is logged
 * as an IllegalStateException, then saved device state is reset, app data is broadcast and a
 * RetryTask is posted after a random delay.
 */
package alerts;

import core.ServiceLocator;

import android.content.pm.PackageManager;

import java.time.Clock;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class IntegrityTask implements Runnable {
    /**
     * Chooses the branch in run: 0 runs the inline environment check, 1 calls checkEnvironment, 2
     * calls checkConfiguredHooks, and any other value runs the inline configured-hook check.
     */
    public final int mode;
    /**
     * Supplies the package manager, package name, reflected member names, class loader,
     * preferences and error logging used by every branch.
     */
    public final AppComponent owner;

    public IntegrityTask(AppComponent appComponent, int i) {
        this.mode = i;
        this.owner = appComponent;
    }

    /**
     * Follows the same steps as mode 0 in run, with three differences. It reads its name constants
     * with decoder indices 4, 6, 8 and 10 instead of 3, 5, 7 and 9. A failure anywhere, including
     * while reporting, is swallowed by the outer catch. It posts RetryTask(2) instead of
     * RetryTask(4).
     */
    private final void checkEnvironment() {
        AppComponent owner = this.owner;
        try {
            // Collects comma-separated findings, and each append checks isEmpty so only later
            // items get a leading comma, e.g. "debug: true, invocationHandler: true".
            String report = "";
            // Invokes the named method with the package name and 0 on the owner's package manager;
            // any failure here jumps to the outer catch and nothing is reported.
            Object info = Class.forName(owner.getPackageManagerClassName())
                    .getMethod(owner.getAppInfoMethodName(), String.class, int.class)
                    .invoke(owner.getPackageManager(), owner.getPackageName(), 0);
            // Bit 1 of the flags field marks a debuggable build
            boolean flagged = (info.getClass().getField(owner.getFlagsFieldName()).getInt(info) >> 1 & 1) != 0;
            // For a flags value of 6, 6 >> 1 is 3 and 3 & 1 is 1, so the build is flagged; a value
            // of 5 gives 2 & 1 = 0 and is not.
            if (flagged) {
                report = "debug: true";
            }
            // The first two strings are tested as substrings and the last two as exact names,
            // always against upper-cased method names, so a constant holding lower-case letters
            // could never match.
            String containedName = StringDecoder.decode(4, new byte[]{});
            String secondContainedName = StringDecoder.decode(6, new byte[]{});
            String exactName = StringDecoder.decode(8, new byte[]{});
            String secondExactName = StringDecoder.decode(10, new byte[]{});
            // Exempts this one name from the first substring test only; the other three tests
            // still apply to it.
            String allowedName = "getLoadedApkInfo".toUpperCase(Locale.ENGLISH);
            // Walks from the owner's runtime class up through its superclasses, stopping before
            // Object or at a null superclass.
            for (Class<?> type = owner.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                // Declared methods include private ones of this class only; the break limits this
                // loop to one reported entry per class.
                for (Method method : type.getDeclaredMethods()) {
                    String name = method.getName().toUpperCase(Locale.ENGLISH);
                    if (name.contains(containedName) && !allowedName.equals(name) || name.contains(secondContainedName)
                            || name.equals(exactName) || name.equals(secondExactName)) {
                        report = report + (report.isEmpty()
                                ? "method: " + type.getCanonicalName() + "." + method.getName()
                                : ", method: " + type.getCanonicalName() + "." + method.getName());
                        flagged = true;
                        break;
                    }
                }
                // getMethods returns public methods including inherited ones, so an inherited
                // match can be reported again for each class on the chain, next to any
                // declared-method hit.
                for (Method method : type.getMethods()) {
                    String name = method.getName().toUpperCase(Locale.ENGLISH);
                    if (name.contains(containedName) && !allowedName.equals(name) || name.contains(secondContainedName)
                            || name.equals(exactName) || name.equals(secondExactName)) {
                        report = report + (report.isEmpty()
                                ? "method: " + type.getCanonicalName() + "." + method.getName()
                                : ", method: " + type.getCanonicalName() + "." + method.getName());
                        flagged = true;
                        break;
                    }
                }
            }
            Class<?> ownerClass = owner.getClass();
            // Tests the owner instance, the component from ServiceLocator, the owner's class and
            // its direct superclass; any one is enough.
            if (owner instanceof InvocationHandler || ServiceLocator.getAppComponent() instanceof InvocationHandler
                    || InvocationHandler.class.isAssignableFrom(ownerClass)
                    || InvocationHandler.class.isAssignableFrom(ownerClass.getSuperclass())) {
                report = report + (report.isEmpty() ? "invocationHandler: true" : ", invocationHandler: true");
                flagged = true;
            }
            // The proxy probe runs only when no earlier test flagged anything, so its findings
            // never join the others in one report.
            if (!flagged) {
                try {
                    // A static no-argument method on the resolved holder class yields an instance
                    // whose private field is read; setAccessible is needed for that read.
                    Class<?> holderClass = Class.forName(StringDecoder.decodeString(3, new byte[]{}));
                    Object holder = holderClass.getDeclaredMethod(StringDecoder.decodeString(4, new byte[]{}),
                            (Class<?>[]) null).invoke(null, (Object[]) null);
                    Field managerField = holderClass.getDeclaredField(StringDecoder.decodeString(5, new byte[]{}));
                    managerField.setAccessible(true);
                    Object systemManager = managerField.get(holder);
                    PackageManager packageManager = owner.getPackageManager();
                    String innerFieldName = StringDecoder.decodeString(6, new byte[]{});
                    // getDeclaredField searches only the package manager's runtime class, so a
                    // field declared on a superclass throws and the catch skips both proxy tests.
                    Field innerField = packageManager.getClass().getDeclaredField(innerFieldName);
                    innerField.setAccessible(true);
                    Object innerManager = innerField.get(packageManager);
                    // The reflected check takes a Class and returns a Boolean, and it is applied
                    // to both managers' runtime classes, so one run can report both.
                    Method proxyCheck = Class.forName(StringDecoder.decodeString(7, new byte[]{}))
                            .getMethod(StringDecoder.decodeString(8, new byte[]{}), Class.class);
                    if ((Boolean) proxyCheck.invoke(null, systemManager.getClass())) {
                        report = report + (report.isEmpty() ? "proxy: sPackageManager" : ", proxy: sPackageManager");
                        flagged = true;
                    }
                    if ((Boolean) proxyCheck.invoke(null, innerManager.getClass())) {
                        report = report + (report.isEmpty() ? "proxy: mPM" : ", proxy: mPM");
                        flagged = true;
                    }
                } catch (Exception e) {
                }
            }
            if (flagged) {
                // The component is cast to AppComponent to call logError; a failed cast lands in
                // the outer catch and skips the later steps.
                ErrorLogger logger = ServiceLocator.getAppComponent();
                IllegalStateException error = new IllegalStateException(report);
                ((AppComponent) logger).logError("AppAbstract.integrity service", error);
                ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                DeviceStateCache.broadcastAppData(owner.getApplicationContext());
                // nextInt(20000) gives 0 to 19999, so the retry runs 10000 to 29999 ms later.
                ServiceLocator.getAppComponent().handler.postDelayed(new RetryTask(2),
                        new Random().nextInt(20000) + 10000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same work as the default branch of run, except that it logs under the "integrity main" and
     * "AppAbstract.kA3()" tags and posts RetryTask(3).
     */
    private final void checkConfiguredHooks() {
        AppComponent owner = this.owner;
        try {
            // HOURS.between truncates and the abs accepts either direction, so a stored time 7 h
            // 59 min ago gives 7 and returns, while 9 hours gives 9 and the check proceeds.
            long[] timestamps = AppConstants.getTimestamps(owner);
            if (Math.abs(ChronoUnit.HOURS.between(Instant.ofEpochMilli(timestamps[1]),
                    Clock.systemUTC().instant())) < 8L) {
                return;
            }
            // No config object means the check cannot run, so it ends silently.
            FirebaseRemoteConfig prefs = ((AppComponent) ServiceLocator.getAppComponent()).getPrefEditor();
            if (prefs == null) {
                return;
            }
            // The loop steps by code point, so a surrogate pair advances two chars; an empty or
            // all-whitespace value returns before any JSON parsing.
            String config = prefs.getString("integrity");
            int length = config.length();
            boolean hasContent = false;
            for (int i = 0; i < length; ) {
                int codePoint = config.codePointAt(i);
                if (!Character.isWhitespace(codePoint)) {
                    hasContent = true;
                    break;
                }
                i += Character.charCount(codePoint);
            }
            if (!hasContent) {
                return;
            }
            String report = "";
            // Malformed text throws JSONException, which the bottom catch logs before the whole
            // check ends.
            JSONObject json = new JSONObject(config);
            boolean detected = false;
            // optJSONArray returns null for a missing or non-array key, so each section is
            // optional.
            JSONArray classes = json.optJSONArray("classes");
            if (classes != null) {
                for (int i = 0; i < classes.length(); i++) {
                    // Reading "class" sits outside the inner try, so an entry without it throws
                    // JSONException and stops the whole check.
                    String className = classes.getJSONObject(i).getString("class");
                    try {
                        // The reflected static method of Class takes a name, a boolean and a
                        // loader; it is called with false and the owner's class loader.
                        Method classLookup = Class.class.getMethod(StringDecoder.decodeString(7, new byte[]{}),
                                String.class, boolean.class, ClassLoader.class);
                        ClassLoader classLoader = owner.getClass().getClassLoader();
                        classLookup.invoke(null, className, Boolean.FALSE, classLoader);
                        // The first entry whose lookup does not throw ends the loop; a failing
                        // lookup is swallowed and the next entry is tried.
                        report = "classes: " + classLookup;
                        detected = true;
                        break;
                    } catch (Exception e) {
                    }
                }
            }
            // Method patterns are consulted only when no class entry matched.
            if (!detected) {
                JSONArray methods = json.optJSONArray("methods");
                if (methods != null) {
                    for (int i = 0; i < methods.length(); i++) {
                        // Each entry needs "class" and "method" strings; a missing key throws
                        // JSONException and aborts the whole check.
                        JSONObject entry = methods.getJSONObject(i);
                        String className = entry.getString("class");
                        String methodPattern = entry.getString("method");
                        try {
                            // An invalid regex throws PatternSyntaxException, which is logged, and
                            // the loop moves on to the next entry.
                            Pattern pattern = Pattern.compile(methodPattern);
                            Method classLookup = Class.class.getMethod(StringDecoder.decodeString(7, new byte[]{}),
                                    String.class, boolean.class, ClassLoader.class);
                            ClassLoader classLoader = owner.getClass().getClassLoader();
                            Method[] declaredMethods = ((Class<?>) classLookup.invoke(null, className, Boolean.FALSE,
                                    classLoader)).getDeclaredMethods();
                            for (Method declared : declaredMethods) {
                                // matches() must cover the whole Method.toString() text, e.g.
                                // "public void a.B.c(int)", so a pattern such as ".*\\.c\\(int\\)"
                                // matches but "c" alone does not.
                                if (pattern.matcher(declared.toString()).matches()) {
                                    detected = true;
                                    report = report + "class: " + classLookup + ", method: " + methodPattern
                                            + ", methodName: " + declared.toString();
                                    // This break leaves only the inner loop, so later entries can
                                    // still append further findings to report.
                                    break;
                                }
                            }
                        } catch (PatternSyntaxException e) {
                            owner.logError("AppAbstract.kA3()", e);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // Compared with the environment check, reporting here also calls lPt1.static_ with the
            // owner's preferences and null before saving device state.
            if (detected) {
                ErrorLogger logger = ServiceLocator.getAppComponent();
                IllegalStateException error = new IllegalStateException(report);
                ((AppComponent) logger).logError("AppAbstract.integrity main", error);
                com.bumptech.glide.lPt1.static_(owner.getPreferences(), null);
                ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                DeviceStateCache.broadcastAppData(owner.getApplicationContext());
                // nextInt(21000) gives 0 to 20999, so the retry runs 11000 to 31999 ms later.
                ServiceLocator.getAppComponent().handler.postDelayed(new RetryTask(3),
                        new Random().nextInt(21000) + 11000);
            }
        } catch (JSONException e) {
            // Logs malformed JSON or missing required keys under the same tag used for bad
            // regexes.
            owner.logError("AppAbstract.kA3()", e);
        } catch (Exception e) {
        }
    }

    @Override
    public final void run() {
        // Dispatches on mode; every branch returns instead of falling through.
        switch (mode) {
            // Mirrors checkEnvironment with decoder indices 3, 5, 7 and 9, but a failure in the
            // first phase returns at once, and reporting has its own try.
            case 0: {
                AppComponent owner = this.owner;
                String report;
                boolean flagged;
                try {
                    report = "";
                    Object info = Class.forName(owner.getPackageManagerClassName())
                            .getMethod(owner.getAppInfoMethodName(), String.class, int.class)
                            .invoke(owner.getPackageManager(), owner.getPackageName(), 0);
                    // Bit 1 of the flags field marks a debuggable build
                    flagged = (info.getClass().getField(owner.getFlagsFieldName()).getInt(info) >> 1 & 1) != 0;
                    if (flagged) {
                        report = "debug: true";
                    }
                    String containedName = StringDecoder.decode(3, new byte[]{});
                    String secondContainedName = StringDecoder.decode(5, new byte[]{});
                    String exactName = StringDecoder.decode(7, new byte[]{});
                    String secondExactName = StringDecoder.decode(9, new byte[]{});
                    String allowedName = "getLoadedApkInfo".toUpperCase(Locale.ENGLISH);
                    for (Class<?> type = owner.getClass(); type != null && type != Object.class;
                            type = type.getSuperclass()) {
                        for (Method method : type.getDeclaredMethods()) {
                            String name = method.getName().toUpperCase(Locale.ENGLISH);
                            if (name.contains(containedName) && !allowedName.equals(name)
                                    || name.contains(secondContainedName) || name.equals(exactName)
                                    || name.equals(secondExactName)) {
                                report = report + (report.isEmpty()
                                        ? "method: " + type.getCanonicalName() + "." + method.getName()
                                        : ", method: " + type.getCanonicalName() + "." + method.getName());
                                flagged = true;
                                break;
                            }
                        }
                        for (Method method : type.getMethods()) {
                            String name = method.getName().toUpperCase(Locale.ENGLISH);
                            if (name.contains(containedName) && !allowedName.equals(name)
                                    || name.contains(secondContainedName) || name.equals(exactName)
                                    || name.equals(secondExactName)) {
                                report = report + (report.isEmpty()
                                        ? "method: " + type.getCanonicalName() + "." + method.getName()
                                        : ", method: " + type.getCanonicalName() + "." + method.getName());
                                flagged = true;
                                break;
                            }
                        }
                    }
                    Class<?> ownerClass = owner.getClass();
                    if (owner instanceof InvocationHandler
                            || ServiceLocator.getAppComponent() instanceof InvocationHandler
                            || InvocationHandler.class.isAssignableFrom(ownerClass)
                            || InvocationHandler.class.isAssignableFrom(ownerClass.getSuperclass())) {
                        report = report + (report.isEmpty() ? "invocationHandler: true" : ", invocationHandler: true");
                        flagged = true;
                    }
                } catch (Exception e) {
                    // Any reflection failure ends the run without reporting, even when the debug
                    // bit had already been read as set.
                    return;
                }
                // Runs the proxy probe only when nothing was flagged; its failures are swallowed
                // and the report so far still stands.
                if (!flagged) {
                    try {
                        Class<?> holderClass = Class.forName(StringDecoder.decodeString(3, new byte[]{}));
                        Object holder = holderClass.getDeclaredMethod(StringDecoder.decodeString(4, new byte[]{}),
                                (Class<?>[]) null).invoke(null, (Object[]) null);
                        Field managerField = holderClass.getDeclaredField(StringDecoder.decodeString(5, new byte[]{}));
                        managerField.setAccessible(true);
                        Object systemManager = managerField.get(holder);
                        PackageManager packageManager = owner.getPackageManager();
                        String innerFieldName = StringDecoder.decodeString(6, new byte[]{});
                        Field innerField = packageManager.getClass().getDeclaredField(innerFieldName);
                        innerField.setAccessible(true);
                        Object innerManager = innerField.get(packageManager);
                        Method proxyCheck = Class.forName(StringDecoder.decodeString(7, new byte[]{}))
                                .getMethod(StringDecoder.decodeString(8, new byte[]{}), Class.class);
                        if ((Boolean) proxyCheck.invoke(null, systemManager.getClass())) {
                            report = report
                                    + (report.isEmpty() ? "proxy: sPackageManager" : ", proxy: sPackageManager");
                            flagged = true;
                        }
                        if ((Boolean) proxyCheck.invoke(null, innerManager.getClass())) {
                            report = report + (report.isEmpty() ? "proxy: mPM" : ", proxy: mPM");
                            flagged = true;
                        }
                    } catch (Exception e) {
                    }
                }
                // Reports through the same steps as checkEnvironment, wrapped so that a failure
                // partway stops the remaining steps silently.
                if (flagged) {
                    try {
                        ErrorLogger logger = ServiceLocator.getAppComponent();
                        IllegalStateException error = new IllegalStateException(report);
                        ((AppComponent) logger).logError("AppAbstract.integrity main", error);
                        ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                        DeviceStateCache.broadcastAppData(owner.getApplicationContext());
                        // nextInt(2500) gives 0 to 2499, so the retry runs 523 to 3022 ms later,
                        // much sooner than the other branches.
                        ServiceLocator.getAppComponent().handler.postDelayed(new RetryTask(4),
                                new Random().nextInt(2500) + 523);
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 1:
                checkEnvironment();
                return;
            case 2:
                checkConfiguredHooks();
                return;
            // Mirrors checkConfiguredHooks, but logs under the "integrity service" and
            // "AppAbstract.kA2Service()" tags and posts RetryTask(0).
            default: {
                AppComponent owner = this.owner;
                try {
                    long[] timestamps = AppConstants.getTimestamps(owner);
                    // Skips the check when the stored timestamp lies less than 8 whole hours from
                    // now in either direction.
                    if (Math.abs(ChronoUnit.HOURS.between(Instant.ofEpochMilli(timestamps[1]),
                            Clock.systemUTC().instant())) < 8L) {
                        return;
                    }
                    FirebaseRemoteConfig prefs = ((AppComponent) ServiceLocator.getAppComponent()).getPrefEditor();
                    if (prefs == null) {
                        return;
                    }
                    // A blank or whitespace-only value means no rules are configured, and the loop
                    // below returns before parsing.
                    String config = prefs.getString("integrity");
                    int length = config.length();
                    boolean hasContent = false;
                    for (int i = 0; i < length; ) {
                        int codePoint = config.codePointAt(i);
                        if (!Character.isWhitespace(codePoint)) {
                            hasContent = true;
                            break;
                        }
                        i += Character.charCount(codePoint);
                    }
                    if (!hasContent) {
                        return;
                    }
                    String report = "";
                    JSONObject json = new JSONObject(config);
                    boolean detected = false;
                    // Class entries are tried first; the first one whose lookup succeeds sets
                    // report and stops the loop.
                    JSONArray classes = json.optJSONArray("classes");
                    if (classes != null) {
                        for (int i = 0; i < classes.length(); i++) {
                            String className = classes.getJSONObject(i).getString("class");
                            try {
                                Method classLookup = Class.class.getMethod(StringDecoder.decodeString(7, new byte[]{}),
                                        String.class, boolean.class, ClassLoader.class);
                                ClassLoader classLoader = owner.getClass().getClassLoader();
                                classLookup.invoke(null, className, Boolean.FALSE, classLoader);
                                report = "classes: " + classLookup;
                                detected = true;
                                break;
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Method patterns run only when no class was found, and several matches can
                    // append to report.
                    if (!detected) {
                        JSONArray methods = json.optJSONArray("methods");
                        if (methods != null) {
                            for (int i = 0; i < methods.length(); i++) {
                                JSONObject entry = methods.getJSONObject(i);
                                String className = entry.getString("class");
                                String methodPattern = entry.getString("method");
                                try {
                                    Pattern pattern = Pattern.compile(methodPattern);
                                    Method classLookup = Class.class.getMethod(
                                            StringDecoder.decodeString(7, new byte[]{}),
                                            String.class, boolean.class, ClassLoader.class);
                                    ClassLoader classLoader = owner.getClass().getClassLoader();
                                    Method[] declaredMethods = ((Class<?>) classLookup.invoke(null, className,
                                            Boolean.FALSE, classLoader)).getDeclaredMethods();
                                    for (Method declared : declaredMethods) {
                                        // The pattern has to match the full Method.toString()
                                        // text, including modifiers, return type and declaring
                                        // class.
                                        if (pattern.matcher(declared.toString()).matches()) {
                                            detected = true;
                                            report = report + "class: " + classLookup + ", method: " + methodPattern
                                                    + ", methodName: " + declared.toString();
                                            break;
                                        }
                                    }
                                } catch (PatternSyntaxException e) {
                                    owner.logError("AppAbstract.kA2Service()", e);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    // On a finding it logs, resets preferences and device state, broadcasts, then
                    // schedules a retry.
                    if (detected) {
                        ErrorLogger logger = ServiceLocator.getAppComponent();
                        IllegalStateException error = new IllegalStateException(report);
                        ((AppComponent) logger).logError("AppAbstract.integrity service", error);
                        com.bumptech.glide.lPt1.static_(owner.getPreferences(), null);
                        ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                        DeviceStateCache.broadcastAppData(owner.getApplicationContext());
                        // nextInt(11000) gives 0 to 10999, so the retry runs 21000 to 31999 ms
                        // later.
                        ServiceLocator.getAppComponent().handler.postDelayed(new RetryTask(0),
                                new Random().nextInt(11000) + 21000);
                    }
                } catch (JSONException e) {
                    // Logs JSON that is malformed or missing required keys; other exceptions end
                    // the check silently.
                    owner.logError("AppAbstract.kA2Service()", e);
                } catch (Exception e) {
                }
                return;
            }
        }
    }
}
