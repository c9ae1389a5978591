/*
 * Runs the app under Robolectric from installing a package through to notifications reaching the
 * band. It installs a chat package, grants notification access, creates a group named Chats and
 * picks the chat app for it in AppChooserActivity. The chooser's result is handed back to
 * MainActivity, and the test waits until the shared DeviceStateCache lists the package. It then
 * posts two notifications through AndroidNotificationListenerService and collects the
 * ALERT_MESSAGE commands they produce. chip() locates the group's row so that Taps.waitFor can
 * poll until the row appears, and BandStandIn is released after each test.
 */
package hu.selronia.tibowa.ui.notifications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import alerts.AppPreferences;
import alerts.DeviceConnection;
import alerts.DeviceStateCache;

import app.dispatch2.NotificationViewHolder;

import core.ServiceLocator;

import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.ui.app_chooser.AppChooserActivity;
import hu.selronia.tibowa.ui.app_chooser.AppChooserFragment;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Notification forwarding: an app chosen in the app chooser from a group's row joins the group, and that app's notifications reach the
 * band as the group's alert.
 */
@RunWith(RobolectricTestRunner.class)
public class AppChooserTest {
    /**
     * Runs after every test, including failed ones.
     */
    @After
    public void close() {
        BandStandIn.release();
    }

    /** The "add app" chip of the group's row in the list shown, once the row is there. */
    private static View chip(MainActivity activity, String group) {
        // Returns null instead of throwing while another fragment is shown, so it can serve as a
        // polling condition.
        if (!(Taps.shown(activity) instanceof NotificationFragment)) return null;
        RecyclerView rows = ((NotificationFragment) Taps.shown(activity)).binding.list;
        // Only the rows currently attached to the RecyclerView are searched, so a row scrolled out
        // of view is not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder row = rows.getChildViewHolder(rows.getChildAt(i));
            // Rows of other view holder types are skipped, and the group must match by its exact
            // name.
            if (row instanceof NotificationViewHolder && group.equals(((NotificationViewHolder) row).binding.group.getName())) {
                return ((NotificationViewHolder) row).binding.chip;
            }
        }
        return null;
    }

    @Test
    public void anAppChosenForAGroupHasItsNotificationsForwarded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        chat.applicationInfo.name = "Chat";
        // Installing the package in the shadow package manager lets the chooser list it, so an
        // entry whose label holds Chat can be tapped below.
        shadowOf(app.getPackageManager()).installPackage(chat);
        // Records AndroidNotificationListenerService as an enabled notification listener in secure
        // settings, which is where the system keeps granted notification access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + AndroidNotificationListenerService.class.getName());
        ServiceLocator.getDeviceStateCache().device = DeviceConnection.MI_BAND;
        // The process-wide cache follows this test's notification database (as it follows the app's one database).
        ServiceLocator.getDeviceStateCache().notificationGroups = null;
        ServiceLocator.getDeviceStateCache().loadSettings(null);
        MainActivity activity = Taps.start();
        Taps.tap(activity.findViewById(R.id.navigation_fragment_notification));
        // Answers the notification page's listener check with access enabled, addressed to the
        // app's own package.
        app.sendBroadcast(new Intent("hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE_RESULT")
                .setPackage(app.getPackageName()).putExtra("hu.selronia.tibowa.extra.NOTIFICATION_ACCESS_ENABLED", true));
        ShadowLooper.idleMainLooper();

        // A new group, named and saved in the editor.
        Taps.tap(((NotificationFragment) Taps.shown(activity)).binding.fab);
        ((TextInputLayout) activity.findViewById(R.id.inputLayout)).getEditText().setText("Chats");
        Taps.menu(activity, R.id.save_notification);
        // Saving does not bind the row at once, so the test polls until the Chats row and its chip
        // are in the list.
        Taps.waitFor(() -> chip(activity, "Chats") != null);

        // The row's chip opens the chooser; the app tapped there comes back to the list.
        Taps.tap(chip(activity, "Chats"));
        // Robolectric records a start for result instead of launching it, so the chooser is built
        // by hand from the recorded intent.
        Taps.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, opened.intent).setup().get();
        // The chooser's app list is the primary fragment of its nav host.
        AppChooserFragment list = (AppChooserFragment) chooser.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        Taps.waitFor(() -> list.binding.mList.getChildCount() > 0);
        RecyclerView apps = list.binding.mList;
        // The first attached row whose label contains Chat is tapped. If no row matches, nothing
        // is tapped.
        for (int i = 0; i < apps.getChildCount(); i++) {
            if (((android.widget.TextView) apps.getChildAt(i).findViewById(R.id.app_chooser_label)).getText().toString().contains("Chat")) {
                Taps.tap(apps.getChildAt(i));
                break;
            }
        }
        // Delivers the chooser's result code and data to MainActivity, which completes the round
        // trip the chip started.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        DeviceStateCache state = ServiceLocator.getDeviceStateCache();
        // The chosen package reaches the shared cache's cacheMap only after the result is handled,
        // so the test waits for it.
        Taps.waitFor(() -> state.cacheMap.containsKey("com.example.chat"));

        // Two notifications of the app reach the band service as the group's alert.
        for (Object[] preference : AppPreferences.logDefaults) state.preferences.put(preference[0], preference[1]);
        // Each logDefaults entry is copied with element 0 as the key and element 1 as the value,
        // and continueKey is set to true before any notification is posted.
        state.preferences.put(AppPreferences.continueKey, true);
        // The service is created directly and marked connected, so onNotificationPosted can be
        // called without the system binding it.
        AndroidNotificationListenerService listener = Robolectric.buildService(AndroidNotificationListenerService.class).create().get();
        AndroidNotificationListenerService.connected = true;
        // Drops earlier service starts so that only the ones caused by the two notifications are
        // read below.
        shadowOf(app).clearStartedServices();
        // Both notifications come from com.example.chat with the title Bob and differ only in
        // their text.
        for (String text : new String[]{"See you at 8", "Running late"}) {
            listener.onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", text.length(), null, Process.myUid(), 0, 0,
                    new Notification.Builder(listener, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle("Bob").setContentText(text).build(),
                    Process.myUserHandle(), System.currentTimeMillis()));
        }
        List<String> alerts = new ArrayList<>();
        // An alert reaches the band service in one of two ways: as an Intent wrapped in a
        // broadcast's bundle extra, or as a started service. Both are collected, broadcasts first.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.hasExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")) {
                Intent alert = sent.getBundleExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE").getParcelable("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE");
                // Only the first element of TEXT_ARRAY is kept for each alert.
                if ("ALERT_MESSAGE".equals(alert.getAction())) alerts.add(alert.getStringArrayExtra("hu.selronia.tibowa.extra.TEXT_ARRAY")[0]);
            }
        }
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if ("ALERT_MESSAGE".equals(started.getAction())) alerts.add(started.getStringArrayExtra("hu.selronia.tibowa.extra.TEXT_ARRAY")[0]);
        }
        assertEquals(2, alerts.size());
        // Each alert holds the notification text and then its title between NUL separators: NUL,
        // See you at 8, NUL, Bob, NUL. The alerts must appear in posting order.
        assertArrayEquals(new String[]{"\0See you at 8\0Bob\0", "\0Running late\0Bob\0"}, alerts.toArray());
    }
}
