/*
 * Pairs BandStandIn, opens the reminder list from the more menu, names a new reminder Pills and
 * presses back. The test then waits until the reminder is stored and the list is shown again. A
 * second tap on the add button must leave the list in place. Finally the first row is swiped, and
 * the test polls until the stored reminder is gone. stored() reads the reminder through the
 * database's disk executor.
 */
package hu.selronia.tibowa.ui.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import alerts.AppComponent;

import androidx.recyclerview.widget.RecyclerView;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reminders: a reminder named in its editor is stored, the free version refuses a second one, and a reminder swiped off
 * the list is deleted once the band service answers.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    @After
    public void close() {
        BandStandIn.release();
    }

    /**
     * Runs the DAO query on AppDatabase's diskIO executor and blocks on the Future. Id 1 means the
     * saved reminder is taken to be the first row stored.
     */
    private static ReminderEntity stored() throws Exception {
        return AppDatabase.appExecutors.diskIO.submit(
                () -> ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getReminderById(1L)).get();
    }

    @Test
    public void aSavedReminderIsStoredTheSecondRefusedAndASwipedOneDeleted() throws Exception {
        BandStandIn.pair();
        MainActivity activity = Taps.start();
        ReminderFragment list = (ReminderFragment) Taps.more(activity, R.id.navigation_fragment_reminder);

        Taps.tap(list.binding.fab);
        ReminderEditFragment editor = (ReminderEditFragment) Taps.shown(activity);
        // A new reminder's time (09:00) shows on its field
        assertEquals("9:00 AM", editor.binding.hostInput.getText().toString());
        editor.binding.nameInput.setText("Pills");
        // Back leaves the editor, and the test expects leaving to store the reminder.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Taps.waitFor(() -> stored() != null && Taps.shown(activity) instanceof ReminderFragment);
        assertEquals("Pills", stored().getName());

        list = (ReminderFragment) Taps.shown(activity);
        Taps.tap(list.binding.fab);
        // With one reminder already stored, the add button does not open the editor, so the list
        // stays shown.
        assertTrue(Taps.shown(activity) instanceof ReminderFragment);

        RecyclerView rows = list.binding.recyclerView;
        Taps.waitFor(() -> rows.getChildCount() > 0);
        // Deletion waits for the band service's answer, so after the swipe the test polls stored()
        // until it returns null.
        Taps.handOver(() -> Taps.swipe(rows.getChildAt(0)));
        Taps.waitFor(() -> stored() == null);
        assertNull(stored());
    }
}
