/*
 * Opens the edit screen for an alarm row when its card is tapped. The alarm's id comes from the
 * row's bound view model and is passed in a navigation action.
 */
package app.stats;

import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.WeekdayBinding;

import hu.selronia.tibowa.ui.alarm.AlarmFragment;

/**
 * Alarm row of the schedule list (ScheduleAdapter view type 0); a tap on the card opens the alarm in
 * the edit screen, like the do-not-disturb and reminder rows.
 */
public final class AlarmItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ScheduleAdapter fragmentHolder;
    public final WeekdayBinding binding;

    public AlarmItemViewHolder(ScheduleAdapter fragmentHolder, WeekdayBinding binding) {
        super(binding.getRoot());
        this.fragmentHolder = fragmentHolder;
        this.binding = binding;
        binding.card.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A position of -1 means the holder is no longer bound, so there is no item to open.
        if (getBindingAdapterPosition() > -1 && com.bumptech.glide.LPt1.synchronized_()) {
            AlarmFragment fragment = (AlarmFragment) fragmentHolder.fragmentRef.get();
            // Navigation happens only when this check on the fragment passes. The fragment's view
            // is then used to find the nav controller.
            if (com.bumptech.glide.lPt1.synchronized_(fragment)) {
                ActionAlarmToAlarmEdit action = new ActionAlarmToAlarmEdit();
                action.arguments.put("alarmEntityId", binding.viewModel.getId());
                // As in the reminder rows, the transition is prepared before navigate runs.
                fragment.prepareTransition();
                Navigation.findNavController(fragment.getView()).navigate(action);
            }
        }
    }
}
