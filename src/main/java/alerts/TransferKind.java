package alerts;

/**
 * enum to distinguish between kind of transfers.
 */
public enum TransferKind {
    /**
     * The switch labels in DeviceSwitchMaps are fixed there, not taken from this order.
     */
    FIRMWARE,
    WATCH_FACE
}
