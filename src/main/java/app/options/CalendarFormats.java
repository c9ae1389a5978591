/*
 * Static helpers over ICU calendars: the lowest hour of day a calendar allows, a one-day step, the
 * locale's short date style, and weekday-name formatters in three widths.
 */
package app.options;

import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;

import java.util.Locale;

public abstract class CalendarFormats {
    public static int minimumHour(Calendar calendar) {
        return calendar.getActualMinimum(Calendar.HOUR_OF_DAY);
    }

    public static DateFormat dateFormat(Locale locale) {
        DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        return dateInstance;
    }

    public static void addOneDay(Calendar calendar) {
        // Adding to DAY_OF_WEEK moves the date forward one whole day and carries into month and
        // year, so the 31st of a month becomes the 1st of the next.
        calendar.add(Calendar.DAY_OF_WEEK, 1);
    }

    public static SimpleDateFormat shortWeekdayFormat(Locale locale) {
        return new SimpleDateFormat("EEE", locale);
    }

    public static SimpleDateFormat narrowWeekdayFormat(Locale locale) {
        return new SimpleDateFormat("EEEEE", locale);
    }

    public static SimpleDateFormat fullWeekdayFormat(Locale locale) {
        return new SimpleDateFormat("EEEE", locale);
    }
}
