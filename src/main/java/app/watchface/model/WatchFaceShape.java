/*
 * Enumerates three shape values, round, square and rectangle, with no data.
 */
package app.watchface.model;

public enum WatchFaceShape {
    round,
    square,
    rectangle
}
