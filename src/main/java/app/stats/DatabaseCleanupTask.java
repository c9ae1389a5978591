/*
 * Runs one of four database cleanups chosen by caseId. Every step first asserts it is not inside a
 * suspending transaction. Case 0, case 2 and the default each count the rows in hh_alarm, hh_dnd
 * or hh_reminder. Only when more than one row exists do they run the DAO's matching shared cleanup
 * statement inside a transaction. Case 1 takes the DAO's history list and deletes every entry
 * after the fifth, one at a time.
 */
package app.stats;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.BatteryEntity;

import java.util.ArrayList;

public final class DatabaseCleanupTask implements Runnable {
    public final int caseId;
    public final AppDatabase database;

    public DatabaseCleanupTask(final AppDatabase database, final int caseId) {
        this.caseId = caseId;
        this.database = database;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0: {
                AppDatabase database = this.database;
                HealthDao dao = database.getHealthDao();
                // COUNT(0) counts all rows, and with zero bind arguments the query runs exactly as
                // acquired.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT COUNT(0) FROM hh_alarm", 0);
                RoomDatabase roomDatabase = dao.database;
                roomDatabase.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(roomDatabase, query, false);
                int count;
                try {
                    // An empty cursor gives a count of 0, which skips the cleanup below.
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    // Both releases sit in finally, so the cursor closes and the pooled query
                    // returns even if reading the count throws.
                    cursor.close();
                    query.release();
                }
                // cleanup only runs when more than one alarm exists
                if (count > 1) {
                    HealthDao cleanupDao = database.getHealthDao();
                    RoomDatabase cleanupDatabase = cleanupDao.database;
                    cleanupDatabase.assertNotSuspendingTransaction();
                    SharedSQLiteStatement cleanup = cleanupDao.alarmCleanupStatement;
                    // The shared statement is handed back in the outer finally, so it returns to
                    // the DAO even when the transaction throws.
                    SupportSQLiteStatement statement = cleanup.acquire();
                    try {
                        cleanupDatabase.beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            // Marking success before endTransaction commits the delete; if
                            // executeUpdateDelete throws, this line is skipped and endTransaction
                            // rolls the delete back.
                            cleanupDatabase.setTransactionSuccessful();
                        } finally {
                            cleanupDatabase.endTransaction();
                        }
                    } finally {
                        cleanup.release(statement);
                    }
                }
                return;
            }
            case 1: {
                AppDatabase database = this.database;
                // The order getHistory returns decides which five entries survive.
                ArrayList list = database.getHealthDao().getHistory();
                // keeps the first five entries and deletes the rest
                if (list.size() > 5) {
                    // With 8 entries, indices 5, 6 and 7 are deleted and 0 to 4 are kept; the list
                    // object itself is never modified, so its size stays fixed during the loop.
                    int i = 5;
                    while (i < list.size()) {
                        HealthDao dao = database.getHealthDao();
                        BatteryEntity entity = (BatteryEntity) list.get(i);
                        RoomDatabase roomDatabase = dao.database;
                        roomDatabase.assertNotSuspendingTransaction();
                        // Each entity gets its own transaction, so a failure partway leaves the
                        // earlier deletions committed.
                        roomDatabase.beginTransaction();
                        try {
                            dao.batteryDeletionAdapter.handle(entity);
                            roomDatabase.setTransactionSuccessful();
                        } finally {
                            roomDatabase.endTransaction();
                        }
                        i++;
                    }
                }
                return;
            }
            case 2: {
                AppDatabase database = this.database;
                HealthDao dao = database.getHealthDao();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT COUNT(0) FROM hh_dnd", 0);
                RoomDatabase roomDatabase = dao.database;
                roomDatabase.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(roomDatabase, query, false);
                int count;
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                // Same count-then-clean pattern as case 0, applied to hh_dnd through
                // dndCleanupStatement.
                if (count > 1) {
                    HealthDao cleanupDao = database.getHealthDao();
                    RoomDatabase cleanupDatabase = cleanupDao.database;
                    cleanupDatabase.assertNotSuspendingTransaction();
                    SharedSQLiteStatement cleanup = cleanupDao.dndCleanupStatement;
                    SupportSQLiteStatement statement = cleanup.acquire();
                    try {
                        cleanupDatabase.beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            cleanupDatabase.setTransactionSuccessful();
                        } finally {
                            cleanupDatabase.endTransaction();
                        }
                    } finally {
                        cleanup.release(statement);
                    }
                }
                return;
            }
            // Any caseId other than 0, 1 or 2 lands here and cleans hh_reminder through
            // reminderCleanupStatement.
            default: {
                AppDatabase database = this.database;
                HealthDao dao = database.getHealthDao();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT COUNT(0) FROM hh_reminder", 0);
                RoomDatabase roomDatabase = dao.database;
                roomDatabase.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(roomDatabase, query, false);
                int count;
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                if (count > 1) {
                    HealthDao cleanupDao = database.getHealthDao();
                    RoomDatabase cleanupDatabase = cleanupDao.database;
                    cleanupDatabase.assertNotSuspendingTransaction();
                    SharedSQLiteStatement cleanup = cleanupDao.reminderCleanupStatement;
                    SupportSQLiteStatement statement = cleanup.acquire();
                    try {
                        cleanupDatabase.beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            cleanupDatabase.setTransactionSuccessful();
                        } finally {
                            cleanupDatabase.endTransaction();
                        }
                    } finally {
                        cleanup.release(statement);
                    }
                }
                return;
            }
        }
    }
}
