/*
 * Abstract per-device protocol layer: subclasses build the byte packets for alerts, settings and
 * watch faces, recognise GATT characteristics and parse device data, while this base keeps two
 * enum-keyed lookup tables for callers. commandMap maps each FetchRequestType to a
 * GattWriteRequest, which getCommandPrefix and FetchRequestType's accessors query for payload
 * bytes and UUIDs; dataValueMap maps DataPacketType to raw bytes for dataValuePrefix. Static
 * helpers cover byte-level decoding (unshiftString, xorDecode), size-bounded UTF-8 encoding
 * (encodeTruncated) and Fahrenheit-to-Celsius rounding. A static block fills the shared
 * replacements map once, at class load.
 */
package alerts;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;

import app.watchface.model.ElementPreview;
import app.watchface.model.ElementType;
import app.weather3.TemperatureUnit;

import hu.selronia.tibowa.WatchException;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.NotificationGroupEntity;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.UUID;
import java.util.regex.Pattern;

public abstract class ActivityCalculator {
    // The hidden UUID strings are blank here and UUID.fromString("") throws at class load, so a blank UUID is the nil UUID.
    public static final UUID genericServiceUuid = new UUID(0L, 0L);
    public static final UUID genericCharacteristicUuid = new UUID(0L, 0L);
    public static final Pattern DEFAULT_PATTERN = Pattern.compile("");
    /**
     * Pattern does not override equals or hashCode, so each compiled pattern is a distinct key by
     * identity: the map gains one entry per pair even when two regex sources are identical, and a
     * lookup with a freshly compiled pattern finds nothing.
     */
    public static final ArrayMap<Pattern, String> replacements = new ArrayMap<Pattern, String>();

    static {
        // regex / replacement pairs
        final String[][] patternPairs = {{"", ""}, {"", ""},
                {"", ""}, {"", ""}, {"", ""},
                {"", ""}, {"", ""}, {"", ""},
                {"", ""},
                {"", ""},
                {"", ""},
                {"", ""}, {"", ""},
                {"",
                ""}, {"", ""},
                {"", ""},
                {"", ""},
                {"", ""}, {"", ""},
                {"", ""}, {"", ""},
                {"", ""}, {"", ""}, {"", ""}};

        // The bound of 24 matches the number of pairs in patternPairs; adding pairs without
        // raising it leaves the extras unused, and removing pairs makes the loop throw
        // ArrayIndexOutOfBoundsException during class initialisation.
        for (int i = 0; i < 24; i++) {
            final String[] pair = patternPairs[i];
            replacements.put(Pattern.compile(pair[0]), pair[1]);
        }
    }

