/*
 * Exercises StringDecoder's static helpers: tap-pattern matching, touch dispatch driven by stored
 * pattern preferences, date-time encoding in both directions, and the byte-order readers and
 * concat. sendTouchEvent reads its patterns through AppPreferences, so the @Before hook clears
 * both singletons behind it.
 */
package alerts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import core.ServiceLocator;
import hu.selronia.tibowa.db.PreferenceDatabase;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class StringDecoderTest {

    /** The preference store is a process-wide singleton: start from a fresh one, not one an earlier test closed. */
    @Before
    public void freshPreferenceStore() {
        PreferenceDatabase.instance = null;
        AppPreferences.instance = null;
    }

    @Test
    public void aTapSequenceMatchesOnlyItsWholePattern() {
        String[] pattern = {"128", "128"};
        // matchesPattern needs the tap list to match the pattern's whole length. A prefix fails, a
        // longer run fails, and an empty pattern matches nothing.
        assertFalse(StringDecoder.matchesPattern(pattern, Arrays.asList(128L)));
        assertTrue(StringDecoder.matchesPattern(pattern, Arrays.asList(128L, 128L)));
        assertFalse(StringDecoder.matchesPattern(pattern, Arrays.asList(128L, 128L, 128L)));
        assertFalse(StringDecoder.matchesPattern(new String[0], Arrays.asList(128L)));
    }

    @Test
    public void aSecondTapInTheWindowReplacesTheSingleTapAction() {
        AppPreferences prefs = ServiceLocator.getAppComponent().getPreferences();
        prefs.putString("pref_touch_music_pattern", "128,128");
        prefs.putString("pref_touch_flashlight_pattern", "128");

        // Two taps of value 128 arrive 500 ms apart. The flashlight pattern "128" matches the
        // first tap alone, but the music pattern "128,128" matches the pair.
        StringDecoder.sendTouchEvent(prefs, DeviceConnection.MI_BAND, 10_000L, 128L);
        StringDecoder.sendTouchEvent(prefs, DeviceConnection.MI_BAND, 10_500L, 128L);
        // Advances the main looper by 2 s so that anything sendTouchEvent posted with a delay runs
        // before the started services are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_PLAY_PAUSE", started.getAction());
        // Only one service start happens, so the single-tap flashlight action never fires.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void dateTimeIsBigEndianYearWithAOneBasedMonth() {
        Calendar time = new GregorianCalendar(2024, Calendar.MARCH, 9, 7, 5);
        byte[] encoded = StringDecoder.encodeDateTime(time);
        // 0x07e8 = 2024, high byte first. March is index 2 in Calendar and is sent as 3.
        assertArrayEquals(new byte[]{0x07, (byte) 0xe8, 3, 9, 7, 5}, encoded);
        // The input has zero seconds and milliseconds, so decoding the six bytes must give back
        // exactly the same instant.
        assertEquals(time.getTimeInMillis(), StringDecoder.toCalendar(encoded).getTimeInMillis());
    }

    @Test
    public void readersUseTheirOwnByteOrder() {
        // toInt16 takes the high byte first: 0x01 * 256 + 0x2c = 300.
        assertEquals(300, StringDecoder.toInt16((byte) 0x01, (byte) 0x2c));
        // toInt32 takes the low byte first, so 0x78 is the least significant byte.
        assertEquals(0x12345678, StringDecoder.toInt32((byte) 0x78, (byte) 0x56, (byte) 0x34, (byte) 0x12));
        assertArrayEquals(new byte[]{1, 2, 3}, StringDecoder.concat(new byte[]{1, 2}, new byte[]{3}));
        // A null first array is treated as empty.
        assertArrayEquals(new byte[]{3}, StringDecoder.concat(null, new byte[]{3}));
    }
}
