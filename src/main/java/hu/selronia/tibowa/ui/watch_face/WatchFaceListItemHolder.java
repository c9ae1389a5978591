package hu.selronia.tibowa.ui.watch_face;

import databinding.ListItemBinding;

import app.watchface.model.ElementType;
import app.watchface.model.WatchFaceElement;
import app.watchface.model.WatchFaceElementStyle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder in the element editor list; handles the visibility toggle and the select button.
 */
public final class WatchFaceListItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final WatchFaceEditAdapter adapter;
    public final ListItemBinding binding;

    public WatchFaceListItemHolder(WatchFaceEditAdapter adapter, ListItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        this.itemView.setOnClickListener(this);
        this.binding.toggleButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The position is read once; -1 means the row is unbound and the click is ignored.
        int index = getBindingAdapterPosition();
        if (index > -1) {
            int id = v.getId();
            WatchFaceEditAdapter adapter = this.adapter;
            WatchFaceElementStyle item = (WatchFaceElementStyle) adapter.elementList.get(index);
            ListItemBinding binding = this.binding;
            if (id == binding.toggleButton.getId()) {
                // Dial elements refresh only the dial preview; all others refresh the whole watch
                // face preview.
                if (item.getWatchFaceElementType() == ElementType.dial) {
                    ((WatchFaceElementsFragment) adapter.fragmentRef.get()).updateDialPreview();
                } else {
                    ((WatchFaceElementsFragment) adapter.fragmentRef.get()).updateWatchFacePreview();
                }
                adapter.notifyItemChanged(index);
            } else if (id == binding.favoriteButton.getId()) {
                ElementSet selected = (ElementSet) ((WatchFaceElementsFragment) adapter.fragmentRef.get()).viewModel.selectedElements.final_();
                WatchFaceEditAdapter adapterOwner = (WatchFaceEditAdapter) getBindingAdapter();
                // When multiSelect is true, the set is treated as holding a single element.
                if ((Boolean) ((WatchFaceElementsFragment) adapter.fragmentRef.get()).viewModel.multiSelect.final_()) {
                    // Only one element stays selected: the previous one is replaced
                    WatchFaceElementStyle firstElement = selected.first();
                    selected.remove(firstElement);
                    // The replaced element's row is redrawn so its selected state clears.
                    adapter.notifyItemChanged(adapterOwner.elementList.indexOf(firstElement));
                    // Tapping the already selected element only deselects it.
                    if (item != firstElement) selected.add(item);
                    ((WatchFaceElementsFragment) adapter.fragmentRef.get()).viewModel.selectedElements.try_(selected);
                } else {
                    if (selected.contains(item)) {
                        selected.remove(item);
                        adapter.notifyItemChanged(adapterOwner.elementList.indexOf(item));
                    } else {
                        // Adding needs no notify here; the posted selection is expected to redraw
                        // the row.
                        selected.add(item);
                    }
                    ((WatchFaceElementsFragment) adapter.fragmentRef.get()).viewModel.selectedElements.try_(selected);
                }
            }
        }
    }
}
