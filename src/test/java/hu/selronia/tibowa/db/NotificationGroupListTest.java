/*
 * Stores two groups in reverse of their order values, each with one app. It then checks that
 * getAllGroups lists them by order and that each group keeps its own app. The notification
 * database file is deleted before the test so that only these rows exist. await() turns the
 * LiveData returned by getAllGroups into a plain value.
 */
package hu.selronia.tibowa.db;

import static hu.selronia.tibowa.db.DatabaseSchemaTest.onDisk;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notification screen's list: every group in its order, each with its apps.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationGroupListTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Other tests of this JVM (the listener's) leave groups in the same database file: start from none. */
    @Before
    public void emptyDatabase() {
        // The database is closed before its file is deleted, so no open instance keeps using the
        // removed file.
        close();
        context.deleteDatabase("notification.db");
    }

    @After
    public void close() {
        if (NotificationDatabase.instance != null) NotificationDatabase.instance.close();
        NotificationDatabase.instance = null;
    }

    private static NotificationGroupEntity group(String name, int order) {
        return new NotificationGroupEntity(name, true, "ALERT_MESSAGE", false, false, true, true, false, 0, 0, 0, true, true, false,
                false, false, 0, false, LoadMode.AUTO, NotificationMatchMode.NORMAL, true, true, false, true, true, false, "", "",
                false, true, true, false, order);
    }

    /**
     * Waits up to 200 rounds of 10 ms, about 2 s, idling the main looper each round so that a
     * value posted there reaches the LiveData. Returns null if no value arrived.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        // An observer that does nothing still makes the LiveData active, which Room needs before
        // it runs the query.
        Observer<T> observer = value -> { };
        data.observeForever(observer);
        try {
            for (int i = 0; i < 200 && data.getValue() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return data.getValue();
        } finally {
            // The observer is removed in every case, so the query stops being watched after the
            // read.
            data.removeObserver(observer);
        }
    }

    @Test
    public void listsAllGroupsInOrderWithTheirApps() throws Exception {
        NotificationDao dao = NotificationDatabase.getInstance(context).getNotificationDao();
        long chat = onDisk(() -> dao.insertGroup(group("Chat", 2)));
        long mail = onDisk(() -> dao.insertGroup(group("Mail", 1)));
        onDisk(() -> {
            dao.insertNotification(new NotificationItem(chat, "com.whatsapp"));
            dao.insertNotification(new NotificationItem(mail, "com.google.android.gm"));
            return null;
        });

        List<NotificationGroupEntity> groups = await(dao.getAllGroups());
        assertEquals(2, groups.size());
        assertEquals("Mail", groups.get(0).getName());
        assertEquals("Chat", groups.get(1).getName());
        assertEquals("com.google.android.gm", onDisk(() -> dao.getNotificationsByGroup(groups.get(0).getId()).get(0).packageName));
        assertEquals("com.whatsapp", onDisk(() -> dao.getNotificationsByGroup(groups.get(1).getId()).get(0).packageName));
    }
}
