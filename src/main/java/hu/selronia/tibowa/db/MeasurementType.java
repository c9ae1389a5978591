package hu.selronia.tibowa.db;

/**
 * Measurement type enum.
 */
public enum MeasurementType {
    /**
     * Only constant so far; its name is what would be stored if values are persisted by name.
     */
    HEART_RATE
}
