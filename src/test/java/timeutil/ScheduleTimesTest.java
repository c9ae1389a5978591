package timeutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "next" labels of the alarm, do-not-disturb and reminder lists (jobs 2.5, 2.6, 2.7): when each rings,
 * starts or shows next. Seen on Friday 2026-12-11 at 08:00.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTimesTest {
    private static final long H = 3600000L;

    private static Calendar at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.DECEMBER, day, hour, minute, 0);
        return calendar;
    }

    private final Calendar fridayMorning = at(11, 8, 0);

    @Test
    public void aWeekdayAlarmAlreadyPastOnFridayRingsOnMondayAndAOneTimeAlarmLaterToday() {
        // Monday-first flags: Mon-Fri at 07:00.
        assertEquals(at(14, 7, 0).getTimeInMillis(),
                DurationFormatter.nextAlarmTime(fridayMorning, 7 * H, true, true, true, true, true, false, false));
        // No weekday: one time, the next 09:30.
        assertEquals(at(11, 9, 30).getTimeInMillis(),
                DurationFormatter.nextAlarmTime(fridayMorning, 9 * H + 30 * 60000L, false, false, false, false, false, false, false));
    }

    @Test
    public void anOvernightDndWindowEndsTheNextMorning() {
        assertArrayEquals(new long[]{at(11, 22, 0).getTimeInMillis(), at(12, 7, 0).getTimeInMillis()},
                DurationFormatter.nextDndTimes(fridayMorning, 22 * H, 7 * H, true, true, true, true, true, true, true));
    }

    @Test
    public void aRepeatingReminderShowsAtItsNextStepAndNotAtAllWithoutDays() {
        // Fridays 07:00-12:00 every 2 h: 07:00 has passed, 09:00 is next; after 11:00 the next is a week later.
        assertEquals(at(11, 9, 0).getTimeInMillis(),
                DurationFormatter.nextReminderTime(fridayMorning, 7 * H, 12 * H, 2 * H, false, false, false, false, true, false, false));
        assertEquals(at(18, 7, 0).getTimeInMillis(),
                DurationFormatter.nextReminderTime(at(11, 11, 30), 7 * H, 12 * H, 2 * H, false, false, false, false, true, false, false));
        assertEquals(-1L,
                DurationFormatter.nextReminderTime(fridayMorning, 7 * H, 12 * H, 2 * H, false, false, false, false, false, false, false));
    }
}
