/*
 * Runs a prepared Room query on the database held by a NotificationDao and turns the returned rows
 * into a list of groups, items or corrections. The constructor fixes the query and a numeric type.
 * call() picks the reader method from that type, and each reader opens a cursor, maps columns by
 * fixed position and closes the cursor before returning. Column positions are hard-coded, so the
 * SELECT behind each query must return its columns in exactly the order read here. The query
 * object is released from finalize(), so it stays held until the callable itself is collected.
 */
package hu.selronia.tibowa.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

/**
 * Query Callable object
 */
public final class QueryCallable implements Callable {

    /**
     * Selects the reader: 0 and 1 both read groups, 2 reads items, and any other value, negatives
     * included, reads corrections.
     */
    public final int queryType;
    public final NotificationDao database;
    public final RoomSQLiteQuery query;

    public QueryCallable(NotificationDao database, RoomSQLiteQuery query, int queryType) {
        this.queryType = queryType;
        this.database = database;
        this.query = query;
    }

    @Override
    @NonNull
    public final Object call() {
        Object ret = null;
        switch (queryType) {
            case 0:
                ret = queryAllGroupsCursor();
                break;
            case 1:
                ret = queryAllGroupsCursor();
                break;
            case 2:
                ret = queryAllItemsCursor();
                break;
            default:
                ret = queryAllCorrectionsCursor();
                break;
        }
        // Every switch branch assigns ret, so a list is returned even when the query yields no
        // rows.
        return ret;
    }

    @Override
    public final void finalize() {
        // The RoomSQLiteQuery is released only when the garbage collector finalizes this object;
        // call() may run any number of times before then.
        query.release();
    }

    private List<NotificationCorrectionEntity> queryAllCorrectionsCursor() {
        // The cast requires the DAO's database field to hold a RoomDatabase; otherwise a
        // ClassCastException is thrown before any cursor is opened.
        final Cursor query = DBUtil.query((RoomDatabase) database.database, this.query, false);
        try {
            // Presized from getCount(); an empty result gives a list of size zero.
            List<NotificationCorrectionEntity> values = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // Columns are read by position: 0 item id, 1 group id, 2 find text, 3 replace
                // text. The entity constructor takes find and replace first and the ids last.
                final long _itemId = query.getLong(0);
                final long _groupId = query.getLong(1);
                final String _find;
                // Text columns are checked with isNull so that SQL NULL becomes Java null instead
                // of going through getString.
                if (query.isNull(2)) {
                    _find = null;
                } else {
                    _find = query.getString(2);
                }
                final String _replace;
                if (query.isNull(3)) {
                    _replace = null;
                } else {
                    _replace = query.getString(3);
                }
                final NotificationCorrectionEntity _item = new NotificationCorrectionEntity(_find, _replace, _itemId, _groupId);
                values.add(_item);
            }
            return values;
        } finally {
            // Closing in finally releases the cursor even when a column read throws.
            query.close();
        }
    }

    private List<NotificationItem> queryAllItemsCursor() {
        final Cursor query = DBUtil.query((RoomDatabase) database.database, this.query, false);
        try {
            List<NotificationItem> values = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                final long id = query.getLong(0);
                final long groupId = query.getLong(1);
                final String _value;
                if (query.isNull(2)) {
                    _value = null;
                } else {
                    _value = query.getString(2);
                }
                final NotificationItem _item = new NotificationItem(id, _value, groupId);
                // order is not a constructor argument, so it is set afterwards from column 3.
                _item.order = query.getInt(3);
                values.add(_item);
            }
            return values;
        } finally {
            query.close();
        }
    }

    private List<NotificationGroupEntity> queryAllGroupsCursor() {
        final Cursor query = DBUtil.query((RoomDatabase) database.database, this.query, false);
        try {
            // Reads 34 columns, positions 0 to 33, and passes them to the group constructor in the
            // same order. Adding or moving a column means changing the SELECT, these reads and the
            // constructor together.
            List<NotificationGroupEntity> values = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                final long _id = query.getLong(0);
                final String _packg;
                if (query.isNull(1)) {
                    _packg = null;
                } else {
                    _packg = query.getString(1);
                }
                // Integer flags become booleans by a non-zero test: a stored 0 gives false, while
                // 1 or any other value such as 2 gives true.
                final boolean _notificationUsePackageInfo = query.getInt(2) != 0;
                final String _label;
                if (query.isNull(3)) {
                    _label = null;
                } else {
                    _label = query.getString(3);
                }
                final boolean _title = query.getInt(4) != 0;
                final boolean _content = query.getInt(5) != 0;
                final boolean _bigText = query.getInt(6) != 0;
                final boolean _infoText = query.getInt(7) != 0;
                final boolean _subText = query.getInt(8) != 0;
                // Columns 9, 10, 11, 17 and 33 stay raw ints instead of being turned into
                // booleans.
                final int _intColumn9 = query.getInt(9);
                final int _intColumn10 = query.getInt(10);
                final int _intColumn11 = query.getInt(11);
                final boolean _summaryText = query.getInt(12) != 0;
                final boolean _titleBig = query.getInt(13) != 0;
                final boolean _notificationUseCategory = query.getInt(14) != 0;
                final boolean _notificationGroupSensitive = query.getInt(15) != 0;
                final boolean _enabled = query.getInt(16) != 0;
                final int _autoCancel = query.getInt(17);
                final boolean _actionTitle = query.getInt(18) != 0;
                final String _actionPackage;
                if (query.isNull(19)) {
                    _actionPackage = null;
                } else {
                    _actionPackage = query.getString(19);
                }
                final String _numberText;
                if (query.isNull(20)) {
                    _numberText = null;
                } else {
                    _numberText = query.getString(20);
                }
                final boolean _actionUse = query.getInt(21) != 0;
                final boolean _actionTime = query.getInt(22) != 0;
                final boolean _subTextTel0 = query.getInt(23) != 0;
                final boolean _subTextTel1 = query.getInt(24) != 0;
                final boolean _notificationSmallIcon = query.getInt(25) != 0;
                final boolean _notificationUseRemove = query.getInt(26) != 0;
                final String _textColumn27;
                if (query.isNull(27)) {
                    _textColumn27 = null;
                } else {
                    _textColumn27 = query.getString(27);
                }
                final String _textColumn28;
                if (query.isNull(28)) {
                    _textColumn28 = null;
                } else {
                    _textColumn28 = query.getString(28);
                }
                final boolean _notificationSound = query.getInt(29) != 0;
                final boolean _notificationLed = query.getInt(30) != 0;
                final boolean _smsMirror = query.getInt(31) != 0;
                final boolean _withoutTitle = query.getInt(32) != 0;
                final int _notificationAction = query.getInt(33);
                // Arguments follow column order exactly. Since most are booleans, swapping two of
                // them still compiles and silently mixes up flags.
                final NotificationGroupEntity _item = new NotificationGroupEntity(_id, _packg, _notificationUsePackageInfo, _label, _title, _content, _bigText, _infoText, _subText, _intColumn9, _intColumn10, _intColumn11, _summaryText, _titleBig, _notificationUseCategory, _notificationGroupSensitive, _enabled, _autoCancel, _actionTitle, _actionPackage, _numberText, _actionUse, _actionTime, _subTextTel0, _subTextTel1, _notificationSmallIcon, _notificationUseRemove, _textColumn27, _textColumn28, _notificationSound, _notificationLed, _smsMirror, _withoutTitle, _notificationAction);
                values.add(_item);
            }
            return values;
        } finally {
            query.close();
        }
    }
}
