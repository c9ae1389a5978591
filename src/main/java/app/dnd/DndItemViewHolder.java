/*
 * Binds one row of the DND list and opens the edit screen when the row's card is tapped, passing
 * the row's id as dndEntityId. The adapter provides the owning list fragment through a reference
 * that is read at click time.
 */
package app.dnd;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DaySelectorBinding;
import app.stats.ScheduleAdapter;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.dnd.DndFragment;

import androidx.navigation.Navigation;

public final class DndItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ScheduleAdapter fragmentHolder;
    public final DaySelectorBinding binding;

    public DndItemViewHolder(ScheduleAdapter fragmentHolder, DaySelectorBinding binding) {
        super(binding.getRoot());
        this.fragmentHolder = fragmentHolder;
        this.binding = binding;
        // Only the card gets this listener, and onClick checks for the card's id again.
        binding.card.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A binding adapter position of -1 means the holder is no longer bound to an item, so the
        // tap is ignored.
        if (v.getId() == R.id.card && getBindingAdapterPosition() > -1 && com.bumptech.glide.LPt1.synchronized_()) {
            ScheduleAdapter fragmentHolder = this.fragmentHolder;
            DndFragment fragment = (DndFragment) fragmentHolder.fragmentRef.get();
            if (com.bumptech.glide.lPt1.synchronized_(fragment)) {
                DndToDndEditDirections globalAction = new DndToDndEditDirections();
                globalAction.arguments.put("dndEntityId", binding.tracker.getId());

                // The fragment sets up its transition before navigate is called, so the transition
                // applies to this move.
                fragment.prepareTransition();
                View view = fragment.getView();
                Navigation.findNavController(view).navigate(globalAction);
            }
        }
    }
}
