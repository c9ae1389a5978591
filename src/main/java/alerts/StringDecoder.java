/*
 * Keeps one Bluetooth LE GATT link to a wearable in static fields: the manager, adapter, device,
 * BluetoothGatt, callback and status flags. The instance mostly acts as a token that getInstance
 * returns and that close and reset clear. getInstance connects, with two attempts and optional
 * authentication. The write, read, notification, PHY, MTU and priority methods each start one GATT
 * request, set the matching state field on the current callback to -1, then wait on the callback
 * class's lock until that field becomes 0 or a timeout passes. sendTouchEvent collects tap values
 * into a short sequence, matches it against comma-separated patterns from preferences, and posts
 * the chosen action intents after a delay. Byte-order helpers, a date codec and a key-shift text
 * decoder complete the class.
 */
package alerts;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.ArrayMap;
import android.util.Log;

import compat.LeGattConnector;
import connection.Le2MPhyHelper;
import core.ServiceLocator;
import androidx.core.content.ContextCompat;

import hu.selronia.tibowa.DeviceIntentService;
import hu.selronia.tibowa.WatchException;
import hu.selronia.tibowa.db.PreferenceDatabase;

import java.util.Objects;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

/**
 * Implements AutoCloseable, but close() tears down every static connection field, not only this
 * object's state. Closing any instance therefore disconnects every caller that shares the link.
 */
public final class StringDecoder implements AutoCloseable {

    public static final long detectionWindow = 2000;

    /**
     * The shared instance. It is null after close, reset or an adapter-off teardown, and
     * getInstance recreates it on demand.
     */
    public static volatile StringDecoder instance;

    /**
     * Cleared by every teardown path and by getInstance when a reconnect is refused. isReady and
     * setPreferredPhy read it; no method in this class sets it to true.
     */
    public static volatile boolean active = false;

    /**
     * Time in epoch ms before which the next write or fetch must not start. waitForDelay sleeps
     * until it, and a successful notification setup in sendFetch sets it 20 ms ahead.
     */
    public static volatile long deadline = 0;

    /**
     * Holds the last result of the protocol's main-notification send. writeCharacteristic
     * refreshes it through updateAuthState whenever it is false, and every teardown clears it.
     */
    public static volatile boolean authenticated = false;

    /**
     * When false, sendTouchEvent still broadcasts each raw tap but skips all pattern matching and
     * action posting.
     */
    public static volatile boolean touchEnabled = true;

    /**
     * Taken from the app component in the constructor. isConnected and getInstance ask it for the
     * GATT connection state of bluetoothDevice.
     */
    public static volatile BluetoothManager bluetoothManager;

    public static volatile BluetoothAdapter bluetoothAdapter;

    public static volatile BluetoothDevice bluetoothDevice;

    public static volatile BluetoothGatt bluetoothGatt;

    /**
     * A GATT handle left over from a failed auto-connect attempt in connectGatt, kept open instead
     * of closed. The next connectGatt, close or adapter-off teardown closes it; reset leaves it
     * alone.
     */
    public static volatile BluetoothGatt keptGatt;

    public static long lastConnectTime;

    /**
     * Callback of the current connection. Its state fields are where the waits in this class see
     * results: -1 means pending, 0 means success, 3 triggers a resend in the write and descriptor
     * waits. It is null whenever no connection is held, and most methods that touch its fields
     * need it set.
     */
    public static volatile MiBandBluetoothGattCallback gattCallback;

    public static long lastNotifyTime;
    public static long lastReadTime;
    public static long lastWriteTime;
    /**
     * Time of the previous tap passed to sendTouchEvent. The gap from it decides whether the tap
     * buffer starts over or grows into a multi-tap sequence.
     */
    public static long lastTouchTime;

    /**
     * Tap values of the current sequence, in arrival order. matchesPattern compares them position
     * by position with each pattern. They are cleared only when a tap arrives after the detection
     * time has passed.
     */
    public static final ArrayList<Long> touchTimestamps = new ArrayList<>();

    /**
     * If an instance already exists, reset() first closes its GATT and clears the shared state, so
     * a new instance never sits beside a live link. A failure there is logged and construction
     * continues.
     */
    public StringDecoder() {
        if (StringDecoder.instance != null) {
            try {
                StringDecoder.reset();
            } catch (Exception e) {
                Log.e("BandApp", "new MiBandSupport()", e);
            }
        }
        StringDecoder.bluetoothManager = ((AppComponent) ServiceLocator.getAppComponent()).getBluetoothManager();
        // The adapter is read once here and reused by every static method. A later reconnect still
        // uses this adapter object.
        StringDecoder.bluetoothAdapter = StringDecoder.bluetoothManager.getAdapter();
    }

    /**
     * Encoded text constants. decodeString subtracts a caller-supplied key from every byte before
     * reading the result as UTF-8, so these arrays are only meaningful together with the right
     * key.
     */
    public static final byte[] encodedString1 = new byte[]{87, 96, 81, 62};
    public static final byte[] encodedString2 = new byte[]{119, 107, 110, 117, 115, 126, 111, 56, 112, 124, 111, 111, 110, 121, 119};
    public static final byte[] encodedString3 = new byte[]{109, 121, 119, 56, 107, 120, 110, 124, 121, 115, 110, 56, -128, 111, 120, 110, 115, 120, 113, 56, 108, 115, 118, 118, 115, 120, 113, 56, 83, 120, 75, 122, 122, 76, 115, 118, 118, 115, 120, 113, 93, 111, 124, -128, 115, 109, 111, 56, 86};
    public static final byte[] encodedString4 = new byte[]{109, 121, 119, 56, 107, 120, 110, 124, 121, 115, 110, 56, -128, 111, 120, 110, 115, 120, 113, 56, 108, 115, 118, 118, 115, 120, 113, 56, 83, 120, 75, 122, 122, 76, 115, 118, 118, 115, 120, 113, 93, 111, 124, -128, 115, 109, 111, 56, 77, 86};
    public static final byte[] encodedString5 = new byte[]{109, 121, 119, 56, 107, 120, 110, 124, 121, 115, 110, 56, -128, 111, 120, 110, 115, 120, 113, 56, 108, 115, 118, 118, 115, 120, 113, 56, 83, 120, 75, 122, 122, 76, 115, 118, 118, 115, 120, 113, 93, 111, 124, -128, 115, 109, 111, 56, 77, 89, 83, 88};
    public static final byte[] encodedString6 = new byte[]{56, 118, 107, 109, 117, -125, 122, 107, 126, 109, 114};
    public static final byte[] encodedString7 = new byte[]{56, 118, 127, 109, 117, -125, 122, 107, 126, 109, 114};
    public static final byte[] encodedString8 = new byte[]{121, 124, 113, 56, 109, 124, 111, 111, 122, 118, 107, -125, 125, 56, 114, 107, 109, 117};
    public static final byte[] encodedString9 = new byte[]{107, 122, 122, 125, 56, -124, 114, 107, 125, 115, 117, 58, 58, 65, 56, 114, 107, 109, 117};
    public static final byte[] encodedString10 = new byte[]{109, 121, 119, 56, 118, 111, 121, 56, 122, 118, 107, -125, 109, 107, 124, 110};


    public static int reserved;

    /**
     * The action batch built for the latest matching tap. The next tap removes it from the handler
     * before it runs.
     */
    public static AnimationRunnable pendingRunnable;

    /**
     * Sent for every tap that is not taken by the call button. It is limited to this app's package
     * by the static initializer, and the same object is reused, so each tap overwrites its extra.
     */
    public static final Intent touchEventIntent = new Intent("hu.selronia.tibowa.action.MI_BAND_TOUCH_EVENT");

    public static volatile PendingIntent pendingIntent;

    /**
     * Non-null only while a delayed batch is posted. sendTouchEvent uses it to cancel that batch
     * and then sets it back to null.
     */
    public static Handler handler;

    static {
        // Runs at class load. ServiceLocator's context and app component must already be
        // available, because the constructor called next also reads the app component.
        StringDecoder.touchEventIntent.setPackage(ServiceLocator.getContext().getPackageName());
        StringDecoder.instance = new StringDecoder();
    }

