/*
 * Reaches the text page by the same clicks the app offers: the notification page, its listener
 * check answered as granted, the add button into the group editor, then the notification_pattern
 * menu item. It types a replacement of ő by o, saves, and parses the JSON array stored under
 * pref_text_character_replacement_value, expecting one object with f and r keys. It then looks for
 * the CHARACTER_REPLACEMENT_PATTERN command among started services and broadcasts. reset() runs
 * before and after the test, so the notification database and LPt1.public_ are cleared at both
 * ends.
 */
package hu.selronia.tibowa.ui.text;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.bumptech.glide.LPt1;

import alerts.AppComponent;
import alerts.DeviceConnection;
import core.ServiceLocator;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Notification forwarding, character replacement: the text page, opened as the app opens it (Notifications in the bottom menu, the
 * add button, the group editor's "Notification patterns" menu item), stores a typed replacement as MiBandIntentService
 * reads it and tells the service to load it again (cmd CHARACTER_REPLACEMENT_PATTERN).
 */
@RunWith(RobolectricTestRunner.class)
public class TextFragmentTest {

    /**
     * The group list counts the stored groups (a free user adds at most four), and taps closer than 2 s (wall clock) apart
     * are ignored (LPt1.public_ = the last accepted tap): each run starts and ends without groups and with no recent tap.
     */
    @Before
    @After
    public void reset() {
        // The instance is closed before it is dropped, so the database file can be deleted and the
        // next access opens a new one.
        if (NotificationDatabase.instance != null) NotificationDatabase.instance.close();
        NotificationDatabase.instance = null;
        RuntimeEnvironment.getApplication().deleteDatabase("notification.db");
        LPt1.public_ = 0L;
    }

    @Test
    public void aReplacementAddedOnTheTextPageIsStoredAndTheServiceReloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Host: notification access granted, a band stored.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/hu.selronia.tibowa.AndroidNotificationListenerService");
        ServiceLocator.getDeviceStateCache().device = DeviceConnection.MI_BAND;
        // The activity is built directly, so each click below is followed by idling the main
        // looper to run the posted navigation.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navigation_fragment_notification).performClick();
        ShadowLooper.idleMainLooper();
        // The running listener's answer to the page's check.
        app.sendBroadcast(new Intent("hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE_RESULT")
                .setPackage(app.getPackageName()).putExtra("hu.selronia.tibowa.extra.NOTIFICATION_ACCESS_ENABLED", true));
        ShadowLooper.idleMainLooper();
        ((NotificationFragment) activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment()).binding.fab.performClick();
        ShadowLooper.idleMainLooper();
        LPt1.public_ = 0L; // the user waits before the next tap
        // Selects the item through the activity's menu handling without drawing the menu.
        shadowOf(activity).clickMenuItem(R.id.notification_pattern);
        ShadowLooper.idleMainLooper();
        TextFragment page = (TextFragment) activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();

        // Cleared just before saving, so only the command sent by the save is found afterwards.
        shadowOf(app).clearStartedServices();
        shadowOf(app).clearBroadcastIntents();
        // searchInput holds the text to find and sizeInput its replacement; they are stored under
        // the keys f and r checked below.
        page.binding.searchInput.setText("ő");
        page.binding.sizeInput.setText("o");
        // The preference is read right after the click with no looper idle, so the save must write
        // it during the click itself.
        page.binding.saveButton.performClick();

        JSONArray stored = new JSONArray(((AppComponent) ServiceLocator.getAppComponent()).getPreferences()
                .getString("pref_text_character_replacement_value", null));
        assertEquals(1, stored.length());
        assertEquals("ő", stored.getJSONObject(0).getString("f"));
        assertEquals("o", stored.getJSONObject(0).getString("r"));
        // The command reaches the service directly or through AndroidBroadcastReceiver.
        Intent sent = shadowOf(app).getNextStartedService();
        // A wrapped Intent in a broadcast replaces the started service, and among several
        // broadcasts the last one wins. If neither path was used, sent is null and getAction
        // throws.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if (broadcast.hasExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")) {
                sent = broadcast.getBundleExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")
                        .getParcelable("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE");
            }
        }
        assertEquals("hu.selronia.tibowa.action.CHARACTER_REPLACEMENT_PATTERN", sent.getAction());
    }
}
