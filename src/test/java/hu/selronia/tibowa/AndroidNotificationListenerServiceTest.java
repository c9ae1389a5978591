/*
 * Robolectric tests for the notification listener. setUp points the shared DeviceStateCache at
 * default log settings with forwarding on and a MI_BAND device, then builds the service. Each test
 * then does one of two things. Some post a StatusBarNotification and look for the intent handed on
 * toward the band, which bandIntent finds among started services or inside wrapped broadcasts.
 * Others call isFilterChecked, getCorrectedText or isRepeatAllowed directly on a group made by
 * group(). store writes a group and its app to the database and waits for the cache to pick them
 * up, so it must run before the notification is posted.
 */
package hu.selronia.tibowa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.DeviceConnection;
import alerts.DeviceStateCache;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.LoadMode;
import hu.selronia.tibowa.db.NotificationCorrectionEntity;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.NotificationItem;
import hu.selronia.tibowa.db.NotificationMatchMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AndroidNotificationListenerServiceTest {
    /**
     * Joins title and content in the text given to the filter and correction methods; these tests
     * build it as title + SEPARATOR + content.
     */
    private static final String SEPARATOR = "@%TEXT_SEPARATOR%@";

    /**
     * The cache is process-wide, so anything written to it here outlives this test; setUp rewrites
     * the parts these tests depend on.
     */
    private DeviceStateCache state;
    private AndroidNotificationListenerService service;

    @Before
    public void setUp() {
        state = ServiceLocator.getDeviceStateCache();
        // (Re)subscribe the shared cache to this test's notification database (its Room queries refill the groups and apps).
        state.notificationGroups = null;
        state.loadSettings(null);
        // Each logDefaults entry is a key/value pair copied into preferences, so every test starts
        // from the default values rather than from what an earlier test stored.
        for (Object[] preference : AppPreferences.logDefaults) {
            state.preferences.put(preference[0], preference[1]);
        }
        // Notification forwarding on (the listener's main switch).
        state.preferences.put(AppPreferences.continueKey, true);
        state.device = DeviceConnection.MI_BAND;
        service = Robolectric.buildService(AndroidNotificationListenerService.class).create().get();
        // connected is static, so it is set after create() and stays true for any later test in
        // the same process.
        AndroidNotificationListenerService.connected = true;
    }

    /** A group that forwards immediately the title and content as ALERT_MESSAGE, with no rules. */
    private static NotificationGroupEntity group() {
        // The constructor arguments are positional; id 7 matches the group id given to the
        // corrections in correctionsApplyInOrderToTheChosenParts, and store clears it before
        // inserting.
        return new NotificationGroupEntity(7L, "Chats", true, "ALERT_MESSAGE", false, false, true, true, false, 0, 0, 0,
                true, false, false, false, false, 0, false, LoadMode.AUTO.name(), NotificationMatchMode.NORMAL.name(),
                false, false, false, false, false, false, "", "", false, false, false, false, 0);
    }

    private static StatusBarNotification notification(String packageName, Notification.Builder builder) {
        // The package name fills both package fields, so store(group, name) and post(name,
        // builder) refer to the same app; the id is 1, the tag is null and the post time is now.
        return new StatusBarNotification(packageName, packageName, 1, null, Process.myUid(), 0, 0,
                builder.setSmallIcon(android.R.drawable.sym_def_app_icon).build(), Process.myUserHandle(), System.currentTimeMillis());
    }

    private void post(String packageName, Notification.Builder builder) {
        // Calls onNotificationPosted on the instance directly, without going through the system.
        service.onNotificationPosted(notification(packageName, builder));
    }

    /** The intent MiBandIntentService gets: through ForegroundIntentService or AndroidBroadcastReceiver. */
    private static Intent bandIntent(String action) {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedService removes each intent it returns. A second lookup for the same
        // action therefore does not find it again, and other started intents are drained too.
        for (Intent started; (started = application.getNextStartedService()) != null; ) {
            if (action.equals(started.getAction())) {
                return started;
            }
        }
        // Broadcast intents are not removed. Only those carrying the SEND_UI_TO_SERVICE bundle are
        // opened, and the intent parcelled inside is matched by action.
        for (Intent broadcast : application.getBroadcastIntents()) {
            if (broadcast.hasExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")) {
                Intent sent = broadcast.getBundleExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")
                        .getParcelable("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE");
                if (action.equals(sent.getAction())) {
                    return sent;
                }
            }
        }
        // Null when neither path carried the action; notificationOfAppInNoGroupIsNotForwarded
        // relies on this.
        return null;
    }

    /** Stores the group with the app in the notification database; the listener's cache follows the database. */
    private long store(NotificationGroupEntity group, String packageName) throws Exception {
        NotificationDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase().getNotificationDao();
        // The fixed id from group() is cleared, and the id the DAO returns is both the method's
        // result and the key polled in bufferPool.
        group.setId(0L);
        // Both inserts run on the disk executor, and get() blocks until they finish, so the rows
        // exist before polling; a failed insert surfaces as an ExecutionException.
        long id = AppDatabase.appExecutors.diskIO.submit(() -> {
            long groupId = dao.insertGroup(group);
            dao.insertNotification(new NotificationItem(groupId, packageName));
            return groupId;
        }).get();
        // Polls at most 300 times, about 15 s, idling the main looper each round so work posted
        // there runs. It stops once bufferPool has the group id and cacheMap has the package. A
        // timeout is not reported here; the test's later assertion fails instead.
        for (int i = 0; i < 300 && (state.bufferPool.get(id) == null || !state.cacheMap.containsKey(packageName)); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return id;
    }

    @Test
    public void postedNotificationOfGroupAppIsForwardedAsAlert() throws Exception {
        store(group(), "com.example.chat");

        post("com.example.chat", new Notification.Builder(service, "chat").setContentTitle("Bob").setContentText("See you at 8"));

        // The action looked for is the type string given to group(), ALERT_MESSAGE.
        Intent alert = bandIntent("ALERT_MESSAGE");
        String[] texts = alert.getStringArrayExtra("hu.selronia.tibowa.extra.TEXT_ARRAY");
        // Title, content and name fields; with no app or group name chosen, the title is the name.
        assertArrayEquals(new String[]{"\0See you at 8\0Bob\0"}, texts);
    }

    @Test
    public void notificationOfAppInNoGroupIsNotForwarded() {
        // Nothing is stored for this package, so no group owns it.
        post("com.example.other", new Notification.Builder(service, "chat").setContentTitle("Bob").setContentText("hi"));

        assertNull(bandIntent("ALERT_MESSAGE"));
    }

    @Test
    public void filterNeedsOneContainsLineAndNoNotContainsLine() {
        NotificationGroupEntity group = group();
        // Trace with only the title filtered: "Bob" matches the contains line "bob", so matching
        // ignores case here, and "spam" in the content is not checked, so the result is true.
        // "Carl" matches neither contains line, so the result is false.
        group.setFilter(true);
        group.setFilterTitle(true);
        group.setFilterContainsText("alice\nbob");
        group.setFilterNotContainsText("spam");
        assertTrue(AndroidNotificationListenerService.isFilterChecked(group, "Bob" + SEPARATOR + "spam offer"));
        assertFalse(AndroidNotificationListenerService.isFilterChecked(group, "Carl" + SEPARATOR + "hi"));
        // With the content filtered too, "spam offer" hits the not-contains line, so the same text
        // now fails.
        group.setFilterContent(true);
        assertFalse(AndroidNotificationListenerService.isFilterChecked(group, "Bob" + SEPARATOR + "spam offer"));
    }

    @Test
    public void filterLinesAreLiteralUnlessRegex() {
        NotificationGroupEntity group = group();
        group.setFilter(true);
        group.setFilterContent(true);
        group.setFilterContainsText("b.b");
        // Taken literally, "b.b" is not found in "bob"; as a regex the dot matches the "o".
        assertFalse(AndroidNotificationListenerService.isFilterChecked(group, "x" + SEPARATOR + "bob"));
        group.setFilterRegex(true);
        assertTrue(AndroidNotificationListenerService.isFilterChecked(group, "x" + SEPARATOR + "bob"));
    }

    @Test
    public void correctionsApplyInOrderToTheChosenParts() {
        NotificationGroupEntity group = group();
        group.setCorrection(true);
        group.setCorrectionContent(true);
        // The corrections apply in list order, "a.c" to "X" and then "X" to "Y", so a part changed
        // by the first is changed again by the second.
        List<NotificationCorrectionEntity> corrections = Arrays.asList(
                new NotificationCorrectionEntity("a.c", "X", 1L, 7L), new NotificationCorrectionEntity("X", "Y", 2L, 7L));
        // Content only, literal matching: "a.c abc" becomes "X abc" and then "Y abc". "abc" does
        // not match a literal "a.c", and the title is left as it was.
        assertEquals("a.c" + SEPARATOR + "Y abc", AndroidNotificationListenerService.getCorrectedText("a.c" + SEPARATOR + "a.c abc", group, corrections));
        group.setCorrectionRegex(true);
        group.setCorrectionTitle(true);
        // With regex on, "a.c" also matches "abc", and the title is now included, so every part
        // becomes "Y".
        assertEquals("Y" + SEPARATOR + "Y Y", AndroidNotificationListenerService.getCorrectedText("a.c" + SEPARATOR + "a.c abc", group, corrections));
    }

    @Test
    public void repeatLimitBlocksOnceTheCountIsReached() {
        NotificationGroupEntity group = group();
        // The limit is 2. A counter at 0 is allowed, one at 2 is blocked, and a null key is always
        // allowed, as asserted.
        group.setRepeat(2);
        alerts.NotificationCounter counter = new alerts.NotificationCounter(0L);
        service.notificationCounts.put("id", counter);
        assertTrue(service.isRepeatAllowed(group, "id"));
        counter.counter = 2;
        assertFalse(service.isRepeatAllowed(group, "id"));
        assertTrue(service.isRepeatAllowed(group, null));
    }

    @Test
    public void unreadReminderIsArmedWhileANotificationIsActive() {
        // The shadow reports this notification as active when the service asks for its active
        // notifications.
        shadowOf(service).addActiveNotification(notification("com.example.chat", new Notification.Builder(service, "chat").setContentTitle("Bob")));
        // Taken before the call, so the 20-minute lower bound holds however long handling takes.
        long before = System.currentTimeMillis();

        service.handleIntent(new Intent("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM_ON"), null);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertTrue(alarm.getTriggerAtMs() >= before + 20 * 60000L);
        // The alarm's PendingIntent must equal the one DeviceIntentService builds for the
        // reminder.
        assertEquals(DeviceIntentService.getHaveNotifReminderIntent(service), alarm.operation);
    }

    @Test
    public void whatsAppCallIsSentAsCallAlertWithItsAnswerAction() {
        state.preferences.put(AppPreferences.callMissedKey, true);
        state.preferences.put("pref_call_net_text", true);
        state.preferences.put("pref_call_net_whatsapp", true);
        // The two PendingIntents differ in request code and action, so assertSame below can tell
        // the answer action from the decline action.
        PendingIntent decline = PendingIntent.getBroadcast(service, 0, new Intent("decline"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent answer = PendingIntent.getBroadcast(service, 1, new Intent("answer"), PendingIntent.FLAG_IMMUTABLE);

        // A call-category, ongoing WhatsApp notification in call_notification_group, with Decline
        // as the first action and Answer as the second.
        post("com.whatsapp", new Notification.Builder(service, "calls").setContentTitle("Alice").setCategory("call")
                .setGroup("call_notification_group").setOngoing(true)
                .addAction(new Notification.Action.Builder(null, "Decline", decline).build())
                .addAction(new Notification.Action.Builder(null, "Answer", answer).build()));

        Intent alert = bandIntent("ALERT_CALL_TEXT");
        assertEquals("Alice", alert.getStringExtra("hu.selronia.tibowa.extra.TEXT"));
        // callHandled, callAnswerIntent and callEndIntent are static on DeviceIntentService and
        // keep these values after the test.
        assertTrue(DeviceIntentService.callHandled);
        assertSame(answer, DeviceIntentService.callAnswerIntent);
        assertSame(decline, DeviceIntentService.callEndIntent);
    }

    @Test
    public void playbackChangesReachTheBandOnlyWithMusicControl() {
        ((alerts.AppComponent) ServiceLocator.getAppComponent()).getPreferences().putString("pref_touch_music_pattern", "1");

        // With a music tap pattern stored and a MI_BAND device, registering creates both
        // listeners, and a playback change, even with an empty config list, sends the music state.
        service.registerMediaListeners();
        assertNotNull(service.sessionListener);
        service.playbackListener.onPlaybackConfigChanged(new ArrayList<>());
        assertNotNull(bandIntent("hu.selronia.tibowa.action.ACTION_SET_DEVICE_MUSIC_STATE"));

        state.device = DeviceConnection.NO_WATCH;
        // Registering again with NO_WATCH leaves both listener fields null.
        service.registerMediaListeners();
        assertNull(service.sessionListener);
        assertNull(service.playbackListener);
    }

    @Test
    public void appsOwnBandBatteryAlarmIsForwardedWithTheLevel() {
        ((alerts.AppComponent) ServiceLocator.getAppComponent()).getPreferences().putInt("pref_battery_level_in_percent", 12);
        Notification alarm = new Notification.Builder(service, "battery").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("battery").build();

        // Posted as the app's own package with id 9000 and the BATTERY_ALARM tag. The asserted
        // text carries 12, the level stored in preferences above, not anything taken from the
        // notification's title.
        service.onNotificationPosted(new StatusBarNotification(service.getPackageName(), service.getPackageName(), 9000,
                "hu.selronia.tibowa.action.BATTERY_ALARM", Process.myUid(), 0, 0, alarm, Process.myUserHandle(), System.currentTimeMillis()));

        Intent alert = bandIntent("ALERT_DEFAULT");
        assertNotNull(alert);
        assertTrue(alert.getStringArrayExtra("hu.selronia.tibowa.extra.TEXT_ARRAY")[0].contains("Band battery low: 12%"));
    }
}
