/*
 * Holds six mutable int column positions, each at zero until a caller assigns it.
 */
package hu.selronia.tibowa.db;

/**
 * Column Indexes object
 */
public final class ColumnIndexes {
    public int idColumn;
    public int groupIdColumn;
    public int parentIdColumn;
    public int findColumn;
    public int replaceColumn;
    public int textColumn;
}
