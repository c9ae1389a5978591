/*
 * Builds three ordinal-to-case tables once, at class load: ElementType constants to 1 through 31,
 * TransferKind to 1 and 2, and HealthDataType to 1 through 6. A switch over one of these enums
 * reads its table by ordinal and branches on the stored number, with 0 meaning no listed constant.
 * The HealthDataType numbers here put WORKOUT at 5 and SLEEP at 6, the reverse of the FetchType
 * table in DataTypeSwitchMaps, so each table only fits the switches written against it.
 */
package alerts;

import app.watchface.model.ElementType;

// Ordinal lookup tables used by switch statements over these enums.
public abstract class DeviceSwitchMaps {
    /**
     * Sized by the ElementType count so every ordinal is a valid index; constants not listed below
     * keep 0.
     */
    public static final int[] $SwitchMap$watchface$WatchFaceElementType = new int[ElementType.values().length];
    /**
     * Blank finals, each assigned exactly once later in the static block; Java refuses to compile
     * a class where they could stay unassigned.
     */
    public static final int[] $SwitchMap$alerts$TransferKind;
    public static final int[] $SwitchMap$alerts$HealthDataType;

    static {
        // Every store sits in its own try, so a constant missing from ElementType at run time
        // throws NoSuchFieldError and leaves only that entry at 0 while the rest are still filled.
        try {
            // Numbering starts at 1 so that the default 0 stays free to mean unmapped.
            $SwitchMap$watchface$WatchFaceElementType[ElementType.batteryPercentSign.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.weatherTemperatureUnitSign.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.stepResource.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.calorieResource.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.distanceResource.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.heartRateResource.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.batteryResource.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.preview.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.dial.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.hourHand.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.minuteHand.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.secondHand.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.connectionResource.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.weatherResource.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.stepGoalProgressResource.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.hour.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.timeSeparator.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.minute.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.second.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.year.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.yearSeparator.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.month.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.dateSeparator.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.day.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.dayOfWeek.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.battery.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.weatherTemperature.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.step.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.calorie.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchFaceElementType[ElementType.distance.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            // heartRate takes the last number, 31, so a switch branch on 31 means heartRate.
            $SwitchMap$watchface$WatchFaceElementType[ElementType.heartRate.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        // Created only after the ElementType entries, within the same static block, so the blank
        // final is assigned once.
        $SwitchMap$alerts$TransferKind = new int[TransferKind.values().length];
        try {
            // TransferKind declares FIRMWARE first, so ordinal 0 is FIRMWARE and the table ends up
            // as [2, 1], with WATCH_FACE mapped to 1.
            $SwitchMap$alerts$TransferKind[TransferKind.WATCH_FACE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$TransferKind[TransferKind.FIRMWARE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Sized by HealthDataType rather than FetchType, the enum DataTypeSwitchMaps uses.
        $SwitchMap$alerts$HealthDataType = new int[HealthDataType.values().length];
        try {
            $SwitchMap$alerts$HealthDataType[HealthDataType.ACTIVITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[HealthDataType.PULSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[HealthDataType.BLOOD_OXYGEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[HealthDataType.BLOOD_PRESSURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // WORKOUT is 5 and SLEEP is 6 here, while DataTypeSwitchMaps gives SLEEP 5 and WORKOUT
            // 6 on FetchType.
            $SwitchMap$alerts$HealthDataType[HealthDataType.WORKOUT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$alerts$HealthDataType[HealthDataType.SLEEP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