    /**
     * Subtracts key from each byte, with the cast wrapping the result into 8 bits, then decodes
     * UTF-8. For example, a stored -100 with key 30 gives -130, which wraps to 126. Any exception,
     * such as null data, returns null instead of throwing.
     */
    public static final String decodeString(int key, final byte[] data) {
        try {
            final byte[] tmp = new byte[data.length];
            for (int i = 0; i < data.length; ++i) {
                tmp[i] = (byte) (data[i] - key);
            }
            return new String(tmp, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The name most callers use for {@link #decodeString(int, byte[])}. */
    public static final String decode(int key, final byte[] data) {
        return decodeString(key, data);
    }

    /** The same, under the name app.ads.IntegrityCheckTask calls. */
    public static final String A(int key, final byte[] data) {
        return decodeString(key, data);
    }

    /**
     * Big-endian: byte0 is the high byte. Masking each byte with 0xFF stops a negative byte from
     * sign-extending into the higher bits. Example: 0x01, 0x02, 0x03 gives 0x010203, which is
     * 66051.
     */
    public static int toInt24(byte byte0, byte byte1, byte byte2) {
        return (byte0 & 0xFF) << 16 | (byte1 & 0xFF) << 8 | byte2 & 0xFF;
    }

    /**
     * Big-endian from the first two elements only. Extra elements are ignored, and fewer than two
     * throw ArrayIndexOutOfBoundsException. Example: 0x01, 0x00 gives 256.
     */
    public static int toInt16(byte... bytes) {
        return ((bytes[0] & 0xFF) << 8)
                | (bytes[1] & 0xFF);
    }

    /**
     * Little-endian, unlike toInt16 and toInt24: byte0 is the least significant byte. Example:
     * 0x01, 0, 0, 0 gives 1, while 0, 0, 0, 0x80 gives Integer.MIN_VALUE because the top bit lands
     * in the sign.
     */
    public static int toInt32(byte byte0, byte byte1, byte byte2, byte byte3) {
        return (byte0 & 0xFF) | ((byte1 & 0xFF) << 8) | ((byte2 & 0xFF) << 16) | ((byte3 & 0xFF) << 24);
    }

    /**
     * The band's call button (the branch of the other version of this manager, MiBandSupport): while the phone rings with
     * call alerts on (pref_call), or a messenger call is shown with their alerts on (pref_call_net_text), the band's press
     * answers, rejects or mutes the call as chosen (pref_call_button_reject_action; any other choice ends it) through
     * DeviceIntentService. Guessed: this protocol reports the band's presses as taps, so a tap during a call is the call
     * button; the call buttons are on with pref_call_text (the call page's caller name and call buttons switch).
     */
    public static boolean sendCallTouch(final AppPreferences appPreferences) {
        // The whole call-button path is gated by this switch. With it off, every tap goes on to
        // the broadcast and pattern matching in sendTouchEvent.
        if (!appPreferences.getBoolean("pref_call_text", false)) {
            return false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) ServiceLocator.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        final boolean considerValue;
        // While the phone is ringing only pref_call counts. Otherwise the tap counts only when
        // pref_call_net_text is on and DeviceIntentService.callHandled is set.
        if (TelephonyManager.CALL_STATE_RINGING == telephonyManager.getCallState()) {
            considerValue = appPreferences.getBoolean("pref_call", false);
        } else {
            considerValue = appPreferences.getBoolean("pref_call_net_text", false) && DeviceIntentService.callHandled;
        }
        if (!considerValue) {
            return false;
        }
        String action;
        switch (appPreferences.getString("pref_call_button_reject_action", "REJECT")) {
            case "MUTE":
                action = "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_CALL_MUTE";
                break;
            case "ANSWER":
                action = "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_CALL_ANSWER";
                break;
            default:
                action = "hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_CALL_END";
                break;
        }
        Intent intent = new Intent(ServiceLocator.getContext(), DeviceIntentService.class);
        intent.setAction(action);
        // Returning true tells sendTouchEvent that the tap was used for the call. It then neither
        // broadcasts it nor matches it against patterns.
        DeviceIntentService.startServiceSafely(ServiceLocator.getContext(), intent);
        return true;
    }

    /**
     * Runs in a fixed order: call handling first, then the raw broadcast, then buffered pattern
     * matching when touch is enabled and a pattern is configured. matchedState is the value stored
     * in the buffer and compared with pattern entries; timeMs is only used for the gap test.
     */
    public static void sendTouchEvent(final AppPreferences appPreferences, final DeviceConnection deviceConnection, final long timeMs, final long matchedState) {
        if (sendCallTouch(appPreferences)) {
            return;
        }

        // The static intent is shared, so the extra holds the value of the latest tap at the
        // moment of each broadcast.
        touchEventIntent.putExtra("hu.selronia.tibowa.extra.MI_BAND_TOUCH_EVENT_VALUE", matchedState);

        ServiceLocator.getContext().sendBroadcast(StringDecoder.touchEventIntent);
        if (!StringDecoder.touchEnabled) {
            return;
        }

        // Each pattern is a comma-separated list of decimal tap values. Keys with no stored
        // pattern come back as null and produce empty arrays below, which never match.
        ArrayMap<String, String> staticMap = appPreferences.getTouchPatterns();

        String searchPhonePattern = staticMap.get("pref_touch_search_phone_pattern");
        // Stop-search, skip-previous and skip-next use fixed one-value patterns (64, 1024 and 512)
        // instead of preferences. Each takes part only when its parent preference is set:
        // search-phone for the first, play/pause for the other two.
        String searchPhoneStopPattern = String.valueOf(64L);

        String musicPlayPauseKey = staticMap.get("pref_touch_music_pattern");
        String musicSkipPreviousValue = String.valueOf(1024L);
        String musicSkipNextValue = String.valueOf(512L);

        String musicVolumeUpKey;
        // When the device has fixed music patterns and play/pause is configured, volume up and
        // down use the fixed values 2048 and 4096 instead of their preferences.
        if (deviceConnection.hasFixedMusicPatterns() && musicPlayPauseKey != null) {
            musicVolumeUpKey = String.valueOf(2048L);
        } else {
            musicVolumeUpKey = staticMap.get("pref_touch_music_volume_up_pattern");
        }

        String musicVolumeDownKey;
        if (deviceConnection.hasFixedMusicPatterns() && musicPlayPauseKey != null) {
            musicVolumeDownKey = String.valueOf(4096L);
        } else {
            musicVolumeDownKey = staticMap.get("pref_touch_music_volume_down_pattern");
        }

        String muteKey = staticMap.get("pref_touch_mute_toggle_pattern");

        String flashlightKey = staticMap.get("pref_touch_flashlight_pattern");

        // Matching needs at least one of volume, mute or flashlight to be configured. A
        // search-phone or play/pause pattern on its own returns here without buffering the tap or
        // updating lastTouchTime.
        if (musicVolumeUpKey == null && musicVolumeDownKey == null && muteKey == null && flashlightKey == null) {
            return;
        }

        final String[] searchPhoneSplittedPattern;
        if (searchPhonePattern != null) {
            searchPhoneSplittedPattern = searchPhonePattern.split(",");
        } else {
            searchPhoneSplittedPattern = new String[0];
        }

        final String[] searchPhoneStopSplittedPattern;
        // The fixed strings are never null, so these conditions come down to whether the parent
        // preference exists.
        if (searchPhonePattern != null && searchPhoneStopPattern != null) {
            searchPhoneStopSplittedPattern = searchPhoneStopPattern.split(",");
        } else {
            searchPhoneStopSplittedPattern = new String[0];
        }

        final String[] playPauseSplittedPattern;
        if (musicPlayPauseKey != null) {
            playPauseSplittedPattern = musicPlayPauseKey.split(",");
        } else {
            playPauseSplittedPattern = new String[0];
        }

        final String[] skipPreviousSplittedPattern;
        if (musicPlayPauseKey != null && musicSkipPreviousValue != null) {
            skipPreviousSplittedPattern = musicSkipPreviousValue.split(",");
        } else {
            skipPreviousSplittedPattern = new String[0];
        }

        final String[] skipNextSplittedPattern;
        if (musicPlayPauseKey != null && musicSkipNextValue != null) {
            skipNextSplittedPattern = musicSkipNextValue.split(",");
        } else {
            skipNextSplittedPattern = new String[0];
        }

        final String[] volumeUpSplittedPattern;
        if (musicVolumeUpKey != null) {
            volumeUpSplittedPattern = musicVolumeUpKey.split(",");
        } else {
            volumeUpSplittedPattern = new String[0];
        }

        final String[] volumeDownSplittedPattern;
        if (musicVolumeDownKey != null) {
            volumeDownSplittedPattern = musicVolumeDownKey.split(",");
        } else {
            volumeDownSplittedPattern = new String[0];
        }

        final String[] muteSplittedPattern;
        if (muteKey != null) {
            muteSplittedPattern = muteKey.split(",");
        } else {
            muteSplittedPattern = new String[0];
        }

        final String[] flashlightSplittedPattern;
        if (flashlightKey != null) {
            flashlightSplittedPattern = flashlightKey.split(",");
        } else {
            flashlightSplittedPattern = new String[0];
        }

        // A batch still pending from the previous tap is cancelled. This tap either extends that
        // sequence or starts a new one, and the match below decides what to send instead.
        if (StringDecoder.handler != null) {
            StringDecoder.handler.removeCallbacks(StringDecoder.pendingRunnable);
            StringDecoder.handler = null;
            StringDecoder.pendingRunnable = null;
        }

        // The default is 1200 ms. The same value is both the gap that ends a sequence and the
        // delay before actions run; 0 runs matched actions at once.
        final long touchDetectionTime = appPreferences.getLong("pref_touch_detection_time", 1200);

        // If the gap between this tap and the last one exceeds the window, reset the buffer
        // to start fresh. Otherwise, keep building on previous taps (multi-tap combos).
        if (timeMs - StringDecoder.lastTouchTime >= touchDetectionTime) {
            StringDecoder.touchTimestamps.clear();
        }
        // Example with 1200 ms: taps at 0 and 800 give a buffer of two values. A further tap at
        // 2100 is 1300 ms after the last one, so the buffer is cleared and holds only the new
        // value.
        final ArrayList<Long> touchDetectionTimes = StringDecoder.touchTimestamps;
        touchDetectionTimes.add(matchedState);

        final ArrayList<String> pendingIntents = new ArrayList<>();

        // Each pattern is tested on its own, so one buffer can add several actions to the same
        // batch. For example, a one-tap buffer of 64 matches the fixed stop-search pattern and
        // also any user pattern that is just 64.
        long currentMaxValue = 0;
        if (StringDecoder.matchesPattern(searchPhoneSplittedPattern, touchDetectionTimes)) {
            pendingIntents.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE");
        } else {
            if (searchPhoneSplittedPattern.length > currentMaxValue) {
                currentMaxValue = searchPhoneSplittedPattern.length;
            }
        }

        if (StringDecoder.matchesPattern(searchPhoneStopSplittedPattern, touchDetectionTimes)) {
            pendingIntents.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE_STOP");
        } else {
            if (searchPhoneStopSplittedPattern.length > currentMaxValue) {
                currentMaxValue = searchPhoneStopSplittedPattern.length;
            }
        }

        if (StringDecoder.matchesPattern(playPauseSplittedPattern, touchDetectionTimes)) {
            pendingIntents.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_PLAY_PAUSE");
        } else {
            if (playPauseSplittedPattern.length > currentMaxValue) {
                currentMaxValue = playPauseSplittedPattern.length;
            }
        }

        if (StringDecoder.matchesPattern(skipPreviousSplittedPattern, touchDetectionTimes)) {
            pendingIntents.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_SKIP_PREVIOUS");
        } else {
            if (skipPreviousSplittedPattern.length > currentMaxValue) {
                currentMaxValue = skipPreviousSplittedPattern.length;
            }
        }

        if (StringDecoder.matchesPattern(skipNextSplittedPattern, touchDetectionTimes)) {
            pendingIntents.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_SKIP_NEXT");
        } else {
            if (skipNextSplittedPattern.length > currentMaxValue) {
                currentMaxValue = skipNextSplittedPattern.length;
            }
        }

        if (StringDecoder.matchesPattern(volumeUpSplittedPattern, touchDetectionTimes)) {
            pendingIntents.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_VOLUME_UP");
        } else {
            if (volumeUpSplittedPattern.length > currentMaxValue) {
                currentMaxValue = volumeUpSplittedPattern.length;
            }
        }

        if (StringDecoder.matchesPattern(volumeDownSplittedPattern, touchDetectionTimes)) {
            pendingIntents.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_VOLUME_DOWN");
        } else {
            if (volumeDownSplittedPattern.length > currentMaxValue) {
                currentMaxValue = volumeDownSplittedPattern.length;
            }
        }

        if (StringDecoder.matchesPattern(muteSplittedPattern, touchDetectionTimes)) {
            pendingIntents.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUTE_TOGGLE");
        } else {
            if (muteSplittedPattern.length > currentMaxValue) {
                currentMaxValue = muteSplittedPattern.length;
            }
        }

        if (StringDecoder.matchesPattern(flashlightSplittedPattern, touchDetectionTimes)) {
            pendingIntents.add("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_FLASHLIGHT");
        }

        // Delaying the batch lets a longer pattern win over its prefix. With patterns "1" and
        // "1,1", the first tap matches "1" and is posted for 1200 ms. A second tap 500 ms later
        // cancels that post, the buffer becomes [1,1], and only "1,1" fires.
        if (!pendingIntents.isEmpty()) {
            final boolean immediate = touchDetectionTime == 0;
            StringDecoder.pendingRunnable = new AnimationRunnable(pendingIntents, 1);

            if (immediate) {
                StringDecoder.pendingRunnable.run();
            } else {
                // The app component's handler is kept in the static field so the next tap can
                // remove this runnable.
                StringDecoder.handler = ((AppComponent) ServiceLocator.getAppComponent()).handler;
                StringDecoder.handler.postDelayed(StringDecoder.pendingRunnable, touchDetectionTime);
            }
        }
        // Recorded after matching, so the next call measures its gap from this tap whether or not
        // anything matched.
        StringDecoder.lastTouchTime = timeMs;
    }

    /**
     * Blocks until deadline. Gaps over 80 ms and under 20 s are slept in 5 ms slices with an
     * elapsed-time check after each slice. Any other positive gap, including 20 s or more, is one
     * sleep, and a past deadline returns at once. Interrupts end the wait silently. Example: a 100
     * ms gap allows at most 20 slices.
     */
    public static void waitForDelay() {
        final long waitTime = deadline - System.currentTimeMillis();
        if (waitTime > 80 && waitTime < 20000) {
            final long sleepTime = 5;
            final long initTime = System.currentTimeMillis();
            try {
                // maxLoops caps the slices at waitTime / 5. The elapsed check ends the loop early
                // when sleeps run long, so the total stays close to waitTime.
                for (int i = 0, maxLoops = (int) (waitTime / sleepTime), currentTime; i < maxLoops; ++i) {
                    Thread.sleep(sleepTime);
                    currentTime = (int) (System.currentTimeMillis() - initTime);
                    if (currentTime >= waitTime) {
                        break;
                    }
                }
            } catch (InterruptedException ignored) {
            }
        } else {
            try {
                if (waitTime > 0) {
                    Thread.sleep(waitTime);
                }
            } catch (InterruptedException ignored) {
            }
        }
    }


    /**
     * Pauses about 1 ms per call, so the wait loops in connectGatt measure time by call count. A
     * null callback or connectState 0 (disconnected) throws inside the try. The catch wraps
     * everything thrown there, so callers see WatchException.interrupted() in every failure case.
     */
    public static void checkCallback(final MiBandBluetoothGattCallback gattCallback) throws WatchException {
        try {
            if (Thread.currentThread().isAlive()) {
                Thread.sleep(1);
            }
            if (gattCallback == null || gattCallback.connectState == 0) {
                throw WatchException.stateDisconnected();
            }
        } catch (Exception e) {
            throw WatchException.interrupted();
        }
    }

    /**
     * Waits in 300 ms steps, holding the callback lock, until writeState is 0 or timeoutMs has
     * passed. If writeState turns to 3, the same characteristic is written again with writeState,
     * checkState and pendingValue reset, and the wait goes on against the original deadline.
     * Returns true only if writeState ends at 0.
     */
    public static boolean waitForWriteCallback(final FetchRequestType command, final BluetoothGattCharacteristic characteristic, final int timeoutMs) {
        synchronized (MiBandBluetoothGattCallback.lock) {
            try {
                for (final long wakeTime = System.currentTimeMillis() + timeoutMs; StringDecoder.gattCallback != null && StringDecoder.gattCallback.writeState != 0 && System.currentTimeMillis() < wakeTime; ) {
                    MiBandBluetoothGattCallback.lock.wait(300);
                    if (StringDecoder.gattCallback.writeState == 3) {
                        StringDecoder.gattCallback.writeState = -1;
                        StringDecoder.gattCallback.checkState = -1;
                        StringDecoder.gattCallback.pendingValue = null;
                        StringDecoder.bluetoothGatt.writeCharacteristic(characteristic);
                        Objects.toString(command);
                    }
                }
            } catch (InterruptedException e) {
                Log.e("BandApp", "MiBandSupport.writePostWaitForCallback() function: " + command, e);
            }
        }
        return StringDecoder.gattCallback != null && StringDecoder.gattCallback.writeState == 0;
    }

    /**
     * Null checkBytes means no confirming notification is expected and returns true at once.
     * Otherwise it waits in 300 ms steps, up to timeoutMs, for checkState to reach 0 and the
     * protocol to report that the latest notification matches checkBytes. Both are tested again
     * afterwards, so a timeout yields false.
     */
    public static boolean waitForCheckBytes(final FetchRequestType command, final DeviceConnection deviceConnection, final byte[] checkBytes, final int timeoutMs) {
        boolean bytesResult = checkBytes == null; // not needed for all values
        if (!bytesResult) {
            synchronized (MiBandBluetoothGattCallback.lock) {
                try {
                    for (final long wakeTime = System.currentTimeMillis() + timeoutMs; StringDecoder.gattCallback != null && (StringDecoder.gattCallback.checkState != 0 || !deviceConnection.getProtocol().matchesNotification(checkBytes)) && System.currentTimeMillis() < wakeTime; ) {
                        MiBandBluetoothGattCallback.lock.wait(300);
                    }
                } catch (InterruptedException e) {
                    Log.e("BandApp", "MiBandSupport.writePostWaitForCallbackCheckBytes() checkBytes function: " + command, e);
                }
            }
            bytesResult = StringDecoder.gattCallback != null && StringDecoder.gattCallback.checkState == BluetoothGatt.GATT_SUCCESS;
            // Double verify the characteristic value contains the expected byte pattern
            final boolean bytesMatch = deviceConnection.getProtocol().matchesNotification(checkBytes);
            bytesResult = bytesResult && bytesMatch;
        }
        return bytesResult;
    }

    @Override
    public final synchronized void close() {
        StringDecoder.active = false;
        StringDecoder.authenticated = false;
        if (StringDecoder.bluetoothGatt != null) {
            StringDecoder.bluetoothGatt.close();
        }
        if (StringDecoder.keptGatt != null) {
            try {
                StringDecoder.keptGatt.close();
            } catch (Exception e) {
                Log.w("BandApp", "MiBandSupport.close() ", e);
            }
            StringDecoder.keptGatt = null;
        }
        StringDecoder.bluetoothGatt = null;
        StringDecoder.bluetoothDevice = null;
        StringDecoder.gattCallback = null;
        StringDecoder.instance = null;
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Log.e("BandApp", "*** " + "close()" + " CLOSE GATT", e);
        }
    }

    /**
     * Always clears active and authenticated. The GATT handles, device, callback and instance are
     * dropped only when an adapter exists and is off; with Bluetooth on, the link is left in
     * place.
     */
    public static synchronized void closeIfAdapterDisabled() {
        StringDecoder.active = false;
        StringDecoder.authenticated = false;
        if (StringDecoder.bluetoothAdapter != null && !StringDecoder.bluetoothAdapter.isEnabled()) {
            if (StringDecoder.bluetoothGatt != null) {
                StringDecoder.bluetoothGatt.close();
            }
            if (StringDecoder.keptGatt != null) {
                try {
                    StringDecoder.keptGatt.close();
                } catch (Exception e) {
                    Log.w("BandApp", "MiBandSupport.closeIfAdapterDisabled() ", e);
                }
                StringDecoder.keptGatt = null;
            }
            StringDecoder.bluetoothGatt = null;
            StringDecoder.bluetoothDevice = null;
            StringDecoder.gattCallback = null;
            StringDecoder.instance = null;
        }
    }

    /**
     * Returns the shared instance, connecting first when there is no usable link. allowScan is
     * passed to connectGatt as the auto-connect flag. When both scan and authenticate are
     * requested, it is refused under cooperation auth or once callNetKey is false. After a link
     * exists, authentication runs when requested unless the third auth flag is set.
     */
    public static synchronized StringDecoder getInstance(String macAddress, final boolean scanDevices, final boolean tryAuthenticate, final DeviceConnection deviceConnection, AppPreferences appPreferences) throws WatchException {
        boolean allowScan = scanDevices;
        if (scanDevices && tryAuthenticate && appPreferences != null) {
            // callNetKey defaults to true, so a device that has never stored a result may still
            // auto-connect.
            allowScan = !appPreferences.isCooperationAuth() && appPreferences.getBoolean(AppPreferences.callNetKey, true);
        }

        if (macAddress == null) {
            throw WatchException.macAddressNull();
        }

        if (StringDecoder.instance == null) {
            StringDecoder.instance = new StringDecoder();
        }

        // A new connection is needed when any piece is missing or the manager reports the device
        // disconnected. A link that is still connecting counts as usable and is returned.
        if (StringDecoder.bluetoothGatt == null || StringDecoder.bluetoothDevice == null || StringDecoder.gattCallback == null || StringDecoder.bluetoothManager.getConnectionState(StringDecoder.bluetoothDevice, BluetoothProfile.GATT) == BluetoothProfile.STATE_DISCONNECTED) {

            // With Bluetooth off or auto-connect refused, the stale GATT is closed and the state
            // cleared before any new attempt, so a direct connect never runs beside an old handle.
            if ((StringDecoder.bluetoothAdapter != null && !StringDecoder.bluetoothAdapter.isEnabled()) || !allowScan) {
                StringDecoder.active = false;
                StringDecoder.authenticated = false;
                StringDecoder.bluetoothDevice = null;
                StringDecoder.gattCallback = null;
                if (StringDecoder.bluetoothGatt != null) {
                    StringDecoder.bluetoothGatt.close();
                    StringDecoder.bluetoothGatt = null;
                }
            }
            if (StringDecoder.bluetoothAdapter == null || !StringDecoder.bluetoothAdapter.isEnabled()) {
                throw WatchException.bluetoothDisabled();
            }

            if (tryAuthenticate && allowScan) {
                // The stored auth result is set to false before connecting, so a failure leaves
                // false behind; authenticate writes the real result later.
                appPreferences.putBoolean(AppPreferences.authResultKey, false);
            }

            // At most two attempts, numbered 1 and 2; the first waits twice as long inside
            // connectGatt. A WatchException on attempt 1 is swallowed and retried, while on
            // attempt 2 it propagates to the caller.
            for (int attempts = 1; attempts < 3 && StringDecoder.bluetoothGatt == null; attempts++) {
                try {
                    StringDecoder.bluetoothDevice = StringDecoder.bluetoothAdapter.getRemoteDevice(macAddress);

                    StringDecoder.gattCallback = new MiBandBluetoothGattCallback();

                    // Cancel ongoing discovery to speed up service discovery after connect
                    if (StringDecoder.bluetoothAdapter.isDiscovering()) {
                        StringDecoder.bluetoothAdapter.cancelDiscovery();
                    }
                    // Wait for discovery to actually stop before connecting
                    int discoveryWait = 0;
                    // Polls up to 600 times at 4 ms each, about 2.4 s, for discovery to stop. An
                    // interrupt ends the polling and the connect goes ahead anyway.
                    while (StringDecoder.bluetoothAdapter.isDiscovering() && discoveryWait < 600) {
                        try {
                            Thread.sleep(4);
                            discoveryWait++;
                        } catch (InterruptedException e) {
                            Log.e("BandApp", "MiBandSupport.getInstance() ", e);
                            break;
                        }
                    }
                    StringDecoder.bluetoothGatt = StringDecoder.connectGatt(allowScan, deviceConnection, attempts, gattCallback);
                    if (StringDecoder.bluetoothGatt == null) {
                        StringDecoder.bluetoothDevice = null;
                        StringDecoder.gattCallback = null;
                        continue;
                    }
                    // After a successful connect it requests the 2M PHY where supported, then
                    // balanced priority. The priority request only takes effect once the
                    // callback's attempt or age threshold is met.
                    StringDecoder.setPreferredPhy(deviceConnection);
                    StringDecoder.setConnectionPriorityBalanced();
                } catch (WatchException e) {
                    if (attempts >= 2) {
                        throw e;
                    }
                    continue;
                }
                break;
            }
            if (StringDecoder.bluetoothGatt == null) {
                // Reached when both attempts returned no GATT without throwing.
                throw WatchException.notValidWatch();
            }
        }

        // authFlags[0] becomes authenticate's tryAuthenticate, which skips the handshake and
        // treats the device as authenticated. authFlags[2] set means no authentication runs here
        // at all.
        if (StringDecoder.bluetoothGatt != null && StringDecoder.bluetoothAdapter.isEnabled() && tryAuthenticate) {
            if (appPreferences == null) {
                appPreferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
            }
            final boolean[] authFlags = appPreferences.getAuthFlags();
            final boolean address = authFlags[0];
            if (!authFlags[2]) {
                StringDecoder.authenticate(appPreferences, deviceConnection, address);
            }
        }
        return StringDecoder.instance;
    }

    /**
     * On API 31 and later it refuses without BLUETOOTH_SCAN; checkSelfPermission returns 0 when
     * granted. It then connects to the cached device's MAC with scanning and authentication
     * requested.
     */
    public static synchronized StringDecoder getInstance(final AppPreferences appPreferences) throws WatchException {
        if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(ServiceLocator.getContext(), "android.permission.BLUETOOTH_SCAN") != 0) {
            throw WatchException.permissionDenied();
        }
        return getInstance(ServiceLocator.getDeviceStateCache().macAddress, true, true, ServiceLocator.getDeviceStateCache().getDevice(), appPreferences);
    }

    public static synchronized StringDecoder getDefaultInstance() throws WatchException {
        // No scanning and no authentication: it reuses an existing link or makes one direct
        // connect attempt.
        return getInstance(ServiceLocator.getDeviceStateCache().macAddress, false, false, ServiceLocator.getDeviceStateCache().getDevice(), null);
    }

    /**
     * First tries to revive the existing GATT with connect(). If that call fails, or
     * authentication after it fails, everything is reset and a full connection is made through
     * getInstance. The result says whether an instance, GATT and callback exist afterwards, not
     * whether authentication succeeded.
     */
    public static synchronized boolean reconnect(final AppPreferences appPreferences, final DeviceConnection deviceConnection, final boolean tryAuthenticate) {
        final boolean adapterEnabled = StringDecoder.bluetoothAdapter.isEnabled();
        if (adapterEnabled && StringDecoder.instance != null && StringDecoder.bluetoothGatt != null && StringDecoder.bluetoothDevice != null) {
            if (StringDecoder.gattCallback != null) {
                StringDecoder.gattCallback.resetCallBack();
            }
            final boolean connected = StringDecoder.bluetoothGatt.connect();
            // On API 26 and later, with 2M PHY supported and high throughput on, it reads the PHY;
            // readPhy then asks for 2M itself.
            if (connected && Build.VERSION.SDK_INT >= 26 && deviceConnection.supportsLe2MPhy() && deviceConnection.isHighThroughputEnabled() && StringDecoder.bluetoothAdapter.isLe2MPhySupported()) {
                StringDecoder.readPhy(deviceConnection);
            }

            if (connected) {
                final boolean authOK = StringDecoder.authenticate(appPreferences, deviceConnection, appPreferences.getAuthFlags()[0]);
                if (StringDecoder.instance != null && !authOK) {
                    StringDecoder.reset();
                }
            } else if (StringDecoder.instance != null) {
                StringDecoder.reset();
            }
        }

        // Runs after a reset, or when nothing existed at all. Errors from the fresh connection are
        // swallowed and show only in the return value.
        if (StringDecoder.instance == null || StringDecoder.bluetoothGatt == null) {
            try {
                final StringDecoder instance = StringDecoder.getInstance(appPreferences);
                if (instance != null) {
                    final boolean[] authFlags = appPreferences.getAuthFlags();
                    final boolean address = authFlags[0];
                    if (!authFlags[2]) {
                        StringDecoder.authenticate(appPreferences, deviceConnection, address);
                    }
                }
            } catch (WatchException ignored) {
            }
        }

        return StringDecoder.instance != null && StringDecoder.bluetoothGatt != null && StringDecoder.gattCallback != null;
    }

    /**
     * Returns false without a live instance, GATT and callback. If the device needs no
     * authentication, the result is always true. If tryAuthenticate is true, the handshake is
     * skipped and the device is treated as authenticated. authResultKey always receives the
     * final result.
     */
    public static boolean authenticate(final AppPreferences appPreferences, final DeviceConnection deviceConnection, final boolean tryAuthenticate) {

        if (StringDecoder.instance == null || StringDecoder.bluetoothGatt == null || StringDecoder.gattCallback == null) {
            return false;
        }
        boolean authenticated = false;
        if (ServiceLocator.getDeviceStateCache().getDevice().requiresAuthentication()) {
            if (tryAuthenticate) {
                authenticated = true;
            } else {
                try {
                    // The handshake first sends the protocol's main notification through
                    // authenticateDevice. It then sends the stored 4-character key for this MAC,
                    // packed by the protocol, and waits for the device's reply through authState.
                    authenticated = StringDecoder.instance.authenticateDevice(deviceConnection);
                    if (authenticated) {
                        // authState is set to -1 before the key is sent, so the wait below reacts
                        // only to the reply for this key.
                        StringDecoder.gattCallback.authState = -1;
                        final String authKey = StringDecoder.getAuthKey(appPreferences);
                        // Only keys of exactly 4 characters are sent. getAuthKey returns an empty
                        // string when no key is stored, which fails here without any write.
                        if (authKey == null || authKey.isEmpty() || authKey.length() != 4) {
                            authenticated = false;
                        }
                        if (authenticated) {
                            final byte[][] authKeyResult = deviceConnection.getProtocol().buildDigitCodePackets(FetchRequestType.AUTH_SEND_KEY, authKey);
                            if (authKeyResult != null) {
                                // authKeyResult[0] is the payload and authKeyResult[1] the bytes
                                // expected back. sendCommand waits 3 s for the write and 4 s for
                                // the check. If that fails while the link is still up, one retry
                                // uses 1 s for each wait.
                                authenticated = StringDecoder.instance.sendCommand(FetchRequestType.AUTH_SEND_KEY, deviceConnection, authKeyResult[0], authKeyResult[1]);
                                if (!authenticated && StringDecoder.isConnected()) {
                                    authenticated = StringDecoder.instance.writeCharacteristic(
                                            FetchRequestType.AUTH_SEND_KEY, deviceConnection, authKeyResult[0],
                                            authKeyResult[1], 1000, 1000
                                    );
                                }
                                if (authenticated) {
                                    synchronized (MiBandBluetoothGattCallback.lock) {
                                        // Waits at most 8 × 200 ms = 1.6 s for authState to leave
                                        // -1. Success needs it to end at exactly 0.
                                        for (int remaining = 0; StringDecoder.gattCallback.authState == -1 && remaining < 8; ++remaining) {
                                            MiBandBluetoothGattCallback.lock.wait(200);
                                        }
                                    }
                                    if (authenticated && StringDecoder.gattCallback.authState > 0) {
                                        deviceConnection.getProtocol();
                                    }
                                    authenticated = (StringDecoder.gattCallback.authState == BluetoothGatt.GATT_SUCCESS);
                                }
                            }
                        }
                    }
                    if (authenticated) {
                        // callNetKey is only ever set true here, never cleared. getInstance reads
                        // it when deciding whether auto-connect is allowed.
                        appPreferences.putBoolean(AppPreferences.callNetKey, authenticated);
                    }
                    // The result broadcast is limited to this package and goes out for both
                    // outcomes. An exception anywhere in the handshake sends the error variant
                    // instead.
                    final Intent authenticatedIntent = new Intent("hu.selronia.tibowa.action.AUTH_RESULT");
                    authenticatedIntent.putExtra("hu.selronia.tibowa.extra.EXTRA_AUTH_RESULT",
                            authenticated ?
                                    "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_SUCCESS" :
                                    "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_ERROR"
                    );
                    authenticatedIntent.setPackage(ServiceLocator.getContext().getPackageName());
                    ServiceLocator.getContext().sendBroadcast(authenticatedIntent);
                } catch (Exception e) {
                    authenticated = false;
                    final Intent authenticatedIntent = new Intent("hu.selronia.tibowa.action.AUTH_RESULT");
                    authenticatedIntent.putExtra("hu.selronia.tibowa.extra.EXTRA_AUTH_RESULT",
                            "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_ERROR"
                    );
                    authenticatedIntent.setPackage(ServiceLocator.getContext().getPackageName());
                    ServiceLocator.getContext().sendBroadcast(authenticatedIntent);
                }
            }
        } else {
            authenticated = true;
            appPreferences.putBoolean(AppPreferences.callNetKey, authenticated);
        }
        appPreferences.putBoolean(AppPreferences.authResultKey, authenticated);
        return authenticated;
    }

    public static void decodeUtf8(final byte[] bytes) {
        new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Two uppercase hex digits per byte, with every pair followed by a comma and space, the last
     * one included. Example: {0x0A, 0xFF} gives "0A, FF, ". Null input gives "null", and an empty
     * array gives "".
     */
    public static String toHex(final byte[] bytes) {
        String result = "";
        if (bytes != null) {
            final char[] hexArray = "0123456789ABCDEF".toCharArray();
            final int buffLen = bytes.length * 2;
            final char[] hexChars = new char[buffLen];
            for (int i = 0, byteValue; i < bytes.length; ++i) {
                // Masking first keeps negative bytes in 0..255, so >>> 4 and & 0x0F both index
                // 0..15 in the digit table.
                byteValue = bytes[i] & 0xFF;
                hexChars[i * 2] = hexArray[byteValue >>> 4];
                hexChars[i * 2 + 1] = hexArray[byteValue & 0x0F];
            }
            for (int i = 0; i < buffLen; ++i) {
                result += hexChars[i];
                if ((i % 2) == 1) {
                    result += ", ";
                }
            }
        } else {
            result = "null";
        }
        return result;
    }


    /**
     * A BluetoothDevice extra yields its address (its toString hides it for apps targeting API 34). A String extra is
     * returned as is.
     */
    public static String getDeviceAddress(final Intent intent) {
        // getExtras() must not be null, so the intent needs at least one extra for this call to
        // succeed.
        final Object object = intent.getExtras().get(BluetoothDevice.EXTRA_DEVICE);
        if (object instanceof Parcelable) {
            return object instanceof BluetoothDevice ? ((BluetoothDevice) object).getAddress() : object.toString();
        } else if (object instanceof String) {
            return (String) object;
        }
        // Any other type, or no device extra at all, falls back to the String extra. That returns
        // null when it is missing or not a String.
        return intent.getStringExtra(BluetoothDevice.EXTRA_DEVICE);
    }

    public static int getLastStatus() {
        // Both getters need a live callback; without one they throw NullPointerException.
        return StringDecoder.gattCallback.lastStatus;
    }

    public static int getLastResult() {
        return StringDecoder.gattCallback.lastResult;
    }

    /**
     * Services may not be listed yet right after connecting, so it polls up to 100 times with 4 ms
     * sleeps, about 0.4 s, before returning null. A NullPointerException when no GATT is held
     * triggers a full getInstance connection inside the loop. If that fails, the search stops. A
     * null uuid returns null at once.
     */
    public static BluetoothGattService getService(final UUID uuid) {
        BluetoothGattService service = null;
        if (uuid != null) {
            for (int attempts = 0; attempts < 100; ++attempts) {
                try {
                    service = StringDecoder.bluetoothGatt.getService(uuid);
                    if (service == null) {
                        Thread.sleep(4);
                    }
                } catch (InterruptedException | ConcurrentModificationException ignored) {
                } catch (NullPointerException e) {
                    try {
                        StringDecoder.getInstance(((AppComponent) ServiceLocator.getAppComponent()).getPreferences());
                    } catch (WatchException e1) {
                        break;
                    }
                }
                if (service != null) {
                    break;
                }
            }
        }
        return service;
    }

    /**
     * Polls the given service the same way getService does, up to 100 tries at 4 ms. A
     * NullPointerException runs the same getInstance connection, and a failed connection ends the
     * loop with null.
     */
    public static BluetoothGattCharacteristic getCharacteristic(final BluetoothGattService serviceGatt, final UUID uuid) {
        BluetoothGattCharacteristic characteristic = null;
        if (uuid != null) {
            for (int attempts = 0; attempts < 100; ++attempts) {
                try {
                    characteristic = serviceGatt.getCharacteristic(uuid);
                    if (characteristic == null) {
                        Thread.sleep(4);
                    }
                } catch (InterruptedException | ConcurrentModificationException ignored) {
                } catch (NullPointerException e) {
                    try {
                        StringDecoder.getInstance(((AppComponent) ServiceLocator.getAppComponent()).getPreferences());
                    } catch (WatchException e1) {
                        break;
                    }
                }
                if (characteristic != null) {
                    break;
                }
            }
        }
        return characteristic;
    }

    public static synchronized void checkDevice(final AppPreferences appPreferences, final DeviceConnection deviceConnection, final boolean performAuthentication) throws WatchException {
        // performAuthentication is not read. Authentication follows getInstance's own rules based
        // on the stored auth flags.
        deviceConnection.getProtocol();
        getInstance(appPreferences);
    }

    /**
     * checks the status of miband
     */
    public static synchronized void updateAuthState(final AppPreferences appPreferences, final DeviceConnection deviceConnection) throws WatchException {
        // getInstance runs first and may connect and authenticate. The protocol's
        // main-notification send then decides the authenticated flag. Since writeCharacteristic
        // calls this whenever that flag is false, a write can cause a reconnect.
        final boolean authenticate = deviceConnection.getProtocol().sendMainNotification(getInstance(appPreferences));
        if (authenticate) {
            StringDecoder.authenticated = true;
        } else {
            StringDecoder.authenticated = false;
        }
    }

    public static void sendMainNotification(final AppPreferences appPreferences, final DeviceConnection deviceConnection) throws WatchException {
        // The same send as updateAuthState, but the result is not stored.
        deviceConnection.getProtocol().sendMainNotification(getInstance(appPreferences));
    }

    public static void updateHeartRateNotification(final AppPreferences appPreferences, final DeviceConnection deviceConnection, final boolean enable) throws WatchException {
        // Makes sure a connection exists, then enables or disables heart-rate notifications
        // through sendFetch. sendFetch's result is not returned.
        getInstance(appPreferences).sendFetch(FetchRequestType.NOTIFICATION_HEART_RATE, deviceConnection, enable);
    }

    /**
     * Class-locked, so it waits for any running static synchronized call such as getInstance or
     * reconnect to finish.
     */
    public static synchronized void enableTouch() {
        StringDecoder.touchEnabled = true;
    }

    public static synchronized void disableTouch() {
        StringDecoder.touchEnabled = false;
    }

    /**
     * Needs the manager, GATT and device all set. A device that is still connecting counts as
     * connected.
     */
    public static boolean isConnected() {
        if (StringDecoder.bluetoothManager != null &&
                StringDecoder.bluetoothGatt != null &&
                StringDecoder.bluetoothDevice != null) {
            final int connectionState = StringDecoder.bluetoothManager.getConnectionState(StringDecoder.bluetoothDevice, BluetoothProfile.GATT);
            return connectionState == BluetoothProfile.STATE_CONNECTED ||
                    connectionState == BluetoothProfile.STATE_CONNECTING;
        }
        return false;
    }

    /**
     * Starts a connection through the newest path available: the 2M PHY helper, the LE transport
     * helper, or the plain call below API 24. It then waits for the callback to report the
     * connection and then service discovery. A failed attempt returns null, and with auto-connect
     * its handle is kept in keptGatt.
     */
    public static BluetoothGatt connectGatt(final boolean allowScan, final DeviceConnection deviceConnection, final int attempts, final MiBandBluetoothGattCallback gattCallback) throws WatchException {
        BluetoothGatt result = null;
        // Both states are set to -1 first, so the loops below react only to this connection's
        // outcome.
        gattCallback.connectState = -1;
        gattCallback.servicesState = -1;
        if (Build.VERSION.SDK_INT >= 26) {
            if (deviceConnection.supportsLe2MPhy() && deviceConnection.isHighThroughputEnabled() && StringDecoder.bluetoothAdapter.isLe2MPhySupported()) {
                result = Le2MPhyHelper.connectGattLe2MPhy(
                        StringDecoder.bluetoothDevice, ((AppComponent) ServiceLocator.getAppComponent()).context, allowScan, gattCallback
                );
            } else {
                result = LeGattConnector.connectGattLe(
                        StringDecoder.bluetoothDevice, ((AppComponent) ServiceLocator.getAppComponent()).context, allowScan, gattCallback
                );
            }
        } else if (Build.VERSION.SDK_INT >= 24) {
            result = LeGattConnector.connectGattLe(
                    StringDecoder.bluetoothDevice,
                    ((AppComponent) ServiceLocator.getAppComponent()).context, allowScan, gattCallback
            );
        } else {
            result = StringDecoder.bluetoothDevice.connectGatt(
                    ((AppComponent) ServiceLocator.getAppComponent()).context, allowScan, gattCallback
            );
        }

        // Each loop runs up to maxLoops checkCallback calls of about 1 ms each. That is 3000 on
        // attempt 1 and 1500 on later attempts, roughly 3 s or 1.5 s for each phase.
        int maxLoops = 1500 * (attempts == 1 ? 2 : 1);
        for (int wait = 0; gattCallback.connectState == -1 && wait < maxLoops; ++wait) {
            checkCallback(gattCallback);
        }
        if (gattCallback.connectState == BluetoothProfile.STATE_CONNECTED) {
            for (int wait = 0; gattCallback.servicesState == -1 && wait < maxLoops; ++wait) {
                checkCallback(gattCallback);
            }
            // If no discovery result arrived but the GATT already lists services, that counts as
            // success.
            if (gattCallback.servicesState != BluetoothGatt.GATT_SUCCESS) {
                try {
                    if (!result.getServices().isEmpty()) {
                        gattCallback.servicesState = BluetoothGatt.GATT_SUCCESS;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        if (gattCallback.servicesState == BluetoothGatt.GATT_SUCCESS && result != null) {
            // Success
            if (StringDecoder.keptGatt != null) {
                try {
                    StringDecoder.keptGatt.close();
                } catch (Exception e) {
                    Log.w("BandApp", "MiBandSupport.connect() ", e);
                }
                StringDecoder.keptGatt = null;
            }
        } else {
            // The previous keptGatt is closed first, so at most one spare handle is held at a
            // time.
            if (StringDecoder.keptGatt != null) {
                try {
                    StringDecoder.keptGatt.close();
                } catch (Exception e) {
                    Log.w("BandApp", "MiBandSupport.connect() ", e);
                }
            }
            // On failure with auto-connect, the new handle is stored open in keptGatt. Without
            // auto-connect it is closed. Either way the caller gets null.
            if (allowScan) {
                StringDecoder.keptGatt = result;
            } else if (result != null) {
                result.close();
            }
            result = null;
        }
        return result;
    }

    /**
     * True only when the pattern and the buffer have the same length and the values are equal in
     * order. The loop stops at the buffer's last index, so a shorter buffer is never read past its
     * end and then fails the length check. Example: "1,2" against [1] fails on length, against
     * [1,2] matches, and against [1,3] fails at index 1. Each entry must parse as a long, or
     * NumberFormatException is thrown.
     */
    public static boolean matchesPattern(final String[] pattern, final List<?> touchDetectionTimes) {
        if (pattern.length == 0) {
            return false;
        }
        boolean patternResult = true;
        for (int i = 0, pLen = pattern.length; i < pLen; ++i) {
            if (Long.parseLong(pattern[i]) == (long) touchDetectionTimes.get(i)) {
                if (touchDetectionTimes.size() - 1 == i) {
                    break;
                }
            } else {
                patternResult = false;
                break;
            }
        }
        if (patternResult) {
            if (pattern.length != touchDetectionTimes.size()) {
                patternResult = false;
            }
        }
        return patternResult;
    }

    public static boolean isReady(final DeviceConnection deviceConnection) {
        // Requires both the device's high-throughput setting and the shared active flag.
        return deviceConnection.isHighThroughputEnabled() && StringDecoder.active;
    }

    /** The current connection interval in ms (the GATT callback's interval x 1.25 ms). */
    public static int getConnectionIntervalMs() {
        final MiBandBluetoothGattCallback callback = StringDecoder.gattCallback;
        // Without a callback, a default of 252 units gives 315 ms. The int cast truncates, so 7
        // units gives 8 ms rather than 8.75.
        return (int) ((callback != null ? callback.connectionInterval : 252) * 1.25);
    }

    /**
     * Like close, but it leaves keptGatt open, does not sleep, and is not synchronized. The
     * constructor, reconnect and authentication failures use it.
     */
    public static void reset() {
        StringDecoder.active = false;
        StringDecoder.authenticated = false;
        if (StringDecoder.bluetoothGatt != null) {
            StringDecoder.bluetoothGatt.close();
        }
        StringDecoder.bluetoothGatt = null;
        StringDecoder.bluetoothDevice = null;
        StringDecoder.gattCallback = null;
        StringDecoder.instance = null;
    }

    public final boolean write(final FetchRequestType command, final DeviceConnection deviceConnection, final byte[] checkBytes) throws WatchException {
        // Sends the command's own payload with sendCommand's default timeouts of 3 s for the write
        // and 4 s for the check.
        return this.sendCommand(command, deviceConnection, command.getPayload(deviceConnection), checkBytes);
    }

    public final boolean sendCommand(final FetchRequestType command, final DeviceConnection deviceConnection, final byte[] value, final byte[] checkBytes) throws WatchException {
        return this.writeCharacteristic(command, deviceConnection, value, checkBytes, 3000, 4000);
    }

    /**
     * Finds the service and characteristic, refreshes authentication if needed, writes once, then
     * waits for the write callback and, when checkBytes is given, a matching notification. It
     * returns false without writing when the service, the characteristic or a write property is
     * missing.
     */
    public final synchronized boolean writeCharacteristic(FetchRequestType command, DeviceConnection deviceConnection, byte[] value, byte[] checkBytes, int writeTimeout, final int checkTimeout) throws WatchException {
        boolean result = false;
        final BluetoothGattService characteristicIntDescriptor = getService(command.getDescriptorUuid(deviceConnection));
        if (characteristicIntDescriptor != null) {
            final BluetoothGattCharacteristic characteristic = getCharacteristic(characteristicIntDescriptor, command.getCharacteristicUuid(deviceConnection));
            if (characteristic != null) {
                if (!StringDecoder.authenticated) {
                    // May reconnect, since updateAuthState goes through getInstance. Its
                    // WatchException propagates out of this write.
                    updateAuthState(((AppComponent) ServiceLocator.getAppComponent()).getPreferences(), deviceConnection);
                }
                final int props = characteristic.getProperties();
                final int charWriteProps = props & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
                if (charWriteProps > 0 || (props & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                    // Observes the pacing deadline set by an earlier sendFetch before touching the
                    // characteristic.
                    StringDecoder.waitForDelay();
                    characteristic.setValue(value);
                    // A write type set per command in the protocol's commandMap wins. Otherwise
                    // no-response is chosen when the characteristic allows it, then the
                    // acknowledged type. Example: a characteristic offering both gets
                    // WRITE_TYPE_NO_RESPONSE.
                    final GattWriteRequest writeRequest = (GattWriteRequest) deviceConnection.getProtocol().commandMap.get(command);
                    final int commandWriteType = writeRequest != null ? writeRequest.type : 0;
                    int writeType;
                    if (commandWriteType != 0) {
                        writeType = commandWriteType;
                    } else {
                        writeType = 0;
                        if (charWriteProps > 0) {
                            writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
                        } else if ((props & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                            writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
                        }
                    }
                    characteristic.setWriteType(writeType);

                    // All three fields are reset before the write, so the waits below see only
                    // this write's callbacks and notifications.
                    StringDecoder.gattCallback.writeState = -1;
                    // Also reset checkState to pending so we wait for a fresh notification
                    StringDecoder.gattCallback.checkState = -1;
                    StringDecoder.gattCallback.pendingValue = null;
                    boolean writeOk = StringDecoder.bluetoothGatt.writeCharacteristic(characteristic);
                    if (writeOk) {
                        boolean writeCallbackOk = false;
                        boolean writeCheckOk = false;
                        // The order of the waits depends on the write type: acknowledged writes
                        // wait for the check notification first, all others for the write callback
                        // first. Both waits always run, so the worst case is the sum of the two
                        // timeouts.
                        if ((writeType & BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) > 0) {
                            writeCallbackOk = waitForWriteCallback(command, characteristic, writeTimeout);
                            writeCheckOk = waitForCheckBytes(command, deviceConnection, checkBytes, checkTimeout);
                        } else if ((writeType & BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) > 0) {
                            writeCheckOk = waitForCheckBytes(command, deviceConnection, checkBytes, checkTimeout);
                            writeCallbackOk = waitForWriteCallback(command, characteristic, writeTimeout);
                        } else {
                            writeCallbackOk = waitForWriteCallback(command, characteristic, writeTimeout);
                            writeCheckOk = waitForCheckBytes(command, deviceConnection, checkBytes, checkTimeout);
                        }

                        result = writeCallbackOk && writeCheckOk;
                        if (writeCallbackOk && writeCheckOk) {
                            deviceConnection.getProtocol();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Turns notifications or indications on or off for the command's characteristic. It enables
     * them locally, then writes the matching value to each descriptor except user-description ones
     * (0x2901), waiting up to 3 s per descriptor. The result reflects the last descriptor written;
     * with none written it is the local setCharacteristicNotification result.
     */
    public final synchronized boolean sendFetch(final FetchRequestType command, final DeviceConnection deviceConnection, final boolean enable) throws WatchException {
        final BluetoothGattService characteristicIntDescriptor = getService(command.getDescriptorUuid(deviceConnection));
        if (characteristicIntDescriptor != null) {
            final BluetoothGattCharacteristic characteristic = getCharacteristic(characteristicIntDescriptor, command.getCharacteristicUuid(deviceConnection));
            if (characteristic != null && StringDecoder.bluetoothGatt != null) {
                StringDecoder.waitForDelay();
                boolean result = StringDecoder.bluetoothGatt.setCharacteristicNotification(characteristic, enable);
                if (result) {
                    final int props = characteristic.getProperties();
                    for (final BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                        // Notify takes precedence when both properties exist. A characteristic
                        // with neither property throws WatchException.interrupted(), before the
                        // user-description check.
                        if ((props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                        } else {
                            if ((props & BluetoothGattCharacteristic.PROPERTY_INDICATE) <= 0) {
                                Log.e("BandApp", "MiBandSupport.writeDescriptor() characteristic.getProperties(): " + props);
                                throw WatchException.interrupted();
                            }
                            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                        }
                        // user description descriptors are not written
                        if (descriptor.getUuid().toString().startsWith("00002901")) {
                            continue;
                        }
                        // Set to -1 before each descriptor write, so the wait below reacts only to
                        // this descriptor's reply.
                        StringDecoder.gattCallback.descriptorState = -1;
                        boolean writeOk = StringDecoder.bluetoothGatt.writeDescriptor(descriptor);
                        final long wakeTime = System.currentTimeMillis() + 3000;
                        synchronized (MiBandBluetoothGattCallback.lock) {
                            try {
                                while (StringDecoder.gattCallback.descriptorState != 0 && System.currentTimeMillis() < wakeTime) {
                                    MiBandBluetoothGattCallback.lock.wait(500);
                                    // A descriptor state of 3 resends the same descriptor and
                                    // keeps waiting against the original 3 s deadline.
                                    if (StringDecoder.gattCallback.descriptorState == 3) {
                                        StringDecoder.gattCallback.descriptorState = -1;
                                        writeOk = StringDecoder.bluetoothGatt.writeDescriptor(descriptor);
                                    }
                                }
                            } catch (InterruptedException e) {
                                Log.e("BandApp", "MiBandSupport.writeDescriptor() ", e);
                            }
                        }
                        if (writeOk && StringDecoder.gattCallback != null && StringDecoder.gattCallback.descriptorState == 0) {
                            result = true;
                            continue;
                        }
                        result = false;
                    }
                    // Holds off the next write or fetch for 20 ms through waitForDelay. This
                    // happens only after the local notification switch succeeded.
                    StringDecoder.deadline = System.currentTimeMillis() + 20;
                }
                return result;
            }
        }
        return false;
    }

    /**
     * Returns one of the inputs itself, not a copy, when the other is null or empty. Two null
     * inputs return null.
     */
    public static byte[] concat(final byte[] byte1, final byte[] byte2) {
        if (byte1 == null || byte1.length == 0) {
            return byte2;
        }
        if (byte2 == null || byte2.length == 0) {
            return byte1;
        }

        final byte[] result = new byte[byte1.length + byte2.length];
        System.arraycopy(byte1, 0, result, 0, byte1.length);
        System.arraycopy(byte2, 0, result, byte1.length, byte2.length);

        return result;
    }

    /**
     * Six bytes: the year as two big-endian bytes, then month 1–12, day, hour and minute. Calendar
     * months start at 0, hence the +1. toCalendar reads this layout back.
     */
    public static byte[] encodeDateTime(final Calendar calendar) {
        final byte[] d0 = toShortBytes(
                calendar.get(Calendar.YEAR)
        );
        final byte[] encoded = new byte[6];
        encoded[0] = d0[0];
        encoded[1] = d0[1];
        encoded[2] = (byte) (0xFF & (calendar.get(Calendar.MONTH) + 1));
        encoded[3] = (byte) (0xFF & calendar.get(Calendar.DATE));
        encoded[4] = (byte) (0xFF & calendar.get(Calendar.HOUR_OF_DAY));
        encoded[5] = (byte) (0xFF & calendar.get(Calendar.MINUTE));
        return encoded;
    }

    /**
     * The low four bytes in little-endian order; higher bits are dropped. Example: 0x01020304
     * gives 04, 03, 02, 01, and -1 gives FF, FF, FF, FF.
     */
    public static byte[] toBytes(final long longValue) {
        return new byte[]{
                (byte) (0xFF & longValue),
                (byte) (0xFF & (longValue >> 8)),
                (byte) (0xFF & (longValue >> 16)),
                (byte) (0xFF & (longValue >> 24)),
        };
    }

    /**
     * The big-endian counterpart of toBytes. Example: 0x01020304 gives 01, 02, 03, 04.
     */
    public static byte[] toIntBytes(final long longValue) {
        return new byte[]{
                (byte) (0xFF & (longValue >> 24)),
                (byte) (0xFF & (longValue >> 16)),
                (byte) (0xFF & (longValue >> 8)),
                (byte) (0xFF & longValue),
        };
    }

    /**
     * The low 16 bits, high byte first; 256 gives 01, 00. toLeBytes below gives the same bytes in
     * reverse order, 00, 01.
     */
    public static byte[] toShortBytes(final int value) {
        return new byte[]{
                (byte) (0xFF & (value >> 8)),
                (byte) (0xFF & value),
        };
    }
    public static byte[] toLeBytes(final int value) {
        return new byte[]{
                (byte) (0xFF & value),
                (byte) (0xFF & (value >> 8)),
        };
    }

    public static GregorianCalendar toCalendar(final byte[] value) {       // year(2)/month/day/hour/minute[/second]
        // Needs at least 6 bytes. The month byte is turned back into Calendar's 0-based month, so
        // a stored 1 becomes January. Seconds default to 0 when the seventh byte is absent, and
        // milliseconds are always 0.
        final GregorianCalendar timestamp = new GregorianCalendar(toInt16(value[0], value[1]), (value[2] & 0xFF) - 1, value[3] & 0xFF, value[4] & 0xFF, value[5] & 0xFF);
        if (value.length >= 7) {
            timestamp.set(GregorianCalendar.SECOND, value[6] & 0xFF);
        } else {
            timestamp.set(GregorianCalendar.SECOND, timestamp.getActualMinimum(GregorianCalendar.SECOND));
        }
        timestamp.set(GregorianCalendar.MILLISECOND, timestamp.getActualMinimum(GregorianCalendar.MILLISECOND));
        return timestamp;
    }

    /**
     * Issues a read only when the characteristic is readable, then waits up to 1.5 s in 300 ms
     * steps for readState. Nothing is returned, so callers cannot tell success from timeout here.
     */
    public final synchronized void readCharacteristic(final java.util.UUID uuidDescriptor, final java.util.UUID uuidCharacteristic) {
        final BluetoothGattService characteristicIntDescriptor = StringDecoder.getService(uuidDescriptor);
        if (characteristicIntDescriptor == null) {
            return;
        }
        final BluetoothGattCharacteristic characteristic = StringDecoder.getCharacteristic(characteristicIntDescriptor, uuidCharacteristic);
        if (characteristic == null || StringDecoder.bluetoothGatt == null) {
            return;
        }
        final int props = characteristic.getProperties();
        if ((props & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            StringDecoder.gattCallback.readState = -1;
            if (StringDecoder.bluetoothGatt.readCharacteristic(characteristic)) {
                synchronized (MiBandBluetoothGattCallback.lock) {
                    try {
                        final long wakeTime = System.currentTimeMillis() + 1500;
                        while (StringDecoder.gattCallback != null && StringDecoder.gattCallback.readState != 0 && System.currentTimeMillis() < wakeTime) {
                            MiBandBluetoothGattCallback.lock.wait(300);
                        }
                    } catch (InterruptedException e) {
                        Log.e("BandApp", "MiBandSupport.read() ", e);
                    }
                }
                if (StringDecoder.gattCallback != null && StringDecoder.gattCallback.readState == BluetoothGatt.GATT_SUCCESS) {
                    return;
                }
            }
        }
    }

    /**
     * The same logic as updateAuthState, but it runs on this instance without going through
     * getInstance, so it never reconnects.
     */
    public final synchronized boolean authenticateDevice(final DeviceConnection deviceConnection) throws WatchException {
        final boolean authenticated = deviceConnection.getProtocol().sendMainNotification(this);
        if (authenticated) {
            StringDecoder.authenticated = true;
        } else {
            StringDecoder.authenticated = false;
        }
        return authenticated;
    }

    public static void readRssi() {
        // Asynchronous: the value arrives in the GATT callback's onReadRemoteRssi, not here.
        if (StringDecoder.bluetoothGatt != null) {
            StringDecoder.bluetoothGatt.readRemoteRssi();
        }
    }

    /**
     * Acts only after the callback has more than 46 attempts or more than 5 s have passed since
     * connectedAt. It then requests balanced priority and sleeps 500 ms without waiting for
     * confirmation. Errors are logged through the app component.
     */
    public static void setConnectionPriorityBalanced() {
        if (StringDecoder.bluetoothGatt != null && StringDecoder.gattCallback != null && (StringDecoder.gattCallback.attempts > 46 || StringDecoder.gattCallback.connectedAt + 5000 < System.currentTimeMillis())) {
            try {
                StringDecoder.gattCallback.priorityState = -1;
                StringDecoder.gattCallback.highPriority = false;
                StringDecoder.bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
                Thread.sleep(500);
            } catch (Exception e) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandSupport.setConnectionPriorityBalanced()", e);
            }
        }
    }

    /**
     * The same gate as the balanced request, with a threshold of 20 attempts; when the gate is
     * closed it returns true without acting. With disablePriorityLow it waits up to 5 s on
     * priorityLock and returns whether priorityState reached 0. Otherwise it sleeps 500 ms and
     * returns the raw request result.
     */
    public static boolean setConnectionPriorityHigh(final boolean disablePriorityLow) {
        if (StringDecoder.bluetoothGatt != null && StringDecoder.gattCallback != null && (StringDecoder.gattCallback.attempts > 20 || StringDecoder.gattCallback.connectedAt + 5000 < System.currentTimeMillis())) {
            boolean success = false;
            try {
                StringDecoder.gattCallback.priorityState = -1;
                StringDecoder.gattCallback.highPriority = disablePriorityLow;
                success = StringDecoder.bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                if (success && disablePriorityLow) {
                    if (StringDecoder.gattCallback.priorityState != BluetoothGatt.GATT_SUCCESS) {
                        synchronized (MiBandBluetoothGattCallback.priorityLock) {
                            try {
                                MiBandBluetoothGattCallback.priorityLock.wait(5000);
                            } catch (InterruptedException e) {
                                Log.e("BandApp", "MiBandSupport.setConnectionPriorityHigh() ", e);
                            }
                        }
                    }
                    success = StringDecoder.gattCallback != null && StringDecoder.gattCallback.priorityState == BluetoothGatt.GATT_SUCCESS;
                } else {
                    Thread.sleep(500);
                }
            } catch (Exception e) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandSupport.setConnectionPriorityHigh()", e);
            }
            return success;
        }
        return true;
    }

    public static void setMtu(final int mtu) {
        // API 23 and later only. It waits at most 1 s, and only if the reply has not already set
        // mtuState to 0. The outcome is not reported to the caller.
        if (StringDecoder.bluetoothGatt != null && StringDecoder.gattCallback != null && Build.VERSION.SDK_INT >= 23) {
            StringDecoder.gattCallback.mtuState = -1;
            if (StringDecoder.bluetoothGatt.requestMtu(mtu) && StringDecoder.gattCallback.mtuState != BluetoothGatt.GATT_SUCCESS) {
                synchronized (MiBandBluetoothGattCallback.lock) {
                    try {
                        MiBandBluetoothGattCallback.lock.wait(1000);
                    } catch (InterruptedException e) {
                        Log.e("BandApp", "MiBandSupport.setMtu() ", e);
                    }
                }
            }
        }
    }

    /**
     * Waits up to 1.5 s for the PHY read reply, unless it has already arrived, then always asks
     * for 2M through setPreferredPhy under the same conditions.
     */
    public static void readPhy(final DeviceConnection deviceConnection) {
        if (StringDecoder.bluetoothGatt != null && StringDecoder.gattCallback != null && Build.VERSION.SDK_INT >= 26 && deviceConnection.supportsLe2MPhy() && deviceConnection.isHighThroughputEnabled() && StringDecoder.bluetoothAdapter.isLe2MPhySupported()) {
            StringDecoder.gattCallback.phyState = -1;
            StringDecoder.bluetoothGatt.readPhy();
            if (StringDecoder.gattCallback.phyState != BluetoothGatt.GATT_SUCCESS) {
                synchronized (MiBandBluetoothGattCallback.lock) {
                    try {
                        MiBandBluetoothGattCallback.lock.wait(1500);
                    } catch (InterruptedException e) {
                        Log.e("BandApp", "MiBandSupport.readPhy() ", e);
                    }
                }
            }
            StringDecoder.setPreferredPhy(deviceConnection);
        }
    }

    /**
     * Requests the 2M PHY and waits up to 1.5 s for the reply. If it succeeds and active is set,
     * it then asks for the device's MTU.
     */
    public static void setPreferredPhy(final DeviceConnection deviceConnection) {
        if (StringDecoder.bluetoothGatt != null && StringDecoder.gattCallback != null && Build.VERSION.SDK_INT >= 26 && deviceConnection.supportsLe2MPhy() && deviceConnection.isHighThroughputEnabled() && StringDecoder.bluetoothAdapter.isLe2MPhySupported()) {
            StringDecoder.gattCallback.preferredPhyState = -1;
            Le2MPhyHelper.setPreferredPhy2M(
                    StringDecoder.bluetoothGatt
            );
            if (StringDecoder.gattCallback.preferredPhyState != BluetoothGatt.GATT_SUCCESS) {
                synchronized (MiBandBluetoothGattCallback.lock) {
                    try {
                        MiBandBluetoothGattCallback.lock.wait(1500);
                    } catch (InterruptedException e) {
                        Log.e("BandApp", "MiBandSupport.setPreferredPhy() ", e);
                    }
                }
            }
            if (StringDecoder.gattCallback != null && StringDecoder.gattCallback.preferredPhyState == BluetoothGatt.GATT_SUCCESS && StringDecoder.active) {
                StringDecoder.setMtu(
                        deviceConnection.getMtu()
                );
            }
        }
    }

    /**
     * true starts bonding only from BOND_NONE. false calls the removeBond method through
     * reflection and ignores its result. Any failure, including a missing method, is logged rather
     * than thrown.
     */
    public static void setBonded(final boolean value) {
        if (StringDecoder.bluetoothDevice != null) {
            try {
                if (value) {
                    if (StringDecoder.bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                        StringDecoder.bluetoothDevice.createBond();
                    }
                } else {
                    final Method removeBond = StringDecoder.bluetoothDevice.getClass().getMethod("removeBond");
                    ((Boolean) removeBond.invoke(StringDecoder.bluetoothDevice)).booleanValue();
                }
            } catch (Exception e) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandSupport.setBonded() enabled: " + value, e);
            }
        }
    }

    /**
     * pref_auth_key holds comma-separated "mac;key" entries. It returns the key of the first entry
     * whose MAC equals the cached device's, otherwise an empty string. An entry with no ';' part
     * ends the search with an empty string. Example: "A;1234,B;5678" with MAC B gives "5678".
     */
    public static String getAuthKey(final AppPreferences appPreferences) {
        final String serverMac = ServiceLocator.getDeviceStateCache().macAddress;
        final String pref_auth_keysString = appPreferences.getString("pref_auth_key", null);
        if (pref_auth_keysString != null) {
            final String[] pref_auth_keys = pref_auth_keysString.split(",");
            for (String authKeyPrefs : pref_auth_keys) {
                final String[] authKeyPrefParts = authKeyPrefs.split(";");
                if (authKeyPrefParts.length <= 1) {
                    return "";
                }
                if (authKeyPrefParts[0].equals(serverMac)) {
                    return authKeyPrefParts[1];
                }
            }
        }
        return "";
    }

    /**
     * The name SettingsViewModel uses for {@link #getAuthKey(AppPreferences)}: its batterySaving value is the
     * text of the auth page's key field (AccountDetailBinding), which PreferenceObserver stores as the key.
     */
    public static String getBatterySaving(final AppPreferences appPreferences) {
        return getAuthKey(appPreferences);
    }

    /**
     * Joins the values with commas and no spaces, the format sendTouchEvent splits. Example: [1,
     * 64] gives "1,64". An empty list returns null, not an empty string.
     */
    public static String joinTimestamps(final ArrayList<Long> longs) {
        String list = null;
        if (!longs.isEmpty()) {
            list = "";
            for (final Long l : longs) {
                list += "," + Long.toString(l);
            }
            list = list.substring(1);
        }
        return list;
    }

    /**
     * Reads flags for the same four keys that sendTouchEvent needs before it buffers taps, under
     * the preferences object's lock. Returns true if any flag is true. A key missing from the map
     * gives null, and the unboxing throws NullPointerException.
     */
    public static boolean hasTouchPatterns(final AppPreferences appPreferences) {
        final ArrayMap<String, Boolean> map;
        synchronized (appPreferences) {
            map = PreferenceDatabase.getValues(AppPreferences.durationKeys);
        }
        final Boolean[] array = {
                map.get("pref_touch_music_volume_up_pattern"),
                map.get("pref_touch_music_volume_down_pattern"),
                map.get("pref_touch_mute_toggle_pattern"),
                map.get("pref_touch_flashlight_pattern")
        };
        int count = 0;
        for (final Object o : array) {
            count += (boolean) o ? 1 : 0;
        }
        return count > 0;
    }
}
