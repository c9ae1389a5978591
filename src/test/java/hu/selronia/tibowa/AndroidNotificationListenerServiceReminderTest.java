package hu.selronia.tibowa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.DeviceConnection;
import alerts.DeviceStateCache;

import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.LoadMode;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.NotificationItem;
import hu.selronia.tibowa.db.NotificationMatchMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Unread-notification reminder (job 2.2): when the reminder alarm fires, a notification still shown on the phone is
 * sent to the band again if its group has the reminder on, and not otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidNotificationListenerServiceReminderTest {
    private DeviceStateCache state;
    private AndroidNotificationListenerService service;

    @Before
    public void listenerWithForwardingOn() {
        state = ServiceLocator.getDeviceStateCache();
        state.notificationGroups = null;
        state.loadSettings(null);
        for (Object[] preference : AppPreferences.logDefaults) {
            state.preferences.put(preference[0], preference[1]);
        }
        state.preferences.put(AppPreferences.continueKey, true);
        state.device = DeviceConnection.MI_BAND;
        service = Robolectric.buildService(AndroidNotificationListenerService.class).create().get();
        AndroidNotificationListenerService.connected = true;
    }

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    /** A chat group whose notifications are not sent at once; reminder as given. */
    private void storeGroup(boolean reminder) throws Exception {
        NotificationGroupEntity group = new NotificationGroupEntity(0L, "Chats", true, "ALERT_MESSAGE", false, false, true, true, false, 0, 0, 0,
                true, false, false, false, false, 0, false, LoadMode.AUTO.name(), NotificationMatchMode.NORMAL.name(),
                false, false, false, false, false, false, "", "", false, false, false, false, 0);
        group.setImmediate(false);
        group.setReminder(reminder);
        NotificationDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase().getNotificationDao();
        long id = AppDatabase.appExecutors.diskIO.submit(() -> {
            long groupId = dao.insertGroup(group);
            dao.insertNotification(new NotificationItem(groupId, "com.example.chat"));
            return groupId;
        }).get();
        for (int i = 0; i < 200 && (state.bufferPool.get(id) == null || !state.cacheMap.containsKey("com.example.chat")); i++) {
            Thread.sleep(25);
        }
        Notification unread = new Notification.Builder(service, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Bob").setContentText("See you at 8").build();
        shadowOf(service).addActiveNotification(new StatusBarNotification("com.example.chat", "com.example.chat", 1, null,
                Process.myUid(), 0, 0, unread, Process.myUserHandle(), System.currentTimeMillis()));
    }

    /** The alert the band service got: through the foreground relay or AndroidBroadcastReceiver. */
    private static Intent alert() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent started; (started = application.getNextStartedService()) != null; ) {
            if ("ALERT_MESSAGE".equals(started.getAction())) return started;
        }
        for (Intent broadcast : application.getBroadcastIntents()) {
            if (broadcast.hasExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")) {
                Intent sent = broadcast.getBundleExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")
                        .getParcelable("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE");
                if ("ALERT_MESSAGE".equals(sent.getAction())) return sent;
            }
        }
        return null;
    }

    @Test
    public void theFiredReminderSendsAnUnreadNotificationOfAReminderGroupAgain() throws Exception {
        storeGroup(true);

        service.handleIntent(new Intent("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM"), null);

        assertArrayEquals(new String[]{"\0See you at 8\0Bob\0"}, alert().getStringArrayExtra("hu.selronia.tibowa.extra.TEXT_ARRAY"));
    }

    @Test
    public void aGroupWithoutTheReminderIsNotSentAgain() throws Exception {
        storeGroup(false);

        service.handleIntent(new Intent("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM"), null);

        assertNull(alert());
    }
}
