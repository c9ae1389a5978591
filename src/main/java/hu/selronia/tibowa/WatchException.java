/*
 * Checked exception that carries one ConnectionError value. The private constructor means it is
 * built only through the static factories, one per error kind.
 */
package hu.selronia.tibowa;

import alerts.ConnectionError;

public final class WatchException extends Exception {

    private final ConnectionError miBandExceptionEnum;

    private WatchException(ConnectionError miBandExceptionEnum) {
        // The message is the constant's name, e.g. "MAC_ADDRESS_NULL" from macAddressNull().
        super(miBandExceptionEnum.name());
        this.miBandExceptionEnum = miBandExceptionEnum;
    }

    public static WatchException notValidWatch() {
        return new WatchException(ConnectionError.NOT_VALID_WATCH);
    }

    public static WatchException macAddressNull() {
        return new WatchException(ConnectionError.MAC_ADDRESS_NULL);
    }

    public static WatchException permissionDenied() {
        return new WatchException(ConnectionError.PERMISSION_DENIED);
    }

    public static WatchException bluetoothDisabled() {
        return new WatchException(ConnectionError.BLUETOOTH_DISABLED);
    }

    public static WatchException stateDisconnected() {
        return new WatchException(ConnectionError.STATE_DISCONNECTED);
    }

    public static WatchException interrupted() {
        return new WatchException(ConnectionError.INTERRUPTED);
    }

    /**
     * Catch-all kind for failures not covered by the other factories.
     */
    public static WatchException other() {
        return new WatchException(ConnectionError.OTHER);
    }
}
