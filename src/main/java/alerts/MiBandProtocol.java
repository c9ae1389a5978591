/*
 * Turns app-side actions into byte packets for a wrist band reached over Bluetooth GATT, and
 * interprets what the band sends back. The constructor fills commandMap, which ties each
 * FetchRequestType to a service, a characteristic, a mode number and a leading payload, and
 * dataValueMap, which lists the prefixes of fetched history packets. Builder methods read settings
 * through the app component from ServiceLocator and write them into static template arrays after
 * the command prefix. They usually return the full packet paired with a short header that is
 * passed to sendCommand alongside it. Sender methods push packets through a StringDecoder in a
 * fixed order and stop at the first refused write, while handleNotification routes incoming values
 * to the firmware uploader, the data handler, preferences or threads waiting on the GATT
 * callback's shared lock.
 */
package alerts;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Size;

import binding.ViewBindingAdapters;
import com.google.android.material.datepicker.LPt1;
import core.ServiceLocator;
import app.options.WatchFaceRenderUtils;
import timeutil.DurationFormatter;
import util.AnimatorPairUtil;
import app.watchface.model.ElementPreview;
import app.watchface.model.ElementType;
import app.watchface.model.WatchFaceElementStyle;
import app.watchface.model.WatchFaceShape;
import app.weather3.TemperatureUnit;

import hu.selronia.tibowa.WatchException;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.ContactEntity;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.WeatherEntry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.zip.CRC32;

/**
 * Declared abstract, so only subclasses are created; the constructor hands the DeviceConnection to
 * ActivityCalculator. The code below relies on commandMap, dataValueMap, connectionMode,
 * getCommandPrefix, dataValuePrefix and getTag, none of which is declared in this class. Most
 * overrides are final, so a subclass can change only the few that are not, such as
 * supportsElement, hasFirmwareSupport, isPrimaryDevice, sendCallAlert and buildWeatherPackets.
 */
public abstract class MiBandProtocol extends ActivityCalculator {
    /**
     * Identifiers of the four GATT services this protocol uses, each with its write and notify
     * characteristics: main for commands and replies, fetch for history downloads, a separate
     * sleep service that only notifies, and firmware for bulk uploads and contacts. The
     * constructor's commandMap entries and every is...Characteristic check compare against these
     * fields, so a change here moves both the outgoing writes and the incoming matching.
     */
    public static final UUID uuidMainService;
    public static final UUID uuidMainWrite;
    public static final UUID uuidMainNotify;
    public static final UUID uuidFetchService;
    public static final UUID uuidFetchWrite;
    public static final UUID uuidFetchNotify;
    public static final UUID uuidSleepService;
    public static final UUID uuidSleepNotify;
    public static final UUID uuidFirmwareService;
    public static final UUID uuidFirmwareWrite;
    public static final UUID uuidFirmwareNotify;

    static {
        // All identifiers are assigned once when the class loads, before any instance exists, so
        // the constructor's commandMap entries always see their final values.
        uuidMainService = new UUID(0L, 0L);
        uuidMainWrite = new UUID(0L, 0L);
        uuidMainNotify = new UUID(0L, 0L);
        uuidFetchService = new UUID(0L, 0L);
        uuidFetchWrite = new UUID(0L, 0L);
        uuidFetchNotify = new UUID(0L, 0L);
        uuidSleepService = new UUID(0L, 0L);
        uuidSleepNotify = new UUID(0L, 0L);
        uuidFirmwareService = new UUID(0L, 0L);
        uuidFirmwareWrite = new UUID(0L, 0L);
        uuidFirmwareNotify = new UUID(0L, 0L);

        xorDecode("", new byte[]{});
        xorDecode("", new byte[]{});
        xorDecode("", new byte[]{});
    }

