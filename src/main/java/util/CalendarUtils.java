/*
 * Stateless static helpers for calendar field resets, comparison and chart arithmetic, paint
 * setup, string building, and a few boolean gates. Every gate except isSyncEnabled goes through
 * isUnrestricted, which reads the stored premium flag, so changing isUnrestricted changes all of
 * those checks at once.
 */
package util;

import android.content.Context;
import android.graphics.Paint;

import java.util.Calendar;
import java.util.List;

/**
 * Small shared steps of the calendar, chart drawing and text code.
 */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    /** Sets two fields of the calendar to the lowest values their own fields allow. */
    public static void resetToMinimum(Calendar calendar, int field, int minimumOf, int field2, int minimumOf2) {
        // getActualMinimum reads the calendar's current state, so order matters: the second
        // minimum is read after the first field is set. For example, passing HOUR_OF_DAY and
        // MINUTE as the field pairs sets hour 0 and minute 0.
        calendar.set(field, calendar.getActualMinimum(minimumOf));
        calendar.set(field2, calendar.getActualMinimum(minimumOf2));
    }

    /** Sets one field to the value and another to its lowest value. */
    public static void setAndResetToMinimum(Calendar calendar, int field, int value, int field2, int minimumOf2) {
        // Calendar.set only records the value, and the fields are recomputed on the next get, so
        // an out-of-range value rolls over then in a lenient calendar.
        calendar.set(field, value);
        calendar.set(field2, calendar.getActualMinimum(minimumOf2));
    }

    /** Compares two longs; a smaller first value gives {@code less}, equal ones 0, else 1. */
    public static int compareLongs(long first, long second, int less) {
        // With less set to -1 this follows the usual compare contract: (3, 5, -1) gives -1, (5, 5,
        // -1) gives 0 and (7, 5, -1) gives 1.
        if (first < second) {
            return less;
        }
        return first == second ? 0 : 1;
    }

    /** (end - start) / divisor + offset: e.g. the middle between two coordinates. */
    public static float divideDifferenceAndAdd(float end, float start, float divisor, float offset) {
        // For example, end 10, start 2, divisor 2 and offset 2 give 6, the midpoint of 2 and 10. A
        // divisor of 0 gives infinity or NaN rather than an exception.
        return (end - start) / divisor + offset;
    }

    /** (max - value) * unit + top: the y coordinate of a value on a chart. */
    public static float valueToY(float max, float value, float unit, float top) {
        // For example, max 100, value 80, unit 2 and top 10 give 50. Larger values give smaller y,
        // since screen y grows downward.
        return (max - value) * unit + top;
    }

    public static void setStyleCapJoin(Paint paint, Paint.Style style, Paint.Cap cap, Paint.Join join) {
        paint.setStyle(style);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
    }

    /** Sets the stroke width of the first paint, then the colour and style of the second. */
    public static void setStrokeWidthAndColorStyle(Paint paint, float strokeWidth, Paint paint2, int color, Paint.Style style) {
        // Passing the same paint twice sets all three properties on it.
        paint.setStrokeWidth(strokeWidth);
        paint2.setColor(color);
        paint2.setStyle(style);
    }

    /** The text followed by the number. */
    public static String concat(int number, String text) {
        // concat(5, "x") gives "x5": the text comes first even though the number is the first
        // argument.
        return text + number;
    }

    /**
     * Returns the builder rather than a string, so callers can keep appending.
     */
    public static StringBuilder textBuilder(String first, String second, String third) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }

    public static StringBuilder numberBuilder(int number, String before, String after) {
        // numberBuilder(7, "(", ")") gives a builder holding "(7)".
        StringBuilder builder = new StringBuilder(before);
        builder.append(number);
        builder.append(after);
        return builder;
    }

    public static String appendAndClose(StringBuilder builder, int number, char close) {
        // A builder holding "(" with 3 and ')' gives "(3)". The passed builder itself is changed
        // as well.
        builder.append(number);
        builder.append(close);
        return builder.toString();
    }

    /** The item counted from the end: 1 is the last one. */
    public static Object getItem(List list, int fromEnd) {
        // A fromEnd of 0, or one greater than the size, throws IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }

    public static Context getAppContext(Context context) {
        return context.getApplicationContext();
    }

    /**
     * The guard of the health screens' pull-to-refresh fetch (after the Bluetooth permission check):
     * the shared two-second click guard, which the dashboard's refresh (MainClickListener kind 2)
     * puts before the same permission check and fetch.
     */
    // Guessed: the body is nowhere.
    public static boolean isSyncEnabled() {
        return com.bumptech.glide.LPt1.synchronized_();
    }

    /**
     * True when the free-version limits (one alarm, DnD window or reminder; four notification
     * groups: ClickDispatcher) do not apply: the stored premium purchase (false until a purchase
     * sets it, so the limits stay in force).
     */
    // Guessed: nothing shows a second flag; read as the purchase, with which the four checks agree.
    public static boolean isUnrestricted() {
        // Looks the value up through the service locator on each call rather than keeping a copy
        // here.
        return core.ServiceLocator.getAppComponent().getPreferences().isPremium();
    }

    /**
     * The step and sleep day rows' "open details" purchase check (SleepDailyViewHolder,
     * StepDailyViewHolder; with AppPreferences.isEnabled()): the older pages the README
     * leaves out read IabActivityAbstract.premium there (StepDailyFragment, SleepDailyFragment,
     * WorkoutDailyFragment), with the "premium mode only" message otherwise. The name is the
     * callers'; it reads the stored purchase, so the check stays in force.
     */
    public static boolean shouldShowAds() {
        // Delegates to isUnrestricted, so it returns the same value on every call.
        return isUnrestricted();
    }

    /** The same "open details" purchase check under the workout day row's name (DailyPeriodViewHolder). */
    public static boolean isReady() {
        return isUnrestricted();
    }

    /**
     * The gate of importing a firmware or watch-face file shared to the app (ActionTask; with
     * AppPreferences.isFileImportEnabled(); otherwise the hidden message is shown).
     */
    // Guessed: the body is nowhere; read as the purchase like isUnrestricted(), so the gate stays in force.
    public static boolean isImportAvailable() {
        return isUnrestricted();
    }

    /**
     * The gate of the weather sheet's background location updates and of the AccuWeather provider
     * (WeatherSettingObserver; with AppPreferences.isMessageSyncEnabled()/isCallSyncEnabled();
     * otherwise the hidden message is shown and the choice is undone).
     */
    // Guessed: the body is nowhere; read as the purchase like isImportAvailable(), so the gate stays in force.
    public static boolean isCalendarAvailable() {
        return isUnrestricted();
    }
}
