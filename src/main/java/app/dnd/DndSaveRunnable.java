/*
 * Saves an edited DND entity and then informs the user, in two steps chosen by kind. Kind 0
 * updates the entity inside a Room transaction, starts the device DND service with the list
 * fragment's context, and posts a kind 1 copy of itself to the main-thread executor. Kind 1 shows
 * a Snackbar on the fragment's view. The Snackbar's action passes the same adapter, database and
 * entity to a click listener.
 */
package app.dnd;

import app.stats.ScheduleAdapter;
import app.stats.MultiClickListener;

import androidx.room.RoomDatabase;

import hu.selronia.tibowa.DeviceIntentService;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.HealthDao;

import com.google.android.material.snackbar.Snackbar;

import hu.selronia.tibowa.ui.dnd.DndFragment;


public final class DndSaveRunnable implements Runnable {
    public final int kind;
    public final ScheduleAdapter fragmentHolder;
    public final AppDatabase database;
    public final DndEntity entity;

    public DndSaveRunnable(ScheduleAdapter fragmentHolder, AppDatabase database, DndEntity entity, int kind) {
        this.kind = kind;
        this.fragmentHolder = fragmentHolder;
        this.database = database;
        this.entity = entity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                {
                    // Writes the entity in a transaction, then continues with kind 1 on the main executor
                    HealthDao healthDao = database.getHealthDao();
                    RoomDatabase roomDatabase = healthDao.database;
                    // Throws if this runs inside a suspending Room transaction, before a blocking
                    // transaction is opened.
                    roomDatabase.assertNotSuspendingTransaction();
                    roomDatabase.beginTransaction();
                    try {
                        healthDao.dndUpdateAdapter.handle(entity);
                        // endTransaction commits only if setTransactionSuccessful was reached; if
                        // handle throws, the finally block still ends the transaction and the
                        // update is rolled back.
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                    DeviceIntentService.startDndService(((DndFragment) fragmentHolder.fragmentRef.get()).getContext());
                    // Showing the Snackbar touches views, so that step is handed to the
                    // main-thread executor instead of running here.
                    AppDatabase.appExecutors.mainThread
                            .execute(new DndSaveRunnable(fragmentHolder, database, entity, 1));
                    break;
                }
            default:
                {
                    Snackbar message = Snackbar.make(((DndFragment) fragmentHolder.fragmentRef.get()).getView(),
                            2132017641, 0);
                    message.setAction(2132017684, new MultiClickListener(fragmentHolder, database, entity, 3));
                    message.show();
                    break;
                }
        }
    }
}
