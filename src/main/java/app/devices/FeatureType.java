/*
 * Kinds of home-screen card. The order of the declarations is the default card order, so moving a
 * constant changes that order.
 */
package app.devices;

/**
 * The cards of the home screen (MainFragment), in their default order.
 */
public enum FeatureType {
    CONNECTION,
    BATTERY,
    TRACKING,
    STEP,
    SLEEP,
    PULSE,
    WORKOUT,
    WEATHER,
    ALARM,
    DND,
    REMINDER,
    CONTROL
}
