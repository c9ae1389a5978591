/*
 * Handles the two clickable parts of a day row in the step history list. The card and the button
 * share this holder as their listener; onClick tells them apart by identity and looks up the
 * fragment through the adapter on every click. The card path leads to openDetails, which navigates
 * with the row's DailyPeriodModel. The button path builds a new popup whose item clicks go to
 * MenuItemClickListener with this holder.
 */
package step.chart;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import alerts.AppComponent;
import alerts.ErrorLogger;

import app.binding.StepDailyBinding2;
import app.bloodoxygen.MenuItemClickListener;

import core.ServiceLocator;

import hu.selronia.tibowa.model.DailyPeriodModel;

import util.CalendarUtils;

import java.util.List;

/**
 * The step history's day row (StepChartAdapter3): a tap on the card opens the day's details, the
 * row's button opens its popup (details, delete: MenuItemClickListener kind 5). Written like the
 * other day rows (SleepDailyViewHolder, the workout DailyPeriodViewHolder); the popup is the older
 * step page's R.menu.menu_popup_step.
 */
public final class StepDailyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final StepChartAdapter3 adapter;
    public final StepDailyBinding2 binding;

    public StepDailyViewHolder(StepChartAdapter3 adapter, StepDailyBinding2 binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        // One listener serves both views, so any further clickable view needs its own branch in
        // onClick.
        binding.cardView.setOnClickListener(this);
        binding.button.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        StepHistoryFragment fragment = (StepHistoryFragment) adapter.fragmentRef.get();
        if (v == binding.cardView) {
            // Ignores taps while the row has no adapter position (-1) or the period list is empty.
            if (getBindingAdapterPosition() > -1 && !((List) fragment.viewModel.dailyPeriods.getValue()).isEmpty()) {
                openDetails();
            }
        } else if (v == binding.button && com.bumptech.glide.LPt1.synchronized_()) {
            PopupMenu popup = new PopupMenu(fragment.getContext(), v);
            popup.inflate(hu.selronia.tibowa.R.menu.menu_popup_step);
            // Icons in the popup are forced visible only on API 29 and above.
            if (Build.VERSION.SDK_INT >= 29) {
                popup.setForceShowIcon(true);
            }
            popup.setOnMenuItemClickListener(new MenuItemClickListener(this, 5));
            popup.show();
        }
    }

    /**
     * Opens the step details of this row's day, under the same check as the other day rows (the
     * older step page: premium and the details setting). When the check fails
     * nothing opens (the older page's "premium mode only" message has no text in the tree).
     */
    public final void openDetails() {
        // The same LPt1.synchronized_() gate as the popup guards navigation, so openDetails does
        // nothing when it returns false, whoever calls it.
        if (!com.bumptech.glide.LPt1.synchronized_()) return;
        StepHistoryFragment fragment = (StepHistoryFragment) adapter.fragmentRef.get();
        // Both CalendarUtils.shouldShowAds() and the fragment's app setting must be true before
        // anything is opened.
        if (CalendarUtils.shouldShowAds() && fragment.getAppSettings().isEnabled()) {
            try {
                // The model is taken by the row's current adapter position; a position of -1 or
                // one past the list's end throws, and the catch below logs that instead of letting
                // it escape.
                DailyPeriodModel model = (DailyPeriodModel) ((List) fragment.viewModel.dailyPeriods.getValue()).get(getBindingAdapterPosition());
                // The fade exit is set up before navigate() so the departing fragment uses it.
                fragment.setupFadeExit();
                Navigation.findNavController(fragment.requireView()).navigate(new StepToStepDetailsArgs(model));
            } catch (Exception e) {
                // Any failure in the lookup or the navigation is logged under
                // "StepDailyFragment.openDetails" and the click is otherwise dropped.
                AppComponent component = ServiceLocator.getAppComponent();
                ((ErrorLogger) component).logError("StepDailyFragment.openDetails", e);
            }
        }
    }
}
