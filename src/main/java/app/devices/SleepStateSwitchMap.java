package app.devices;

import hu.selronia.tibowa.db.SleepState;

/**
 * Ordinal-indexed lookup for sleep states; unlisted states map to 0.
 */
public abstract class SleepStateSwitchMap {
    // Maps each sleep state ordinal to its switch case index.
    public static final int[] SWITCH_MAP = new int[SleepState.values().length];

    static {
        // Each entry is guarded so a state missing from SleepState leaves its slot 0 instead of
        // failing class init.
        try {
            SWITCH_MAP[SleepState.AWAKE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[SleepState.LIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[SleepState.DEEP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
