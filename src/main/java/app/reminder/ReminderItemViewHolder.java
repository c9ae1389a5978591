/*
 * Turns a tap on a reminder row into navigation to the edit screen. The adapter supplies both the
 * owning list fragment and the entity at the tapped position, and the entity's id travels to the
 * edit screen in an arguments bundle. The row's card view is the only click target, and the holder
 * itself is its listener.
 */
package app.reminder;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ToggleControlsBinding;
import app.stats.ScheduleAdapter;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;

/** A row of the reminder list; a tap opens the reminder in the edit screen. */
public final class ReminderItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ScheduleAdapter fragmentHolder;
    public final ToggleControlsBinding binding;

    public ReminderItemViewHolder(ScheduleAdapter fragmentHolder, ToggleControlsBinding binding) {
        super(binding.getRoot());
        this.fragmentHolder = fragmentHolder;
        this.binding = binding;
        binding.cardView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A position of -1 means the holder is no longer bound, so there is no item to open.
        int position = getBindingAdapterPosition();
        ReminderFragment fragment = (ReminderFragment) fragmentHolder.fragmentRef.get();
        // findNavController needs the fragment's view, so a tap after the fragment or its view is
        // gone does nothing.
        if (position > -1 && fragment != null && fragment.getView() != null) {
            Bundle args = new Bundle();
            // The id is read from the adapter's entity at this position. ReminderTask kind 0
            // passes these same arguments to the edit view model's loadArgs, so the key must stay
            // as written.
            args.putLong("reminderEntityId", ((ReminderEntity) fragmentHolder.peek(position)).getId());
            // Runs before navigate, so the transition is prepared for this change of screen.
            fragment.prepareTransition();
            Navigation.findNavController(fragment.getView()).navigate(R.id.action_reminderFragment_to_reminderEditFragment, args);
        }
    }
}
