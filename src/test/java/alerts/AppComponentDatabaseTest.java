/*
 * Runs under Robolectric with AppComponent as the application. It checks that the database,
 * notification database and preferences accessors each return the same object on repeated calls.
 * It also checks that two of them are the shared static instances.
 */
package alerts;

import static org.junit.Assert.assertSame;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class AppComponentDatabaseTest {

    @Test
    public void everyCallerGetsTheOneDatabaseAndPreferenceStore() {
        AppComponent app = ServiceLocator.getAppComponent();

        AppDatabase database = app.getDatabase();
        assertSame(database, app.getDatabase());
        // Comparing with AppDatabase.instance shows that the accessor hands out the static
        // instance rather than one of its own.
        assertSame(AppDatabase.instance, database);

        NotificationDatabase notifications = app.getNotificationDatabase();
        assertSame(notifications, app.getNotificationDatabase());

        assertSame(app.getPreferences(), app.getPreferences());
        assertSame(AppPreferences.instance, app.getPreferences());
    }
}
