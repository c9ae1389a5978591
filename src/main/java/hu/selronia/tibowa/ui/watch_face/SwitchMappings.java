/*
 * Builds lookup tables that turn WatchFaceShape and ElementType constants into small positive case
 * numbers, indexed by each constant's ordinal(), so a switch can branch on an int instead of the
 * enum. Slots that are never assigned stay 0, so a constant not listed here falls to a switch's
 * default branch. Each assignment sits in its own try that swallows NoSuchFieldError, so a
 * constant that is missing from the enum at run time leaves only its own slot at 0 and does not
 * stop the class from loading.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.watchface.model.ElementType;
import app.watchface.model.WatchFaceShape;

public abstract class SwitchMappings {
    /**
     * The array is sized to the enum's constant count when the class loads, so every ordinal is a
     * valid index; for example, watchShapeMap[WatchFaceShape.square.ordinal()] reads 2.
     */
    public static final int[] watchShapeMap = new int[WatchFaceShape.values().length];
    public static final int[] elementTypeMap;

    static {
        try {
            watchShapeMap[WatchFaceShape.round.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            watchShapeMap[WatchFaceShape.square.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            watchShapeMap[WatchFaceShape.rectangle.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Built the same way as watchShapeMap, but with values 1 to 13; for example,
        // elementTypeMap[ElementType.dial.ordinal()] reads 2.
        elementTypeMap = new int[ElementType.values().length];
        try {
            elementTypeMap[ElementType.preview.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            elementTypeMap[ElementType.dial.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            elementTypeMap[ElementType.hourHand.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            elementTypeMap[ElementType.minuteHand.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            elementTypeMap[ElementType.secondHand.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            elementTypeMap[ElementType.batteryResource.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            elementTypeMap[ElementType.connectionResource.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            elementTypeMap[ElementType.stepResource.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            elementTypeMap[ElementType.stepGoalProgressResource.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            elementTypeMap[ElementType.weatherResource.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            elementTypeMap[ElementType.calorieResource.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            elementTypeMap[ElementType.distanceResource.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            elementTypeMap[ElementType.heartRateResource.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
