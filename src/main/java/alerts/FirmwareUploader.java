/*
 * Runs one watch-face upload to the connected device on the calling thread. start(Intent) refuses
 * the request if an upload is active or Bluetooth is off, runs environment and remote-config
 * checks, and loads the file bytes through a native call. It then steps through init, start, paced
 * data packets and finalize, reporting each phase to the caller's PendingIntent through
 * sendStatus. The phases coordinate through the volatile flags and lock: a step method or another
 * thread sets a flag and calls wakeWaiters, while start() waits in waitSync with a timeout and
 * then rechecks the flag. reset() clears the per-upload references, which makes isActive() false
 * again.
 */
package alerts;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.ProxyBillingActivityV2;

import hu.selronia.tibowa.WatchException;

import core.ServiceLocator;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import nativecall.NativeCaller;
import util.MathUtils;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class FirmwareUploader {
    /**
     * Scratch buffer of 244 bytes, allocated in start(). For each packet, sendNextPacket fills it
     * with prefix, counter and data, copies out exactly the written bytes, then clears it for the
     * next packet.
     */
    public ByteBuffer packetBuffer;
    /**
     * Timestamp from System.nanoTime(), set just before the data loop. Both the data loop and the
     * every-17th-packet wait treat 8 seconds past it as a timeout; it is volatile, so another
     * thread can move it.
     */
    public volatile long callbackTime;
    /**
     * Reused for every status report during an upload. reset() sets it to null, after which
     * sendStatus does nothing.
     */
    public Intent resultIntent;
    public DeviceConnection connection;
    /**
     * Flags read across threads: start() waits for finished after init, started after start and
     * connected after finalize. A set cancelled fails every phase, and callbackReceived releases
     * the wait at each 17th packet; this class only ever clears cancelled and callbackReceived.
     */
    public volatile boolean callbackReceived, finished, started, connected, cancelled;
    public boolean debug;
    /**
     * Sends the protocol commands. It stays null until the file has loaded, and the finally block
     * in start() uses that to decide whether finish or cancel must be sent at all.
     */
    public StringDecoder uploadHelper;
    public TransferKind firmwareType;
    public AppComponent context;
    public PendingIntent callbackIntent;
    public AppPreferences prefs;
    public byte[] firmwareData;
    /**
     * Number of data packets sent so far; its value is also the counter written into the next
     * packet.
     */
    public int packetIndex;
    public int firmwareSize;
    /**
     * Bytes of firmwareData already sent; sendNextPacket advances it, and it never exceeds
     * firmwareSize.
     */
    public int offset;
    /**
     * Monitor used only by waitSync and wakeWaiters.
     */
    public final Object lock = new Object();

    /**
     * Builds a Volley queue that caches on disk in a cache subfolder and sends over HurlStack, and
     * returns it already started.
     */
    public static RequestQueue createRequestQueue(Context context) {
        File file = new File(context.getCacheDir(), "volley_wf");
        DiskBasedCache diskCache = new DiskBasedCache(file);
        BasicNetwork network = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(diskCache, network);
        // Stops any running dispatchers, then starts the cache and network dispatchers.
        queue.start();
        return queue;
    }

    /**
     * Writes data to one fixed file name under cache/temp and returns the absolute path, or null
     * after any exception. Every call overwrites the same file.
     */
    public static String writeTempFile(Context context, byte[] data) {
        File uploadDir = new File(context.getCacheDir(), "temp");
        if (uploadDir.exists() == false) {
            uploadDir.mkdirs();
        }
        File tmpFile = new File(uploadDir, "wf_upload.bin");
        tmpFile.deleteOnExit();
        try (FileOutputStream fos = new FileOutputStream(tmpFile)) {
            String packagePrefix = AppConstants.packagePrefix;
            try (BufferedOutputStream bos = new BufferedOutputStream(fos, 32768)) {
                bos.write(data);
                bos.flush();
                return tmpFile.getAbsolutePath();
            }
        } catch (Exception e) {
            Log.e("", "FirmwareServiceHelperAbstract.createTempFile() ", e);
            return null;
        }
    }

    /**
     * Synchronized because both extras are written into the shared resultIntent before it is sent,
     * so concurrent reports cannot mix state and data. A cancelled PendingIntent is only logged.
     */
    public final synchronized void sendStatus(SyncPhase state, int data) {
        if (resultIntent != null) {
            try {
                resultIntent.putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_STATE", state);
                resultIntent.putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_DATA", data);
                callbackIntent.send(context, 0, resultIntent);
            } catch (PendingIntent.CanceledException e) {
                Log.e("", "FirmwareServiceHelperAbstract.sendStatus() ", e);
            }
        }
    }

    /**
     * Answers a status query carried by another intent, using a fresh Intent so resultIntent is
     * untouched. It replies with IS_STARTED and data 0 only when the queried type equals the
     * current one and an upload is active, otherwise -1. For example, after reset() firmwareType
     * is null, so a WATCH_FACE query gets -1.
     */
    public final void sendStarted(Intent intent) {
        TransferKind firmwareType = (TransferKind) intent.getSerializableExtra("hu.selronia.tibowa.extra.FIRMWARE_TYPE");
        PendingIntent callbackIntent = intent.getParcelableExtra("hu.selronia.tibowa.extra.FIRMWARE_CALL_PENDING_INTENT");
        try {
            Intent intent2 = new Intent();
            intent2.putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_STATE", SyncPhase.IS_STARTED);
            if (this.firmwareType == firmwareType) {
                int status = isActive() ? 0 : -1;
                intent2.putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_DATA", status);
            } else {
                intent2.putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_DATA", -1);
            }
            callbackIntent.send(ServiceLocator.getAppComponent(), 0, intent2);
        } catch (PendingIntent.CanceledException e) {
            Log.e("", "FirmwareServiceHelperAbstract.sendStatus() ", e);
        }
    }

    /**
     * Sends one data packet starting at offset and returns the send result. It returns null once
     * no bytes remain, which start() reads as data done, and returns FALSE without sending for
     * types other than WATCH_FACE. Before packets 17, 34, 51 and so on, it first waits in 50 ms
     * steps for callbackReceived, or until 8 s past callbackTime.
     */
    public final Boolean sendNextPacket() throws WatchException {
        Boolean returnValue = Boolean.FALSE;
        byte[][] result = null;
        FetchRequestType fetchRequestType = null;
        switch (firmwareType) {
            case WATCH_FACE: {
                fetchRequestType = FetchRequestType.FIRMWARE_DATA;
                break;
            }
        }
        if (fetchRequestType != null) {
            // STEP2 DATA
            final int previousPercentage = (offset * 100 / firmwareSize);
            final byte[] prefix = fetchRequestType.getPayload(connection);
            final byte[] counter = StringDecoder.toLeBytes(packetIndex);
            // Prefix, counter and data together must fit the 244-byte packetBuffer, and only the
            // prefix is subtracted here. Example: a 4-byte prefix allows up to 238 data bytes, and
            // the last packet takes min(remaining, 238).
            final int dataLength = 242 - prefix.length;
            final int packetLength = Math.min(firmwareSize - offset, dataLength);
            if (packetLength > 0) {
                packetBuffer.put(prefix);
                packetBuffer.put(counter);
                packetBuffer.put(firmwareData, offset, packetLength);

                // After the three puts, position() equals the packet length; flip and get copy
                // exactly those bytes, and clear resets the buffer for the next packet.
                byte[] data0 = new byte[packetBuffer.position()];

                packetBuffer.flip();
                packetBuffer.get(data0);
                packetBuffer.clear();

                //write and response per 17
                if (packetIndex > 0 && packetIndex % 17 == 0) {
                    if (debug) {
                        Log.i("", "FirmwareServiceHelperAbstract.waitOnCallBack() onCallback: " + callbackReceived + ", WAIT: " + (callbackTime + 8_000_000_000L >= System.nanoTime()));
                    }
                    while (callbackReceived == false && callbackTime + 8_000_000_000L >= System.nanoTime()) {
                        waitSync(50);
                    }
                    // Cleared so the next 17-packet boundary waits for a new callback rather than
                    // reusing this one.
                    callbackReceived = false;
                }

                packetIndex++;
                offset += packetLength;
                result = new byte[][]{data0, null};
            }
            if (result != null) {
                // The second argument is always null for data packets.
                returnValue = uploadHelper.sendCommand(fetchRequestType, connection, result[0], result[1]);
                if (previousPercentage != (offset * 100 / firmwareSize)) {
                    sendStatus(SyncPhase.DATA, offset);
                }
            } else {
                // null signals that all data has been sent
                returnValue = null;
            }
        }
        return returnValue;
    }

    public final boolean isActive() {
        // context is non-null only between its assignment in start() and reset(), which marks that
        // window as an active upload.
        return context != null;
    }

    /**
     * Sent only after a successful upload. It sends FIRMWARE_FINISH with the payload in both
     * arguments and swallows every exception, so the finally block in start() always goes on to
     * its status report. The result of ensureConnected is ignored.
     */
    public final void finish() {
        FetchRequestType fetchRequestType = null;
        switch (firmwareType) {
            case WATCH_FACE: {
                fetchRequestType = FetchRequestType.FIRMWARE_FINISH;
                break;
            }
        }
        if (fetchRequestType != null) {
            try {
                byte[][] data = null;
                byte[] tmp = fetchRequestType.getPayload(connection);
                if (tmp != null) {
                    data = new byte[][]{tmp, tmp};
                }
                if (data != null) {
                    uploadHelper.sendCommand(FetchRequestType.FIRMWARE_FINISH, connection, data[0], data[1]);
                }
            } catch (Exception e) {
            }
        }
        try {
            connection.getProtocol().ensureConnected();
        } catch (Exception e2) {
        }
    }

    /**
     * ensureConnected runs before the type check. For WATCH_FACE the INIT payload goes through
     * writeCharacteristic with the two limits 3000 and 10000, and the result is false when the
     * device is not ready. With no request type or a null payload, it calls cancel(), which sets
     * finished, and returns true, so the wait in start() ends at once.
     */
    public final boolean initTransfer() throws WatchException {
        boolean result = true;
        FetchRequestType fetchRequestType = null;
        switch (firmwareType) {
            case WATCH_FACE: {
                fetchRequestType = FetchRequestType.FIRMWARE_INIT;
                break;
            }
        }
        boolean deviceReady = connection.getProtocol().ensureConnected();
        if (fetchRequestType != null) {
            byte[][] data = null;
            byte[] tmp = fetchRequestType.getPayload(connection);
            if (tmp != null) {
                data = new byte[][]{tmp, tmp};
            }
            if (data != null) {
                if (deviceReady != false) {
                    result = uploadHelper.writeCharacteristic(fetchRequestType, connection, data[0], data[1], 3000, 10000);
                } else {
                    result = false;
                }
            } else {
                cancel(firmwareType);
            }
        } else {
            cancel(firmwareType);
        }
        return result;
    }

    /**
     * WATCH_FACE sends the START command, leaving start() to wait for started. Any other type sets
     * started itself and wakes waiters. The local copy equals this.firmwareType, so the inner
     * check passes whenever an upload is active.
     */
    public final boolean sendStart() throws WatchException {
        boolean returnValue = true;
        FetchRequestType fetchRequestType = null;
        switch (firmwareType) {
            case WATCH_FACE: {
                fetchRequestType = FetchRequestType.FIRMWARE_START;
                break;
            }
        }
        if (fetchRequestType != null) {
            // STEP1 START
            byte[] tmp = fetchRequestType.getPayload(connection);
            byte[][] result = new byte[][]{tmp, tmp};
            returnValue = uploadHelper.sendCommand(fetchRequestType, connection, result[0], result[1]);
        } else {
            TransferKind firmwareType = this.firmwareType;
            if (isActive()) {
                if (firmwareType == null || firmwareType == this.firmwareType) {
                    started = true;
                    wakeWaiters();
                }
            }
        }
        return returnValue;
    }

    /**
     * Wakes every thread blocked in waitSync; callers set their flag first so the woken waiter
     * sees it.
     */
    public final void wakeWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Returns on notify, timeout or a spurious wakeup, so every caller rechecks its flag
     * afterwards. An interrupt is logged and swallowed, which clears the thread's interrupt
     * status. A timeout of 0 would wait without limit; the calls here pass 50, 5000 or 7000.
     */
    public final void waitSync(long timeoutMillis) {
        synchronized (lock) {
            try {
                lock.wait(timeoutMillis);
            } catch (InterruptedException e) {
                Log.e("", "FirmwareServiceHelperAbstract.waitSync() ", e);
            }
        }
    }

    /**
     * Sends FIRMWARE_FINALIZE, leaving start() to wait for connected. When the type has no
     * finalize request or the payload is null, it sets connected itself and wakes waiters.
     */
    public final boolean finalizeTransfer() throws WatchException {
        boolean result = true;
        FetchRequestType fetchRequestType = null;
        switch (firmwareType) {
            case WATCH_FACE: {
                // STEP3 FINALIZE
                fetchRequestType = FetchRequestType.FIRMWARE_FINALIZE;
                break;
            }
        }
        if (fetchRequestType != null) {
            byte[][] data = null;
            byte[] tmp = fetchRequestType.getPayload(connection);
            if (tmp != null) {
                data = new byte[][]{tmp, tmp};
            }
            if (data != null) {
                result = uploadHelper.sendCommand(fetchRequestType, connection, data[0], data[1]);
            } else {
                TransferKind firmwareType = this.firmwareType;
                if (isActive()) {
                    if (firmwareType == null || firmwareType == this.firmwareType) {
                        connected = true;
                        wakeWaiters();
                    }
                }
            }
        } else {
            TransferKind firmwareType = this.firmwareType;
            if (isActive()) {
                if (firmwareType == null || firmwareType == this.firmwareType) {
                    connected = true;
                    wakeWaiters();
                }
            }
        }
        return result;
    }

    /**
     * Drops the per-upload references, making isActive() false and sendStatus a no-op. Flags,
     * offset, firmwareSize and packetIndex are left as they are; start() reinitialises them. Any
     * status report must be sent before this call.
     */
    public final void reset() {
        if (connection != null) {
            connection = null;
        }
        if (resultIntent != null) {
            resultIntent = null;
        }
        if (callbackIntent != null) {
            callbackIntent = null;
        }
        if (firmwareData != null) {
            firmwareData = null;
        }
        if (packetBuffer != null) {
            packetBuffer.clear();
            packetBuffer = null;
        }
        if (context != null) {
            context = null;
        }
        if (prefs != null) {
            prefs = null;
        }
        if (uploadHelper != null) {
            uploadHelper = null;
        }
        if (firmwareType != null) {
            firmwareType = null;
        }
    }

    /**
     * Sets finished, not cancelled, and wakes waiters. It only acts while an upload is active, and
     * only for a null type or the current one.
     */
    public final void cancel(TransferKind firmwareType) {
        if (isActive()) {
            if (firmwareType == null || firmwareType == this.firmwareType) {
                finished = true;
                wakeWaiters();
            }
        }
    }

    /**
     * Sends FIRMWARE_CANCEL for WATCH_FACE, then calls ensureConnected. All exceptions are
     * swallowed, including the NullPointerException from switching on a null firmwareType.
     */
    public final void sendCancel() {
        try {
            switch (firmwareType) {
                case WATCH_FACE: {
                    byte[] tmp = FetchRequestType.FIRMWARE_CANCEL.getPayload(connection);
                    uploadHelper.sendCommand(FetchRequestType.FIRMWARE_CANCEL, connection, FetchRequestType.FIRMWARE_CANCEL.getPayload(connection), tmp);
                    break;
                }
            }
            connection.getProtocol().ensureConnected();
        } catch (Exception e) {
        }
    }

    /**
     * Blocks the calling thread for the whole upload through waits and sleeps. Every path ends
     * with reset(). Early aborts before the try return without reaching the finally block; only
     * the remote-config aborts send END first.
     */
    public final void start(Intent intent) {
        BluetoothAdapter bluetoothAdapter = ((AppComponent) ServiceLocator.getAppComponent()).getBluetoothManager().getAdapter();
        // A missing adapter does not refuse the request; only an adapter that is present and
        // disabled does.
        if (isActive() || (bluetoothAdapter != null && bluetoothAdapter.isEnabled() == false)) {
            // The refused request's caller gets END; an upload already running keeps its state.
            try {
                Intent refused = new Intent();
                refused.putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_STATE", SyncPhase.END);
                refused.putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_DATA", -1);
                ((PendingIntent) intent.getParcelableExtra("hu.selronia.tibowa.extra.FIRMWARE_CALL_PENDING_INTENT")).send(ServiceLocator.getAppComponent(), 0, refused);
            } catch (PendingIntent.CanceledException e) {
                Log.e("", "FirmwareServiceHelperAbstract.sendStatus() ", e);
            }
            // Reset happens only when nothing is running, so refusing a second request leaves an
            // active upload intact.
            if (isActive() == false) {
                reset();
            }
            return;
        }
        // Assigning context first makes isActive() true, so any start() arriving after this point
        // is refused.
        context = ServiceLocator.getAppComponent();
        prefs = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        resultIntent = new Intent();

        finished = false;
        started = false;
        callbackReceived = false;
        connected = false;
        cancelled = false;

        firmwareData = null;
        offset = 0;
        firmwareSize = 0;
        packetIndex = 0;

        final TransferKind firmwareType = (TransferKind) intent.getSerializableExtra("hu.selronia.tibowa.extra.FIRMWARE_TYPE");
        this.firmwareType = firmwareType;
        PendingIntent callbackIntent = intent.getParcelableExtra("hu.selronia.tibowa.extra.FIRMWARE_CALL_PENDING_INTENT");
        this.callbackIntent = callbackIntent;
        // Kept as raw bytes; it is later handed to native call 3, whose result becomes
        // firmwareData.
        final byte[] firmwareFilePath = intent.getByteArrayExtra("hu.selronia.tibowa.extra.FIRMWARE_FILE_PATH");

        connection = ServiceLocator.getDeviceStateCache().getDevice();
        this.debug = ServiceLocator.getDeviceStateCache().isLogEnabled();

        // Must stay null until the file loads, so the finally block skips finish/cancel when
        // validation fails.
        uploadHelper = null;
        // abort when both classes can be loaded
        try {
            // Loading with initialize false runs no static initializers. If either class is
            // missing, the exception is caught and the upload continues; if both load, it returns
            // without a status report.
            Class.forName(IntegrityCheck.blockedClassName, false, getClass().getClassLoader());
            Class.forName(IntegrityCheck.secondBlockedClassName, false, getClass().getClassLoader());
            reset();
            return;
        } catch (Exception ignored) {
        }
        try {
            // Each billing proxy activity must extend its expected base class. A different
            // superclass, or any exception during the check, aborts without a status report.
            if (ProxyBillingActivity.class.getSuperclass() != null && Activity.class.equals(ProxyBillingActivity.class.getSuperclass()) == false) {
                reset();
                return;
            }
            if (ProxyBillingActivityV2.class.getSuperclass() != null && androidx.activity.ComponentActivity.class.equals(ProxyBillingActivityV2.class.getSuperclass()) == false) {
                reset();
                return;
            }
        } catch (Exception ignored) {
            reset();
            return;
        }
        // reflection-based environment checks; a failure while checking skips the result
        try {
            final String className = StringDecoder.decodeString(1, new byte[]{});
            final String methodName = StringDecoder.decodeString(1, new byte[]{});
            final String fieldName = StringDecoder.decodeString(1, new byte[]{});
            final Object queryResult = Class.forName(className)
                    .getMethod(methodName, new Class[]{String.class, int.class})
                    .invoke(context.getPackageManager(), new Object[]{context.getPackageName(), 0});
            // Tests bit 1 of the integer field read from the query result.
            boolean detected = ((queryResult.getClass().getField(fieldName).getInt(queryResult) >> 1) & 1) != 0;

            try {
                // Reads the same field twice. Any of the four mismatches sets detected, and an
                // exception here leaves detected unchanged.
                final Object nameValue = queryResult.getClass().getField(AppPreferences.decode(9, new byte[]{})).get(queryResult);
                final String prefixedValue = queryResult.getClass().getField(AppPreferences.decode(9, new byte[]{})).get(queryResult).toString();
                if (nameValue != null && ServiceLocator.getAppComponent().getClass().getCanonicalName().contains(nameValue.toString()) == false || ServiceLocator.getAppComponent().getClass().equals(context.getApplicationContext().getClass()) == false || prefixedValue.startsWith(AppConstants.packagePrefix) == false || ServiceLocator.getAppComponent().getClass().getPackage().getName().startsWith(AppConstants.packagePrefix) == false) {
                    detected = true;
                }
            } catch (Exception ignored) {
            }

            Class<?> appClass = ServiceLocator.getAppComponent().getClass();
            final String containedName = StringDecoder.decodeString(3, new byte[]{});
            final String containedName2 = StringDecoder.decodeString(5, new byte[]{});
            final String exactName = StringDecoder.decodeString(7, new byte[]{});
            final String exactName2 = StringDecoder.decodeString(9, new byte[]{});
            final String excludedName = "getLoadedApkInfo".toUpperCase(Locale.ENGLISH);
            // Walks from the application class up to, but not including, Object, testing the
            // upper-cased names of both declared and public methods. The exact name
            // GETLOADEDAPKINFO is excepted from the first contains test. break leaves only the
            // inner loop, so the walk still climbs every superclass.
            while (appClass != null && appClass != Object.class) {
                Method[] methods = appClass.getDeclaredMethods();
                for (Method method : methods) {
                    String key = method.getName().toUpperCase(Locale.ENGLISH);
                    if (key.contains(containedName) && excludedName.equals(key) == false || key.contains(containedName2) || key.equals(exactName) || key.equals(exactName2)) {
                        detected = true;
                        break;
                    }
                }
                methods = appClass.getMethods();
                for (Method method : methods) {
                    String key = method.getName().toUpperCase(Locale.ENGLISH);
                    if (key.contains(containedName) && excludedName.equals(key) == false || key.contains(containedName2) || key.equals(exactName) || key.equals(exactName2)) {
                        detected = true;
                        break;
                    }
                }
                appClass = appClass.getSuperclass();
            }
            appClass = ServiceLocator.getAppComponent().getClass();
            // Also counts as detected when the application object, its class or its direct
            // superclass implements InvocationHandler.
            if (ServiceLocator.getAppComponent() instanceof InvocationHandler || InvocationHandler.class.isAssignableFrom(appClass) || InvocationHandler.class.isAssignableFrom(appClass.getSuperclass())) {
                detected = true;
            }
            // The deeper reflective checks run only when nothing was detected yet; any failure
            // inside them is ignored.
            if (detected == false) {
                try {
                    final Class<?> runtimeClass = Class.forName(StringDecoder.decodeString(3, new byte[]{}));
                    final Object instance = runtimeClass.getDeclaredMethod(StringDecoder.decodeString(4, new byte[]{}), (Class<?>[]) null).invoke(null, (Object[]) null);
                    final Field instanceField = runtimeClass.getDeclaredField(StringDecoder.decodeString(5, new byte[]{}));
                    instanceField.setAccessible(true);
                    final Object fieldValue = instanceField.get(instance);
                    PackageManager packageManager = context.getPackageManager();
                    final String managerFieldName = StringDecoder.decodeString(6, new byte[]{});
                    final Field managerField = packageManager.getClass().getDeclaredField(managerFieldName);
                    managerField.setAccessible(true);
                    final Object managerValue = managerField.get(packageManager);
                    final Method checkMethod = Class.forName(StringDecoder.decodeString(7, new byte[]{}))
                            .getMethod(StringDecoder.decodeString(8, new byte[]{}), Class.class);
                    if ((Boolean) checkMethod.invoke(null, fieldValue.getClass())) {
                        detected = true;
                    }
                    if ((Boolean) checkMethod.invoke(null, managerValue.getClass())) {
                        detected = true;
                    }
                } catch (Exception ignored) {
                }
            }
            if (detected) {
                reset();
                return;
            }
        } catch (Exception ignored) {
        }
        // abort when a preference write does not persist
        ActivityCalculator.xorDecode("", new byte[]{});
        final String KEY2 = ActivityCalculator.xorDecode("", new byte[]{});
        ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean(KEY2, false);
        // false was just written, and the read uses default true, so reading true means the write
        // did not stick. The key is removed before the result is acted on.
        final boolean enabled = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getBoolean(KEY2, true);
        ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().remove(KEY2);
        if (enabled) {
            reset();
            return;
        }
        // Each abort in this block sends END with -2 or -3 before reset, so the caller receives a
        // code. Any exception skips the remaining checks and lets the upload proceed.
        try {
            final FirebaseRemoteConfig helper3 = ((AppComponent) ServiceLocator.getAppComponent()).getPrefEditor();
            if (helper3 != null) {
                final String KEY3 = ActivityCalculator.xorDecode("", new byte[]{});
                final String KEY4 = ActivityCalculator.xorDecode("", new byte[]{});
                final String KEY5 = ActivityCalculator.xorDecode("", new byte[]{});
                final String KEY6 = ActivityCalculator.xorDecode("", new byte[]{});
                final String KEY7 = ActivityCalculator.xorDecode("", new byte[]{});
                if (helper3.getBoolean(KEY3)) {
                    sendStatus(SyncPhase.END, -2);
                    reset();
                    return;
                }
                if (connection.getProtocol().isActivated()) {
                    if (helper3.getBoolean(KEY4)) {
                        final String token = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getStoredToken();
                        // When the flag is on, a token that is missing or shorter than 100
                        // characters aborts with -2.
                        if (token == null || token.length() < 100) {
                            sendStatus(SyncPhase.END, -2);
                            reset();
                            return;
                        }
                    }
                } else {
                    long[] testTimes = AppConstants.getTimestamps(context);
                    // Runs only when the first stored timestamp lies more than 24 hours from now,
                    // in either direction, since the difference is taken as an absolute value.
                    if (Math.abs(ChronoUnit.HOURS.between(Instant.ofEpochMilli(testTimes[0]), Clock.systemUTC().instant())) > 24) {
                        if (helper3.getBoolean(KEY5)) {
                            boolean stop2 = false;
                            final String send = helper3.getString(KEY7).toUpperCase(Locale.ENGLISH);
                            final String[] split = send.split(",");
                            final String pn = IntegrityCheck.getInstallSource(context);
                            // The install source is matched exactly against the upper-cased,
                            // comma-separated list; a match skips the time check below.
                            for (String s2 : split) {
                                if (pn.equals(s2)) {
                                    stop2 = true;
                                    break;
                                }
                            }
                            if (stop2 == false) {
                                final long threshold = helper3.getLong(KEY6);
                                long oldTime = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getLong(AppPreferences.lastCheckTimeKey, 0L);
                                long hours;
                                // With no stored time, hours becomes -1, which always aborts.
                                // Example: threshold 72 and a last check 80 hours ago gives -3; 50
                                // hours ago passes.
                                if (oldTime > 0) {
                                    hours = Math.abs(ChronoUnit.HOURS.between(Instant.ofEpochMilli(oldTime), Clock.systemUTC().instant()));
                                } else {
                                    hours = -1L;
                                }
                                if (hours == -1L || hours > threshold) {
                                    sendStatus(SyncPhase.END, -3);
                                    reset();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Declared outside the try so the finally block can put these values into the analytics
        // event.
        long prefSpeed = prefs.getLong("pref_watch_face_upload_speed", 50L);
        boolean success = false;
        int lastIntervalMs = 0;
        long sleepNs = 0L;

        try {
            try {
                // These IllegalArgumentExceptions are caught below, turning into success false and
                // the normal finally path.
                if (firmwareType == null) {
                    throw new IllegalArgumentException("Invalid FirmwareType");
                }
                if (firmwareFilePath == null || firmwareFilePath.length < 10) {
                    throw new IllegalArgumentException("Invalid file");
                }
                NativeCaller helper2 = ((AppComponent) ServiceLocator.getAppComponent()).invokerProvider.get();
                // Files under 10,000 bytes are rejected, along with a path under 10 bytes or a
                // null result.
                firmwareData = (byte[]) helper2.call(3, new Object[]{firmwareFilePath});
                if (firmwareData == null || firmwareData.length < 10_000) {
                    throw new IllegalArgumentException("Invalid file");
                }
                packetBuffer = ByteBuffer.allocate(244);
                firmwareSize = firmwareData.length;
                uploadHelper = StringDecoder.getInstance(prefs);

                String connectMode = prefs.getString("pref_watch_face_upload_method", "DEFAULT");
                int realSpeed;
                boolean sleep;
                // DEFAULT mode requests high connection priority and lets each acknowledgement
                // wait up to 5000 ms. Other modes wait up to 7000 ms and take sleep as true.
                final boolean isNewMode = "DEFAULT".equals(connectMode);
                if (isNewMode) {
                    sleep = StringDecoder.setConnectionPriorityHigh(true);
                    realSpeed = 5000;
                } else {
                    realSpeed = 7000;
                    sleep = true;
                }
                // Phase order: init, wait for finished, START report, sendStart, wait for started,
                // data, DATA_END, finalize, wait for connected. A phase that times out fails the
                // upload.
                success = initTransfer();
                if (success && cancelled == false) {
                    if (finished == false) {
                        waitSync(realSpeed);
                    }
                    success = finished && cancelled == false;
                    if (success) {
                        final long startTime = System.currentTimeMillis();
                        sendStatus(SyncPhase.START, firmwareSize);
                        // Marks a connection update as pending with state -1, so the wait further
                        // down blocks until connectionUpdateState becomes 0 or 4 seconds pass.
                        if (isNewMode == false && StringDecoder.gattCallback != null) {
                            StringDecoder.gattCallback.connectionUpdateState = -1;
                            StringDecoder.gattCallback.connectionUpdatePending = true;
                        }
                        success = sendStart();
                        if (success) {
                            if (started == false && cancelled == false) {
                                waitSync(realSpeed);
                            }
                        }
                        success = started && cancelled == false;
                        if (success) {
                            if (isNewMode) {
                                Thread.sleep(1000);
                            } else if (StringDecoder.gattCallback != null && StringDecoder.gattCallback.connectionUpdateState != 0) {
                                synchronized (MiBandBluetoothGattCallback.connectionUpdateLock) {
                                    try {
                                        long timeout = System.currentTimeMillis() + 4000;
                                        while (StringDecoder.gattCallback.connectionUpdateState != 0 && timeout >= System.currentTimeMillis()) {
                                            byte[] buffer = StringDecoder.gattCallback.pendingValue;
                                            MiBandBluetoothGattCallback.connectionUpdateLock.wait(200);
                                        }
                                    } catch (Exception e) {
                                        Log.e("", "FirmwareServiceHelperAbstract.start() wait for firmware connection update ", e);
                                    }
                                }
                            }

                            if (isNewMode) {
                                sleep = StringDecoder.setConnectionPriorityHigh(true);
                            }

                            // Packets per connection interval are (80 - prefSpeed) / 10. Example:
                            // the default 50 gives 3.0. A prefSpeed of 80 or more gives 0 or less,
                            // which is passed through MathUtils.remap.
                            float packetPerConnectionInterval = (80L - prefSpeed) / (2.0f * 5);
                            if (packetPerConnectionInterval <= 0) {
                                packetPerConnectionInterval = MathUtils.remap(packetPerConnectionInterval, 1.0f, 0.06f, 1f);
                            }

                            // Minimum gap between packets in nanoseconds: 1.6 ms when sleep is
                            // true and the connection is ready, otherwise 2.7 ms.
                            long blePacketTimeMin;
                            if (sleep) {
                                if (StringDecoder.isReady(connection)) {
                                    blePacketTimeMin = 1600000L;
                                } else {
                                    blePacketTimeMin = 2700000L;
                                }
                            } else {
                                blePacketTimeMin = 2700000L;
                            }

                            callbackReceived = false;
                            callbackTime = System.nanoTime();
                            boolean dataFinished = false;
                            lastIntervalMs = 0;
                            sleepNs = 0L;
                            // Ends when sendNextPacket returns null (data done) or false, on
                            // cancel, or 8 s after callbackTime.
                            while (success && dataFinished == false) {
                                if (cancelled || callbackTime + 8_000_000_000L < System.nanoTime()) {
                                    break;
                                }

                                // recalculate the packet pacing when the connection interval changes
                                if (lastIntervalMs != StringDecoder.getConnectionIntervalMs()) {
                                    int conn = StringDecoder.getConnectionIntervalMs();
                                    if (lastIntervalMs > conn) {
                                        if (isNewMode) {
                                            sleep = StringDecoder.setConnectionPriorityHigh(false);
                                        }
                                        if (sleep) {
                                            if (StringDecoder.isReady(connection)) {
                                                blePacketTimeMin = 1600000L;
                                            } else {
                                                blePacketTimeMin = 2700000L;
                                            }
                                        } else {
                                            blePacketTimeMin = 2700000L;
                                        }
                                    }
                                    lastIntervalMs = StringDecoder.getConnectionIntervalMs();
                                    // Example: a 30 ms interval at 3 packets gives 10,000,000 ns.
                                    // A 7 ms interval at 5 packets gives 1,400,000 ns, which is
                                    // raised to the 1,600,000 ns floor when the connection is
                                    // ready.
                                    sleepNs = (long) (lastIntervalMs * 1000000L / packetPerConnectionInterval);
                                    if (sleepNs < blePacketTimeMin) {
                                        sleepNs = blePacketTimeMin;
                                        blePacketTimeMin = sleepNs;
                                    }
                                }

                                long startNs = System.nanoTime();
                                Boolean bool = sendNextPacket();
                                if (bool == null) {
                                    dataFinished = true;
                                } else {
                                    success = bool;
                                }
                                if (success == false || dataFinished) {
                                    // Skips the pacing; the loop condition then ends the loop.
                                    continue;
                                }
                                if (debug) {
                                    Log.i("", "FirmwareServiceHelperAbstract.sendData(): prefSpeed: " + prefSpeed + ", packetPerConnectionInterval: " + packetPerConnectionInterval + ", blePacketTimeMin: " + blePacketTimeMin + "ns, sleep: " + sleepNs + "ns, lastIntervalMs: " + lastIntervalMs + "ms, conn_intvl_ms: " + StringDecoder.getConnectionIntervalMs() + "ms, currentPacket: " + packetIndex + "" + StringDecoder.gattCallback.writeState + "" + StringDecoder.isReady(connection) + ", onCallback: " + callbackReceived);
                                }
                                long nowNs = System.nanoTime();
                                // Pacing is measured from the packet's start, so send time counts
                                // toward the gap. Example: sleepNs 10 ms and a 3.2 ms send leave
                                // 6,800,000 ns, which sleeps 6 ms plus 800,000 ns. The nanos part
                                // always stays within 0..999999, as Thread.sleep requires.
                                long wakeNs = startNs + sleepNs;
                                if (wakeNs > nowNs) {
                                    long diff = wakeNs - nowNs;
                                    final long ms = TimeUnit.NANOSECONDS.toMillis(diff);
                                    if (debug) {
                                        Log.i("", "FirmwareServiceHelperAbstract.sendData(): WAIT packet/interval: nanoSec: " + diff + ", " + ms + "" + (diff - ms * 1000000L) + "");
                                    }
                                    final int nanos = (int) (diff - ms * 1000000L);
                                    if (ms > 0) {
                                        Thread.sleep(ms, nanos);
                                    } else {
                                        Thread.sleep(0, nanos);
                                    }
                                } else {
                                    if (debug) {
                                        Log.i("", "FirmwareServiceHelperAbstract.sendData(): WAIT packet/interval: NO");
                                    }
                                }
                            }

                            // A timeout fails the upload even when some data was sent.
                            if (callbackTime + 8_000_000_000L <= System.nanoTime()) {
                                success = false;
                            }
                            // Reported whatever the outcome, carrying the number of bytes sent.
                            sendStatus(SyncPhase.DATA_END, offset);
                            if (success && cancelled == false) {
                                success = finalizeTransfer();
                                if (success) {
                                    if (connected == false && cancelled == false) {
                                        waitSync(realSpeed);
                                    }
                                }
                                success = connected && cancelled == false;
                            }
                            if (debug) {
                                Log.i("", "FirmwareServiceHelperAbstract.finish() *** result: , finished: " + dataFinished + ", onCancel: " + cancelled + ", success: " + success + ", time: " + Duration.ofMillis(System.currentTimeMillis() - startTime).getSeconds() + "sec.");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including InterruptedException from the sleeps, fails the upload
                // and is reported through logError together with the intent.
                success = false;
                if (debug) {
                    Log.e("", "FirmwareServiceHelperAbstract.firmware start() ", e);
                }
                ((AppComponent) ServiceLocator.getAppComponent()).logError("FirmwareServiceHelperAbstract.firmware start() " + intent, e);
            }
        } finally {
            // Only runs once the file has loaded. On success it sends finish, stores the server
            // time from the intent or the current time, and decrements the stored int. Values that
            // end below 0 or above 10 become 0: 5 gives 4, 0 gives 0, and 12 gives 0.
            if (uploadHelper != null) {
                if (success && cancelled == false) {
                    finish();
                    prefs.putLong("pref_watch_face_upload_last_time", intent.getLongExtra("hu.selronia.tibowa.extra.INDEX_SERVER_TIME", System.currentTimeMillis()));

                    int _newValue = prefs.getStoredInt() - 1;
                    _newValue = _newValue < 0 ? 0 : _newValue;
                    _newValue = _newValue > 10 ? 0 : _newValue;
                    prefs.putInt(AppPreferences.stepGoalKey, _newValue);
                } else {
                    sendCancel();
                }
                // Logged whenever init and start were both acknowledged without a cancel, whether
                // or not the upload succeeded.
                if (cancelled == false && this.finished && started) {
                    try {
                        final Bundle params = new Bundle();
                        params.putString("fw_type", this.firmwareType.name().toLowerCase(Locale.ENGLISH));
                        params.putInt("fw_size", firmwareSize);
                        params.putInt("fw_offset", offset);
                        params.putLong("fw_pref_speed", prefSpeed);
                        params.putInt("fw_conn_intvl_ms", StringDecoder.getConnectionIntervalMs());
                        params.putLong("fw_conn_intvl_last_ms", lastIntervalMs);
                        params.putLong("fw_sleep_last_ms", sleepNs);
                        params.putBoolean("", StringDecoder.isReady(connection));
                        params.putBoolean("", success);
                        ((AppComponent) ServiceLocator.getAppComponent()).logEvent(params, "firmware_detailed");
                    } catch (Exception e) {
                        Log.e("", "FirmwareServiceHelperAbstract.start() ", e);
                    }
                }
            }
            // END carries 0 on success and -1 otherwise. It must go out before reset(), which
            // nulls resultIntent.
            sendStatus(SyncPhase.END, (success && cancelled == false ? 0 : -1));
            reset();
        }
    }
}
