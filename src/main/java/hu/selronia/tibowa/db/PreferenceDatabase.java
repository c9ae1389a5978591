package hu.selronia.tibowa.db;

import android.util.ArrayMap;

import alerts.DeviceStateCache;
import alerts.FetchType;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.stream.Collectors;


/**
 * Key-value preference storage backed by the {@code hh_preference} table.
 * Every change is broadcast with the keys that were touched.
 */
public abstract class PreferenceDatabase extends RoomDatabase {
    /**
     * Volatile makes a newly assigned instance visible to other threads. The static readers assume
     * it is already set, and throw NullPointerException if it is not.
     */
    public static volatile PreferenceDatabase instance;

    public abstract PreferenceDao preferenceDao();

    /**
     * Saves preference entries and broadcasts all given keys.
     *
     * Supported value types:
     *
     * - {@link Byte}, {@link Short}, {@link Integer}, {@link Long}: stored as integer
     * - {@link Float}, {@link Double}: stored as real
     * - {@link Boolean}: stored as boolean
     * - Any other {@link Object}: stored as String using {@link Object#toString()}
     * - null: removes the saved preference
     *
     * @param values pairs of key and value
     */
    public final void putValues(final Object[][] values) {
        final ArrayList<PreferenceEntity> saved = new ArrayList<>();
        // keys gets one slot per pair, and every pair fills its slot whether it is saved or
        // deleted, so the broadcast covers all given keys in input order.
        final String[] keys = new String[values.length];
        int index = 0;
        for (Object[] value : values) {
            // Each pair must be at least two long with a String key in slot 0; otherwise this
            // throws.
            final String key = (String) value[0];
            final Object val = value[1];
            if (val != null) {
                saved.add(orNull(key, val));
                keys[index++] = key;
            } else {
                final PreferenceDao store = preferenceDao();
                final PreferenceEntity entity = new PreferenceEntity();
                entity.key = key;
                final RoomDatabase database = (RoomDatabase) store.database;
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    ((UpdateQuery) store.deletionAdapter).handle(entity);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                keys[index++] = key;
            }
        }

        // All non-null values are inserted together in one transaction, and when there are none
        // the transaction is skipped.
        if (!saved.isEmpty()) {
            final PreferenceDao store = preferenceDao();
            final RoomDatabase database = (RoomDatabase) store.database;
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                ((HealthEntityInsertAdapter) store.insertionAdapter).insert(saved);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        // The broadcast happens after both the deletes and the inserts have committed, so
        // listeners read the new state.
        DeviceStateCache.broadcastUpdatedKeys(keys);
    }

    /**
     * Reads preferences deserialized by their saved value type.
     *
     * @param defaults pairs of key and default value
     * @return map of key to saved value, or to the default if nothing usable is saved
     */
    public static ArrayMap getTypedValues(final Object[][] defaults) {
        final ArrayMap<String, Object> map = new ArrayMap<>(defaults.length);
        final String[] keys = new String[defaults.length];
        int index = 0;
        for (Object[] param : defaults) {
            // Each key first maps to its default, which stays in place when there is no row or the
            // row's type is not recognized.
            map.put((String) param[0], param[1]);
            keys[index++] = (String) param[0];
        }

        for (PreferenceEntity entity : instance.preferenceDao().getPreferenceEntities(keys)) {
            String type = entity.valueType;
            // A switch on a String throws NullPointerException when valueType is null, so every
            // stored row needs a type.
            switch (type) {
                case "byte":
                    // Byte and short values come back from the shared integer column through a
                    // narrowing cast, so a stored value outside that range wraps.
                    map.put(entity.key, (byte) entity.integer);
                    break;
                case "short":
                    map.put(entity.key, (short) entity.integer);
                    break;
                case "int":
                    map.put(entity.key, (int) entity.integer);
                    break;
                case "long":
                    map.put(entity.key, (long) entity.integer);
                    break;
                case "float":
                    map.put(entity.key, (float) entity.real);
                    break;
                case "double":
                    map.put(entity.key, entity.real);
                    break;
                case "boolean":
                    map.put(entity.key, entity.booleanValue);
                    break;
                case "String":
                    // A String row with null text keeps the default rather than replacing it with
                    // null.
                    if (entity.text != null) map.put(entity.key, entity.text);
                    break;
            }
        }

        return map;
    }

    /**
     * Reads String preferences.
     *
     * @param values pairs of key and default value
     * @return map of key to saved text, or to the default if no text is saved
     */
    public static ArrayMap getPreferencesWithDefaults(final String[][] values) {
        ArrayMap<String, Object> map = new ArrayMap<>(values.length);
        String[] keys = new String[values.length];

        int index = 0;
        for (String[] param : values) {
            map.put(param[0], param[1]);
            keys[index++] = param[0];
        }

        for (PreferenceEntity entity : instance.preferenceDao().getPreferenceEntities(keys)) {
            if (entity.text != null) map.put(entity.key, entity.text);
        }
        return map;
    }

    /**
     * Tells for each key whether a text value is saved.
     *
     * @param keyName keys to look up
     * @return map of key to true if a text value is saved, false otherwise
     */
    public static ArrayMap getValues(final String[] keyName) {
        ArrayMap<String, Boolean> map = new ArrayMap<>(keyName.length);
        // Keys with no row stay false; a row whose text is null also gives false.
        for (String k : keyName) map.put(k, false);

        for (PreferenceEntity entity : instance.preferenceDao().getPreferenceEntities(keyName)) {
            map.put(entity.key, entity.text != null);
        }

        return map;
    }

    /**
     * Reads boolean preferences.
     *
     * @param keyName keys to look up
     * @return map of key to saved boolean, true if nothing is saved
     */
    public static ArrayMap getBooleans(final String[] keyName) {
        ArrayMap<String, Boolean> map = new ArrayMap<>(keyName.length);
        // A missing row reads as true; only a stored row can give false.
        for (String k : keyName) map.put(k, true);

        for (PreferenceEntity entity : instance.preferenceDao().getPreferenceEntities(keyName)) {
            map.put(entity.key, entity.booleanValue);
        }
        return map;
    }

    /**
     * Reads String preferences.
     *
     * @param keyName keys to look up
     * @return map of key to saved text, null if nothing is saved
     */
    public static ArrayMap getStrings(final String[] keyName) {
        ArrayMap<String, String> map = new ArrayMap<>(keyName.length);
        // Unlike the typed readers, a missing key maps to null here, not to a default.
        for (String k : keyName) map.put(k, null);

        for (PreferenceEntity entity : instance.preferenceDao().getPreferenceEntities(keyName)) {
            map.put(entity.key, entity.text);
        }
        return map;
    }

    /**
     * Saves the items as a comma separated list, or removes the preference if there are none.
     */
    public static void saveAutoSyncItems(final EnumSet<FetchType> keyName) {
        // An empty set removes the row rather than storing an empty string, so readers see no
        // value at all.
        if (!keyName.isEmpty()) {
            String values = keyName.stream().map(FetchType::name).collect(Collectors.joining(","));
            instance.preferenceDao().insert(new PreferenceEntity("pref_fetch_sync_auto_items", values));
        } else {
            clearPreference("pref_fetch_sync_auto_items");
        }
        // Broadcasts once more after clearPreference has already broadcast the same key, so
        // listeners can see the same key twice.
        notifyChanged("pref_fetch_sync_auto_items");
    }

    public static void removePreferences(String... keys) {
        final RoomDatabase database = (RoomDatabase) instance.preferenceDao().database;
        database.assertNotSuspendingTransaction();
        final StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM hh_preference WHERE `key` IN (");
        // There is one placeholder per key. With zero keys this gives IN (), which SQLite accepts
        // and which deletes nothing.
        StringUtil.appendPlaceholders(builder, keys.length);
        final SupportSQLiteStatement statement = database.compileStatement(builder.append(")").toString());
        int index = 1;
        for (String key : keys) {
            // A null key binds SQL NULL, and since IN never matches NULL, that key deletes
            // nothing.
            if (key == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, key);
            }
            index++;
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        DeviceStateCache.broadcastUpdatedKeys(keys);
    }

    /**
     * Removes a single preference and broadcasts its key.
     *
     * @param keyName the key to remove
     */
    public static void clearPreference(String keyName) {
        final PreferenceDao store = instance.preferenceDao();
        final RoomDatabase database = (RoomDatabase) store.database;
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired here and released in the outer finally, so it goes back
        // to the pool even when the transaction throws.
        final SharedSQLiteStatement deleteStatement = (DeleteQuery) store.deleteStatement;
        final SupportSQLiteStatement statement = deleteStatement.acquire();
        if (keyName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, keyName);
        }
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(statement);
        }
        DeviceStateCache.broadcastUpdatedKeys(keyName);
    }