    /**
     * Although named for call text, this byte is the QUERY_BATTERY payload and also the prefix
     * isBatteryCharacteristic looks for on the main notify characteristic, so a battery reply is
     * recognised by the same leading byte as the query that asked for it.
     */
    public final static byte[] alertCallTextPrefix = new byte[]{(byte) 0xa2};
    /**
     * Two prefixes under which the band reports its battery: parseBatteryLevel reads byte 8 after
     * dataEventPrefix and byte 3 after dataWeatherPrefix, and isDataCharacteristic demands at
     * least 9 and 4 bytes respectively, which keeps those reads inside the array.
     */
    public final static byte[] dataEventPrefix = new byte[]{(byte) 0xf7, 3};
    public final static byte[] dataWeatherPrefix = new byte[]{(byte) 0xe5, 0x11};
    /**
     * QUERY_FIRMWARE sends this byte, and a main notification starting with it carries the
     * firmware version text from index 1 onwards, which handleNotification stores and broadcasts.
     */
    public final static byte[] queryDevicePrefix = new byte[]{(byte) 0xa1};
    /**
     * buildBloodOxygenPackets writes into weatherBytes at indices 1 and 3 and into
     * firmwareInitPrefix at indices 1 to 5, so both static arrays are changed in place by every
     * call and keep the last values written.
     */
    public final static byte[] weatherBytes = new byte[]{};
    public final static byte[] firmwareInitPrefix = new byte[]{};
    /**
     * FIRMWARE_INIT and FIRMWARE_START write these on the main characteristic; on the way back, a
     * notification starting with firmwareInitBytes cancels a running watch-face upload, while one
     * equal to firmwareStartBytes marks the upload as started.
     */
    public final static byte[] firmwareInitBytes = new byte[]{0x26, 0x01};
    public final static byte[] firmwareStartBytes = new byte[]{0x26, 0x02};
    /**
     * Leading byte of FIRMWARE_DATA writes, which go to the firmware service rather than the main
     * one.
     */
    public final static byte[] firmwareDataBytes = new byte[]{0x27};
    /**
     * Reply patterns handleNotification compares against in a fixed order, where the first match
     * decides the branch: callback and cancel need an exact match, finish-notify only a prefix
     * match. firmwareFinishBytes is only sent, as the FIRMWARE_FINISH payload.
     */
    public final static byte[] firmwareCallbackBytes = {};
    public final static byte[] firmwareFinishBytes = {};
    public final static byte[] firmwareCancelBytes = {};
    public final static byte[] firmwareFinishNotifyBytes = {};
    /**
     * isWatchFaceData checks that watch-face data begins with this header.
     */
    public final static byte[] watchFaceHeader = new byte[]{};
    /**
     * A main notification starting with these two bytes carries a state byte at index 2: 2 and 4
     * are ignored, 1 clears the callback's writeState and wakes threads waiting on the shared
     * lock, and any other value is treated as a tap. buildDigitCodePackets also returns this array
     * as the header paired with the code packet.
     */
    public final static byte[] transientCommand = new byte[]{0x20, 0x04};
    /**
     * heartRateCommands appends heartRateOff when the mode is exactly "OFF" and heartRateOn for
     * any other mode, including null.
     */
    public final static byte[] heartRateOn = new byte[]{1};
    public final static byte[] heartRateOff = new byte[]{2};
    // buildUserInfo sets each of its 18 bytes
    public final static byte[] userInfoBuffer = new byte[18];
    /**
     * Eight-byte body that buildAlarmPacket overwrites in full on each call: repeat mask, hour,
     * minute, state, three fixed bytes, and the low byte of the alarm id.
     */
    public final static byte[] alarmTemplate = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * buildSedentaryPackets fills indices 0, 1 and 6 to 10 of this static array in place; any
     * other bytes keep whatever they held.
     */
    public final static byte[] sedentaryTemplate = new byte[]{};
    /**
     * Sent unchanged after the SET_GOAL prefix by buildGoalPackets; nothing in this class writes
     * into it.
     */
    public final static byte[] goalPayload = new byte[]{};
    /**
     * Current-weather body, twenty bytes long: index 1 holds the condition code, 3 to 5 the
     * current, maximum and minimum temperatures, 10 to 17 up to eight bytes of city name, 18
     * humidity and 19 UV index. buildWeatherPackets fills it in place and sends its leading 1
     * alone after the prefix as the header of the pair.
     */
    public final static byte[] weatherTemplate = new byte[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Forecast body of 1 + 4 × 4 = 17 bytes: after the leading 2, four day slots of four bytes
     * each hold condition code, a zero, maximum and minimum temperature, starting at indices 1, 5,
     * 9 and 13.
     */
    public final static byte[] weatherListTemplate = new byte[]{2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public final static byte[] hourlyTemplate = new byte[]{3, 0, 0, 0, 0, 0, 0, 0, 0};
    public final static byte[] unknownPrefix = new byte[]{(byte) 0xff, 0};
    /**
     * isFirmwareCharacteristic needs the whole notification to equal this array, not just start
     * with it.
     */
    public final static byte[] firmwareNotifyPayload = new byte[]{(byte) 0xd1, 2};
    /**
     * The same array is returned as both the steps request and the steps response bytes, and
     * isStepsCharacteristic requires an exact match.
     */
    public final static byte[] stepsCommandBytes = new byte[]{(byte) 0xd1, 10};
    /**
     * buildVibratePackets appends vibrateRepeatCommand when the music state is playing and
     * vibrateOnceCommand otherwise.
     */
    public final static byte[] vibrateOnceCommand = new byte[]{12, 2};
    public final static byte[] vibrateRepeatCommand = new byte[]{12, 1};
    /**
     * Each kind of history notification comes in two accepted forms, an A and a B prefix, and the
     * matching is...Characteristic method accepts either. The A prefixes share their first byte
     * with stepsCommandBytes, firmwareNotifyPayload, alarmPrefix and configPrefix, so only the
     * second byte tells these apart.
     */
    public final static byte[] sleepPrefixA = new byte[]{(byte) 0xd1, 7};
    public final static byte[] sleepPrefixB = new byte[]{18, 7};
    public final static byte[] heartRatePrefixA = new byte[]{(byte) 0xd1, 8};
    public final static byte[] heartRatePrefixB = new byte[]{18, 8};
    public final static byte[] activityPrefixA = new byte[]{(byte) 0xd1, 9};
    public final static byte[] activityPrefixB = new byte[]{18, 9};
    public final static byte[] alarmPrefix = new byte[]{(byte) 0xd1, 13};
    public final static byte[] configPrefix = new byte[]{(byte) 0xd1, 14};

    /**
     * Translates a WeatherEntry condition id into the band's condition code; several ids fold onto
     * one code, so ids 8 to 12 all become 8. Keys are boxed Byte values and ArrayMap matches by
     * equals, so a lookup keyed with any other boxed type finds nothing.
     */
    public final ArrayMap valueMap = new ArrayMap();
    /**
     * Night-time replacements for condition ids 0, 1 and 3, giving 13, 14 and 15.
     * buildWeatherPackets consults it only before 06:00 or after 21:59, and falls back to valueMap
     * for ids it does not list.
     */
    public final ArrayMap weatherCodeMap;

    /**
     * Fills the weather tables first, then commandMap and finally dataValueMap. Entry order
     * matters in one place: ALERT_DEFAULT is set to the very object stored under ALERT_APP, so it
     * has to come after that entry.
     */
    public MiBandProtocol(DeviceConnection connectionMode) {
        super(connectionMode);

        valueMap.put((byte) -1, (byte) 0);
        valueMap.put((byte) 0, (byte) 1);
        valueMap.put((byte) 1, (byte) 2);
        valueMap.put((byte) 2, (byte) 3);
        valueMap.put((byte) 3, (byte) 4);
        valueMap.put((byte) 4, (byte) 5);
        valueMap.put((byte) 5, (byte) 9);
        valueMap.put((byte) 6, (byte) 6);
        valueMap.put((byte) 7, (byte) 7);
        valueMap.put((byte) 8, (byte) 8);
        valueMap.put((byte) 9, (byte) 8);
        valueMap.put((byte) 10, (byte) 8);
        valueMap.put((byte) 11, (byte) 8);
        valueMap.put((byte) 12, (byte) 8);
        valueMap.put((byte) 13, (byte) 9);
        valueMap.put((byte) 14, (byte) 9);
        valueMap.put((byte) 15, (byte) 10);
        valueMap.put((byte) 16, (byte) 10);
        valueMap.put((byte) 17, (byte) 10);
        valueMap.put((byte) 18, (byte) 11);
        valueMap.put((byte) 19, (byte) 7);
        valueMap.put((byte) 20, (byte) 12);
        valueMap.put((byte) 21, (byte) 12);

        weatherCodeMap = new ArrayMap();
        weatherCodeMap.put((byte) 0, (byte) 13);
        weatherCodeMap.put((byte) 1, (byte) 14);
        weatherCodeMap.put((byte) 3, (byte) 15);

        // Each GattWriteRequest names a service, a characteristic, a mode number and a leading
        // payload. The mode is 0 for every entry with a null payload (the NOTIFICATION_*
        // subscriptions and QUERY_DEVICE_PARAMETERS) and for the blood oxygen and blood pressure
        // fetch starts, 1 for the firmware-service writes FIRMWARE_DATA and SET_CONTACTS, and 2
        // for all other writes.
        commandMap.put(
                FetchRequestType.NOTIFICATION_GENERIC,
                new GattWriteRequest(
                        genericServiceUuid,
                        genericCharacteristicUuid,
                        0,
                        null
                )
        );
        commandMap.put(
                FetchRequestType.NOTIFICATION_MAIN,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainNotify,
                        0,
                        null
                )
        );
        commandMap.put(
                FetchRequestType.NOTIFICATION_FETCH_DATA,
                new GattWriteRequest(
                        uuidFetchService,
                        uuidFetchNotify,
                        0,
                        null
                )
        );
        // Sleep history has its own service and notify characteristic; enableFetchNotifications
        // subscribes to it only for the fetch type with ordinal 4, after the main fetch-data
        // subscription.
        commandMap.put(
                FetchRequestType.NOTIFICATION_FETCH_DATA_SLEEP,
                new GattWriteRequest(
                        uuidSleepService,
                        uuidSleepNotify,
                        0,
                        null
                )
        );
        // Fetch starts go to the fetch service's write characteristic rather than the main one.
        commandMap.put(
                FetchRequestType.FETCH_DATA_START_PULSE,
                new GattWriteRequest(
                        uuidFetchService,
                        uuidFetchWrite,
                        2,
                        new byte[]{(byte) 0xf7, (byte) 0xfa}
                )
        );

        commandMap.put(
                FetchRequestType.FETCH_DATA_START_BLOOD_OXYGEN,
                new GattWriteRequest(
                        uuidFetchService,
                        uuidFetchWrite,
                        0,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.FETCH_DATA_START_BLOOD_PRESSURE,
                new GattWriteRequest(
                        uuidFetchService,
                        uuidFetchWrite,
                        0,
                        new byte[]{(byte) 0xc8, (byte) 0xfa}
                )
        );
        commandMap.put(
                FetchRequestType.FETCH_DATA_START_ACTIVITY,
                new GattWriteRequest(
                        uuidFetchService,
                        uuidFetchWrite,
                        2,
                        new byte[]{(byte) 0xb2, (byte) 0xfa}
                )
        );
        commandMap.put(
                FetchRequestType.FETCH_DATA_START_SLEEP,
                new GattWriteRequest(
                        uuidFetchService,
                        uuidFetchWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.FETCH_DATA_START_WORKOUT,
                new GattWriteRequest(
                        uuidFetchService,
                        uuidFetchWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.NOTIFICATION_FETCH_FIRMWARE,
                new GattWriteRequest(
                        uuidFirmwareService,
                        uuidFirmwareNotify,
                        0,
                        null
                )
        );

        // Upload control commands (init, start, finish, cancel) go to the main write
        // characteristic, while the data chunks go to the firmware service's write characteristic.
        commandMap.put(
                FetchRequestType.FIRMWARE_INIT,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        firmwareInitBytes
                )
        );
        commandMap.put(
                FetchRequestType.FIRMWARE_START,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        firmwareStartBytes
                )
        );
        commandMap.put(
                FetchRequestType.FIRMWARE_DATA,
                new GattWriteRequest(
                        uuidFirmwareService,
                        uuidFirmwareWrite,
                        1,
                        firmwareDataBytes
                )
        );
        commandMap.put(
                FetchRequestType.FIRMWARE_FINISH,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        firmwareFinishBytes
                )
        );
        commandMap.put(
                FetchRequestType.FIRMWARE_CANCEL,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        firmwareCancelBytes
                )
        );

        commandMap.put(
                FetchRequestType.AUTH_SEND_KEY,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.AUTH_UNPAIR,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        // sendTextAlert writes this after the text packets of every alert, whether or not those
        // packets were accepted, and ignores the result of the write.
        commandMap.put(
                FetchRequestType.TEXT_END,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{(byte) 0xc5, (byte) 0xfd}
                )
        );
        // sendTextAlert takes the payload that getPayload gives for VIBRATE_CALL or VIBRATE_TEXT,
        // copies it and may replace index 5 with a vibration count, so those payloads need at
        // least six bytes whenever a count is applied.
        commandMap.put(
                FetchRequestType.VIBRATE_CALL,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.VIBRATE_TEXT,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        // sendVibrateStop sends the first two bytes of this request's prefix after the stop
        // command it was asked for.
        commandMap.put(
                FetchRequestType.VIBRATE_END,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{(byte) 0xab, 0, 0, 0, 0, 0, 0, 0}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_SEARCH_WATCH,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        // Every incoming call, whatever request type sendCallAlert is given, is sent under
        // ALERT_CALL_TEXT, and sendTextAlert gives this type the call vibration instead of the
        // group vibration.
        commandMap.put(
                FetchRequestType.ALERT_CALL_TEXT,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        // stopCallAlert sends the first two bytes of this prefix and, only if that write succeeds,
        // follows with VIBRATE_END.
        commandMap.put(
                FetchRequestType.ALERT_CALL_TEXT_STOP,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{(byte) 0xc1, 4}
                )
        );
        // Every app-alert type targets the main write characteristic with mode 2; they differ only
        // in the request key and its payload.
        commandMap.put(
                FetchRequestType.ALERT_MESSAGE,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_EMAIL,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_WHATSAPP,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_WECHAT,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_FACEBOOK,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_TWITTER,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_QQ,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_INSTAGRAM,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_LINKED_IN,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_MESSENGER,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_VIBER,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_LINE,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_KAKAOTALK,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_SKYPE,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_VK,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_SNAPCHAT,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_YOUTUBE,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_TELEGRAM,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_HANGOUTS,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_FLICKR,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_TUMBLR,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_PRINTEST,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.ALERT_APP,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        // The same GattWriteRequest object is stored under both keys, so anything that changes it
        // through one key changes it for both.
        commandMap.put(FetchRequestType.ALERT_DEFAULT, commandMap.get(FetchRequestType.ALERT_APP));

        // QUERY_BATTERY and isBatteryCharacteristic share the alertCallTextPrefix array instance
        // itself.
        commandMap.put(
                FetchRequestType.QUERY_BATTERY,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        alertCallTextPrefix
                )
        );
        // queryFirmwareVersion writes queryDevicePrefix under this type; the version comes back as
        // a notification starting with the same byte.
        commandMap.put(
                FetchRequestType.QUERY_FIRMWARE,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        queryDevicePrefix
                )
        );
        // A null payload: the parameter query is a characteristic read, which
        // queryDeviceParameters2 issues through readCharacteristic.
        commandMap.put(
                FetchRequestType.QUERY_DEVICE_PARAMETERS,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        0,
                        null
                )
        );
        // SET_USER_INFO, SET_WEATHER_UNIT and SET_LIFT_WRIST carry the same single byte, as do
        // SET_TIME_FORMAT and SET_DISTANCE_UNIT, which fits buildUserInfo and buildUnitPackets
        // each packing several of these settings into one packet.
        commandMap.put(
                FetchRequestType.SET_USER_INFO,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{(byte) 0xa9}
                )
        );
        commandMap.put(
                FetchRequestType.SET_CURRENT_TIME,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{(byte) 0xa3}
                )
        );
        commandMap.put(
                FetchRequestType.SET_TIME_FORMAT,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{(byte) 0xa0}
                )
        );
        commandMap.put(
                FetchRequestType.SET_DISTANCE_UNIT,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{(byte) 0xa0}
                )
        );
        commandMap.put(
                FetchRequestType.SET_WEATHER_UNIT,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{(byte) 0xa9}
                )
        );
        commandMap.put(
                FetchRequestType.SET_HEART_RATE,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{(byte) 0xf7}
                )
        );
        commandMap.put(
                FetchRequestType.SET_LIFT_WRIST,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{(byte) 0xa9}
                )
        );
        commandMap.put(
                FetchRequestType.SET_ALARM,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{(byte) 0xab}
                )
        );
        // Contacts are written to the firmware service's write characteristic with mode 1, the
        // same path FIRMWARE_DATA uses; setContacts fills it with packets of up to 244 bytes.
        commandMap.put(
                FetchRequestType.SET_CONTACTS,
                new GattWriteRequest(
                        uuidFirmwareService,
                        uuidFirmwareWrite,
                        1,
                        new byte[]{0x37}
                )
        );
        commandMap.put(
                FetchRequestType.SET_GOAL,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{0x3f}
                )
        );
        commandMap.put(
                FetchRequestType.SET_LANGUAGE,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{}
                )
        );
        commandMap.put(
                FetchRequestType.SET_SEDENTARY,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{(byte) 0xd3}
                )
        );
        commandMap.put(
                FetchRequestType.SET_DND,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{(byte) 0xd7}
                )
        );
        commandMap.put(
                FetchRequestType.SET_MUSIC_STATE,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{(byte) 0xd1}
                )
        );
        commandMap.put(
                FetchRequestType.SET_WEATHER,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{(byte) 0xcb}
                )
        );
        commandMap.put(
                FetchRequestType.SET_BLOOD_OXYGEN,
                new GattWriteRequest(
                        uuidMainService,
                        uuidMainWrite,
                        2,
                        new byte[]{0x34}
                )
        );

        // Prefixes of fetched history packets, looked up through dataValuePrefix in
        // handleNotification. Sleep has a data-date and a data prefix: the first is matched on the
        // main notify characteristic, the second only on the sleep notify characteristic.
        dataValueMap.put(DataPacketType.DATA_ACTIVITY_VALUE_INIT, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_ACTIVITY_VALUE_DATA, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_ACTIVITY_VALUE_END, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_PULSE_VALUE_INIT, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_PULSE_VALUE_DATA, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_PULSE_VALUE_END, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_SLEEP_VALUE_DATA_DATE, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_SLEEP_VALUE_DATA, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_SLEEP_VALUE_END, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_WORKOUT_VALUE_INIT, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_WORKOUT_VALUE_DATE, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_WORKOUT_VALUE_SUM, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_WORKOUT_VALUE_DATA, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_WORKOUT_VALUE_END, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_BLOOD_OXYGEN_VALUE_END, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_BLOOD_OXYGEN_VALUE_DATA, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_BLOOD_PRESSURE_VALUE_DATA, new byte[]{});
        dataValueMap.put(DataPacketType.DATA_BLOOD_PRESSURE_VALUE_END, new byte[]{});
    }

    /**
     * Returns a new array of at most the first two bytes, so a one-byte or empty source gives a
     * one-byte or empty result. Callers pass it as the short header for sendCommand and as the
     * stop bytes in sendVibrateStop.
     */
    public static byte[] firstTwoBytes(byte[] source) {
        return Arrays.copyOf(source, Math.min(2, source.length));
    }

    /**
     * Encodes a signed value as sign and magnitude in one byte: -12 becomes 12 | 0x80 = 140
     * (0x8C), while 0 and positive values pass through unchanged. Values above 127 already have
     * bit 7 set and read the same as negatives once cast to a byte.
     */
    public static int setHighBit(int value) {
        return value < 0 ? Math.abs(value) | 0x80 : value;
    }

    /**
     * Compares the value the static GATT callback is waiting for with the given bytes through
     * startsWith, the pending value as the first argument; with no callback registered the answer
     * is false.
     */
    @Override
    public final boolean matchesNotification(byte[] value) {
        return StringDecoder.gattCallback != null
                && AnimatorPairUtil.startsWith(StringDecoder.gattCallback.pendingValue, value);
    }

    /**
     * Sends a plain alert by handing the payload to sendTextAlert as the whole text, with no
     * notification group and an empty first text part, so the group vibration count is never
     * applied on this path.
     */
    @Override
    public final boolean sendAlert(StringDecoder stringDecoder, FetchRequestType code, Intent intent, byte[] payload)
            throws WatchException {
        return sendTextAlert(stringDecoder, code, intent, null, new byte[0], payload);
    }

    /**
     * Writes the first two bytes of code's prefix, then the first two bytes of VIBRATE_END's
     * prefix; if the first write fails, the second is skipped and false is returned.
     */
    @Override
    public final boolean sendVibrateStop(StringDecoder stringDecoder, FetchRequestType code)
            throws WatchException {
        byte[] prefix = firstTwoBytes(getCommandPrefix(code));
        final DeviceConnection connectionMode = this.connectionMode;
        boolean result = stringDecoder.write(code, connectionMode, prefix);
        if (result) result = stringDecoder.write(
                FetchRequestType.VIBRATE_END, connectionMode, firstTwoBytes(getCommandPrefix(FetchRequestType.VIBRATE_END))
        );
        return result;
    }

    /**
     * The code argument is not used: every call goes out as ALERT_CALL_TEXT through sendAlert and
     * so through sendTextAlert.
     */
    @Override
    public boolean sendCallAlert(StringDecoder stringDecoder, FetchRequestType code, Intent intent, byte[] payload)
            throws WatchException {
        return sendAlert(stringDecoder, FetchRequestType.ALERT_CALL_TEXT, intent, payload);
    }

    @Override
    public boolean stopCallAlert(StringDecoder stringDecoder) throws WatchException {
        return sendVibrateStop(stringDecoder, FetchRequestType.ALERT_CALL_TEXT_STOP);
    }

    /**
     * Chooses subscriptions by the fetch type's ordinal, so reordering FetchType changes which
     * branch a type takes. Ordinals 0 to 3 and 5 subscribe the fetch-data characteristic only when
     * enabling and return false when disabling. Ordinal 4 also needs the sleep characteristic:
     * enabling subscribes fetch data first and continues to sleep only if that succeeded, while
     * disabling skips fetch data and turns off sleep alone. Other ordinals return false.
     */
    @Override
    public final boolean enableFetchNotifications(StringDecoder stringDecoder, FetchType fetchType, boolean enable)
            throws WatchException {
        final DeviceConnection connectionMode = this.connectionMode;
        switch (fetchType.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
                if (enable) {
                    return stringDecoder.sendFetch(FetchRequestType.NOTIFICATION_FETCH_DATA, connectionMode, enable);
                }
                break;
            case 4:
                if (enable ? stringDecoder.sendFetch(FetchRequestType.NOTIFICATION_FETCH_DATA, connectionMode, enable) : true) {
                    return stringDecoder.sendFetch(FetchRequestType.NOTIFICATION_FETCH_DATA_SLEEP, connectionMode, enable);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public final boolean supportsCustomAlerts() {
        return true;
    }

    /**
     * Turns on notifications of the main notify characteristic, the one handleNotification parses
     * for replies, taps and history packets.
     */
    @Override
    public final boolean sendMainNotification(StringDecoder stringDecoder)
            throws WatchException {
        return stringDecoder.sendFetch(FetchRequestType.NOTIFICATION_MAIN, connectionMode, true);
    }

    /**
     * Splits the concatenated text into packets of at most 20 bytes, sends them one by one, then
     * sends TEXT_END and a vibration command. The result reflects only the vibration command; a
     * refused text packet stops the remaining text packets but not TEXT_END or the vibration.
     */
    @Override
    public final boolean sendTextAlert(
            StringDecoder stringDecoder,
            FetchRequestType textRequest,
            Intent payloadIntent,
            NotificationGroupEntity notificationGroup,
            byte[] text1,
            byte[] text2
    ) throws WatchException {
        final DeviceConnection connectionMode = this.connectionMode;
        // text1 comes first, then text2; sendAlert passes an empty text1, so there the text is the
        // payload alone.
        byte[] text = StringDecoder.concat(text1, text2);
        int alertSize = text.length;
        // The first packet copies byte 0 and byte 2 from this payload and puts the packet index
        // and the text length into bytes 1 and 3, so the four header bytes fill the allocation
        // below exactly only when this payload is four bytes long.
        byte[] prefixBuffer = textRequest.getPayload(connectionMode);
        int prefixSize = prefixBuffer.length;
        // Rounds up to whole 20-byte packets: with a four-byte prefix and 50 bytes of text, (4 +
        // 50 + 19) / 20 = 3. More than two packets asks for high connection priority before
        // sending.
        int packets = (prefixSize + alertSize + 19) / 20;
        if (packets > 2) StringDecoder.setConnectionPriorityHigh(true);
        // The count is redone for later packets, which hold at most 18 text bytes each. For 50
        // text bytes and a four-byte prefix: remaining = 50 − 16 + 19 = 53, then (53 / 20 × 2 +
        // 53) / 20 + 1 = (4 + 53) / 20 + 1 = 3, which sends chunks of 16, 18 and 16 bytes.
        if (packets > 1) {
            // continuation packets carry only a two-byte header
            int remaining = alertSize - (20 - prefixSize) + 19;
            packets = (remaining / 20 * 2 + remaining) / 20 + 1;
        }
        int bytesSent = 0;
        // The index is a byte and is written into each packet as its sequence number, starting at
        // 0.
        for (byte i = 0; i < packets; i++) {
            byte[] bytes;
            if (i == 0) {
                // The first packet takes as much text as fits beside the prefix, 16 bytes with a
                // four-byte prefix; an empty text gives a header-only packet. The length byte
                // holds the full text length modulo 256, not the size of this chunk.
                bytesSent = Math.min(alertSize, 20 - prefixSize);
                ByteBuffer dataBuffer = ByteBuffer.allocate(prefixSize + bytesSent);
                dataBuffer.order(ByteOrder.BIG_ENDIAN);
                dataBuffer.put(prefixBuffer[0]);
                dataBuffer.put(i);
                dataBuffer.put(prefixBuffer[2]);
                dataBuffer.put((byte) text.length);
                dataBuffer.put(text, 0, bytesSent);
                bytes = dataBuffer.array();
            } else {
                // Each later packet takes the next 18 bytes or whatever is left, behind the
                // prefix's first byte and the sequence number; bytesSent advances only after the
                // slice is copied.
                int contentSize = Math.min(alertSize - bytesSent, 18);
                ByteBuffer dataBuffer = ByteBuffer.allocate(2 + contentSize);
                dataBuffer.order(ByteOrder.BIG_ENDIAN);
                dataBuffer.put(prefixBuffer[0]);
                dataBuffer.put(i);
                dataBuffer.put(text, bytesSent, contentSize);
                bytes = dataBuffer.array();
                bytesSent += contentSize;
            }
            // The packet's first two bytes, prefix byte and sequence number, go along as its
            // header; on the first refusal the loop ends and later chunks are dropped.
            if (!stringDecoder.sendCommand(textRequest, connectionMode, bytes, firstTwoBytes(bytes))) {
                break;
            }
        }
        // TEXT_END is written even after a refused packet, and its result is not kept.
        FetchRequestType endTextRequest = FetchRequestType.TEXT_END;
        stringDecoder.write(endTextRequest, connectionMode, endTextRequest.getPayload(connectionMode));
        boolean result;
        if (textRequest == FetchRequestType.ALERT_CALL_TEXT) {
            // handle custom call vibration
            FetchRequestType vibrateRequest = FetchRequestType.VIBRATE_CALL;
            byte[] vibrateValue = vibrateRequest.getPayload(connectionMode);
            // A call alert keeps the stock vibration unless an intent is given without the
            // default-call extra set. The copy leaves the array from getPayload unchanged. A
            // stored count of 0 keeps the stock byte, and because the count is cast to a byte
            // first, a stored 200 becomes -56 and is ignored as well.
            if (payloadIntent != null && !payloadIntent.getBooleanExtra("hu.selronia.tibowa.extra.TEXT_CALL_DEFAULT", false)) {
                vibrateValue = Arrays.copyOf(vibrateValue, vibrateValue.length);
                final byte callVibrationTimes = (byte) ((AppComponent) ServiceLocator.getAppComponent()).getPreferences()
                        .getInt("pref_call_vibration_times", 0);
                if (callVibrationTimes > 0) {
                    vibrateValue[5] = callVibrationTimes;
                }
            }
            result = stringDecoder.sendCommand(vibrateRequest, connectionMode, vibrateValue, firstTwoBytes(vibrateValue));
        } else {
            // handle group vibration count
            FetchRequestType vibrateRequest = FetchRequestType.VIBRATE_TEXT;
            byte[] vibrateValue = vibrateRequest.getPayload(connectionMode);
            // A group count is applied only when it is positive both as an int and after the byte
            // cast: 300 becomes 44 and is sent, while 128 becomes -128 and leaves the stock value.
            if (notificationGroup != null && notificationGroup.getVibrationTimes() > 0) {
                vibrateValue = Arrays.copyOf(vibrateValue, vibrateValue.length);
                final byte groupVibrationTimes = (byte) notificationGroup.getVibrationTimes();
                if (groupVibrationTimes > 0) {
                    vibrateValue[5] = groupVibrationTimes;
                }
            }
            result = stringDecoder.sendCommand(vibrateRequest, connectionMode, vibrateValue, firstTwoBytes(vibrateValue));
        }
        return result;
    }

    /**
     * Writes the user profile into the static 18-byte buffer in place, then returns the
     * prefix-plus-body packet with the prefix as its header. Height and weight keep only their low
     * byte, so 260 would go out as 4, and a missing height, weight or age entry throws when its
     * Integer is unboxed. The lift-wrist flag is 0 only for exactly "OFF", so null counts as on;
     * gender is 1 for "MALE" and 2 for anything else; the weather unit is 1 for metric and 2
     * otherwise.
     */
    public final byte[][] buildUserInfo(FetchRequestType type, String liftWristMode) {
        final AppPreferences preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        final ArrayMap<String, Object> userProfile = preferences.getUserProfile();
        byte[] prefix = getCommandPrefix(type);
        byte[] buffer = userInfoBuffer;
        buffer[0] = 0;
        buffer[1] = ((Integer) userProfile.get("pref_user_height")).byteValue();
        buffer[2] = 0;
        buffer[3] = ((Integer) userProfile.get("pref_user_weight")).byteValue();
        buffer[4] = (byte) preferences.getInt("pref_device_screen_on_duration", 5);
        // Four bytes of the default step goal, copied in the order toIntBytes returns them.
        byte[] goalBuffer = StringDecoder.toIntBytes(preferences.getStepGoalDefault());
        buffer[5] = goalBuffer[0];
        buffer[6] = goalBuffer[1];
        buffer[7] = goalBuffer[2];
        buffer[8] = goalBuffer[3];
        buffer[9] = (byte) (!"OFF".equals(liftWristMode) ? 1 : 0);
        buffer[10] = -1;
        buffer[11] = 0;
        buffer[12] = (byte) (((Integer) userProfile.get("pref_user_birthday_years_old"))
                & 0xff); // use & 0xff to ignore the sign
        buffer[13] = (byte) ("MALE".equals((String) userProfile.get("pref_user_gender")) ? 1 : 2);
        buffer[14] = 0;
        buffer[15] = 2;
        buffer[16] = (byte) (preferences.getWeatherUnit() == TemperatureUnit.METRIC ? 1 : 2);
        buffer[17] = 0;
        byte[] payload = StringDecoder.concat(prefix, buffer);
        return new byte[][]{payload, prefix};
    }

    /**
     * Builds two packets from the static alarmTemplate: the full alarm, and the prefix followed
     * only by the alarm id byte. The repeat mask gives Sunday bit 0 through Saturday bit 6, so
     * Monday and Friday give 2 | 0x20 = 0x22. A null enableDisable writes state 0, the same as
     * false, and true writes 2; ids above 255 keep only their low byte.
     */
    public final byte[][] buildAlarmPacket(FetchRequestType command, Boolean enableDisable,
                                           int alarmId, int hour, int minute, boolean sunday, boolean monday,
                                           boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday) {
        byte[] previewCommand = getCommandPrefix(command);
        byte repetitionMask = (byte) (
                (sunday ? 1 : 0) | (monday ? 2 : 0) | (tuesday ? 4 : 0)
                        | (wednesday ? 8 : 0) | (thursday ? 0x10 : 0) | (friday ? 0x20 : 0) | (saturday ? 0x40 : 0)
        );
        byte[] buffer = alarmTemplate;
        buffer[0] = repetitionMask;
        buffer[1] = (byte) hour;
        buffer[2] = (byte) minute;
        if (enableDisable == null) buffer[3] = 0;
        else buffer[3] = (byte) (enableDisable ? 2 : 0);
        buffer[4] = 16;
        buffer[5] = 2;
        buffer[6] = 0;
        buffer[7] = (byte) (alarmId & 0xff); // use & 0xff to ignore the sign
        byte[] enablePayload = StringDecoder.concat(previewCommand, buffer);
        byte[] disablePayload = StringDecoder.concat(previewCommand, new byte[]{buffer[7]});
        return new byte[][]{enablePayload, disablePayload};
    }

    /**
     * Starts fetch-data notifications as soon as a connection is reported. A WatchException is
     * dropped without logging, any other exception is logged, and a null decoder does nothing.
     */
    @Override
    public final void onDeviceConnected(StringDecoder decoder) {
        // initialize an initial data fetch
        if (decoder != null) {
            try {
                decoder.sendFetch(FetchRequestType.NOTIFICATION_FETCH_DATA, connectionMode, true);
            } catch (WatchException ignored) {
            } catch (Exception exception) {
                ((AppComponent) ServiceLocator.getAppComponent())
                        .logError(getTag().concat(".initDeviceConnected()"), exception);
            }
        }
    }

    /**
     * Packs the distance unit (1 for "METRIC", 2 for anything else including null) and the time
     * format (1 for 24-hour, the default, 2 for 12-hour) into one packet, which is returned as
     * both the packet and its header.
     */
    @Override
    public final byte[][] buildUnitPackets(FetchRequestType command) {
        final String unitSystem = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getUnitSystem();
        final boolean timeFormat24 = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences()
                .getBoolean(AppPreferences.timeFormat24Key, true);
        byte[] payload = StringDecoder.concat(getCommandPrefix(command),
                new byte[]{"METRIC".equals(unitSystem) ? (byte) 1 : (byte) 2, timeFormat24 ? (byte) 1 : (byte) 2});
        return new byte[][]{payload, payload};
    }

    /**
     * Reads the battery level as an unsigned byte: index 8 after dataEventPrefix, index 3 after
     * dataWeatherPrefix, so 0x5A gives 90. Anything else gives 0. Length is not checked here; the
     * length checks sit in isDataCharacteristic.
     */
    @Override
    public final int parseBatteryLevel(byte[] value) {
        if (AnimatorPairUtil.startsWith(value, dataEventPrefix)) {
            return value[8] & 0xff;
        } else if (AnimatorPairUtil.startsWith(value, dataWeatherPrefix)) {
            return value[3] & 0xff;
        }
        return 0;
    }

    /**
     * Serialises watch-face elements into one image: a file header, a table of element headers,
     * then each element's pixel data, optionally run-length encoded. Sizes are worked out first
     * from the visible elements that have pixels; each element's data offset is taken before its
     * data is appended, and a CRC32 over table plus data goes into the file header. Any exception,
     * including the check that a row's runs add up to its width, is logged with source and yields
     * null.
     */
    @Override
    public final byte[] buildWatchFace(
            ArrayList<ElementPreview> elementPreviews, final LPt1 mode, final int index, final String source
    ) {
        final DeviceConnection connectionMode = this.connectionMode;
        final Size canvas = connectionMode.getScreenSize();
        // Header space is 26 bytes plus 24 per element that is visible and has pixels, the same
        // two conditions the main loop uses to skip elements, so the table and data buffers are
        // sized for exactly the elements written.
        int elementsSize = 26;
        int rawSize = 0;
        for (ElementPreview element : elementPreviews) {
            if (element.element.isVisible()) {
                byte[] pixels = (byte[]) element.pixels;
                if (pixels != null) {
                    elementsSize += 24;
                    rawSize += pixels.length;
                }
            }
        }
        ByteBuffer headerBuffer = ByteBuffer.allocate(elementsSize);
        ByteBuffer outputBuffer = ByteBuffer.allocate(rawSize + elementsSize);
        boolean compressed = false;
        try {
            for (int index1 = 0; index1 < elementPreviews.size(); index1++) {
                final ElementPreview previewOriginal = elementPreviews.get(index1);
                final WatchFaceElementStyle style = previewOriginal.element;
                if (!style.isVisible()) continue;
                byte[] pixels = (byte[]) previewOriginal.pixels;
                if (pixels == null) continue;
                // Where this element's data will sit: the table size plus how much data has been
                // written so far, taken before this element's own data is appended. With a
                // 100-byte table and 5000 data bytes already written, the element starts at 5100.
                final byte[] absolutePosition = StringDecoder.toBytes(elementsSize + outputBuffer.position());
                // Run-length encoding is used only for element types the connection's protocol
                // reports as supported; every other element is copied raw.
                final boolean supports = connectionMode.getProtocol().supportsElement(style.getWatchFaceElementType());
                final int dialMode = previewOriginal.sections;
                final Size dialSize = (Size) previewOriginal.size;
                // should we process and compact elements?
                if (supports) {
                    // Room for the encoded element: the raw size when it exceeds 4096 bytes,
                    // double it for smaller images, plus four bytes of row offset per row per
                    // section.
                    final int dialSize1 =
                            pixels.length > 0x1000 ? pixels.length : pixels.length * 2;
                    ByteBuffer outputDialBuffer = ByteBuffer.allocate(dialSize.getHeight() * dialMode * 4 + dialSize1);
                    final ByteBuffer microBuffer = ByteBuffer.allocate(dialSize.getHeight() * 4);
                    microBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    ByteBuffer micro = ByteBuffer.allocate((dialSize.getWidth() * dialSize.getHeight()) * 3);
                    micro.order(ByteOrder.BIG_ENDIAN);
                    // A dial or preview image must be a single section; any other count throws and
                    // the whole face ends as null.
                    final boolean isDialImage = style.getWatchFaceElementType() == ElementType.dial || style.getWatchFaceElementType() == ElementType.preview;
                    if (isDialImage && dialMode != 1) {
                        throw new RuntimeException("WatchFaceElementType: " + style.getWatchFaceElementType() + ", sections: " + dialMode);
                    }
                    // Each section is height rows of width two-byte pixels; microBuffer collects
                    // one offset per row and micro the encoded runs, and both are reset for every
                    // section.
                    for (int i = 0; i < dialMode; i++) {
                        microBuffer.clear();
                        micro.clear();
                        List<PixelRun> allRuns = new ArrayList<>();
                        // Build section
                        for (int index2 = 0; index2 < dialSize.getHeight(); index2++) {
                            allRuns.clear();
                            // Byte offset of the row's first pixel: (section × height × width +
                            // row × width) × 2. With width 10 and height 20, section 1 row 3
                            // starts at (200 + 30) × 2 = 460.
                            int base = i * dialSize.getHeight() * dialSize.getWidth();
                            base += index2 * dialSize.getWidth();
                            base *= 2;
                            short now = (short) StringDecoder.toInt16(pixels[base], pixels[base + 1]);
                            PixelRun current = new PixelRun();
                            current.values.add(now);
                            allRuns.add(current);
                            for (int index3 = 1; index3 < dialSize.getWidth(); index3++) {
                                final int pos = base + index3 * 2;
                                final short next = (short) StringDecoder.toInt16(pixels[pos], pixels[pos + 1]);
                                // A run is closed once its repeat count or its literal list
                                // reaches 0xFF, because both are later written as single bytes.
                                if (current.count != 0xFF && current.values.size() != 0xFF) {
                                    if (now == next) {
                                        // Pixel is the same, increase the repeatable amount
                                        current.repeated = true;
                                        current.count++;
                                    } else {
                                        // Pixel is different
                                        if (current.repeated) {
                                            // After a repeat, a different pixel always opens a
                                            // fresh run.
                                            current = new PixelRun();
                                            current.values.add(next);
                                            allRuns.add(current);
                                        } else {
                                            // If it is not repeated yet, check if the next pixel is also different (requires having the next pixel)
                                            if (index3 + 1 < dialSize.getWidth()) {
                                                // A literal run is split before a pixel that equals
                                                // its right-hand neighbour, so that pixel opens a
                                                // run that can become a repeat; the row's last pixel
                                                // has no neighbour and joins the literal run.
                                                if (next == (short) StringDecoder.toInt16(pixels[pos + 2], pixels[pos + 3])) {
                                                    current = new PixelRun();
                                                    current.values.add(next);
                                                    allRuns.add(current);
                                                } else {
                                                    current.values.add(next);
                                                }
                                            } else {
                                                current.values.add(next);
                                            }
                                        }
                                    }
                                } else {
                                    // the current run is full, start a new one
                                    current = new PixelRun();
                                    current.values.add(next);
                                    allRuns.add(current);
                                }
                                // now always holds the previous pixel, so the equality test
                                // compares neighbours.
                                now = next;
                            }
                            // Current row built, parse
                            microBuffer.putInt(dialSize.getHeight() * 4 + micro.position());
                            // The offset written just above is height × 4 plus what micro already
                            // holds, measured from the start of the offset table: with 20 rows the
                            // first row's runs start at 80. rowPixelCounter then adds up the
                            // pixels the runs claim.
                            int rowPixelCounter = 0;
                            for (PixelRun row : allRuns) {
                                // Each run is written as its value count, then either 1 followed
                                // by the raw pixels for a literal run, or the repeat count
                                // followed by one pixel for a repeated run; pixels are written
                                // big-endian.
                                micro.put((byte) (row.values.size() & 0xff)); // use & 0xff to ignore the sign
                                if (!row.repeated) {
                                    // This opcode will just take in pixels for x amount
                                    rowPixelCounter += row.values.size();
                                    micro.put((byte) 1);
                                    for (Short value : (ArrayList<Short>) row.values) micro.putShort(value);
                                } else {
                                    // This opcode will repeat the FOLLOWING pixel x times
                                    rowPixelCounter += row.count;
                                    micro.put((byte) (row.count & 0xff)); // use & 0xff to ignore the sign
                                    micro.putShort((Short) row.values.get(0));
                                }
                            }
                            // The runs of every row must cover exactly width pixels; otherwise
                            // this exception ends the face and buildWatchFace returns null.
                            if (rowPixelCounter != dialSize.getWidth()) {
                                throw new IllegalArgumentException(
                                        "indexRow: " + index2 + ", rowPixelCounter: " + rowPixelCounter + ", width: " + dialSize.getWidth()
                                );
                            }
                        }
                        // Each section is written as a length, then microBuffer's offsets, then
                        // micro's runs; both buffers are flipped so only what was written is
                        // copied.
                        outputDialBuffer.put(StringDecoder.toBytes(microBuffer.position() + micro.position()));
                        microBuffer.flip();
                        outputDialBuffer.put(microBuffer);
                        micro.flip();
                        outputDialBuffer.put(micro);
                    }
                    // Write output
                    pixels = new byte[outputDialBuffer.position()];
                    outputDialBuffer.flip();
                    outputDialBuffer.get(pixels);
                    // The encoded bytes now stand in for the raw pixels, and once set, compressed
                    // stays true for the rest of the face and switches one flag byte of the file
                    // header.
                    compressed = true;
                }
                // write headers and data
                switch (style.getWatchFaceElementType()) {
                    // Each element type maps to its own type byte; a type not listed writes no
                    // type byte at all.
                    case hourHand:
                        headerBuffer.put((byte) 0x01);
                        break;
                    case minuteHand:
                        headerBuffer.put((byte) 0x02);
                        break;
                    case secondHand:
                        headerBuffer.put((byte) 0x03);
                        break;
                    case hour:
                        headerBuffer.put((byte) 0x04);
                        break;
                    case minute:
                        headerBuffer.put((byte) 0x05);
                        break;
                    case second:
                        headerBuffer.put((byte) 0x06);
                        break;
                    case timeSeparator:
                        headerBuffer.put((byte) 0x07);
                        break;
                    case battery:
                        headerBuffer.put((byte) 0x21);
                        break;
                    case batteryResource:
                        headerBuffer.put((byte) 0x08);
                        break;
                    case batteryPercentSign:
                        headerBuffer.put((byte) 0x22);
                        break;
                    case connectionResource:
                        headerBuffer.put((byte) 0x09);
                        break;
                    case preview:
                        headerBuffer.put((byte) 0x0a);
                        break;
                    case month:
                        headerBuffer.put((byte) 0x0b);
                        break;
                    case dateSeparator:
                        headerBuffer.put((byte) 0x0e);
                        break;
                    case day:
                        headerBuffer.put((byte) 0x0d);
                        break;
                    case dayOfWeek:
                        headerBuffer.put((byte) 0x0f);
                        break;
                    case weatherTemperature:
                        headerBuffer.put((byte) 0x15);
                        break;
                    case weatherResource:
                        headerBuffer.put((byte) 0x14);
                        break;
                    case weatherTemperatureUnitSign:
                        headerBuffer.put((byte) 0x16);
                        break;
                    case heartRateResource:
                        headerBuffer.put((byte) 0x12);
                        break;
                    case heartRate:
                        headerBuffer.put((byte) 0x13);
                        break;
                    case step:
                        headerBuffer.put((byte) 0x19);
                        break;
                    case stepResource:
                        headerBuffer.put((byte) 0x18);
                        break;
                    case calorie:
                        headerBuffer.put((byte) 0x1e);
                        break;
                    case calorieResource:
                        headerBuffer.put((byte) 0x1d);
                        break;
                    case distance:
                        headerBuffer.put((byte) 0x2f);
                        break;
                    case distanceResource:
                        headerBuffer.put((byte) 0x31);
                        break;
                    case dial:
                        headerBuffer.put((byte) 0x11);
                        break;
                    case year:
                        headerBuffer.put((byte) 0x1b);
                        break;
                    case yearSeparator:
                        headerBuffer.put((byte) 0x1c);
                        break;
                    case stepGoalProgressResource:
                        headerBuffer.put((byte) 0x20);
                        break;
                    default:
                        break;
                }
                headerBuffer.put((byte) 0x00);
                // Static elements, and every element on a primary device, get width, data offset,
                // height, x and y; rotating elements on other devices are placed with the full
                // canvas size and a zero position.
                if (!style.getWatchFaceElementType().isRotate() || connectionMode.getProtocol().isPrimaryDevice()) {
                    // element does not rotate
                    headerBuffer.put(StringDecoder.toShortBytes(dialSize.getWidth()));
                    headerBuffer.put(absolutePosition);
                    headerBuffer.put(StringDecoder.toShortBytes(dialSize.getHeight()));
                    // Category flag 32 shifts x left by half of the sample text's width and 64 by
                    // all of it, taking each glyph as the element width wide: a 10-pixel glyph and
                    // a four-character sample under flag 32 give -20. Only types isText reports
                    // false for are shifted.
                    int align = style.getCategoryFlags();
                    float alignOffset = 0;
                    if (!style.getWatchFaceElementType().isText()) {
                        final String sampleText =
                                WatchFaceRenderUtils.getSampleText(mode, style);
                        if (sampleText != null) {
                            if (align == 32) {
                                alignOffset =
                                        -1F * dialSize.getWidth() * sampleText.length() / 2F;
                            } else if (align == 64) {
                                alignOffset = -1F * dialSize.getWidth() * sampleText.length();
                            }
                        }
                    }
                    // x is the relative position times the canvas width plus that shift, rounded:
                    // 240 × 0.5 − 20 = 100.
                    headerBuffer.put(
                            StringDecoder.toShortBytes(
                                    Math.round(
                                            canvas.getWidth() * style.getX() + alignOffset)
                            )
                    );
                    // Dial and preview take y straight from the canvas height; other elements go
                    // through computeTextOffset with the face index.
                    if (style.getWatchFaceElementType() == ElementType.dial) {
                        headerBuffer.put(
                                StringDecoder.toShortBytes(Math.round(canvas.getHeight() * style.getY()))
                        );
                    } else if (style.getWatchFaceElementType() == ElementType.preview) {
                        headerBuffer.put(
                                StringDecoder.toShortBytes(Math.round(canvas.getHeight() * style.getY()))
                        );
                    } else {
                        headerBuffer.put(
                                StringDecoder.toShortBytes(Math.round(
                                        WatchFaceRenderUtils.computeTextOffset(index, style.getY(), canvas.getWidth(), canvas.getHeight())
                                ))
                        );
                    }
                } else {
                    // element rotates
                    headerBuffer.put(StringDecoder.toShortBytes(connectionMode.getScreenSize().getWidth())); // canvas width
                    headerBuffer.put(absolutePosition);
                    headerBuffer.put(StringDecoder.toShortBytes(connectionMode.getScreenSize().getHeight())); // canvas height
                    headerBuffer.put((byte) 0x00);
                    headerBuffer.put((byte) 0x00);
                    headerBuffer.put((byte) 0x00);
                    headerBuffer.put((byte) 0x00);
                }
                headerBuffer.put(new byte[]{});
                // Rotating elements append three more bytes: the low bytes of height, of height
                // plus the preview's orientation, and of width.
                if (!style.getWatchFaceElementType().isRotate()) {
                    // element does not rotate
                    headerBuffer.put(new byte[]{});
                } else {
                    // element rotates
                    headerBuffer.put(new byte[]{
                            (byte) (dialSize.getHeight() & 0xff), // use & 0xff to ignore the sign
                            (byte) ((dialSize.getHeight() + previewOriginal.orientation) & 0xff),
                            (byte) (dialSize.getWidth() & 0xff)
                    });
                }
                // Data is appended right after the earlier elements' data, matching the offset
                // computed at the top of this iteration.
                outputBuffer.put(pixels);
            }
            // Two zero bytes close the element table.
            headerBuffer.put((byte) 0x00);
            headerBuffer.put((byte) 0x00);
            byte[] elements = new byte[headerBuffer.position()];
            headerBuffer.flip();
            headerBuffer.get(elements);
            headerBuffer.clear();
            // rawSize is read again from the buffer, because encoding changed the data length.
            rawSize = outputBuffer.position();
            byte[] previews = new byte[rawSize];
            outputBuffer.flip();
            outputBuffer.get(previews);
            // The data buffer is cleared and reused for the whole file: header fields first, then
            // the element table and the data.
            outputBuffer.clear();
            outputBuffer.put("".getBytes(StandardCharsets.UTF_8));
            // The length field is the data length plus 24, and the CRC32 covers the element table
            // followed by the data.
            outputBuffer.put(StringDecoder.toBytes(rawSize + 24));
            byte[] checksum = StringDecoder.concat(elements, previews);
            CRC32 crc = new CRC32();
            crc.update(checksum);
            outputBuffer.put(StringDecoder.toBytes(crc.getValue()));
            outputBuffer.put(StringDecoder.toShortBytes(canvas.getWidth()));
            outputBuffer.put(StringDecoder.toShortBytes(canvas.getHeight()));
            // Shape byte 0 for round screens, 1 otherwise; further on, 0x02 marks a face with at
            // least one encoded element and 0xff one with only raw data.
            outputBuffer.put((byte) (connectionMode.getShape() == WatchFaceShape.round ? 0 : 1));
            outputBuffer.put((byte) 0x01);
            outputBuffer.put((byte) 0xff);
            outputBuffer.put(compressed ? (byte) 0x02 : (byte) 0xff);
            outputBuffer.put((byte) 0xff);
            outputBuffer.put((byte) 0xff);
            outputBuffer.put((byte) 0xff);
            outputBuffer.put((byte) 0xff);
            outputBuffer.put(elements);
            outputBuffer.put(previews);
            // flush output
            byte[] serialized = new byte[outputBuffer.position()];
            outputBuffer.flip();
            outputBuffer.get(serialized);
            outputBuffer.clear();
            return serialized;
        } catch (Exception exception) {
            ((AppComponent) ServiceLocator.getAppComponent())
                    .logError(getTag() + "Watchface compact: " + source, exception);
            // Callers get null for any failure, with only the log entry tagged with source to tell
            // why.
            return null;
        }
    }

    /**
     * The stored lift-wrist mode defaults to null, which buildUserInfo treats as enabled.
     */
    @Override
    public final byte[][] buildUserProfilePackets(FetchRequestType command) {
        final String liftWristMode = ((AppComponent) ServiceLocator.getAppComponent())
                .getPreferences()
                .getString("pref_device_lift_wrist", null);
        return buildUserInfo(command, liftWristMode);
    }

    /**
     * Only WATCH_FACE transfers are checked against watchFaceHeader; every other kind gives false.
     */
    @Override
    public boolean isWatchFaceData(TransferKind transferKind, byte[] data) {
        switch (transferKind) {
            case WATCH_FACE:
                return AnimatorPairUtil.startsWith(data, watchFaceHeader);
            default:
                return false;
        }
    }

    @Override
    public final UUID getNotifyCharacteristicUuid() {
        return uuidMainNotify;
    }

    /**
     * Sends the phone's local time: two year bytes from toLeBytes, then month, day, hour, minute
     * and second as single bytes. Calendar months count from 0, so January goes out as 1. The same
     * packet is returned as its own header.
     */
    @Override
    public final byte[][] buildDateTimePackets(FetchRequestType command) {
        final Calendar calendar = Calendar.getInstance();
        byte[] prefix = getCommandPrefix(command);
        byte[] year = StringDecoder.toLeBytes(calendar.get(Calendar.YEAR));
        byte[] payload = StringDecoder.concat(prefix, new byte[]{
                year[0], year[1],
                (byte) (calendar.get(Calendar.MONTH) + 1 & 0xff), // use & 0xff to ignore the sign
                (byte) (calendar.get(Calendar.DAY_OF_MONTH) & 0xff),
                (byte) (calendar.get(Calendar.HOUR_OF_DAY) & 0xff),
                (byte) (calendar.get(Calendar.MINUTE) & 0xff),
                (byte) (calendar.get(Calendar.SECOND) & 0xff)
        });
        return new byte[][]{payload, payload};
    }

    /**
     * Answers false for every type here and is not final; buildWatchFace asks the connection's
     * protocol, so only a protocol that returns true gets run-length encoded elements.
     */
    @Override
    public boolean supportsElement(ElementType elementType) {
        return false;
    }

    @Override
    public final byte[] getStepsRequestBytes() {
        return stepsCommandBytes;
    }

    /**
     * The six resource and sign types answer false; every other type, including any not named
     * here, counts as text.
     */
    @Override
    public final boolean isTextElement(ElementType elementType) {
        switch (elementType) {
            case batteryPercentSign:
            case weatherTemperatureUnitSign:
            case stepResource:
            case calorieResource:
            case distanceResource:
            case heartRateResource:
                return false;
            default:
                return true;
        }
    }

    /**
     * Splits a code of at least four decimal digits into four bytes, so "1234" gives 1, 2, 3, 4. A
     * non-digit throws NumberFormatException, a shorter string throws
     * StringIndexOutOfBoundsException, and characters after the fourth are ignored.
     * transientCommand is returned as the header.
     */
    @Override
    public final byte[][] buildDigitCodePackets(FetchRequestType command, String code) {
        byte[] digits = {Byte.parseByte(code.substring(0, 1)), Byte.parseByte(code.substring(1, 2)),
                Byte.parseByte(code.substring(2, 3)), Byte.parseByte(code.substring(3, 4))};
        return new byte[][]{StringDecoder.concat(getCommandPrefix(command), digits), transientCommand};
    }

    @Override
    public final byte[] getStepsResponseBytes() {
        return stepsCommandBytes;
    }

    /**
     * One packet pair: prefix plus goalPayload, with the prefix as header.
     */
    @Override
    public final byte[][][] buildGoalPackets(FetchRequestType type) {
        byte[] payloadBuffer = getCommandPrefix(type);
        return new byte[][][]{{StringDecoder.concat(payloadBuffer, goalPayload), payloadBuffer}};
    }

    @Override
    public boolean hasFirmwareSupport() {
        return false;
    }

    /**
     * True only for instances of the primary protocol subclass named here or its own subclasses;
     * buildWatchFace uses it to place rotating elements like static ones.
     */
    @Override
    public boolean isPrimaryDevice() {
        return this instanceof PrimaryMiBandProtocol;
    }

    /** True while the band's GATT link is up (or still coming up); the firmware transfer checks it around its steps. */
    public boolean ensureConnected() {
        return StringDecoder.isConnected();
    }

    /** True when the app holds an activation token (AppPreferences.getStoredToken()). */
    public boolean isActivated() {
        return ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getStoredToken() != null;
    }

    /**
     * Routes a changed characteristic. Main-notify values go through a chain of checks where the
     * first match wins: state bytes, firmware version, upload control replies, then history
     * packets if the data handler is bound. Any other characteristic is handled as the sleep
     * stream.
     */
    @Override
    public final void handleNotification(
            MiBandBluetoothGattCallback callback,
            BluetoothGattCharacteristic characteristic
    ) {
        if (characteristic.getUuid().equals(uuidMainNotify)) {
            final byte[] value = characteristic.getValue();
            // The state byte at index 2 decides: 2 and 4 are ignored, and 1 ends a pending write
            // by clearing writeState and waking all threads that wait on the callback's shared
            // lock.
            if (AnimatorPairUtil.startsWith(characteristic.getValue(), transientCommand)) {
                if (characteristic.getValue()[2] != 0x4 && characteristic.getValue()[2] != 0x2) {
                    if (characteristic.getValue()[2] == 0x1) {
                        callback.writeState = 0;
                        Object lock = MiBandBluetoothGattCallback.lock;
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    } else {
                        // Any other state byte is forwarded as an unsigned value together with the
                        // current time in milliseconds.
                        byte bitMask = characteristic.getValue()[2];
                        // Any other state byte is a tap on the band, matched against the stored tap patterns.
                        StringDecoder.sendTouchEvent(((AppComponent) ServiceLocator.getAppComponent()).getPreferences(), connectionMode, System.currentTimeMillis(), bitMask & 0xff);
                    }
                }
            } else if (AnimatorPairUtil.startsWith(characteristic.getValue(), queryDevicePrefix)) {
                // firmware query result
                String version =
                        StringDecoder.decodeString(0, Arrays.copyOfRange(characteristic.getValue(), 1, characteristic.getValue().length));
                ((AppComponent) ServiceLocator.getAppComponent())
                        .getPreferences().putString("pref_firmware", version);
                // The version from index 1 onwards is saved under pref_firmware, where
                // queryFirmwareVersion later finds it, and broadcast to this app's own package
                // only.
                Intent intent = new Intent("hu.selronia.tibowa.action.READ_FIRMWARE_RESULT");
                intent.setPackage(ServiceLocator.getContext().getPackageName());
                intent.putExtra("hu.selronia.tibowa.extra.READ_FIRMWARE_RESULT", version);
                ServiceLocator.getContext().getApplicationContext().sendBroadcast(intent);
            } else if (AnimatorPairUtil.startsWith(characteristic.getValue(), firmwareInitBytes)) {
                ((AppComponent) ServiceLocator.getAppComponent())
                        .getFirmwareUploader().cancel(TransferKind.WATCH_FACE);
            } else if (Arrays.equals(characteristic.getValue(), firmwareStartBytes)) {
                // transfer started
                FirmwareUploader uploader = ((AppComponent) ServiceLocator.getAppComponent()).getFirmwareUploader();
                // The kind is fixed to WATCH_FACE, so flags change only while the uploader is
                // active on a watch face, and wakeWaiters is called right after each change.
                TransferKind transferKind = TransferKind.WATCH_FACE;
                if (uploader.isActive() && (transferKind == null || transferKind == uploader.firmwareType)) {
                    uploader.started = true;
                    uploader.wakeWaiters();
                }
            } else if (Arrays.equals(characteristic.getValue(), firmwareCallbackBytes)) {
                // transfer acknowledged, next callback received
                FirmwareUploader uploader = ((AppComponent) ServiceLocator.getAppComponent()).getFirmwareUploader();
                characteristic.getValue();
                TransferKind transferKind = TransferKind.WATCH_FACE;
                if (uploader.isActive() && (transferKind == null || transferKind == uploader.firmwareType)) {
                    uploader.callbackReceived = true;
                    // callbackTime records System.nanoTime, a monotonic clock, at the moment the
                    // acknowledgement arrived.
                    uploader.callbackTime = System.nanoTime();
                    uploader.wakeWaiters();
                }
            } else if (Arrays.equals(characteristic.getValue(), firmwareCancelBytes)) {
                FirmwareUploader uploader = ((AppComponent) ServiceLocator.getAppComponent()).getFirmwareUploader();
                // A cancel reply and a finish reply both just set finished; nothing here tells
                // them apart.
                if (uploader.isActive()) {
                    uploader.finished = true;
                    uploader.wakeWaiters();
                }
            } else if (AnimatorPairUtil.startsWith(characteristic.getValue(), firmwareFinishNotifyBytes)) {
                FirmwareUploader uploader = ((AppComponent) ServiceLocator.getAppComponent()).getFirmwareUploader();
                if (uploader.isActive()) {
                    uploader.finished = true;
                    uploader.wakeWaiters();
                }
            } else if (((AppComponent) ServiceLocator.getAppComponent()).getDataHandler().isBound()) {
                // History packets are classified only while the data handler is bound, by the
                // first matching prefix in this order; sleep data-date packets and all workout
                // date, summary and data packets go to onData.
                if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_ACTIVITY_VALUE_INIT))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onStart(value, FetchType.ACTIVITY);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_ACTIVITY_VALUE_DATA))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onData(value, FetchType.ACTIVITY);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_ACTIVITY_VALUE_END))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onEnd(value, FetchType.ACTIVITY);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_PULSE_VALUE_INIT))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onStart(value, FetchType.PULSE);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_PULSE_VALUE_DATA))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onData(value, FetchType.PULSE);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_PULSE_VALUE_END))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onEnd(value, FetchType.PULSE);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_BLOOD_OXYGEN_VALUE_END))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onEnd(value, FetchType.BLOOD_OXYGEN);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_BLOOD_OXYGEN_VALUE_DATA))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onData(value, FetchType.BLOOD_OXYGEN);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_BLOOD_PRESSURE_VALUE_DATA))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onData(value, FetchType.BLOOD_PRESSURE);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_BLOOD_PRESSURE_VALUE_END))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onEnd(value, FetchType.BLOOD_PRESSURE);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_SLEEP_VALUE_DATA_DATE))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onData(value, FetchType.SLEEP);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_SLEEP_VALUE_END))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onEnd(value, FetchType.SLEEP);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_WORKOUT_VALUE_INIT))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onStart(value, FetchType.WORKOUT);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_WORKOUT_VALUE_DATE))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onData(value, FetchType.WORKOUT);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_WORKOUT_VALUE_SUM))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onData(value, FetchType.WORKOUT);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_WORKOUT_VALUE_END))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onEnd(value, FetchType.WORKOUT);
                } else if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_WORKOUT_VALUE_DATA))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onData(value, FetchType.WORKOUT);
                }
            }
        } else {
            // Off the main characteristic, the type is fixed to SLEEP, so notifyUuid is
            // uuidSleepNotify and only that characteristic is processed here.
            UUID uuid = characteristic.getUuid();
            FetchType type = FetchType.SLEEP;
            UUID notifyUuid;
            switch (type) {
                case ACTIVITY:
                case PULSE:
                case BLOOD_OXYGEN:
                case BLOOD_PRESSURE:
                case WORKOUT:
                    notifyUuid = uuidFetchNotify;
                    break;
                case SLEEP:
                    notifyUuid = uuidSleepNotify;
                    break;
                default:
                    notifyUuid = null;
                    break;
            }
            if (uuid.equals(notifyUuid)
                    && ((AppComponent) ServiceLocator.getAppComponent()).getDataHandler().isBound()) {
                // Stores the value for a waiting reader, resets readState and wakes all waiters on
                // the shared lock; afterwards the value is also forwarded as sleep data when it
                // has the sleep data prefix.
                callback.readState = 0;
                callback.readValue = characteristic.getValue();
                Object lock = MiBandBluetoothGattCallback.lock;
                synchronized (lock) {
                    lock.notifyAll();
                }
                final byte[] value = characteristic.getValue();
                if (AnimatorPairUtil.startsWith(value, dataValuePrefix(DataPacketType.DATA_SLEEP_VALUE_DATA))) {
                    ((AppComponent) ServiceLocator.getAppComponent())
                            .getDataHandler().onData(value, type);
                }
            }
        }
    }

    /**
     * build is the same as buildUnitPackets.
     */
    @Override
    public final byte[][] build(FetchRequestType command) {
        return buildUnitPackets(command);
    }

    @Override
    public final float getScaleFactor() {
        return 0.72f;
    }

    /** Whether a face's preview image is only the scaled-down picture (placed centred by its x/y) rather than a full-screen image. */
    // Guessed: nothing in the tree says; the preview is sent at getScaleFactor() size, so the picture is cut to that size.
    public boolean isCropped() {
        return true;
    }

    /**
     * Multiplies the stride from the two-argument calculateDistance by distance / 100; weight is
     * not used. A male stride for step length 170 is 0.412 × 170 = 70.04, and with distance 1000
     * the result is 700.4.
     */
    @Override
    public final float calculateDistance(int distance, int stepLength, int weight, String gender) {
        return calculateDistance(stepLength, gender) * distance / 100f;
    }

    /**
     * Loads current weather and forecast on the disk executor and waits up to 5 seconds; timeout,
     * interruption, an execution error or missing current weather give null. Without a forecast
     * one packet pair goes out; with one, a second pair carries up to four following days.
     */
    @Override
    public byte[][][] buildWeatherPackets(FetchRequestType type) {
        final byte[] payloadBuffer = weatherTemplate;
        ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
        final Future weatherAndForecastFuture =
                AppDatabase.appExecutors.diskIO.submit(new DeviceQueryCallable(3));
        WeatherEntry weather;
        List<WeatherEntry> forecast;
        final AppPreferences preferences;
        final TemperatureUnit temperatureUnit;
        Byte alternateWeatherId;
        final int hour;
        try {
            // The query result is an array of the current entry and the forecast list; the first
            // forecast entry counts as today and supplies today's minimum and maximum.
            final Object[] data = (Object[]) weatherAndForecastFuture.get(5L, TimeUnit.SECONDS);
            weather = (WeatherEntry) data[0];
            forecast = (List<WeatherEntry>) data[1];
            if (weather != null) {
                preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
                temperatureUnit = preferences.getWeatherUnit();
                if (!forecast.isEmpty()) {
                    weather.temperatureMin = forecast.get(0).temperatureMin;
                    weather.temperatureMax = forecast.get(0).temperatureMax;
                }
                hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // From 06:00 to 21:59 the day codes of valueMap are used; outside those hours
                // weatherCodeMap may supply a night code.
                if (hour >= 6 && hour <= 21) {
                    alternateWeatherId = null;
                } else {
                    alternateWeatherId = (Byte) weatherCodeMap.get(weather.weatherId);
                }
            } else return null;
        } catch (ExecutionException | InterruptedException | TimeoutException weatherAndForecastException) {
            ((AppComponent) ServiceLocator.getAppComponent())
                    .logError(getTag().concat(".getWeather() "), weatherAndForecastException);
            return null;
        }
        final ArrayMap mappedValues = valueMap;
        // Whichever code was chosen is unboxed into byte 1.
        payloadBuffer[1] =
                alternateWeatherId == null ? (Byte) mappedValues.get(weather.weatherId) : alternateWeatherId;
        // Temperatures are converted to the selected unit and stored as sign and magnitude: -3
        // becomes 0x83, 25 stays 25.
        final int currentTemperature = setHighBit(convertTemperature(temperatureUnit, weather.temperatureCurrent));
        payloadBuffer[3] = (byte) (currentTemperature & 0xff);
        final int maxTemperature = setHighBit(convertTemperature(temperatureUnit, weather.temperatureMax));
        payloadBuffer[4] = (byte) (maxTemperature & 0xff);
        final int minTemperature = setHighBit(convertTemperature(temperatureUnit, weather.temperatureMin));
        payloadBuffer[5] = (byte) (minTemperature & 0xff);
        String name = preferences.getWeatherCityName();
        // Up to the first four characters, at most eight UTF-16BE bytes, go to bytes 10 onwards;
        // with no city name the previous bytes stay in the shared template.
        if (name != null && !name.isEmpty()) {
            byte[] encodedName = encodeText(4, 8, name.substring(0, Math.min(4, name.length())));
            for (int i = 0; i < encodedName.length; i++)
                payloadBuffer[10 + i] = encodedName[i];
        }
        payloadBuffer[18] = (byte) (weather.humidity & 0xff);
        // Humidity is sent as its low byte and a negative UV index as 0.
        payloadBuffer[19] = (byte) ((weather.uvIndex < 0 ? 0 : weather.uvIndex) & 0xff);
        final byte[] prefix = getCommandPrefix(type);
        final byte[] payload = StringDecoder.concat(prefix, payloadBuffer);
        // The second element of each pair is the prefix plus the body's first byte, 1 for current
        // weather and 2 for the forecast.
        if (forecast.isEmpty()) {
            return new byte[][][]{{payload, StringDecoder.concat(prefix, new byte[]{payloadBuffer[0]})}};
        } else {
            final byte[] forecastBuffer = weatherListTemplate;
            // Forecast entries 1 to 4 fill the four day slots at indices 1, 5, 9 and 13; with
            // fewer entries the remaining slots keep what the static template last held.
            for (int i = 1, size = Math.min(5, forecast.size()), index = 0; i < size; i++, index += 4) {
                final WeatherEntry nextDay = forecast.get(i);
                forecastBuffer[index + 1] = (Byte) mappedValues.get(nextDay.weatherId);
                forecastBuffer[index + 2] = 0;
                final int forecastMax = setHighBit(convertTemperature(temperatureUnit, nextDay.temperatureMax));
                forecastBuffer[index + 3] = (byte) (forecastMax & 0xff);
                final int forecastMin = setHighBit(convertTemperature(temperatureUnit, nextDay.temperatureMin));
                forecastBuffer[index + 4] = (byte) (forecastMin & 0xff);
            }
            final byte[] nextPayload = StringDecoder.concat(prefix, forecastBuffer);
            return new byte[][][]{
                    {payload, StringDecoder.concat(prefix, new byte[]{payloadBuffer[0]})},
                    {nextPayload, StringDecoder.concat(prefix, new byte[]{forecastBuffer[0]})}
            };
        }
    }

    /**
     * Battery animations with more than ten frames are cut to frames 0, 3, 5, 7 and 10 with their
     * durations; any other drawable is returned unchanged.
     */
    @Override
    public final Drawable adjustDrawable(ElementType elementType, Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable source = ((AnimationDrawable) drawable);
            switch (elementType) {
                case batteryResource:
                    if (source.getNumberOfFrames() > 10) {
                        AnimationDrawable output = new AnimationDrawable();
                        output.addFrame(source.getFrame(0), source.getDuration(0));
                        output.addFrame(source.getFrame(3), source.getDuration(3));
                        output.addFrame(source.getFrame(5), source.getDuration(5));
                        output.addFrame(source.getFrame(7), source.getDuration(7));
                        output.addFrame(source.getFrame(10), source.getDuration(10));
                        return output;
                    }
                    break;
                default:
                    break;
            }
        }
        return drawable;
    }

    @Override
    public final boolean isBatteryCharacteristic(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().equals(uuidMainNotify)
                && AnimatorPairUtil.startsWith(characteristic.getValue(), alertCallTextPrefix);
    }

    @Override
    public final boolean isFirmwareCharacteristic(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().equals(uuidMainNotify)
                && Arrays.equals(characteristic.getValue(), firmwareNotifyPayload);
    }

    @Override
    public final boolean isDataCharacteristic(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().equals(uuidMainNotify)
                && ((AnimatorPairUtil.startsWith(characteristic.getValue(), dataEventPrefix)
                && characteristic.getValue().length >= 9)
                || (AnimatorPairUtil.startsWith(characteristic.getValue(), dataWeatherPrefix)
                && characteristic.getValue().length >= 4));
    }

    @Override
    public final boolean isHeartRateCharacteristic(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().equals(uuidMainNotify)
                && (AnimatorPairUtil.startsWith(characteristic.getValue(), heartRatePrefixA)
                || AnimatorPairUtil.startsWith(characteristic.getValue(), heartRatePrefixB));
    }

    @Override
    public final boolean isSleepCharacteristic(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().equals(uuidMainNotify)
                && (AnimatorPairUtil.startsWith(characteristic.getValue(), sleepPrefixA)
                || AnimatorPairUtil.startsWith(characteristic.getValue(), sleepPrefixB));
    }

    /**
     * Returns only the prefix, with a null header.
     */
    @Override
    public final byte[][] buildRawPackets(FetchRequestType command) {
        return new byte[][]{getCommandPrefix(command), null};
    }

    /**
     * Asks the band for its firmware when connected and, if the write goes out, returns null,
     * because the version arrives later as a notification stored under pref_firmware. When not
     * connected, or when the write fails or throws, it returns the last stored version, which may
     * be null.
     */
    @Override
    public final String queryFirmwareVersion() {
        final AppPreferences preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        boolean queried;
        if (StringDecoder.isConnected()) {
            try {
                queried = StringDecoder.getInstance(preferences)
                        .write(FetchRequestType.QUERY_FIRMWARE, connectionMode, queryDevicePrefix);
            } catch (Exception exception) {
                queried = false;
            }
        } else {
            queried = false;
        }
        if (!queried) {
            return preferences.getString("pref_firmware", null);
        }
        return null;
    }

    @Override
    public final boolean isActivityCharacteristic(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().equals(uuidMainNotify)
                && (AnimatorPairUtil.startsWith(characteristic.getValue(), activityPrefixA)
                || AnimatorPairUtil.startsWith(characteristic.getValue(), activityPrefixB));
    }

    @Override
    public final boolean isConfigCharacteristic(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().equals(uuidMainNotify)
                && AnimatorPairUtil.startsWith(characteristic.getValue(), configPrefix);
    }

    /**
     * Stride per unit of step length: 0.412 for "MALE", 0.4172 for anything else including null.
     */
    @Override
    public final float calculateDistance(int stepLength, String gender) {
        return ("MALE".equals(gender) ? 0.412f : 0.4172f) * stepLength;
    }

    /**
     * Element types that show numbers get the glyph set "-,/0123456789:"; all others get null.
     */
    @Override
    public final String getSampleValue(ElementType elementType) {
        String characters = "-,/0123456789:";
        switch (elementType) {
            case hour:
            case timeSeparator:
            case minute:
            case second:
            case year:
            case yearSeparator:
            case month:
            case dateSeparator:
            case day:
            case battery:
            case weatherTemperature:
            case step:
            case calorie:
            case distance:
            case heartRate:
                break;
            default:
                characters = null;
                break;
        }
        return characters;
    }

    /**
     * Returns the second byte as a signed value, so 0xFF also reads as -1, the same answer as for
     * an array shorter than two bytes.
     */
    @Override
    public final int getSecondByte(byte[] data) {
        return data.length < 2 ? -1 : data[1];
    }

    @Override
    public final boolean isAlarmCharacteristic(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().equals(uuidMainNotify)
                && AnimatorPairUtil.startsWith(characteristic.getValue(), alarmPrefix);
    }

    @Override
    public final boolean isStepsCharacteristic(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().equals(uuidMainNotify)
                && Arrays.equals(characteristic.getValue(), stepsCommandBytes);
    }

    /**
     * Sends the oxygen-measurement switch and interval, plus a time window for ALL_DAY and TIMED.
     * The switch byte is 1 for any mode other than "OFF". ALL_DAY writes a fixed window; TIMED
     * converts the stored start and end, which default to 7 and 22 hours in milliseconds
     * (25,200,000 and 79,200,000). Other modes, "OFF" included, return only the first pair.
     */
    @Override
    public final byte[][][] buildBloodOxygenPackets(FetchRequestType type) {
        final AppPreferences preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        final byte[] payloadBuffer = getCommandPrefix(type);
        final String mode = preferences.getString("pref_blood_oxygen", "OFF");
        final long timeStart = preferences.getLong("pref_blood_oxygen_time_start", 7 * 60 * 60 * 1000);
        final long timeEnd = preferences.getLong("pref_blood_oxygen_time_end", 22 * 60 * 60 * 1000);
        final int interval = preferences.getInt("pref_blood_oxygen_time_interval", 10);
        final byte enable = (byte) (!"OFF".equals(mode) ? 1 : 0);
        byte[] data = weatherBytes;
        data[1] = enable;
        data[3] = (byte) (interval & 0xff);
        final byte[] payload = StringDecoder.concat(payloadBuffer, data);
        final byte[] timePayload = firmwareInitPrefix;
        final byte[] timePart;
        final byte[] weekPayload;
        switch (mode) {
            case "ALL_DAY":
                timePayload[1] = 0;
                timePayload[2] = 7;
                timePayload[3] = 0;
                timePayload[4] = 22;
                timePayload[5] = 0;
                break;
            case "TIMED":
                timePayload[1] = 1;
                timePart = DurationFormatter.formatTimeBytes(timeStart);
                timePayload[2] = timePart[0];
                timePayload[3] = timePart[1];
                weekPayload = DurationFormatter.formatTimeBytes(timeEnd);
                timePayload[4] = weekPayload[0];
                timePayload[5] = weekPayload[1];
                break;
            default:
                return new byte[][][]{{payload, payload}};
        }
        final byte[] timedPacket = StringDecoder.concat(payloadBuffer, timePayload);
        return new byte[][][]{{payload, payload}, {timedPacket, timedPacket}};
    }

    /**
     * Stores the parameter bytes the band returns as text in pref_device_parameters: the
     * main-write read goes before the first comma, the firmware-write read after it. Data shorter
     * than 20 bytes is replaced with 20 zero bytes before formatting. When nothing is stored yet
     * the result is saved as "x," or ",x", so the other slot exists but is empty. setContacts
     * later decodes this stored text.
     */
    @Override
    public final void handleDeviceParameters(BluetoothGattCharacteristic characteristic) {
        if (characteristic.getUuid().equals(uuidMainWrite)) {
            byte[] data = characteristic.getValue();
            if (data != null) {
                if (data.length >= 20) {
                    final byte selectedScreen = data[6];
                    final byte weekdayMonday = data[5];
                    final byte weekdaySunday = data[3];
                    final byte timeFormatByte = data[8];
                    final byte automaticMode = data[13];
                    final byte sleepMode = data[16];
                    final byte displayItemPai = data[7];
                    final byte playMode = data[12];
                    final byte silentVibrate = data[4];
                    final byte minDistance = data[9];
                    final byte distanceUnit = data[1];
                    final byte hrMonitorStartHour = data[2];
                } else data = null;
                final int parameterSize =
                        data != null && data.length >= 20 ? data.length : 20;
                if (data == null) data = new byte[parameterSize];
                else if (parameterSize != data.length) data = Arrays.copyOf(data, parameterSize);
                final String parameters = ViewBindingAdapters.formatParameters(data);
                if (parameters != null) {
                    final String Parameters =
                            ((AppComponent) ServiceLocator.getAppComponent())
                                    .getPreferences().getString("pref_device_parameters", null);
                    if (Parameters == null) {
                        ((AppComponent) ServiceLocator.getAppComponent())
                                .getPreferences()
                                .putString("pref_device_parameters", parameters.concat(","));
                    } else {
                        // split with limit 2 keeps everything after the first comma together, so
                        // only the first slot is replaced.
                        final String[] result = Parameters.split(",", 2);
                        result[0] = parameters;
                        ((AppComponent) ServiceLocator.getAppComponent())
                                .getPreferences()
                                .putString("pref_device_parameters", TextUtils.join(",", result));
                    }
                }
            }
        } else if (characteristic.getUuid().equals(uuidFirmwareWrite)) {
            byte[] data = characteristic.getValue();
            if (data != null) {
                if (data.length >= 20) {
                    final byte workmode = data[17];
                } else data = null;
                final int parameterSize =
                        data != null && data.length >= 20 ? data.length : 20;
                if (data == null) data = new byte[parameterSize];
                else if (parameterSize != data.length) data = Arrays.copyOf(data, parameterSize);
                final String parameters = ViewBindingAdapters.formatParameters(data);
                if (parameters != null) {
                    final String Parameters =
                            ((AppComponent) ServiceLocator.getAppComponent())
                                    .getPreferences().getString("pref_device_parameters", null);
                    if (Parameters == null) {
                        ((AppComponent) ServiceLocator.getAppComponent())
                                .getPreferences()
                                .putString("pref_device_parameters", ",".concat(parameters));
                    } else {
                        // Same split, replacing only the part after the first comma.
                        final String[] result = Parameters.split(",", 2);
                        result[1] = parameters;
                        ((AppComponent) ServiceLocator.getAppComponent())
                                .getPreferences()
                                .putString("pref_device_parameters", TextUtils.join(",", result));
                    }
                }
            }
        }
    }

    /**
     * Calorie factor per unit of weight: 0.587 for "MALE", 0.8 otherwise.
     */
    @Override
    public final float calculateCalories(int weight, String gender) {
        return ("MALE".equals(gender) ? 0.587f : 0.8f) * weight;
    }

    @Override
    public final byte[][][] heartRateCommands(FetchRequestType type, String heartRateMode) {
        final byte[] payloadBuffer = getCommandPrefix(type);
        return new byte[][][]{{StringDecoder.concat(payloadBuffer, "OFF".equals(heartRateMode) ? heartRateOff : heartRateOn), payloadBuffer}};
    }

    /**
     * Lift wrist has no command of its own here: it resends the whole user-info packet with the
     * new mode.
     */
    @Override
    public final byte[][][] liftWristCommands(String liftWristMode) {
        return new byte[][][]{buildUserInfo(FetchRequestType.SET_USER_INFO, liftWristMode)};
    }

    @Override
    public final byte[][] buildDefaultPackets(FetchRequestType command) {
        return buildUserProfilePackets(command);
    }

    @Override
    public final byte[][] buildSimplePackets(FetchRequestType command) {
        byte[] prefix = getCommandPrefix(command);
        return new byte[][]{prefix, prefix};
    }

    /**
     * Chooses a language id from the stored setting, or from the system locale when the setting is
     * "DEFAULT". A base table covers common languages with 2 as the fallback, extended ids apply
     * only on connections that support them, and four full locales override both, so "zh_TW" ends
     * as 23 even though "zh" alone maps to 2. The id goes into index 2 of the array from
     * getCommandPrefix, returned as both packet and header.
     */
    @Override
    public final byte[][] buildLanguagePackets(FetchRequestType command) {
        final DeviceConnection connectionMode = this.connectionMode;
        String languageCode = ((AppComponent) ServiceLocator.getAppComponent())
                .getPreferences().getString("pref_language_device", "DEFAULT");
        String locale;
        // A stored setting is used as both code and locale, so the locale overrides below take
        // effect only when the stored value is a full tag such as "zh_CN".
        if (!languageCode.equals("DEFAULT")) {
            locale = languageCode;
        } else {
            ServiceLocator.getContext();
            Locale systemLocale = AppComponent.getLocale();
            locale = systemLocale.toString();
            languageCode = systemLocale.getLanguage();
        }
        int languageId;
        switch (languageCode) {
            case "ar":
                languageId = 10;
                break;
            case "cs":
                languageId = 22;
                break;
            case "de":
                languageId = 5;
                break;
            case "es":
                languageId = 6;
                break;
            case "fr":
                languageId = 7;
                break;
            case "hi":
                languageId = 12;
                break;
            case "in": // in <= ID
                languageId = 19;
                break;
            case "it":
                languageId = 8;
                break;
            case "ja":
                languageId = 4;
                break;
            case "ko":
                languageId = 3;
                break;
            case "nl":
                languageId = 15;
                break;
            case "pl":
                languageId = 13;
                break;
            case "pt":
                languageId = 9;
                break;
            case "ru":
                languageId = 14;
                break;
            case "th":
                languageId = 21;
                break;
            case "tr":
                languageId = 16;
                break;
            case "vi":
                languageId = 99;
                break;
            default:
                languageId = 2;
                break;
        }
        // Extended ids replace the base result only for codes in this list; other codes keep the
        // base id.
        if (connectionMode.hasExtendedLanguages()) {
            switch (languageCode) {
                case "be":
                    languageId = 28;
                    break;
                case "bn":
                    languageId = 17;
                    break;
                case "da":
                    languageId = 57;
                    break;
                case "fa":
                    languageId = 40;
                    break;
                case "fi":
                    languageId = 98;
                    break;
                case "hr":
                    languageId = 51;
                    break;
                case "hu":
                    languageId = 26;
                    break;
                case "iw": // iw <= he
                    languageId = 24;
                    break;
                case "nb":
                    languageId = 71;
                    break;
                case "pa":
                    languageId = 20;
                    break;
                case "ro":
                    languageId = 27;
                    break;
                case "sk":
                    languageId = 25;
                    break;
                case "sl":
                    languageId = 77;
                    break;
                case "sr":
                    languageId = 75;
                    break;
                case "sv":
                    languageId = 74;
                    break;
                case "uk":
                    languageId = 88;
                    break;
                default:
                    break;
            }
        }
        switch (locale) {
            case "hi_IN":
                languageId = 12;
                break;
            case "ru_RU":
                languageId = 14;
                break;
            case "zh_CN":
                languageId = 1;
                break;
            case "zh_TW":
                languageId = 23;
                break;
            default:
                break;
        }
        byte[] payload = getCommandPrefix(command);
        payload[2] = (byte) languageId;
        return new byte[][]{payload, payload};
    }

    /**
     * Builds the inactivity reminder: on/off at index 0, the reminder time at 1, a window at 6 to
     * 9 and the wakelock setting at 10. ALL_DAY sends 0, 0, 23, 59; TIMED and every other mode
     * send the stored start and end, 8 and 20 hours in milliseconds by default, through
     * toTimeParts. Only modes other than ALL_DAY and TIMED switch the reminder off.
     */
    @Override
    public final byte[][][] buildSedentaryPackets(FetchRequestType type) {
        final AppPreferences preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        final String sedentaryMode = preferences.getString("pref_device_sedentary", "TIMED");
        final int duration = preferences.getInt("pref_device_sedentary_time", 60);
        final int allDay = preferences.getBoolean(AppPreferences.wakelockKey, true) ? 1 : 0;
        final byte[] buffer = sedentaryTemplate;
        buffer[1] = (byte) duration;
        buffer[10] = (byte) allDay;
        switch (sedentaryMode) {
            case "ALL_DAY":
                buffer[0] = 1;
                buffer[6] = 0;
                buffer[7] = 0;
                buffer[8] = 23;
                buffer[9] = 59;
                break;
            case "TIMED":
                buffer[0] = 1;
                int[] start1 =
                        DurationFormatter.toTimeParts(preferences.getLong("pref_device_sedentary_time_start", 8L * 60L * 60L * 1000L));
                buffer[6] = (byte) start1[0];
                buffer[7] = (byte) start1[1];
                int[] end1 =
                        DurationFormatter.toTimeParts(preferences.getLong("pref_device_sedentary_time_end", 20L * 60L * 60L * 1000L));
                buffer[8] = (byte) end1[0];
                buffer[9] = (byte) end1[1];
                break;
            default:
                buffer[0] = 0;
                int[] start =
                        DurationFormatter.toTimeParts(preferences.getLong("pref_device_sedentary_time_start", 8L * 60L * 60L * 1000L));
                buffer[6] = (byte) start[0];
                buffer[7] = (byte) start[1];
                int[] end =
                        DurationFormatter.toTimeParts(preferences.getLong("pref_device_sedentary_time_end", 20L * 60L * 60L * 1000L));
                buffer[8] = (byte) end[0];
                buffer[9] = (byte) end[1];
                break;
        }
        byte[] payloadBuffer = getCommandPrefix(type);
        return new byte[][][]{{
                StringDecoder.concat(payloadBuffer, buffer),
                payloadBuffer
        }};
    }

    /**
     * Sends a vibration that repeats while music is playing and runs once otherwise. On
     * connections that support volume, a second packet carries command 13 and the music volume
     * scaled to 0–100: with a maximum of 20 and a current 12, 12 × 5 = 60. The volume packet has a
     * null header.
     */
    @Override
    public final byte[][][] buildVibratePackets(FetchRequestType type, MusicState vibrateRequest) {
        byte[] payloadBuffer = getCommandPrefix(type);
        final byte[] vibrate =
                StringDecoder.concat(payloadBuffer,
                        vibrateRequest.playing ? vibrateRepeatCommand : vibrateOnceCommand
                );
        if (!connectionMode.supportsVolume()) {
            return new byte[][][]{{vibrate, payloadBuffer}};
        } else {
            AudioManager audioManager =
                    (AudioManager) ServiceLocator.getContext()
                            .getSystemService(Context.AUDIO_SERVICE);
            final float multiplicator = 100f / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            byte[] volume = StringDecoder.concat(payloadBuffer, new byte[]{13,
                    (byte) (int) (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * multiplicator)});
            return new byte[][][]{{vibrate, payloadBuffer}, {volume, null}};
        }
    }

    /**
     * Finds the preview element in a received face and rebuilds its pixels. Element headers are
     * scanned in 24-byte steps from offset 24 up to 1248 for one starting 0x0a 0x00, the type byte
     * buildWatchFace writes for previews, so the value must be long enough for that scan. Byte 19
     * chooses the decoding: 2 for run-length data, 0, 1 or 0xff for raw pixels; anything else
     * gives null.
     */
    @Override
    public final ElementPreview parseWatchFace(byte[] value) {
        final int elementSize = 24;
        byte[] elementHeader = null;
        for (int i = elementSize; i < 1248; i += elementSize) {
            if (value[i] == 0xa && value[i + 1] == 0x00) {
                elementHeader = Arrays.copyOfRange(value, i, i + elementSize);
                break;
            }
        }
        if (elementHeader != null) {
            final TransferKind transferKind = TransferKind.WATCH_FACE;
            final int elementCount;
            switch (transferKind) {
                case WATCH_FACE:
                    elementCount = value[19] & 0xff; // use & 0xff to ignore the sign
                    break;
                default:
                    elementCount = -1;
                    break;
            }
            // The data offset comes from header bytes 4 to 7, width from 2 and 3 and height from 8
            // and 9, both little-endian: bytes 0xF0, 0x00 give 240. The raw size is width × height
            // × 2, and an offset of 52 or less is rejected.
            final int offset = StringDecoder.toInt32(
                    elementHeader[4], elementHeader[5], elementHeader[6], elementHeader[7]
            );
            final byte[] widthBytes = {elementHeader[2], elementHeader[3]};
            final int width = widthBytes[0] & 0xff | (widthBytes[1] & 0xff) << 8;
            final byte[] heightBytes = {elementHeader[8], elementHeader[9]};
            final int height = heightBytes[0] & 0xff | (heightBytes[1] & 0xff) << 8;
            final int size = width * height * 2;
            if (size > 0 && offset > 4 + elementSize * 2) {
                if (elementCount == 2) {
                    // compressed preview: row offset table followed by pixel runs
                    final int dataStart = offset + 4;
                    if (value.length >= height * 4 + dataStart) {
                        ByteBuffer input = ByteBuffer.wrap(value, dataStart,
                                StringDecoder.toInt32(value[offset], value[offset + 1], value[offset + 2], value[offset + 3]));
                        for (int row = 0; row < height; row++) {
                            input.get();
                            input.get();
                            input.get();
                            input.get();
                        }
                        ByteBuffer output = ByteBuffer.allocate(size);
                        // A first byte of 1 repeats the following pixel second times; any other
                        // first byte is a literal count of pixels, and that block is written
                        // second times. Runs that decode past the raw size throw
                        // BufferOverflowException to the caller.
                        while (input.hasRemaining()) {
                            final byte first = input.get();
                            final byte second = input.get();
                            final boolean repeated = first == 1;
                            final int count;
                            if (repeated) {
                                count = second & 0xff;
                            } else {
                                count = first & 0xff;
                            }
                            if (!repeated) {
                                byte[] run = new byte[count * 2];
                                input.get(run);
                                final int times = second & 0xff;
                                for (int t = 0; t < times; t++) {
                                    output.put(run);
                                }
                                continue;
                            }
                            final short pixel = input.getShort();
                            for (int t = 0; t < count; t++) {
                                output.putShort(pixel);
                            }
                        }
                        byte[] bytes = new byte[size];
                        output.flip();
                        output.get(bytes);
                        final WatchFaceElementStyle elementStyle = new WatchFaceElementStyle(ElementType.preview);
                        return new ElementPreview(elementStyle, new Size(width, height), bytes);
                    }
                    return null;
                }
                if (elementCount == 0 || elementCount == 1 || elementCount == 0xff) {
                    // Raw previews are copied straight from offset when the value holds all width
                    // × height × 2 bytes; otherwise null.
                    if (value.length >= size + offset) {
                        byte[] bytes = Arrays.copyOfRange(value, offset, offset + size);
                        final WatchFaceElementStyle elementStyle = new WatchFaceElementStyle(ElementType.preview);
                        return new ElementPreview(elementStyle, new Size(width, height), bytes);
                    }
                }
            }
        }
        return null;
    }

    /**
     * With a display feature, sends the user-info packet followed by step, distance, calorie and
     * duration goals, each tagged by its own id byte (4, 5, 3, 2) and a 1; steps and distance use
     * four bytes from toIntBytes, calories and duration two bytes from toLeBytes. Without the
     * feature only the user-info packet is sent. Every goal packet is its own header.
     */
    @Override
    public final byte[][][] buildContactPackets(FetchRequestType type) {
        if (connectionMode.hasDisplayFeature()) {
            final AppPreferences preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
            byte[] prefix;
            byte[] payload;
            prefix = getCommandPrefix(type);
            byte[] stepGoalDefault = StringDecoder.toIntBytes(preferences.getStepGoalDefault());
            payload = StringDecoder.concat(prefix, new byte[]{4, 1, stepGoalDefault[0], stepGoalDefault[1], stepGoalDefault[2], stepGoalDefault[3]});
            byte[] contactStepGoalCommand = payload;
            byte[] stepGoalDistance = StringDecoder.toIntBytes(preferences.getStepGoalDistance());
            payload = StringDecoder.concat(prefix, new byte[]{5, 1, stepGoalDistance[0], stepGoalDistance[1], stepGoalDistance[2], stepGoalDistance[3]});
            byte[] contactDistanceGoalCommand = payload;
            byte[] stepGoalCalories = StringDecoder.toLeBytes(preferences.getStepGoalCalories());
            payload = StringDecoder.concat(prefix, new byte[]{3, 1, stepGoalCalories[0], stepGoalCalories[1]});
            byte[] contactCalorieGoalCommand = payload;
            byte[] target = StringDecoder.toLeBytes(preferences.getStepGoalDuration());
            payload = StringDecoder.concat(prefix, new byte[]{2, 1, target[0], target[1]});
            byte[] contactDurationGoalCommand = payload;
            return new byte[][][]{buildUserProfilePackets(FetchRequestType.SET_USER_INFO),
                    {contactStepGoalCommand, contactStepGoalCommand},
                    {contactDistanceGoalCommand, contactDistanceGoalCommand},
                    {contactCalorieGoalCommand, contactCalorieGoalCommand},
                    {contactDurationGoalCommand, contactDurationGoalCommand}};
        } else {
            byte[][] contactCommand = buildUserProfilePackets(FetchRequestType.SET_USER_INFO);
            return new byte[][][]{contactCommand};
        }
    }

    /**
     * When connected, reads the characteristic the request type names, then the firmware service's
     * write characteristic; handleDeviceParameters stores reads of uuidMainWrite and
     * uuidFirmwareWrite. A WatchException goes to Log.e and other exceptions to the app's error
     * log.
     */
    @Override
    public final void queryDeviceParameters2(FetchRequestType type) {
        final DeviceConnection connectionMode = this.connectionMode;
        if (StringDecoder.isConnected()) {
            try {
                final AppPreferences preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
                StringDecoder decoder = StringDecoder.getInstance(preferences);
                decoder.readCharacteristic(type.getDescriptorUuid(connectionMode),
                        type.getCharacteristicUuid(connectionMode));
                decoder.readCharacteristic(uuidFirmwareService, uuidFirmwareWrite);
            } catch (WatchException connectionException) {
                Log.e("", getTag().concat(".queryDeviceParameters()"), connectionException);
            } catch (Exception exception) {
                ((AppComponent) ServiceLocator.getAppComponent())
                        .logError(getTag().concat(".queryDeviceParameters()"), exception);
            }
        }
    }

    /**
     * Sends alarms one by one and returns the last send result, stopping at the first refusal. SET
     * and REMOVE use the given alarm or, when it is null, all alarms loaded from the database
     * within 10 seconds. ALL_CLEAR_REMOVE_SET first writes a 12:00 every-day entry with state 0 to
     * each slot from 1 to the alarm count, then on success loads the alarms and continues as SET.
     * An unknown action or an empty list sends nothing and returns false.
     */
    @Override
    public final boolean setAlarms(StringDecoder stringDecoder, String action, AlarmEntity alarm)
            throws WatchException {
        ArrayList<AlarmEntity> alarms = new ArrayList<>();
        final DeviceConnection connectionMode = this.connectionMode;
        boolean result = false;
        byte[][] payloads;
        AlarmEntity query;
        switch (action) {
            case "SET":
            case "REMOVE":
                if (alarm != null) alarms.add(alarm);
                else {
                    ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                    Future future = AppDatabase.appExecutors.diskIO.submit(new DeviceQueryCallable(4));
                    try {
                        alarms.addAll((List<AlarmEntity>) future.get(10L, TimeUnit.SECONDS));
                    } catch (Exception ex) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError(getTag().concat(".setAlarm() "), ex);
                    }
                }
                break;
            case "ALL_CLEAR_REMOVE_SET":
                // This entry only supplies the day flags; hour 12 and minute 0 are passed to
                // buildAlarmPacket directly.
                query = new AlarmEntity(true, 12 * 60 * 60 * 1000, 0, "",
                        true, true, true, true, true, true, true, true);
                for (int i = 1; i <= connectionMode.getAlarmCount(); i++) {
                    payloads =
                            buildAlarmPacket(FetchRequestType.SET_ALARM, null, i, 12, 0,
                                    query.isDaySunday(), query.isDayMonday(), query.isDayTuesday(), query.isDayWednesday(),
                                    query.isDayThursday(), query.isDayFriday(), query.isDaySaturday()
                            );
                    result = stringDecoder.sendCommand(FetchRequestType.SET_ALARM, connectionMode, payloads[0], payloads[1]);
                    if (!result) break;
                }
                if (result) {
                    ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                    Future future = AppDatabase.appExecutors.diskIO.submit(new DeviceQueryCallable(5));
                    try {
                        alarms.addAll((List<AlarmEntity>) future.get(10L, TimeUnit.SECONDS));
                    } catch (Exception ex) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError(getTag().concat(".setAlarm() "), ex);
                    }
                    action = "SET";
                }
                break;
            default:
                break;
        }
        Calendar New = Calendar.getInstance();
        for (AlarmEntity a : alarms) {
            // Each stored time is moved onto a date by adjustToDate before hour and minute are
            // read from the calendar.
            New.setTime(DurationFormatter.adjustToDate(New, a.getTime()));
            int hour = New.get(Calendar.HOUR_OF_DAY);
            int minute = New.get(Calendar.MINUTE);
            // SET sends each alarm's own enabled flag; REMOVE passes null, which buildAlarmPacket
            // writes as state 0.
            payloads =
                    buildAlarmPacket(FetchRequestType.SET_ALARM,
                            "SET".equals(action) ? Boolean.valueOf(a.isEnabled()) : null, a.getDeviceId(),
                            hour, minute, a.isDaySunday(), a.isDayMonday(), a.isDayTuesday(),
                            a.isDayWednesday(), a.isDayThursday(), a.isDayFriday(), a.isDaySaturday()
                    );
            result = stringDecoder.sendCommand(FetchRequestType.SET_ALARM, connectionMode, payloads[0], payloads[1]);
            if (!result) {
                break;
            }
        }
        return result;
    }

    /**
     * Sends contacts only when the stored parameters say the band supports them. The stored text
     * is decoded as hex, two characters per byte, with an odd last character dropped; at least 20
     * bytes are needed, bit 5 of byte 6 enables contacts, and bit 3 of byte 2 allows 20-character
     * numbers instead of 10. A byte 6 of 0x20 therefore enables contacts. Without support nothing
     * is sent and false is returned.
     */
    @Override
    public final boolean setContacts(StringDecoder stringDecoder, FetchRequestType type) throws WatchException {
        final String storedParameters = ((AppComponent) ServiceLocator.getAppComponent())
                .getPreferences().getString("pref_device_parameters", null);
        int numberLength = 20;
        boolean contactsSupported;
        boolean longNumbers;
        if (storedParameters != null) {
            // decode the stored hex string
            final int hexLength = storedParameters.length() / 2 * 2;
            final int byteCount = hexLength / 2;
            byte[] parameters = new byte[byteCount];
            for (int i = 0; i < hexLength; i += 2) {
                final int high = Character.digit(storedParameters.charAt(i), 16) << 4;
                parameters[i / 2] = (byte) (Character.digit(storedParameters.charAt(i + 1), 16) + high);
            }
            if (byteCount >= 20) {
                contactsSupported = (parameters[6] >> 5 & 1) != 0;
                longNumbers = (8 & parameters[2]) != 0;
            } else {
                contactsSupported = false;
                longNumbers = false;
            }
        } else {
            contactsSupported = false;
            longNumbers = false;
        }
        if (contactsSupported) {
            if (!longNumbers) {
                numberLength = 10;
            }
            final byte[] prefix = getCommandPrefix(type);
            ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
            // Contacts come from the database within 10 seconds; a failure is logged and an empty
            // list is sent instead, and the list is then cut to the connection's maximum.
            Future future = AppDatabase.appExecutors.diskIO.submit(new DeviceQueryCallable(9));
            List<ContactEntity> contacts;
            try {
                contacts = (List<ContactEntity>) future.get(10L, TimeUnit.SECONDS);
            } catch (Exception ex) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError(getTag().concat(".setContacts() "), ex);
                contacts = Collections.emptyList();
            }
            final DeviceConnection connectionMode = this.connectionMode;
            if (contacts.size() > connectionMode.getMaxContacts()) {
                contacts = contacts.subList(0, connectionMode.getMaxContacts());
            }
            // The start packet carries -6 and the low byte of the contact count.
            final byte[] startPayload = StringDecoder.concat(prefix, new byte[]{-6, (byte) (contacts.size() & 0xff)});
            boolean result = stringDecoder.sendCommand(FetchRequestType.SET_CONTACTS, connectionMode, startPayload, startPayload);
            // Contacts are packed into packets of up to 244 bytes. Each packet opens with prefix,
            // -5 and a count byte; just before sending, index 2 is overwritten with the number of
            // contacts in that packet, which is the count byte when the prefix is one byte. Each
            // contact then adds prefix, -5, name length, number length, name and number.
            ByteBuffer buffer = ByteBuffer.allocate(244);
            int count = 0;
            for (ContactEntity contact : contacts) {
                // Names are cut to 15 characters and 15 bytes; numbers to numberLength characters
                // of two UTF-16BE bytes each.
                final byte[] nameBytes = encodeTruncated(15, 15, contact.getName());
                final byte[] numberBytes = encodeText(numberLength, numberLength * 2, contact.getPhoneNumber());
                // When the next contact would not fit, the current packet is sent first with its
                // first three bytes as header, and a refusal ends the loop.
                if (buffer.remaining() < nameBytes.length + 5 + numberBytes.length) {
                    // flush the full packet, byte 2 holds the number of contacts in it
                    buffer.put(2, (byte) count);
                    byte[] packet = new byte[buffer.position()];
                    buffer.flip();
                    buffer.get(packet);
                    buffer.clear();
                    byte[] header = {packet[0], packet[1], packet[2]};
                    result = stringDecoder.sendCommand(FetchRequestType.SET_CONTACTS, connectionMode, packet, header);
                    count = 0;
                    if (!result) {
                        break;
                    }
                }
                count++;
                if (buffer.position() == 0) {
                    buffer.put(prefix);
                    buffer.put((byte) -5);
                    buffer.put((byte) contacts.size());
                }
                buffer.put(prefix);
                buffer.put((byte) -5);
                buffer.put((byte) nameBytes.length);
                buffer.put((byte) numberBytes.length);
                buffer.put(nameBytes);
                buffer.put(numberBytes);
            }
            // Only if every earlier packet went out are the last partial packet and then the end
            // packet -4, -3 sent; the result is that of the last send tried.
            if (result) {
                if (buffer.position() > 0) {
                    buffer.put(2, (byte) count);
                    byte[] packet = new byte[buffer.position()];
                    buffer.flip();
                    buffer.get(packet);
                    buffer.clear();
                    byte[] header = {packet[0], packet[1], packet[2]};
                    result = stringDecoder.sendCommand(FetchRequestType.SET_CONTACTS, connectionMode, packet, header);
                }
                if (result) {
                    final byte[] endPayload = StringDecoder.concat(prefix, new byte[]{-4, -3});
                    result = stringDecoder.sendCommand(FetchRequestType.SET_CONTACTS, connectionMode, endPayload, endPayload);
                }
            }
            return result;
        }
        return false;
    }

    /**
     * Calories are the distance result times the per-weight factor: male, step length 170,
     * distance 1000 and weight 70 give 700.4 × (0.587 × 70) = 700.4 × 41.09 ≈ 28779.4.
     */
    @Override
    public final float calculateCalories(int distance, int stepLength, int weight, String gender) {
        float cal = calculateDistance(distance, stepLength, weight, gender);
        float sex = calculateCalories(weight, gender);
        return sex * cal;
    }

    /**
     * Shapes a three-part message (title, text, subtitle) into one line, changing the input array
     * in place. With title and subtitle the text becomes title (cut to the title limit minus 12) +
     * "#" + subtitle (cut to 12) + ": " + text, e.g. "Team#Chat: hi"; with only one of them, that
     * part is cut to its own limit. Three-part input returns an empty title and the combined text.
     * Other input with a title gets ": " and the device tag appended; otherwise it is returned
     * unchanged.
     */
    @Override
    public final String[] formatLogMessage(String[] input) {
        final DeviceConnection connectionMode = this.connectionMode;
        if (input.length == 3) {
            if (!input[0].isEmpty() && !input[2].isEmpty()) {
                String Xa = input[0];
                Xa = Xa.substring(0, Math.min(Xa.length(), connectionMode.getMaxTitleLength() - 12));
                String Xb = input[2];
                Xb = Xb.substring(0, Math.min(Xb.length(), 12));
                input[1] = Xa + "#" + Xb + ": " + input[1];
            } else if (input[0].isEmpty() && !input[2].isEmpty()) {
                String Xb = input[2];
                input[1] = Xb.substring(0, Math.min(Xb.length(), connectionMode.getMaxSubtitleLength())) + ": " + input[1];
            } else if (!input[0].isEmpty() && input[2].isEmpty()) {
                String Xa = input[0];
                input[1] = Xa.substring(0, Math.min(Xa.length(), connectionMode.getMaxTitleLength())) + ": " + input[1];
            }
            return new String[]{"", input[1]};
        } else if (!input[0].isEmpty()) {
            input[0] = input[0] + ": " + connectionMode.getDeviceTag();
            return new String[]{input[0], input[1]};
        }
        return input;
    }

    /**
     * Encodes character by character as UTF-16BE, stopping after maxChars characters or before a
     * character that would push the output past maxBytes. "ABCDE" with maxChars 4 and maxBytes 8
     * gives the eight bytes of "ABCD". Each char is encoded on its own, so the two halves of a
     * surrogate pair are encoded separately.
     */
    @Override
    public final byte[] encodeText(int maxChars, int maxBytes, String text) {
        ByteBuffer buffer = ByteBuffer.allocate(maxChars * 4);
        for (int i = 0; i < maxChars && i < text.length(); i++) {
            Charset charset = StandardCharsets.UTF_16BE;
            ByteBuffer encoded = charset.encode(text.substring(i, i + 1));
            if (encoded.limit() + buffer.position() > maxBytes) {
                break;
            }
            buffer.put(encoded);
        }
        byte[] result = new byte[buffer.position()];
        buffer.flip();
        buffer.get(result);
        buffer.clear();
        return result;
    }
}
