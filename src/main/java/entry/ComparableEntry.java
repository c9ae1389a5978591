/*
 * A SortableEntry carrying an immutable text id that is set once in the constructor.
 */
package entry;

/**
 * A sortable entry with a text id; ItemComparator (kind 4) orders entries by it.
 */
public class ComparableEntry implements SortableEntry {
    public final String id;

    public ComparableEntry(String id) {
        this.id = id;
    }
}
