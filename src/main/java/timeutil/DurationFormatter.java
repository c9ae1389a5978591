/*
 * Static date and time helpers. Times of day are split into hours and minutes and placed on a
 * cloned Calendar, durations become H:MM text, and weekday flags drive the next alarm,
 * do-not-disturb and reminder times. toTimeParts and toDateToday underlie every scheduling method,
 * and the methods that change calendar fields work on a clone, so the caller's instance is left
 * alone. Smaller helpers give localized day and month names, count calendar steps and read files.
 */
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
        // Hours come from whole hours and minutes from the remainder: 27000000 (7:30) gives 7, and
        // 450 % 60 = 30. Hours are not wrapped, so 90000000 gives {25, 0}, and a negative input
        // gives negative parts.
        return new int[]{(int) (timeOfDay / 3600000L), (int) (timeOfDay / 60000L % 60)};
    }

    /** The hour and minute of a time of day as two bytes. */
    public static byte[] formatTimeBytes(long timeOfDay) {
        final int[] parts = toTimeParts(timeOfDay);
        // Each value keeps only its low 8 bits; hours 0-23 and minutes 0-59 fit unchanged.
        return new byte[]{(byte) parts[0], (byte) parts[1]};
    }

    /** The calendar's day (today without a calendar) at the given time of day. */
    public static Date toDateToday(Calendar calendar, long timeOfDay) {
        final int[] parts = toTimeParts(timeOfDay);
        // The clone leaves the caller's calendar as it was; null means the current moment in the
        // default time zone.
        final Calendar day = calendar != null ? (Calendar) calendar.clone() : Calendar.getInstance();
        // A lenient Calendar, the default, rolls an hour of 24 or more into the following day when
        // getTime() computes the result.
        day.set(Calendar.HOUR_OF_DAY, parts[0]);
        day.set(Calendar.MINUTE, parts[1]);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }

    public static Date adjustToDate(Calendar calendar, long timeOfDay) {
        return toDateToday(calendar, timeOfDay);
    }

    /**
     * A duration in milliseconds as the sleep texts show it (night length, phase times, week/month
     * min/max/total/average): hours and minutes as H:MM, or H:MM:SS when withSeconds.
     * Guessed: the form (every caller passes false and nothing in the tree shows the text); H:MM
     * follows the elapsed-time form the other duration texts use (DateUtils.formatElapsedTime).
     */
    public static String format(android.content.Context context, long millis, boolean withSeconds) {
        // Division truncates, so 59999 ms counts as 59 s.
        long seconds = millis / 1000;
        if (withSeconds) {
            // formatElapsedTime gives MM:SS below one hour and H:MM:SS from one hour up, so 5400 s
            // gives "1:30:00".
            return android.text.format.DateUtils.formatElapsedTime(seconds);
        }
        // For example, 5400000 ms is 5400 s, giving 5400/3600 = 1 and 90 % 60 = 30, so "1:30";
        // hours are not capped, so 26 hours shows "26:00".
        return String.format(java.util.Locale.getDefault(), "%d:%02d", seconds / 3600, seconds / 60 % 60);
    }

    /** format(..) of a duration the caller holds in milliseconds (CardSliderBinding's minutes slider, SleepPeriodAdapter). */
    public static String formatDuration(android.content.Context context, long millis) {
        return format(context, millis, false);
    }

    /** format(..) under the name the sleep details list's summary calls (SleepPeriodAdapter: night, deep, light, awake). */
    public static String formatDuration(android.content.Context context, long millis, boolean withSeconds) {
        return format(context, millis, withSeconds);
    }

    /** A sleep phase row's length (SleepPeriodAdapter). Guessed: the same H:MM form (nothing shows a shorter one). */
    public static String formatCompact(android.content.Context context, long millis) {
        return format(context, millis, false);
    }

    /** format(..) of a duration held in seconds (SettingsSwitchesBinding: the sync interval, stored in seconds). */
    public static String format(android.content.Context context, long seconds) {
        // Seconds are scaled to milliseconds first: 900 s gives 900000 ms and "0:15".
        return format(context, seconds * 1000L, false);
    }

    /**
     * A point in time as the home screen's connection card shows it (connected since / disconnected since): date and
     * time in the user's locale. Guessed: the form (nothing in the tree shows the text).
     */
    public static String formatTimestamp(android.content.Context context, long time) {
        return android.text.format.DateUtils.formatDateTime(context, time,
                android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_TIME
                        | android.text.format.DateUtils.FORMAT_ABBREV_MONTH);
    }

    /** How many units of the calendar field start at or after start and not after end. */
    public static int countBetween(Calendar calendar, long start, long end, int field) {
        // The clone keeps the caller's time zone while stepping. With DAY_OF_MONTH, a start of Jan
        // 1 00:00 and an end of Jan 3 00:00 count Jan 1, 2 and 3, giving 3, because the bound is
        // inclusive; a start after the end gives 0.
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
            // DAY_OF_WEEK codes run from 1 (Sunday) to 7, and the wrap mod 7 keeps them in range.
            // With Monday (2) first, i=0 gives 2 and i=6 gives (1+6)%7+1 = 1, so the result is
            // {2,3,4,5,6,7,1}.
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
            // Names use the default locale.
            day.set(Calendar.DAY_OF_WEEK, days[i]);
            names[i] = day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, java.util.Locale.getDefault());
        }
        return names;
    }

    /** Short month names, January first. */
    public static String[] getMonthNames(Calendar calendar) {
        final Calendar month = (Calendar) calendar.clone();
        // The day is set to 1 before the month, so a calendar on the 31st does not roll February
        // into March and show the wrong name.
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
        // "a.tar.gz" gives "gz", a trailing dot gives "", and a name starting with its only dot
        // gives everything after it.
        int dot = fileName.lastIndexOf('.');
        return dot > -1 ? fileName.substring(dot + 1) : "";
    }

    /** The whole content of a file (FeedbackFragment copies the exported log with it). */
    public static byte[] readAllBytes(java.io.File file) throws java.io.IOException {
        // try-with-resources closes the stream on success and on IOException; the loop copies
        // 8192-byte chunks until read() returns -1.
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /**
     * Shows the weekdays of an alarm, DND window or reminder on seven day toggles, Monday first: each
     * toggle gets the day's short name (calendar's locale) and is checked when the day is set. The day
     * flags come Sunday first, as the entities list them.
     */
    public static void updateDayToggles(android.widget.ToggleButton monday, android.widget.ToggleButton tuesday,
            android.widget.ToggleButton wednesday, android.widget.ToggleButton thursday, android.widget.ToggleButton friday,
            android.widget.ToggleButton saturday, android.widget.ToggleButton sunday, Calendar calendar, boolean daySunday,
            boolean dayMonday, boolean dayTuesday, boolean dayWednesday, boolean dayThursday, boolean dayFriday, boolean daySaturday) {
        final android.widget.ToggleButton[] toggles = {monday, tuesday, wednesday, thursday, friday, saturday, sunday};
        // The flags arrive Sunday first but are put in Monday-first order, so index i matches
        // toggles[i].
        final boolean[] checked = {dayMonday, dayTuesday, dayWednesday, dayThursday, dayFriday, daySaturday, daySunday};
        final Calendar day = (Calendar) calendar.clone();
        for (int i = 0; i < 7; i++) {
            // Indices 0-5 map to MONDAY+i (codes 2-7), and index 6 maps to SUNDAY (1).
            day.set(Calendar.DAY_OF_WEEK, i == 6 ? Calendar.SUNDAY : Calendar.MONDAY + i);
            final String name = day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, java.util.Locale.getDefault());
            // The same name is used for both states, so checking a toggle changes only its checked
            // look, not its text.
            toggles[i].setTextOn(name);
            toggles[i].setTextOff(name);
            toggles[i].setChecked(checked[i]);
        }
    }

    /** The list rows' name for {@link #updateDayToggles}. */
    public static void bindDayToggles(android.widget.ToggleButton monday, android.widget.ToggleButton tuesday,
            android.widget.ToggleButton wednesday, android.widget.ToggleButton thursday, android.widget.ToggleButton friday,
            android.widget.ToggleButton saturday, android.widget.ToggleButton sunday, Calendar calendar, boolean daySunday,
            boolean dayMonday, boolean dayTuesday, boolean dayWednesday, boolean dayThursday, boolean dayFriday, boolean daySaturday) {
        updateDayToggles(monday, tuesday, wednesday, thursday, friday, saturday, sunday, calendar, daySunday, dayMonday,
                dayTuesday, dayWednesday, dayThursday, dayFriday, daySaturday);
    }

    /**
     * When an alarm rings next, after the calendar's time: the first of its weekdays (Monday-first flags) at
     * timeOfDay; an alarm with no weekday is a one-time alarm (the next timeOfDay).
     */
    public static long nextAlarmTime(Calendar calendar, long timeOfDay, boolean monday, boolean tuesday, boolean wednesday,
            boolean thursday, boolean friday, boolean saturday, boolean sunday) {
        // Indexed by DAY_OF_WEEK - 1, so SUNDAY (1) reads index 0 and SATURDAY (7) reads index 6.
        final boolean[] days = {sunday, monday, tuesday, wednesday, thursday, friday, saturday};
        final boolean anyDay = monday || tuesday || wednesday || thursday || friday || saturday || sunday;
        final Calendar day = (Calendar) calendar.clone();
        // Eight candidates, from today through the same weekday next week, cover a time already
        // passed today. Example: it is Monday 08:00 and the alarm is at 07:00 on Mondays only.
        // Today's 07:00 has passed, Tuesday to Sunday are not set, and i = 7 returns next Monday
        // 07:00.
        for (int i = 0; i <= 7; i++) {
            final long time = toDateToday(day, timeOfDay).getTime();
            // The time must be strictly after the calendar's time, so an alarm due at this exact
            // millisecond moves to its next occurrence; with no weekday set, the first future
            // timeOfDay wins.
            if (time > calendar.getTimeInMillis() && (!anyDay || days[day.get(Calendar.DAY_OF_WEEK) - 1])) return time;
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // -1 is returned when none of the eight candidates qualifies.
        return -1L;
    }

    /**
     * The next do-not-disturb window after the calendar's time: {start, end}. It starts on one of its
     * weekdays (Monday-first flags; none set = every day) and ends the next day when end is not after start.
     */
    public static long[] nextDndTimes(Calendar calendar, long start, long end, boolean monday, boolean tuesday,
            boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday) {
        final long next = nextAlarmTime(calendar, start, monday, tuesday, wednesday, thursday, friday, saturday, sunday);
        final Calendar day = (Calendar) calendar.clone();
        day.setTimeInMillis(next);
        // A 22:00 to 07:00 window ends the morning after it starts, 09:00 to 17:00 ends the same
        // day, and equal start and end times give a window of a full day.
        if (end <= start) day.add(Calendar.DAY_OF_MONTH, 1);
        return new long[]{next, toDateToday(day, end).getTime()};
    }

    /**
     * The next time a reminder shows after the calendar's time: on its weekdays (Monday-first flags), at
     * start and then every repeatInterval ms up to end (only at start without an interval); -1 when no
     * weekday is set.
     */
    public static long nextReminderTime(Calendar calendar, long start, long end, long repeatInterval, boolean monday,
            boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday) {
        // Unlike nextAlarmTime, there is no every-day fallback: with no flag set no day matches,
        // and -1 is returned.
        final boolean[] days = {sunday, monday, tuesday, wednesday, thursday, friday, saturday};
        final Calendar day = (Calendar) calendar.clone();
        for (int i = 0; i <= 7; i++) {
            if (days[day.get(Calendar.DAY_OF_WEEK) - 1]) {
                // Without an interval the step is 1 and the bound is start, so the loop runs once.
                // Example: start 09:00, end 12:00, an interval of 1 h, and it is 10:30 on a set
                // day. 09:00 and 10:00 have passed, so 11:00 is returned; if it is already past
                // 12:00, the search moves on to the next set day.
                for (long t = start; t <= (repeatInterval > 0 ? end : start); t += repeatInterval > 0 ? repeatInterval : 1) {
                    final long time = toDateToday(day, t).getTime();
                    if (time > calendar.getTimeInMillis()) return time;
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return -1L;
    }
}
