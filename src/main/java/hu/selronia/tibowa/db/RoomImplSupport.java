/*
 * Holds the helpers that the Room database implementations share. createOpenHelper wraps the
 * delegate and identity hash in a RoomOpenHelper and gives it as the callback to the open helper
 * factory from the configuration, under the configured file name. clearAllTables runs the given
 * DELETE statements in one transaction off the main thread, then checkpoints the write-ahead log
 * and compacts the file.
 */
package hu.selronia.tibowa.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * What Room's three implementations (AppDatabase_Impl, NotificationDatabase_Impl, PreferenceDatabase_Impl) do alike:
 * open the file through DatabaseOpenDelegate, and empty their tables.
 */
final class RoomImplSupport {
    private RoomImplSupport() {
    }

    /** createOpenHelper: the [delegate] creates, checks and opens the tables of the schema [identityHash]. */
    static SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config, DatabaseOpenDelegate delegate, String identityHash) {
        RoomOpenHelper callback = new RoomOpenHelper(config, delegate, identityHash);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    /** clearAllTables: runs the deletes in one transaction, then checkpoints the log and compacts the file. */
    static void clearAllTables(RoomDatabase database, String... deletes) {
        // Throws when called on the main thread, because the deletes and VACUUM below can take
        // long.
        database.assertNotMainThread();
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        try {
            database.beginTransaction();
            // Deferring foreign key checks to commit lets the deletes run in any order without
            // failing on rows that another table still references.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            for (String delete : deletes) {
                db.execSQL(delete);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction; when a caller's outer transaction is
            // still open, endTransaction only ended the nested one, and the compaction is skipped.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
