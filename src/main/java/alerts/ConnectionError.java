/*
 * Names the reasons a connection can fail, with OTHER covering the rest.
 */
package alerts;

public enum ConnectionError {
    BLUETOOTH_DISABLED,
    NOT_VALID_WATCH,
    STATE_DISCONNECTED,
    INTERRUPTED,
    MAC_ADDRESS_NULL,
    PERMISSION_DENIED,
    OTHER
}
