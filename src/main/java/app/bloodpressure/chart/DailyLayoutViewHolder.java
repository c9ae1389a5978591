/*
 * Wires a blood pressure day row's card and button to this holder, which tells the two apart by
 * view. The card opens the day's details through openDetails. The button shows a popup menu whose
 * item clicks go to a MenuItemClickListener built with this holder. openDetails looks up the
 * DailyPeriodModel at the row's adapter position in the fragment's daily periods and navigates to
 * the details screen.
 */
package app.bloodpressure.chart;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import alerts.AppComponent;
import alerts.ErrorLogger;

import app.binding.DailyBindingLayout;
import app.bloodoxygen.MenuItemClickListener;

import core.ServiceLocator;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.List;

/**
 * One row of the daily blood pressure charts: a tap on the card opens the day's details, the row's
 * button opens its popup (details, delete: MenuItemClickListener kind 1), as the other day rows do.
 */
public final class DailyLayoutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final BloodPressureDailyAdapter adapter;
    public final DailyBindingLayout binding;

    public DailyLayoutViewHolder(BloodPressureDailyAdapter adapter, DailyBindingLayout binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        binding.card.setOnClickListener(this);
        binding.button.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The fragment is fetched from the adapter's reference at click time, so the row never
        // holds it directly.
        ChartNormalizeFragment fragment = (ChartNormalizeFragment) adapter.fragmentRef.get();
        if (v == binding.card) {
            // Ignores taps while the row has no adapter position (-1) or the period list is empty.
            if (getBindingAdapterPosition() > -1 && !((List) fragment.viewModel.dailyPeriodsLiveData.getValue()).isEmpty()) {
                openDetails();
            }
        } else if (v == binding.button && com.bumptech.glide.LPt1.synchronized_()) {
            PopupMenu popup = new PopupMenu(fragment.getContext(), v);
            popup.inflate(hu.selronia.tibowa.R.menu.menu_popup_blood_pressure);
            // setForceShowIcon needs API 29, so older devices show the menu without icons.
            if (Build.VERSION.SDK_INT >= 29) {
                popup.setForceShowIcon(true);
            }
            popup.setOnMenuItemClickListener(new MenuItemClickListener(this, 1));
            popup.show();
        }
    }

    /**
     * Opens the blood pressure details of this row's day when the day rows' details setting allows;
     * nothing shows the blood pressure details as premium, so no purchase is asked.
     */
    public final void openDetails() {
        if (!com.bumptech.glide.LPt1.synchronized_()) return;
        ChartNormalizeFragment fragment = (ChartNormalizeFragment) adapter.fragmentRef.get();
        // When the app settings are not enabled, a tap on the card does nothing.
        if (fragment.getAppSettings().isEnabled()) {
            try {
                // The position and list are read again here. If the position falls outside the
                // list, the exception ends in the catch, which logs it under the openDetails tag,
                // and no navigation happens.
                DailyPeriodModel model = (DailyPeriodModel) ((List) fragment.viewModel.dailyPeriodsLiveData.getValue()).get(getBindingAdapterPosition());
                // Sets up the fade exit before navigating, so the transition applies to this move.
                fragment.setupFadeExit();
                Navigation.findNavController(fragment.requireView()).navigate(new ActionBloodPressureToDetailsDirections(model));
            } catch (Exception e) {
                ((ErrorLogger) ServiceLocator.getAppComponent()).logError("BloodPressureDailyFragment.openDetails", e);
            }
        }
    }
}