    /**
     * Checks the type and builds the entity with that type tag. Types not listed here, including
     * Character, are stored as their toString text and read back as String.
     */
    private static PreferenceEntity orNull(final String key, final Object value) {
        final PreferenceEntity instance;
        if (value instanceof Integer) {
            instance = new PreferenceEntity(key, (int) value);
        } else if (value instanceof Boolean) {
            instance = new PreferenceEntity(key, (boolean) value);
        } else if (value instanceof Float) {
            instance = new PreferenceEntity(key, (float) value);
        } else if (value instanceof Long) {
            instance = new PreferenceEntity(key, (long) value);
        } else if (value instanceof Double) {
            instance = new PreferenceEntity();
            instance.key = key;
            instance.valueType = "double";
            instance.real = (double) value;
        } else if (value instanceof Byte) {
            instance = new PreferenceEntity();
            instance.key = key;
            instance.valueType = "byte";
            // Byte and short share the integer column with int and long, and the valueType tag is
            // what keeps them apart when read back.
            instance.integer = (byte) value;
        } else if (value instanceof Short) {
            instance = new PreferenceEntity();
            instance.key = key;
            instance.valueType = "short";
            instance.integer = (short) value;
        } else {
            instance = new PreferenceEntity(key, value.toString());
        }
        return instance;
    }

    public static void notifyChanged(String key) {
        DeviceStateCache.broadcastUpdatedKeys(key);
    }
}
