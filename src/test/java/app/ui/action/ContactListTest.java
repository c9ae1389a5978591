/*
 * Works against the app's Room database under Robolectric. One test inserts rows on the disk
 * executor and expects CallContactsViewModel to return them sorted by their _order column. The
 * other runs a DeferredAction built with an adapter that has no edit screen, and passes only if it
 * does not throw. After each test, every singleton database and the preferences instance is closed
 * and cleared.
 */
package app.ui.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import alerts.AppComponent;

import android.os.Looper;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.ContactEntity;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.PreferenceDatabase;

import java.util.List;

import app.stats.DeferredAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The band's contacts: the edit list loads the stored contacts in their band order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class ContactListTest {

    /**
     * Closing and nulling each singleton makes the next test open new instances instead of reusing
     * a closed or stale database.
     */
    @After
    public void close() {
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        if (NotificationDatabase.instance != null) NotificationDatabase.instance.close();
        if (PreferenceDatabase.instance != null) PreferenceDatabase.instance.close();
        AppDatabase.instance = null;
        NotificationDatabase.instance = null;
        PreferenceDatabase.instance = null;
        alerts.AppPreferences.instance = null;
    }

    @Test
    public void theContactListLoadsTheStoredContactsInBandOrder() throws Exception {
        AppDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
        // The insert runs on the same disk executor, and get() waits for it, so the rows exist
        // before the view model loads; both rows have a null lookup_key.
        AppDatabase.appExecutors.diskIO.submit(() -> {
            database.getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT INTO hh_contact (name, phone_number, lookup_key, _order) VALUES (?, ?, ?, ?), (?, ?, ?, ?)",
                    new Object[]{"Bea", "+3620", null, 1, "Anna", "+3630", null, 0});
            return null;
        }).get();

        CallContactsViewModel viewModel = new CallContactsViewModel(RuntimeEnvironment.getApplication());
        viewModel.onLoad(null);
        // Waiting on an empty task acts as a barrier behind the list load only if the executor
        // runs tasks in the order they were submitted; the idle then delivers the posted result.
        AppDatabase.appExecutors.diskIO.submit(() -> null).get(); // the list load (ListRefresher)
        shadowOf(Looper.getMainLooper()).idle();

        List<?> contacts = (List<?>) viewModel.result.getValue();
        assertEquals(2, contacts.size());
        assertEquals("Anna", ((ContactEntity) contacts.get(0)).getName());
        // Index 1 must be Bea, whose number is +3620.
        assertEquals("+3620", ((ContactEntity) contacts.get(1)).getPhoneNumber());
    }

    /**
     * There is no assertion: the test passes when run() completes without throwing.
     */
    @Test
    public void theRequiredSettingNoticeIsSkippedWhenTheEditScreenIsGone() {
        // The adapter outlived its edit screen: the notice has nowhere to show and must not crash.
        new DeferredAction(new ContactsAdapter(null), false, 1).run();
    }
}
