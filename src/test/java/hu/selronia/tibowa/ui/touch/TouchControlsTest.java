/*
 * Pairs BandStandIn, opens the touch page from the more menu and finds TouchFunctionFragment among
 * the screen's child fragments. It checks the patterns stored by the save and pin buttons, then
 * records a pattern of two band taps fed through the GATT callback. Finally a band tap starts the
 * phone search and a later tap ends it, while the test polls the static fields of
 * DeviceIntentService. close() resets those fields and StringDecoder's tap history, so the next
 * test starts with no taps recorded.
 */
package hu.selronia.tibowa.ui.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import alerts.AppPreferences;
import alerts.StringDecoder;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.DeviceIntentService;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tap controls, music control and find phone: on the touch page the find-phone and music switches and a pattern
 * recorded from the band's taps are stored; then the band's search rings the phone and its stop ends the ringing.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchControlsTest {
    @After
    public void close() {
        // searching is static, so a search left running by a failed run would otherwise carry into
        // the next test.
        DeviceIntentService.searching = false;
        // The band's taps of this test (at real times) are not the next test's sequence.
        StringDecoder.touchTimestamps.clear();
        StringDecoder.lastTouchTime = 0L;
        BandStandIn.release();
    }

    /** The band reports a tap (its tap event, which MiBandProtocol hands to StringDecoder.sendTouchEvent). */
    private static void bandTaps(BandStandIn band, int value) {
        BluetoothGattCharacteristic tap = new BluetoothGattCharacteristic(new UUID(0L, 0L), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // Only the last byte varies, carrying the tap value passed in.
        tap.setValue(new byte[]{0x20, 0x04, (byte) value});
        // Calls the shadow GATT's callback directly, the same way a notification from the band
        // would arrive.
        shadowOf(band.gatt).getGattCallback().onCharacteristicChanged(band.gatt, tap);
    }

    /** The detection time (1.2 s) passes: on the page's progress and the band's pending action, and in real time. */
    private static void detectionTimePasses() throws InterruptedException {
        // Sleeps in real time because tap times follow the wall clock, then advances the paused
        // main looper by the same 1.3 s. That is long enough to pass the 1.2 s detection time on
        // both clocks.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    }

    @Test
    public void aRecordedPatternIsStoredAndTheBandsSearchRingsThePhoneUntilItStops() throws Exception {
        BandStandIn band = BandStandIn.pair();
        AppPreferences prefs = ServiceLocator.getAppComponent().getPreferences();
        StringDecoder.getInstance(prefs); // the band is connected
        MainActivity activity = Taps.start();
        TouchMainFragment screen = (TouchMainFragment) Taps.more(activity, R.id.navigation_fragment_touch);
        // Advances the looper 500 ms so the page's child fragments are attached before the search
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TouchFunctionFragment page = null;
        // page stays null when no TouchFunctionFragment is attached, and the first tap below then
        // fails.
        for (Fragment fragment : screen.getChildFragmentManager().getFragments()) {
            if (fragment instanceof TouchFunctionFragment) page = (TouchFunctionFragment) fragment;
        }

        Taps.tap(page.binding.saveButton);
        // The save button stores 32 as the search-phone pattern. A band tap with the same value
        // starts the search below.
        assertEquals("32", prefs.getString("pref_touch_search_phone_pattern", null));
        // Music control on: the band's music event, and the listener is told to follow the players
        Taps.tap(page.binding.pinButton);
        assertEquals("128", prefs.getString("pref_touch_music_pattern", null));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked.
        assertEquals("hu.selronia.tibowa.action.ACTION_TOUCH_MUSIC_SETTING", sent.get(sent.size() - 1).getAction());
        // The band is tapped twice while the page records (its progress runs for the detection time)
        Taps.tap(page.binding.prevButton, () -> {
            bandTaps(band, 8);
            bandTaps(band, 8);
        });
        detectionTimePasses();
        // The two taps are stored comma-separated in the order they arrived.
        assertEquals("8,8", prefs.getString("pref_touch_mute_toggle_pattern", null));

        BandStandIn.send(() -> {
            bandTaps(band, 32);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        });
        // The search does not start at once, so the test polls up to 250 × 20 ms = 5 s for the
        // flag.
        for (int i = 0; i < 250 && !DeviceIntentService.searching; i++) Thread.sleep(20);
        assertTrue(DeviceIntentService.searching);

        // Waiting out the detection time first keeps the stop tap of 64 from joining the 32
        // sequence.
        detectionTimePasses();
        BandStandIn.send(() -> {
            bandTaps(band, 64);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        });
        // Polls up to 400 × 20 ms = 8 s for searchStartTime to return to 0, then expects searching
        // to be false.
        for (int i = 0; i < 400 && DeviceIntentService.searchStartTime != 0L; i++) Thread.sleep(20);
        assertFalse(DeviceIntentService.searching);
    }
}
