package timeutil;

import java.util.Calendar;
import java.util.Date;

/**
 * Times of day kept as milliseconds after midnight (7:00 = 25200000), and counts of calendar units.
 */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    /** {hour, minute} of a time of day. */
    public static int[] toTimeParts(long timeOfDay) {
        return new int[]{(int) (timeOfDay / 3600000L), (int) (timeOfDay / 60000L % 60)};
    }

    /** The hour and minute of a time of day as two bytes. */
    public static byte[] formatTimeBytes(long timeOfDay) {
        final int[] parts = toTimeParts(timeOfDay);
        return new byte[]{(byte) parts[0], (byte) parts[1]};
    }

    /** The calendar's day (today without a calendar) at the given time of day. */
    public static Date toDateToday(Calendar calendar, long timeOfDay) {
        final int[] parts = toTimeParts(timeOfDay);
        final Calendar day = calendar != null ? (Calendar) calendar.clone() : Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, parts[0]);
        day.set(Calendar.MINUTE, parts[1]);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }

    public static Date adjustToDate(Calendar calendar, long timeOfDay) {
        return toDateToday(calendar, timeOfDay);
    }

    /** How many units of the calendar field start at or after start and not after end. */
    public static int countBetween(Calendar calendar, long start, long end, int field) {
        final Calendar cursor = (Calendar) calendar.clone();
        cursor.setTimeInMillis(start);
        int count = 0;
        while (cursor.getTimeInMillis() <= end) {
            count++;
            cursor.add(field, 1);
        }
        return count;
    }

    /** The calendar's DAY_OF_WEEK codes of one week, from its first day of the week. */
    public static int[] getDayOfWeek(Calendar calendar) {
        final int[] days = new int[7];
        for (int i = 0; i < 7; i++) {
            days[i] = (calendar.getFirstDayOfWeek() - 1 + i) % 7 + 1;
        }
        return days;
    }

    /** Short day names in the order of getDayOfWeek. */
    public static String[] getDayNames(Calendar calendar) {
        final int[] days = getDayOfWeek(calendar);
        final Calendar day = (Calendar) calendar.clone();
        final String[] names = new String[7];
        for (int i = 0; i < 7; i++) {
            day.set(Calendar.DAY_OF_WEEK, days[i]);
            names[i] = day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, java.util.Locale.getDefault());
        }
        return names;
    }

    /** Short month names, January first. */
    public static String[] getMonthNames(Calendar calendar) {
        final Calendar month = (Calendar) calendar.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        final String[] names = new String[12];
        for (int i = 0; i < 12; i++) {
            month.set(Calendar.MONTH, i);
            names[i] = month.getDisplayName(Calendar.MONTH, Calendar.SHORT, java.util.Locale.getDefault());
        }
        return names;
    }

    /** The file name's extension (after the last dot), or "" without one. */
    public static String getExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > -1 ? fileName.substring(dot + 1) : "";
    }
}
