/*
 * Tests the band's requests as DeviceIntentService handles them, with AppComponent as the
 * application. Each request is started with startServiceSafely inside BandStandIn.send, so the
 * relay handles it synchronously before the assertions. The results are read from the shadowed
 * AudioManager, the static search and call fields, or the broadcasts. release() after each test
 * closes the databases and clears the static listener state.
 */
package hu.selronia.tibowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alerts.AppComponent;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.ReminderEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * The phone side of the band's requests (tap controls, find phone, a call rejected on the band)
 * and the reminders sent to the band on connect, each handed over the way the app hands it: through the
 * foreground relay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class DeviceIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    /** Hands an action to DeviceIntentService as StringDecoder's tap recognition does. */
    private void tap(String action) {
        BandStandIn.send(() -> DeviceIntentService.startServiceSafely(app, new Intent(app, DeviceIntentService.class).setAction(action)));
    }

    @Test
    public void tapControlsPlayPauseAndRaiseTheVolumeByTheStoredSteps() {
        // Step 3 from a starting volume of 2 gives the asserted 5.
        ServiceLocator.getAppComponent().getPreferences().putInt("pref_touch_music_volume_up_value", 3);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);

        tap("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_VOLUME_UP");
        tap("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUSIC_PLAY_PAUSE");

        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        List<KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        // Play/pause is dispatched as two key events: the first carries the PLAY_PAUSE key code
        // and the second is its key-up.
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
    }

    @Test
    public void theMuteTapSwitchesTheRingerToTheChosenModeAndBack() {
        // The stored mode is SILENT, so the first tap goes from NORMAL to SILENT and the second
        // returns to NORMAL.
        ServiceLocator.getAppComponent().getPreferences().putString("pref_touch_mute_toggle_ringer_mode", "SILENT");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        tap("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUTE_TOGGLE");
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        tap("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_MUTE_TOGGLE");
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void theBandsSearchRingsThePhoneUntilTheBandStopsIt() throws Exception {
        tap("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE");
        // searching is set asynchronously, so it is polled for up to 250 × 20 ms = 5 s.
        for (int i = 0; i < 250 && !DeviceIntentService.searching; i++) Thread.sleep(20);
        assertTrue(DeviceIntentService.searching);
        long started = DeviceIntentService.searchStartTime;
        // A second request while it rings does not start another search.
        tap("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE");
        assertEquals(started, DeviceIntentService.searchStartTime);

        tap("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_SEARCH_PHONE_STOP");
        // The ringing loop checks every 2 s.
        for (int i = 0; i < 400 && DeviceIntentService.searchStartTime != 0L; i++) Thread.sleep(20);
        assertFalse(DeviceIntentService.searching);
        assertEquals(0L, DeviceIntentService.searchStartTime);
    }

    @Test
    public void theBandsRejectEndsTheCallThroughTheCallNotificationsOwnAction() {
        // As the listener keeps them for a shown call (a VoIP call notification with decline/answer actions)
        DeviceIntentService.callHandled = true;
        // The package makes the broadcast explicit to this app; the last broadcast sent must be
        // this action.
        DeviceIntentService.callEndIntent = PendingIntent.getBroadcast(app, 0, new Intent("decline").setPackage(app.getPackageName()), PendingIntent.FLAG_IMMUTABLE);

        tap("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_CALL_END");

        assertEquals("decline", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        // Both static fields are cleared once the call has been ended.
        assertFalse(DeviceIntentService.callHandled);
        assertNull(DeviceIntentService.callEndIntent);
    }

    @Test
    public void onlyEnabledRemindersAreSentToTheBand() throws Exception {
        HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
        AppDatabase.appExecutors.diskIO.submit(() -> {
            // One disabled reminder ("off") and one enabled reminder ("pills") are stored; only
            // the second may be sent.
            dao.insertReminder(new ReminderEntity(0L, false, "DEFAULT", 0L, 0L, 0L, null, "off", true, true, true, true, true, true, true, true));
            return dao.insertReminder(new ReminderEntity(0L, true, "DEFAULT", 0L, 0L, 0L, null, "pills", true, true, true, true, true, true, true, true));
        }).get();

        // Called directly, not through BandStandIn.send, so the intents are polled for up to 5 s.
        DeviceIntentService.startReminderService(app);
        List<Intent> sent = new ArrayList<>();
        for (int i = 0; i < 250 && sent.isEmpty(); i++) {
            Thread.sleep(20);
            // Each poll drains the started services, so the loop stops at the first poll that
            // finds any.
            sent = handedToTheBandService("hu.selronia.tibowa.action.SET_REMINDER");
        }

        assertEquals(1, sent.size());
        assertEquals("SET", sent.get(0).getStringExtra("hu.selronia.tibowa.extra.SET_REMINDER_ACTION"));
        assertEquals("pills", ((ReminderEntity) sent.get(0).getSerializableExtra("hu.selronia.tibowa.extra.SET_REMINDER")).getName());
    }

    /** The intents of an action MiBandIntentService got: through the foreground relay or AndroidBroadcastReceiver. */
    private List<Intent> handedToTheBandService(String action) {
        ShadowApplication application = shadowOf(app);
        List<Intent> found = new ArrayList<>();
        // Started intents are consumed as they are read; broadcasts are only scanned.
        for (Intent started; (started = application.getNextStartedService()) != null; ) {
            if (action.equals(started.getAction())) found.add(started);
        }
        for (Intent broadcast : application.getBroadcastIntents()) {
            if (broadcast.hasExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")) {
                Intent sent = broadcast.getBundleExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")
                        .getParcelable("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE");
                if (action.equals(sent.getAction())) found.add(sent);
            }
        }
        return found;
    }
}
