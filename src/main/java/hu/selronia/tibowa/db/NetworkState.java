package hu.selronia.tibowa.db;

/**
 * The kind of a reminder (hh_reminder.type), stored by its constant name. No caller names a
 * constant.
 */
public enum NetworkState {
}
