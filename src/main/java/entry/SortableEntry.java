package entry;

/**
 * An entry that ItemComparator (kind 4) orders by its ComparableEntry id.
 */
public interface SortableEntry {
}
