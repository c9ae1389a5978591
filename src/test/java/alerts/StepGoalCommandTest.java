/*
 * Stores four goal preferences, starts MiBandIntentService with the SET_GOAL action inside
 * BandStandIn.send, and compares the packets the paired band received. BandStandIn.pair() must run
 * before the send so the writes are recorded in band.written. The @After release drops the pairing
 * so later tests start without it. Entry 0 of the written list is the user profile, which this
 * test does not inspect.
 */
package alerts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.MiBandIntentService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Measurement goals: the goals the step settings sheet stores (BottomSheetStepSettingDialogFragment's keys) are what its SET_GOAL
 * writes to the band: after the user profile, steps and distance as 4 bytes big-endian, calories and active minutes as
 * 2 bytes little-endian; an active-minutes goal outside 5..90 goes out as the default 30.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class StepGoalCommandTest {

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    @Test
    public void theStoredGoalsAreWhatTheBandIsSent() {
        Application app = RuntimeEnvironment.getApplication();
        BandStandIn band = BandStandIn.pair();
        AppPreferences prefs = ServiceLocator.getAppComponent().getPreferences();
        prefs.putInt("pref_step_goal_default_value", 12000);
        prefs.putInt("pref_step_goal_distance_value", 9000);
        prefs.putInt("pref_step_goal_calories_value", 450);
        prefs.putInt("pref_step_goal_duration_value", 120);

        // what the sheet sends when it closes
        BandStandIn.send(() -> MiBandIntentService.startServiceOrStartForegroundService(app,
                new Intent(app, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.SET_GOAL")));

        List<byte[]> written = band.written;
        // Five writes in all: the profile, then one packet per goal.
        assertEquals(5, written.size());
        // 12000 = 0x2ee0, so after the three leading bytes the four big-endian bytes are 0, 0,
        // 0x2e, 0xe0.
        assertArrayEquals(new byte[]{0x3f, 4, 1, 0, 0, 0x2e, (byte) 0xe0}, written.get(1));
        // 9000 = 0x2328, again as four bytes with the high byte first.
        assertArrayEquals(new byte[]{0x3f, 5, 1, 0, 0, 0x23, 0x28}, written.get(2));
        // 450 = 0x01c2, sent as two bytes with the low byte first: 0xc2, then 0x01.
        assertArrayEquals(new byte[]{0x3f, 3, 1, (byte) 0xc2, 0x01}, written.get(3));
        // The stored 120 is outside 5..90, so the default 30 is sent instead, as 30, 0.
        assertArrayEquals(new byte[]{0x3f, 2, 1, 30, 0}, written.get(4));
    }
}
