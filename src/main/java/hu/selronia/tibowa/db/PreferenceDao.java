/*
 * Stores and loads hh_preference rows through Room, one row per `key`. insert and deleteKeys each
 * run a single write inside their own transaction. getPreferenceEntities and getEntity build a
 * bound query and pass it to read. read maps each row to a PreferenceEntity by column position,
 * then closes the cursor and hands the query back to Room's pool. Every entry point first asserts
 * that no suspending transaction is open on the database.
 */
package hu.selronia.tibowa.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes hh_preference rows.
 */
public final class PreferenceDao {
    public final RoomDatabase database;
    /** INSERT OR REPLACE of a whole row. */
    public final HealthEntityInsertAdapter insertionAdapter;
    /** Deletes the row of the entity's key. */
    public final UpdateQuery deletionAdapter;
    /** Deletes the row of the bound key. */
    public final DeleteQuery deleteStatement;

    /**
     * The adapters and the statement are built once for each DAO and tied to the database it was
     * created for.
     */
    public PreferenceDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new HealthEntityInsertAdapter(database, 19);
        this.deletionAdapter = new UpdateQuery(database, 2);
        this.deleteStatement = new DeleteQuery(database, 15);
    }

    public void insert(PreferenceEntity entity) {
        database.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped, so endTransaction in the
        // finally block rolls the write back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Deletes the rows of the given keys. */
    public void deleteKeys(String... keys) {
        database.assertNotSuspendingTransaction();
        StringBuilder sql = new StringBuilder("DELETE FROM hh_preference WHERE `key` IN (");
        // Appends one placeholder per key, so three keys give "IN (?,?,?)".
        StringUtil.appendPlaceholders(sql, keys.length);
        SupportSQLiteStatement statement = database.compileStatement(sql.append(")").toString());
        // SQLite parameters count from 1, so key i binds at i + 1; a null key binds NULL, which IN
        // never matches, so it deletes nothing.
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == null) {
                statement.bindNull(i + 1);
            } else {
                statement.bindString(i + 1, keys[i]);
            }
        }
        // The statement is compiled and bound before the transaction opens, so only the delete
        // itself runs inside it.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The rows of the given keys; keys with no row are left out.
     */
    public List<PreferenceEntity> getPreferenceEntities(String[] keys) {
        StringBuilder sql = new StringBuilder("SELECT * FROM hh_preference WHERE `key` IN (");
        StringUtil.appendPlaceholders(sql, keys.length);
        // The query is taken from Room's pool with room for keys.length arguments, and read
        // releases it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.append(")").toString(), keys.length);
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == null) {
                query.bindNull(i + 1);
            } else {
                query.bindString(i + 1, keys[i]);
            }
        }
        // read consumes the query and releases it, so the query must not be reused after this
        // call.
        return read(query);
    }

    /**
     * The row of the key, or null.
     */
    public PreferenceEntity getEntity(String key) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_preference WHERE `key` = ?", 1);
        query.bindString(1, key);
        List<PreferenceEntity> entities = read(query);
        // `key` identifies a row, so the first row is taken and an empty result becomes null.
        return entities.isEmpty() ? null : entities.get(0);
    }

    private List<PreferenceEntity> read(RoomSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            // The list is sized from the cursor's row count, so it never has to grow while
            // filling.
            List<PreferenceEntity> entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PreferenceEntity entity = new PreferenceEntity();
                // Columns are read by position in the table's order: key, value type, text,
                // integer, real, boolean; a different column order would fill the wrong fields.
                entity.key = cursor.getString(0);
                entity.valueType = cursor.getString(1);
                // Only the text column is checked for NULL here.
                entity.text = cursor.isNull(2) ? null : cursor.getString(2);
                entity.integer = cursor.getLong(3);
                entity.real = cursor.getDouble(4);
                // Any nonzero stored value reads as true.
                entity.booleanValue = cursor.getInt(5) != 0;
                entities.add(entity);
            }
            return entities;
        } finally {
            // The cursor is closed and the query returned to the pool even when mapping throws.
            cursor.close();
            query.release();
        }
    }
}
