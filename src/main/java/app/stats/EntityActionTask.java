/*
 * Re-inserts one entity that a swipe removed. The kind picks the entity's table and decides
 * whether a band service is restarted afterwards. The entity is held as an Object and cast inside
 * its case, so the kind and the entity's class must match or the cast throws. Kinds without a case
 * store nothing.
 */
package app.stats;

import core.ServiceLocator;

import hu.selronia.tibowa.DeviceIntentService;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.ReminderEntity;

/**
 * The "undo" of a swiped-away alarm, do-not-disturb window or reminder (MultiClickListener kinds 0, 3 and 7,
 * the snackbar actions of AlarmActionTask / DndSaveRunnable): on the database thread the entity the swipe
 * removed is stored again. Kinds: 0 alarm, 11 do-not-disturb window, 27 reminder; the last two also restart
 * their band service, as their editors do after a save. The lists follow their tables.
 * Written from its callers; Guessed: the body (no first-commit text of it is in the tree).
 */
public final class EntityActionTask implements Runnable {
    public final MultiClickListener listener;
    public final AppDatabase database;
    public final Object entity;
    public final int kind;

    public EntityActionTask(MultiClickListener listener, AppDatabase database, Object entity, int kind) {
        this.listener = listener;
        this.database = database;
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The insert for each kind runs on the thread this task is posted to.
        switch (kind) {
            case 0:
                database.getHealthDao().insertAlarm((AlarmEntity) entity);
                break;
            case 11:
                database.getHealthDao().insertDnd((DndEntity) entity);
                // The service is started only after the insert call returns, so the restored
                // window is already written when it starts.
                DeviceIntentService.startDndService(ServiceLocator.getContext());
                break;
            case 27:
                // Reminders follow the same order: the row is stored first, then the reminder
                // service is started with the context ServiceLocator returns.
                database.getHealthDao().insertReminder((ReminderEntity) entity);
                DeviceIntentService.startReminderService(ServiceLocator.getContext());
                break;
            default:
                break;
        }
    }
}
