package alerts;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;

import app.watchface.model.ElementPreview;
import app.watchface.model.ElementType;
import app.weather3.TemperatureUnit;

import hu.selronia.tibowa.MiBandSupport$MiBandBluetoothGattCallback;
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
    public static final UUID SERVICE_UUID = UUID.fromString("");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("");
    public static final Pattern DEFAULT_PATTERN = Pattern.compile("");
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

        for (int i = 0; i < 24; i++) {
            final String[] pair = patternPairs[i];
            replacements.put(Pattern.compile(pair[0]), pair[1]);
        }
    }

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

    public static int toCelsius(TemperatureUnit unit, float v) {
        final float converted = switch (unit) {
            case IMPERIAL -> (v - 32f) * 5f / 9f;
            default -> v;
        };

        return Math.round(converted);
    }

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

    public static byte[] encodeTruncated(int maxChars, int maxBytes, String s) {
        final var buffer = ByteBuffer.allocate(maxChars * 4);

        for (int index = 0; index < maxChars && index < s.length(); index++) {
            final ByteBuffer encoded = StandardCharsets.UTF_8.encode(s.substring(index, index + 1));

            if (buffer.position() + encoded.limit() > maxBytes) {
                break; //the encoded entry is too long :(
            }

            buffer.put(encoded);
        }

        final var res = new byte[buffer.position()];
        buffer.flip();

        buffer.get(res);

        buffer.clear();

        return res;
    }

    public final DeviceConnection connection;

    public final EnumMap commandBytes = new EnumMap<FetchRequestType, CommandSettings>(FetchRequestType.class);
    public final EnumMap settingBytes = new EnumMap<DataPacketType, byte[]>(DataPacketType.class);

    public ActivityCalculator(final DeviceConnection connection) {
        this.connection = connection;
    }

    public final String getClassName() {
        return getClass().getSimpleName();
    }

    public abstract String getName();

    public abstract String getAddress();

    public abstract String getModel();

    public final byte[] getCommandPayload(FetchRequestType val) {
        final var commandSettings = (CommandSettings) commandBytes.get(val);
        return commandSettings != null ? commandSettings.value : null;
    }

    public abstract float getBatteryLevel();

    public abstract byte[] getDeviceInfo();

    public abstract boolean fetchData(StringDecoder sourceApplication, FetchType fetchType, boolean enabled) throws WatchException;

    public abstract boolean isConnected();

    public abstract boolean isReady();

    public abstract boolean isSyncing();

    public abstract boolean isBonded();

    public abstract boolean isAvailable();

    public abstract boolean applyResponse(TransferKind transferKind, byte[] data);

    public abstract void onConnected(StringDecoder sourceApplication);

    public abstract boolean initialize(StringDecoder sourceApplication) throws WatchException;

    public abstract boolean authenticate(StringDecoder sourceApplication) throws WatchException;

    public final byte[] getSettingBytes(DataPacketType dataPacketType) {
        return (byte[]) settingBytes.get(dataPacketType);
    }

    public abstract Drawable applyIcon(final ElementType type, final Drawable drawable);

    public abstract boolean isEnabled(final ElementType type);

    public abstract boolean isSupported(final ElementType type);

    public abstract boolean isNotifying(BluetoothGattCharacteristic bluetoothGattCharacteristic);

    public abstract boolean matchesCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic);

    public abstract byte[] buildPacket(ArrayList conversionList, com.google.android.material.datepicker.LPt1 rangeStarts, int startPosition, String channelOrderInfo);

    public abstract boolean checkCommand(StringDecoder sourceApplication, FetchRequestType alert) throws WatchException;

    public abstract boolean executeAction(StringDecoder sourceApplication, FetchRequestType alert, Intent intent, byte[] payloadCompletionCondition) throws WatchException;

    public abstract boolean handleDataPacket(StringDecoder sourceApplication, FetchRequestType alert, Intent intent, NotificationGroupEntity value, byte[] data, byte[] extraData) throws WatchException;

    public abstract boolean handleAction(StringDecoder sourceApplication, FetchRequestType alert, Intent intent, byte[] payloadCompletionCondition) throws WatchException;

    public abstract boolean writeCommand(StringDecoder sourceApplication, FetchRequestType alert) throws WatchException;

    public abstract float computeAverage(int first, int second, int third, String s);

    public abstract float computeRatio(int i, String s);

    public abstract float computeMetric(int value, int value2, int third, String s);

    public abstract float computeScore(int offset, String data);

    public abstract boolean saveRecord(StringDecoder sourceApplication, String data, AlarmEntity model) throws WatchException;

    public abstract byte[][][] getKeyBytes(String data);

    public abstract boolean handleNotification(byte[] sourceNotification);

    public abstract int getPacketLength(byte[] data);

    public abstract int parseStatus(byte[] data);

    public abstract byte[] encodeRange(int i, int start, String s);

    public abstract byte[][][] getErrorBytes(FetchRequestType alert);

    public abstract byte[][] getSyncBytes(FetchRequestType alert);

    public abstract byte[][] getRequestBytes(FetchRequestType alert);

    public abstract byte[][][] getParamBytes(FetchRequestType alert, String format);

    public abstract byte[][] getEnableBytes(FetchRequestType alert);

    public abstract byte[][] getFormattedBytes(FetchRequestType alert, String s);

    public abstract byte[][][] getBulkBytes(FetchRequestType alert);

    public abstract byte[][] getTailBytes(FetchRequestType alert);

    public abstract byte[][] getHeaderBytes(FetchRequestType alert);

    public abstract byte[][] getNativeBytes(FetchRequestType alert);

    public abstract byte[][][] getFilteredBytes(FetchRequestType alert, ByteFilter filter);

    public abstract byte[][] getCommandBytesArray(FetchRequestType alert);

    public abstract byte[][] getResponseBytes(FetchRequestType alert);

    public abstract byte[][][] getChunkedBytes(FetchRequestType alert);

    public abstract byte[] getFinalBytes();

    public abstract byte[][][] getTryBytes(FetchRequestType alert);

    public abstract byte[][][] getTimedBytes(FetchRequestType alert);

    public abstract String getLabel(ElementType elementType);

    public abstract void clearCommand(FetchRequestType alert);

    public abstract void enableNotifications(MiBandSupport$MiBandBluetoothGattCallback mibandBluetoothGattCallback, BluetoothGattCharacteristic characteristic);

    public abstract void resetCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic);

    public abstract ElementPreview parseRecord(final byte[] data);

    public abstract String[] filterNames(String[] fileNames);

    public abstract boolean onReadCharacteristic(BluetoothGattCharacteristic characteristic);

    public abstract boolean onWriteCharacteristic(BluetoothGattCharacteristic characteristic);

    public abstract boolean onChangedCharacteristic(BluetoothGattCharacteristic characteristic);

    public abstract boolean onDescriptorRead(BluetoothGattCharacteristic characteristic);

    public abstract boolean onDescriptorWrite(BluetoothGattCharacteristic characteristic);

    public abstract boolean onMtuChanged(BluetoothGattCharacteristic characteristic);

    public abstract boolean onServiceChanged(BluetoothGattCharacteristic characteristic);

    public abstract UUID getDefaultUuid();
}
