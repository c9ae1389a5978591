package app.devices;

import hu.selronia.tibowa.db.SleepStage;

/**
 * Ordinal-indexed lookup for sleep states; unlisted states map to 0.
 */
public abstract class SleepStateSwitchMap {
    // Maps each sleep state ordinal to its switch case index.
    public static final int[] SWITCH_MAP = new int[SleepStage.values().length];

    static {
        // Each entry is guarded so a state missing from SleepStage leaves its slot 0 instead of
        // failing class init.
        try {
            SWITCH_MAP[SleepStage.AWAKE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[SleepStage.LIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[SleepStage.DEEP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
