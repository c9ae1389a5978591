/*
 * Drag-to-reorder handling for a list backed by ShortcutListAdapter. While an item is dragged,
 * onMove reorders the selected-shortcuts list held by the ScanResultsFragment's view model and
 * pushes it to the adapter. When the drag ends, clearView drops the selected look and calls
 * updateShortcuts. onSwiped does nothing.
 */
package app.devices;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public final class ReorderTouchCallback extends ItemTouchHelper.SimpleCallback {
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        ShortcutListAdapter shortcutListAdapter = (ShortcutListAdapter) recyclerView.getAdapter();
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        int bindingAdapterPosition2 = viewHolder2.getBindingAdapterPosition();
        List list = (List) ((ScanResultsFragment) shortcutListAdapter.activityRef.get()).viewModel.shortcutsSelected.getValue();
        if (bindingAdapterPosition < bindingAdapterPosition2) {
            // Adjacent swaps shift every item between the two positions by one; e.g. dragging from
            // 1 to 4 swaps (1,2), (2,3), (3,4), so the dragged item lands at 4 and the old items 2
            // to 4 move to 1 to 3. The swaps change the list taken from shortcutsSelected itself.
            for (int i = bindingAdapterPosition; i < bindingAdapterPosition2; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i2 = bindingAdapterPosition; i2 > bindingAdapterPosition2; i2--) {
                Collections.swap(list, i2, i2 - 1);
            }
        }
        shortcutListAdapter.updateItems(list);
        // Returning true tells ItemTouchHelper the move was applied, so the drag continues from
        // the new position.
        return true;
    }

    @Override
    public final void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder2, int i2, int i3, int i4) {
        super.onMoved(recyclerView, viewHolder, i, viewHolder2, i2, i3, i4);
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The view holder is null when the drag is released, so only the start of a drag sets the
        // selected state; clearView resets it.
        if (viewHolder != null) {
            viewHolder.itemView.setSelected(true);
        }
    }

    public ReorderTouchCallback(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setSelected(false);
        ((ShortcutListAdapter) recyclerView.getAdapter()).updateShortcuts();
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
