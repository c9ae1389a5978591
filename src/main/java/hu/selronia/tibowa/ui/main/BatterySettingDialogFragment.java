/*
 * Builds the band battery settings dialog around a data-bound layout with a percent slider and an
 * hour slider. The labels for both sliders are formatted here, and each slider's changes go to a
 * listener that receives this fragment. The layout's view model is scoped to this dialog fragment,
 * but the layout takes its lifecycle owner from the view of the fragment currently shown in the
 * nav host. The OK and Cancel listeners also receive the fragment. premiumEnabled is read from the
 * app settings each time the dialog is created.
 */
package hu.selronia.tibowa.ui.main;

import hu.selronia.tibowa.R;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;

import hu.selronia.tibowa.ui.BaseActivityAbstract;

import unnamed.AlertDialogBuilder;
import unnamed.BaseDialogFragmentAbstract;
import unnamed.BatterySettingViewModel;
import unnamed.CancelClickListener;
import unnamed.ContextDrawables;
import unnamed.DialogShowListener;
import unnamed.FragmentBatterySettingDialogBinding;
import unnamed.HourSliderListener;
import unnamed.OkClickListener;
import unnamed.PercentSliderListener;
import unnamed.PluralStrings;
import unnamed.SliderLabelFormatter;
import androidx.lifecycle.ViewModelProvider;

public class BatterySettingDialogFragment extends BaseDialogFragmentAbstract {
    public BatterySettingViewModel viewModel;
    public FragmentBatterySettingDialogBinding binding;
    /**
     * Holds the premium flag as of the last onCreateDialog, and stays false until that method has
     * run once.
     */
    public boolean premiumEnabled;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(BatterySettingViewModel.class);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_battery_setting_dialog, null, false, null);
        // Binds LiveData updates to the view lifecycle of the nav host's primary fragment, not to
        // this dialog. The cast chain needs MainActivity as host, a NavHostFragment at
        // nav_host_fragment and a primary navigation fragment set, or it throws.
        binding.setLifecycleOwner(((NavHostFragment) ((MainActivity) requireActivity()).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager().getPrimaryNavigationFragment().getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        binding.percentSlider.setLabelFormatter(new SliderLabelFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncates toward zero, so a value of 37.8 is shown as "37%".
                return new StringBuilder().append(Float.valueOf(value).intValue()).append("%").toString();
            }
        });
        binding.percentSlider.addOnChangeListener(new PercentSliderListener(this));
        binding.hourSlider.setLabelFormatter(new SliderLabelFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Picks the plural form by the whole hour count and passes the same count as the
                // format argument, so 5.0 picks the form for 5 and inserts 5.
                return getResources().getQuantityString(PluralStrings.plural_time_hour, (int) value, (int) value);
            }
        });
        binding.hourSlider.addOnChangeListener(new HourSliderListener(this));

        Drawable batteryDrawable = ContextDrawables.getDrawable(getContext(), R.drawable.ic_battery_full);
        Dialog dialog = new AlertDialogBuilder(getContext())
                .setTitle(getString(R.string.mi_band_battery_settings))
                .setIcon(batteryDrawable)
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, new OkClickListener(this))
                .setNegativeButton(android.R.string.cancel, new CancelClickListener(this))
                .create();
        // An outside tap does not cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogShowListener(this));

        // set premium mode
        premiumEnabled = ((BaseActivityAbstract) requireActivity()).getAppSettings().isPremium();

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released here, but the listeners created above still hold this fragment, so any of their
        // code running after onDestroy finds binding null.
        binding = null;
    }

    public final void showPremiumModeMessage() {
        CoordinatorLayout coordinatorLayout = ((MainActivity) requireActivity()).getCoordinatorLayout();
        // Without a coordinator layout nothing is shown.
        if (coordinatorLayout != null) {
            Snackbar.k(coordinatorLayout,
                    getString(R.string.message_premium_mode_only),
                    Snackbar.LENGTH_LONG).m();
        }
    }
}