    /**
     * Reverses a per-byte additive shift by subtracting c from every byte and letting the cast
     * wrap modulo 256, then decodes as UTF-8; for example with c = 4 the byte 0x02 becomes (byte)
     * -2, that is 0xFE. Malformed UTF-8 becomes replacement characters instead of throwing, so the
     * catch mainly turns a null byteArray into a null result.
     */
    public static final String unshiftString(int c, byte[] byteArray) {
        try {
            final var shiftedByteArray = new byte[byteArray.length];

            // loop through the byte array and shift each byte by c positions
            for (int i = 0; i < byteArray.length; i++) {
                shiftedByteArray[i] = (byte) (byteArray[i] - c);
            }

            return new String(shiftedByteArray, StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            return null;
        }
    }

    static {
        // decoded results are discarded
        unshiftString(4, new byte[]{});
        unshiftString(4, new byte[]{});
        unshiftString(5, new byte[]{});
        unshiftString(8, new byte[]{});
    }

    /**
     * Treats v as Fahrenheit when unit is IMPERIAL and converts it to Celsius; every other unit
     * passes v through unchanged. Math.round rounds halves up, so 98.6 gives 37.0 and then 37, and
     * 33 gives about 0.56 and then 1.
     */
    public static int convertTemperature(TemperatureUnit unit, float v) {
        final float converted = switch (unit) {
            case IMPERIAL -> (v - 32f) * 5f / 9f;
            default -> v;
        };

        return Math.round(converted);
    }

    /**
     * XORs each data byte with the key's UTF-8 bytes repeated cyclically, so with a 3-byte key the
     * data byte at index 4 uses key byte 1. A key that encodes to zero bytes makes i % 0 throw
     * ArithmeticException as soon as data is non-empty.
     */
    public static final String xorDecode(String key, byte[] data) {
        // Get the bytes of the key string
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);

        // Create a byte array to hold the decoded bytes
        byte[] decodedBytes = new byte[data.length];

        // Loop through the data and decrypt each byte with XOR
        for (int i = 0; i < data.length; i++) {
            decodedBytes[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }

        return new String(decodedBytes, StandardCharsets.UTF_8);
    }

    /**
     * Encodes s one UTF-16 char at a time, taking at most maxChars chars and stopping before the
     * output would pass maxBytes, so no character is split. One char encodes to at most three
     * bytes, so maxChars * 4 bytes of capacity cannot overflow. With maxChars 5, maxBytes 4 and
     * "aéé": 'a' moves the position to 1, the first 'é' to 3, the second would reach 5, so the
     * result is the 3 bytes of "aé".
     */
    public static byte[] encodeTruncated(int maxChars, int maxBytes, String s) {
        final var buffer = ByteBuffer.allocate(maxChars * 4);

        for (int index = 0; index < maxChars && index < s.length(); index++) {
            final ByteBuffer encoded = StandardCharsets.UTF_8.encode(s.substring(index, index + 1));

            // Breaking rather than skipping keeps the result a prefix of s; a later, shorter
            // character is never fitted in after one that did not fit.
            if (buffer.position() + encoded.limit() > maxBytes) {
                break; //the encoded entry is too long :(
            }

            buffer.put(encoded);
        }

        final var res = new byte[buffer.position()];
        // flip sets the limit to the bytes written and rewinds to zero, so get copies exactly the
        // encoded bytes into res.
        buffer.flip();

        buffer.get(res);

        buffer.clear();

        return res;
    }

    public final DeviceConnection connectionMode;

    /**
     * Raw EnumMap keyed by FetchRequestType holding GattWriteRequest values; because the field is
     * raw, readers cast each value, as getCommandPrefix and FetchRequestType do, so a value of
     * another type fails only at that cast.
     */
    public final EnumMap commandMap = new EnumMap<FetchRequestType, GattWriteRequest>(FetchRequestType.class);
    /**
     * Raw EnumMap from DataPacketType to byte arrays, read through dataValuePrefix.
     */
    public final EnumMap dataValueMap = new EnumMap<DataPacketType, byte[]>(DataPacketType.class);

    public ActivityCalculator(final DeviceConnection connectionMode) {
        this.connectionMode = connectionMode;
    }

    /**
     * Uses the runtime class, so each concrete subclass reports its own simple name rather than
     * this abstract class's.
     */
    public final String getTag() {
        return getClass().getSimpleName();
    }

    public abstract String queryFirmwareVersion();

    /**
     * Returns the value bytes of the GattWriteRequest registered for val, or null when val has no
     * entry.
     */
    public final byte[] getCommandPrefix(FetchRequestType val) {
        final var commandSettings = (GattWriteRequest) commandMap.get(val);
        return commandSettings != null ? commandSettings.value : null;
    }

    public abstract float getScaleFactor();

    public abstract byte[] getStepsRequestBytes();

    public abstract boolean enableFetchNotifications(StringDecoder sourceApplication, FetchType fetchType, boolean enabled) throws WatchException;

    public abstract boolean supportsCustomAlerts();

    public abstract boolean hasFirmwareSupport();

    public abstract boolean isPrimaryDevice();

    public abstract boolean isWatchFaceData(TransferKind transferKind, byte[] data);

    public abstract void onDeviceConnected(StringDecoder sourceApplication);

    public abstract boolean stopCallAlert(StringDecoder sourceApplication) throws WatchException;

    public abstract boolean sendMainNotification(StringDecoder sourceApplication) throws WatchException;

    /**
     * Returns the stored array itself, not a copy, so a caller that writes into it changes the
     * table; null when the type has no entry.
     */
    public final byte[] dataValuePrefix(DataPacketType dataPacketType) {
        return (byte[]) dataValueMap.get(dataPacketType);
    }

    public abstract Drawable adjustDrawable(final ElementType type, final Drawable drawable);

    public abstract boolean supportsElement(final ElementType type);

    public abstract boolean isTextElement(final ElementType type);

    public abstract boolean isBatteryCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic);

