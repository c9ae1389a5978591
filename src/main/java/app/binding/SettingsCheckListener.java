package app.binding;

import alerts.AppComponent;
import alerts.PreferenceKey;
import androidx.lifecycle.Lpt6;
import app.devices.PeriodViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.lpt1;
import core.ServiceLocator;

/**
 * Listener for button checked changes that writes a preference only when the new checked state
 * differs from the value the view model already holds.
 */
public final class SettingsCheckListener implements lpt1 {
    
    public PeriodViewModel viewModel;
    
    @Override
    public final void catch_(MaterialButton materialButton, boolean z) {
        PeriodViewModel periodViewModel = viewModel;
        if (materialButton.getId() == 2131363174) {
            Lpt6 showAdvanced = periodViewModel.showAdvanced;
            // A null value means the state is not loaded yet, so nothing is written; an equal
            // value means the change came from the model itself and is not written back.
            if (showAdvanced.final_() != null && z != ((Boolean) showAdvanced.final_()).booleanValue()) {
                ((AppComponent) ServiceLocator.getComponent()).getPreferences().putBoolean(PreferenceKey.continueKey, z);
                return;
            }
            return;
        }
        // The two ids are checked separately, so a button with any other id is ignored.
        if (materialButton.getId() == 2131363175) {
            Lpt6 showDetails = periodViewModel.showDetails;
            if (showDetails.final_() != null && z != ((Boolean) showDetails.final_()).booleanValue()) {
                ((AppComponent) ServiceLocator.getComponent()).getPreferences().putBoolean(PreferenceKey.logKey, z);
            }
        }
    }
}
