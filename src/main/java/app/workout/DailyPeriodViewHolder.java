/*
 * Row holder for the list of daily workout periods in ChartListFragment: tapping the card opens
 * that day's details when allowed, and the button opens a settings popup menu. The fragment is
 * fetched through owner.fragmentRef on every use. The row's model is taken from the view model's
 * workoutDays list at the current adapter position.
 */
package app.workout;

import androidx.navigation.Navigation;

import alerts.StringDecoder;

import app.binding.WorkoutDetailsBinding2;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.bloodoxygen.MenuItemClickListener;

import util.CalendarUtils;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.main.MainActivity;



import java.util.List;

public final class DailyPeriodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ChartListAdapter owner;
    public final WorkoutDetailsBinding2 binding;

    public DailyPeriodViewHolder(ChartListAdapter owner, WorkoutDetailsBinding2 binding) {
        super(binding.getRoot());
        this.owner = owner;
        this.binding = binding;

        // The holder handles clicks from both the card and the button, and onClick tells the two
        // apart.
        this.binding.card.setOnClickListener(this);
        this.binding.button.setOnClickListener(this);
    }

    /**
     * Does nothing unless com.bumptech.glide.LPt1.synchronized_() returns true. Navigation also
     * requires CalendarUtils.isReady and enabled app settings; otherwise a message is shown on the
     * activity's coordinator layout instead.
     */
    public final void openDayDetails() {
        if (com.bumptech.glide.LPt1.synchronized_()) {
            MainActivity mainActivity = (MainActivity) ((ChartListFragment) owner.fragmentRef.get()).requireActivity();
            if (CalendarUtils.isReady() && ((ChartListFragment) owner.fragmentRef.get()).getAppSettings().isEnabled()) {
                DailyPeriodModel dailyPeriodModel = (DailyPeriodModel) ((List) ((ChartListFragment) owner.fragmentRef.get()).viewModel.workoutDays.getValue()).get(getBindingAdapterPosition());
                // The args wrap the model at this row's position; setupFadeExit has to run before
                // navigate so that it applies to this navigation.
                final WorkoutToDetailsArgs directions = new WorkoutToDetailsArgs(dailyPeriodModel);
                ((ChartListFragment) owner.fragmentRef.get()).setupFadeExit();
                Navigation.findNavController(((ChartListFragment) owner.fragmentRef.get()).getView()).navigate(directions);
            } else {
                CoordinatorLayout coordinatorLayout = mainActivity.getCoordinatorLayout();
                if (coordinatorLayout != null) {
                    // The message's string resource is looked up by name at run time; any failure
                    // in the lookup or display is swallowed, so the tap then has no visible
                    // effect.
                    try {
                        com.bumptech.glide.lPt1.b(coordinatorLayout,
                                ((ChartListFragment) owner.fragmentRef.get()).getResources().getIdentifier(StringDecoder.decode(7, new byte[]{116, 108, 122, 122, 104, 110, 108, 102, 119, 121, 108, 116, 112, 124, 116, 102, 116, 118, 107, 108, 102, 118, 117, 115, -128}), "string", ((ChartListFragment) owner.fragmentRef.get()).getContext().getPackageName())).show();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.diary_layout) {
            // getBindingAdapterPosition returns -1 (NO_POSITION) while the row is being removed or
            // rebound, and an empty list has no model to open, so both cases are ignored.
            if (getBindingAdapterPosition() > -1 && !((List) ((ChartListFragment) owner.fragmentRef.get()).viewModel.workoutDays.getValue()).isEmpty()) {
                openDayDetails();
            }
        } else if (v == binding.button && com.bumptech.glide.LPt1.synchronized_()) {
            PopupMenu popupMenu = new PopupMenu(((ChartListFragment) owner.fragmentRef.get()).getContext(), v);
            popupMenu.inflate(R.menu.menu_workout_settings);
            // setForceShowIcon exists only from API 29 (Q), so older versions show the menu
            // without icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                popupMenu.setForceShowIcon(true);
            }
            // The menu item handler is MenuItemClickListener kind 6, which is given this holder.
            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this, 6));
            popupMenu.show();
        }
    }
}
