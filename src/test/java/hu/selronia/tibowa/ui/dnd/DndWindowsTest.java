/*
 * Opens the do-not-disturb list, adds a window with the floating button and saves it with back,
 * then taps the button again on the same list. The stored row is polled through the app's disk
 * executor until it exists and the list is shown again.
 */
package hu.selronia.tibowa.ui.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alerts.AppComponent;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A do-not-disturb window made from its screen is stored; the free version refuses a second one. */
@RunWith(RobolectricTestRunner.class)
public class DndWindowsTest {
    @After
    public void close() {
        BandStandIn.release();
    }

    @Test
    public void aNewWindowIsSavedAndASecondIsRefusedWhileUnpaid() throws Exception {
        MainActivity activity = Taps.start();
        DndFragment list = (DndFragment) Taps.more(activity, R.id.navigation_fragment_dnd);

        Taps.tap(list.binding.fab);
        assertTrue(Taps.shown(activity) instanceof DndEditFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The Callable wraps a blocking read on the disk executor, so waitFor can retry it.
        Callable<DndEntity> stored = () -> AppDatabase.appExecutors.diskIO.submit(
                () -> ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getDndById(1L)).get();
        Taps.waitFor(() -> stored.call() != null && Taps.shown(activity) instanceof DndFragment);
        // 22 * 3,600,000 = 79,200,000 ms, the start a new window gets when it is saved unchanged.
        assertEquals(22 * 3600000L, stored.call().getTimeStart());
        assertTrue(Taps.shown(activity) instanceof DndFragment);

        // The shown list is fetched again before the second tap, so the tap goes to the fragment
        // now on screen rather than the one first opened.
        list = (DndFragment) Taps.shown(activity);
        Taps.tap(list.binding.fab);
        // A refused second window leaves the list on screen instead of opening the editor.
        assertTrue(Taps.shown(activity) instanceof DndFragment);
    }
}
