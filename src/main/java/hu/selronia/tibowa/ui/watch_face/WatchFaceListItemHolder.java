/*
 * Serves as a row holder for the element list of the watch face editor. Both the whole row and its
 * button send clicks to one onClick, which looks up the element at the bound position. A button
 * click refreshes either the dial preview or the full watch face preview, then redraws the row. A
 * row click edits the selection set in the fragment's view model and writes the set back so
 * observers see the change.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.binding.AbstractSettingsItemBinding;

import app.watchface.model.ElementType;
import app.watchface.model.WatchFaceElement;
import app.watchface.model.WatchFaceElementStyle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class WatchFaceListItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final WatchFaceEditAdapter adapter;
    public final AbstractSettingsItemBinding binding;

    public WatchFaceListItemHolder(WatchFaceEditAdapter adapter, AbstractSettingsItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        // Both listeners are this holder, and onClick tells the two apart by view id.
        this.itemView.setOnClickListener(this);
        this.binding.button.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int index = getBindingAdapterPosition();
        // Clicks arriving while the holder is unbound (position -1) are ignored.
        if (index > -1) {
            int id = v.getId();
            WatchFaceEditAdapter adapter = this.adapter;
            WatchFaceElementStyle item = (WatchFaceElementStyle) adapter.differ.get(index);
            AbstractSettingsItemBinding binding = this.binding;
            // The row branch below runs only when the clicked view's id equals rootLayout's id.
            if (id == binding.button.getId()) {
                if (item.getWatchFaceElementType() == ElementType.dial) {
                    ((WatchFaceEditFragment2) adapter.fragmentRef.get()).updateDialPreview();
                } else {
                    ((WatchFaceEditFragment2) adapter.fragmentRef.get()).updateWatchFacePreview();
                }
                // Redraws the row so it reflects the element's current state.
                adapter.notifyItemChanged(index);
            } else if (id == binding.rootLayout.getId()) {
                // The set is changed in place and then passed to setValue. LiveData dispatches
                // setValue to observers even when it receives the same object.
                ElementSet selected = (ElementSet) ((WatchFaceEditFragment2) adapter.fragmentRef.get()).viewModel.selectedElements.getValue();
                WatchFaceEditAdapter adapterOwner = (WatchFaceEditAdapter) getBindingAdapter();
                if ((Boolean) ((WatchFaceEditFragment2) adapter.fragmentRef.get()).viewModel.multiSelect.getValue()) {
                    // Only one element stays selected: the previous one is replaced
                    WatchFaceElementStyle firstElement = selected.first();
                    selected.remove(firstElement);
                    // Redraws the previously selected row so it no longer shows as selected.
                    adapter.notifyItemChanged(adapterOwner.differ.indexOf(firstElement));
                    // Clicking the element that was already selected leaves the set empty, which
                    // toggles the selection off.
                    if (item != firstElement) selected.add(item);
                    ((WatchFaceEditFragment2) adapter.fragmentRef.get()).viewModel.selectedElements.setValue(selected);
                } else {
                    // Toggles membership. Only the removal notifies its row directly here.
                    if (selected.contains(item)) {
                        selected.remove(item);
                        adapter.notifyItemChanged(adapterOwner.differ.indexOf(item));
                    } else {
                        selected.add(item);
                    }
                    ((WatchFaceEditFragment2) adapter.fragmentRef.get()).viewModel.selectedElements.setValue(selected);
                }
            }
        }
    }
}
