package app.pulse;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import alerts.ErrorLogger;

import app.binding.BaseDailyPulseBinding;
import app.bloodoxygen.MenuItemClickListener;

import core.ServiceLocator;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.List;

/**
 * One day card of the pulse day list: a tap on the card opens the day's details, the card's button
 * opens its popup (details, delete: MenuItemClickListener kind 2), as the other day rows do.
 */
public final class PulseDailyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final PulseDailyAdapter adapter;
    public final BaseDailyPulseBinding binding;

    public PulseDailyViewHolder(PulseDailyAdapter adapter, BaseDailyPulseBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        binding.cardView.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        PulseChartFragment fragment = (PulseChartFragment) adapter.fragmentRef.get();
        if (v == binding.cardView) {
            // Ignores taps while the row has no adapter position (-1) or the period list is empty.
            if (getBindingAdapterPosition() > -1 && !((List) fragment.viewModel.dayPulseData.getValue()).isEmpty()) {
                openDetails();
            }
        } else if (v == binding.actionButton && com.bumptech.glide.LPt1.synchronized_()) {
            PopupMenu popup = new PopupMenu(fragment.getContext(), v);
            popup.inflate(R.menu.menu_popup_pulse);
            if (Build.VERSION.SDK_INT >= 29) {
                popup.setForceShowIcon(true);
            }
            popup.setOnMenuItemClickListener(new MenuItemClickListener(this, 2));
            popup.show();
        }
    }

    /**
     * Opens the pulse details of this row's day (navigation_fragment_pulse_details, argument
     * "dailyPeriodModel" as PulseDetailsFragmentArgs reads it), when the day rows' details setting
     * allows; nothing shows the pulse details as premium, so no purchase is asked.
     */
    public final void openDetails() {
        if (!com.bumptech.glide.LPt1.synchronized_()) return;
        PulseChartFragment fragment = (PulseChartFragment) adapter.fragmentRef.get();
        if (fragment.getAppSettings().isEnabled()) {
            try {
                DailyPeriodModel model = (DailyPeriodModel) ((List) fragment.viewModel.dayPulseData.getValue()).get(getBindingAdapterPosition());
                Bundle args = new Bundle();
                args.putSerializable("dailyPeriodModel", model);
                fragment.setupFadeExit();
                Navigation.findNavController(fragment.requireView()).navigate(R.id.navigation_fragment_pulse_details, args);
            } catch (Exception e) {
                ((ErrorLogger) ServiceLocator.getAppComponent()).logError("PulseDailyFragment.openDetails", e);
            }
        }
    }
}