    public abstract boolean isFirmwareCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic);

    public abstract byte[] buildWatchFace(ArrayList<ElementPreview> conversionList, com.google.android.material.datepicker.LPt1 rangeStarts, int startPosition, String channelOrderInfo);

    public abstract boolean sendVibrateStop(StringDecoder sourceApplication, FetchRequestType alert) throws WatchException;

    public abstract boolean sendAlert(StringDecoder sourceApplication, FetchRequestType alert, Intent intent, byte[] payloadCompletionCondition) throws WatchException;

    public abstract boolean sendTextAlert(StringDecoder sourceApplication, FetchRequestType alert, Intent intent, NotificationGroupEntity value, byte[] data, byte[] extraData) throws WatchException;

    public abstract boolean sendCallAlert(StringDecoder sourceApplication, FetchRequestType alert, Intent intent, byte[] payloadCompletionCondition) throws WatchException;

    public abstract boolean setContacts(StringDecoder sourceApplication, FetchRequestType alert) throws WatchException;

    public abstract float calculateDistance(int first, int second, int third, String s);

    public abstract float calculateDistance(int i, String s);

    public abstract float calculateCalories(int value, int value2, int third, String s);

    public abstract float calculateCalories(int offset, String data);

    public abstract boolean setAlarms(StringDecoder sourceApplication, String data, AlarmEntity model) throws WatchException;

    public abstract byte[][][] liftWristCommands(String data);

    public abstract boolean matchesNotification(byte[] sourceNotification);

    public abstract int parseBatteryLevel(byte[] data);

    public abstract int getSecondByte(byte[] data);

    public abstract byte[] encodeText(int i, int start, String s);

    public abstract byte[][][] buildGoalPackets(FetchRequestType alert);

    public abstract byte[][] buildUnitPackets(FetchRequestType alert);

    public abstract byte[][] buildUserProfilePackets(FetchRequestType alert);

    public abstract byte[][][] heartRateCommands(FetchRequestType alert, String format);

    public abstract byte[][] buildDateTimePackets(FetchRequestType alert);

    public abstract byte[][] buildDigitCodePackets(FetchRequestType alert, String s);

    public abstract byte[][][] buildWeatherPackets(FetchRequestType alert);

    public abstract byte[][] build(FetchRequestType alert);

    public abstract byte[][] buildRawPackets(FetchRequestType alert);

    public abstract byte[][] buildDefaultPackets(FetchRequestType alert);

    public abstract byte[][][] buildVibratePackets(FetchRequestType alert, MusicState filter);

    public abstract byte[][] buildSimplePackets(FetchRequestType alert);

    public abstract byte[][] buildLanguagePackets(FetchRequestType alert);

    public abstract byte[][][] buildBloodOxygenPackets(FetchRequestType alert);

    public abstract byte[] getStepsResponseBytes();

    public abstract byte[][][] buildSedentaryPackets(FetchRequestType alert);

    public abstract byte[][][] buildContactPackets(FetchRequestType alert);

    /** The characters the band can show for a text element, one image frame each (e.g. "-,/0123456789:"); null for other types. */
    public abstract String getSampleValue(ElementType elementType);

    public abstract void queryDeviceParameters2(FetchRequestType alert);

    public abstract void handleNotification(MiBandBluetoothGattCallback mibandBluetoothGattCallback, BluetoothGattCharacteristic characteristic);

    public abstract void handleDeviceParameters(BluetoothGattCharacteristic bluetoothGattCharacteristic);

    public abstract ElementPreview parseWatchFace(final byte[] data);

    public abstract String[] formatLogMessage(String[] fileNames);

    public abstract boolean isDataCharacteristic(BluetoothGattCharacteristic characteristic);

    public abstract boolean isHeartRateCharacteristic(BluetoothGattCharacteristic characteristic);

    public abstract boolean isSleepCharacteristic(BluetoothGattCharacteristic characteristic);

    public abstract boolean isActivityCharacteristic(BluetoothGattCharacteristic characteristic);

    public abstract boolean isConfigCharacteristic(BluetoothGattCharacteristic characteristic);

    public abstract boolean isAlarmCharacteristic(BluetoothGattCharacteristic characteristic);

    public abstract boolean isStepsCharacteristic(BluetoothGattCharacteristic characteristic);

    public abstract UUID getNotifyCharacteristicUuid();
}
