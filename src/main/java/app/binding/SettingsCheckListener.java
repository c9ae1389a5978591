/*
 * Stores a toggle button's new checked state in app preferences when it differs from the period
 * view model's current state, for two buttons matched by view id.
 */
package app.binding;

import alerts.AppComponent;
import alerts.AppPreferences;
import androidx.lifecycle.LiveData;
import app.devices.PeriodViewModel;
import com.google.android.material.button.MaterialButton;

import core.ServiceLocator;

public final class SettingsCheckListener implements MaterialButton.OnCheckedChangeListener {
    
    /**
     * Must be set before a matching button fires, because both branches dereference it; buttons
     * with other ids never touch it.
     */
    public PeriodViewModel viewModel;
    
    @Override
    public final void onCheckedChanged(MaterialButton materialButton, boolean z) {
        PeriodViewModel periodViewModel = viewModel;
        if (materialButton.getId() == 2131363174) {
            LiveData showAdvanced = periodViewModel.showAdvanced;
            // A null value, or a state equal to showAdvanced, writes nothing; only a real change
            // is saved under continueKey.
            if (showAdvanced.getValue() != null && z != ((Boolean) showAdvanced.getValue()).booleanValue()) {
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean(AppPreferences.continueKey, z);
                return;
            }
            return;
        }
        if (materialButton.getId() == 2131363175) {
            LiveData showDetails = periodViewModel.showDetails;
            if (showDetails.getValue() != null && z != ((Boolean) showDetails.getValue()).booleanValue()) {
                ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean(AppPreferences.logKey, z);
            }
        }
    }
}
