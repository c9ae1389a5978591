/*
 * Defines five phase constants; their declaration order gives their ordinal values.
 */
package alerts;

public enum SyncPhase {
    START,
    DATA,
    DATA_END, 
    END,
    IS_STARTED
}
