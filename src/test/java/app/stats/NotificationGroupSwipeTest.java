/*
 * Creates two groups in the notification database, each with one app item, then runs TaskRunner
 * kind 21 on one group. It checks that this group and its items are gone while the other group
 * keeps its item. Every database call goes through onDisk on the disk executor. After each test,
 * the singleton is closed and cleared and the database file is deleted.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.LoadMode;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.NotificationItem;
import hu.selronia.tibowa.db.NotificationMatchMode;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Swiping a notification group away: the group goes, and its apps with it; other groups stay. */
@RunWith(RobolectricTestRunner.class)
public class NotificationGroupSwipeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void close() {
        if (NotificationDatabase.instance != null) NotificationDatabase.instance.close();
        NotificationDatabase.instance = null;
        // The database file outlives the test in this JVM; other tests count the groups.
        context.deleteDatabase("notification.db");
    }

    /**
     * Runs the work on diskIO and blocks until it ends; get() rethrows any failure inside the work
     * as an ExecutionException, which fails the test.
     */
    private static <T> T onDisk(Callable<T> work) throws Exception {
        return AppDatabase.appExecutors.diskIO.submit(work).get();
    }

    /**
     * Only the name differs between groups; the other constructor arguments are fixed values
     * passed as they stand.
     */
    private static NotificationGroupEntity group(String name) {
        return new NotificationGroupEntity(name, true, "ALERT_MESSAGE", false, false, true, true, false, 0, 0, 0, true, true, false,
                false, false, 0, false, LoadMode.AUTO, NotificationMatchMode.NORMAL, true, true, false, true, true, false, "", "",
                false, true, true, false, 0);
    }

    @Test
    public void swipedGroupIsDeletedWithItsApps() throws Exception {
        NotificationDatabase database = NotificationDatabase.getInstance(context);
        NotificationDao dao = database.getNotificationDao();
        NotificationGroupEntity chat = group("Chat");
        // The generated row id is stored back on the entity, so the entity handed to TaskRunner
        // and the item keyed to it carry the real id.
        chat.setId(onDisk(() -> dao.insertGroup(chat)));
        // For the second group only its id is needed, as the key of its item.
        long mail = onDisk(() -> dao.insertGroup(group("Mail")));
        onDisk(() -> {
            dao.insertNotification(new NotificationItem(chat.getId(), "com.whatsapp"));
            dao.insertNotification(new NotificationItem(mail, "com.google.android.gm"));
            return null;
        });

        onDisk(() -> {
            // run() is called directly inside the disk work, so the deletion is finished before
            // any check.
            new TaskRunner(null, database, chat, 21).run();
            return null;
        });

        // The swiped group's row is gone.
        assertNull(onDisk(() -> dao.getGroupById(chat.getId())));
        // Its item went with it.
        assertEquals(0, (int) onDisk(() -> dao.getNotificationsByGroup(chat.getId()).size()));
        // The other group still has its one item, so the deletion stays within the swiped group.
        assertEquals(1, (int) onDisk(() -> dao.getNotificationsByGroup(mail).size()));
    }
}
