/*
 * Holds one shared constant; the private constructor keeps the class from being instantiated.
 */
package sorting;

/**
 * ItemComparator's default kind orders file names by this many leading characters (a yyyyMMdd date).
 */
public final class SortConfig {
    public static final int prefixLength = 8;

    private SortConfig() {
    }
}
