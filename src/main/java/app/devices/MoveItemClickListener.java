/*
 * On click, removes one card from the shared list, inserts another at targetPosition, and then
 * tells the watch face list adapter about a removal and an insertion.
 */
package app.devices;

import android.view.View;

import java.util.List;

public final class MoveItemClickListener implements View.OnClickListener {
    public final WatchFaceListAdapter adapter;
    public final List items;
    public final CardItemData item;
    public final int targetPosition;
    public final CardItemData movedItem;

    public MoveItemClickListener(final WatchFaceListAdapter adapter, final List items, final CardItemData item, final int targetPosition, final CardItemData movedItem) {
        this.adapter = adapter;
        this.items = items;
        this.item = item;
        this.targetPosition = targetPosition;
        this.movedItem = movedItem;
    }

    @Override
    public final void onClick(final View view) {
        // Removal comes first, so targetPosition indexes the shortened list; a position beyond its
        // size throws IndexOutOfBoundsException from add.
        this.items.remove(this.item);
        this.items.add(this.targetPosition, this.movedItem);
        this.adapter.notifyItemRemoved(this.items.size() - 1);
        this.adapter.notifyItemInserted(this.targetPosition);
    }
}
