/*
 * Opens the notification page and answers its listener check as granted. It then adds a group with
 * the floating button, switches the group editor to its filter page and adds Bob as a contains
 * filter. The test checks both the chip shown and the group entity held by the editor's view
 * model. reset() runs before and after the test; it deletes the shared notification database and
 * zeroes LPt1.public_.
 */
package hu.selronia.tibowa.ui.notifications;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.bumptech.glide.LPt1;
import com.google.android.material.chip.ChipGroup;

import alerts.DeviceConnection;
import core.ServiceLocator;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Notification forwarding, a group's filter: in the group editor (opened with the list's add button) the bottom menu leads to the filter
 * page, where a typed text becomes a chip and the group's "contains" filter.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationEditFilterTest {

    /** No stored groups (a free user adds at most four) and no recent tap (LPt1 ignores taps 2 s apart, wall clock). */
    @Before
    @After
    public void reset() {
        // The singleton is closed before it is dropped, so the file can be deleted and the next
        // access opens a new database.
        if (NotificationDatabase.instance != null) NotificationDatabase.instance.close();
        NotificationDatabase.instance = null;
        RuntimeEnvironment.getApplication().deleteDatabase("notification.db");
        // Zero puts any earlier tap far in the past, so the first tap of the test is not ignored.
        LPt1.public_ = 0L;
    }

    @Test
    public void aTextAddedOnTheFilterPageBecomesAChipAndTheGroupsFilter() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the listener component name is written; the service class is given as a string.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/hu.selronia.tibowa.AndroidNotificationListenerService");
        ServiceLocator.getDeviceStateCache().device = DeviceConnection.MI_BAND;
        // The activity is built directly, so each click below is followed by idling the main
        // looper to run the posted navigation.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navigation_fragment_notification).performClick();
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(new Intent("hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE_RESULT")
                .setPackage(app.getPackageName()).putExtra("hu.selronia.tibowa.extra.NOTIFICATION_ACCESS_ENABLED", true));
        ShadowLooper.idleMainLooper();
        ((NotificationFragment) activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment()).binding.fab.performClick();
        // Without this idle the primary fragment would still be the list, not the editor.
        ShadowLooper.idleMainLooper();
        // The editor is kept now, while it is the primary fragment, so its view model can be read
        // after the filter page is shown.
        NotificationEditFragment editor = (NotificationEditFragment) activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();

        activity.findViewById(R.id.navigation_filter).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.contains_input)).setText("Bob");
        activity.findViewById(R.id.button_contains_add).performClick();
        ShadowLooper.idleMainLooper();

        ChipGroup chips = activity.findViewById(R.id.chip_group_contains);
        assertEquals(1, chips.getChildCount());
        assertEquals("Bob", ((com.google.android.material.chip.Chip) chips.getChildAt(0)).getText().toString());
        // The chip shows the UI was updated. getFilterContainsText shows the value also reached
        // the group entity itself.
        assertEquals("Bob", ((NotificationGroupEntity) editor.viewModel.group.getValue()).getFilterContainsText());
    }
}
