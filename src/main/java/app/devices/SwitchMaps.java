/*
 * Lookup tables that turn an enum constant into a small case number, indexed by ordinal. The
 * HealthDataType table holds 1 to 9 and the FeatureType table holds 1 to 12, and ordinals with no
 * entry stay 0. A switch on table[value.ordinal()] can therefore use case labels that do not
 * depend on the enum's declaration order. Both tables are filled once, when the class is first
 * initialized.
 */
package app.devices;

import alerts.HealthDataType;

/**
 * Abstract and holding only static members, so it is not instantiated.
 */
public abstract class SwitchMaps {
    /**
     * Sized by values().length, so every ordinal is a valid index, even for constants not listed
     * below.
     */
    public static final int[] $SwitchMap$alerts$HealthDataType = new int[HealthDataType.values().length];
    public static final int[] $SwitchMap$a2$FeatureType;

    // Constants missing from the enum at run time are skipped
    static {
        try {
            $SwitchMap$alerts$HealthDataType[HealthDataType.ACTIVITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // The numbers are per-table case labels, not ordinals: PULSE is 2 here, while
            // FeatureType.PULSE is 9 below.
            $SwitchMap$alerts$HealthDataType[HealthDataType.PULSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[HealthDataType.SLEEP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[HealthDataType.WORKOUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[HealthDataType.BLOOD_OXYGEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[HealthDataType.BLOOD_PRESSURE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[HealthDataType.PULSE_MEASURED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[HealthDataType.BLOOD_OXYGEN_MEASURED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[HealthDataType.BLOOD_PRESSURE_MEASURED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // The field is a blank final, so it is assigned here in the static block before any entry
        // is written.
        $SwitchMap$a2$FeatureType = new int[FeatureType.values().length];
        try {
            $SwitchMap$a2$FeatureType[FeatureType.TRACKING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$FeatureType[FeatureType.BATTERY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$FeatureType[FeatureType.CONNECTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$FeatureType[FeatureType.ALARM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$FeatureType[FeatureType.REMINDER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$FeatureType[FeatureType.DND.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$FeatureType[FeatureType.CONTROL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$FeatureType[FeatureType.STEP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$FeatureType[FeatureType.PULSE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$FeatureType[FeatureType.WORKOUT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$FeatureType[FeatureType.SLEEP.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$a2$FeatureType[FeatureType.WEATHER.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
    }
}
