/*
 * Mutable holder for an item list, a count that starts at 1 and a flag that starts disabled.
 */
package alerts;

import java.util.ArrayList;

public final class SelectionState {
    public final ArrayList items;
    public int count;
    public boolean enabled;

    public SelectionState() {
        this.items = new ArrayList();
        this.enabled = false;
        this.count = 1;
    }
}
