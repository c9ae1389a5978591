/*
 * Holds the service and characteristic UUIDs, the write type and the payload of one GATT
 * characteristic write in final fields. The byte array is stored by reference, so later changes to
 * the caller's array show through.
 */
package alerts;

import java.util.UUID;

/**
 * Simple data object to hold all information required to perform a Bluetooth GATT characteristic write request.
 */
public final class GattWriteRequest
{
    public final UUID serviceUuid, characteristicUuid;
    public final int type;
    public final byte[] value;

    public GattWriteRequest(UUID serviceUuid, UUID characteristicUuid, int type, byte[] value)
    {
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.type = type;
        this.value = value;
    }
}
