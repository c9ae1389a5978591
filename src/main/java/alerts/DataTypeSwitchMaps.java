/*
 * Maps each FetchType constant's ordinal to a fixed case number from 1 to 6, filled once when the
 * class is first loaded; 0 means unmapped.
 */
package alerts;

// Ordinal lookup table used by switch statements over FetchType.
public abstract class DataTypeSwitchMaps {
    public static final int[] $SwitchMap$alerts$HealthDataType = new int[FetchType.values().length];

    static {
        // Each store has its own try so that a constant absent from FetchType at run time, which
        // raises NoSuchFieldError, leaves only that entry at 0.
        try {
            $SwitchMap$alerts$HealthDataType[FetchType.ACTIVITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[FetchType.PULSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[FetchType.BLOOD_OXYGEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[FetchType.BLOOD_PRESSURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[FetchType.SLEEP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[FetchType.WORKOUT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
