/*
 * Declares seven fetch-stage constants, and their declaration order fixes each ordinal and
 * compareTo result.
 */
package alerts;

public enum FetchResult {
    START, DATA, SAVE_START, SAVE, END, RESTART, IS_STARTED
    ;
}
