/*
 * Immutable pair that ties a display label to its owning WatchFaceItemHolder, both set once at
 * construction.
 */
package hu.selronia.tibowa.ui.watch_face;

public final class LabeledItem {
    public final WatchFaceItemHolder parent;
    public final String label;

    public LabeledItem(WatchFaceItemHolder parent, String label) {
        this.parent = parent;
        this.label = label;
    }
}
