/*
 * Pushes the checked button of one of three toggle groups back into the matching LiveData of the
 * WeatherSettingViewModel whenever a two-way binding reports a view change. buttonGroupKind, fixed
 * at construction, picks the group: 0 for the first, 1 for the second and any other value for the
 * third. Nothing is written when the binding's view model or the chosen LiveData is null.
 */
package app.binding;

import app.weather2.WeatherSettingViewModel;

public final class ToggleCheckedListener implements androidx.databinding.InverseBindingListener  {
        /**
         * Only 0 and 1 are matched explicitly; 2, -1 or any other value all fall through to the
         * third group.
         */
        public final int buttonGroupKind;
        /**
         * Declared as SettingsBindingImpl, but each case reads it as a ToggleSectionBinding to
         * reach the groups and the view model.
         */
        public final SettingsBindingImpl binding;
    public ToggleCheckedListener(SettingsBindingImpl binding, int buttonGroupKind) {
        this.buttonGroupKind = buttonGroupKind;
        this.binding = binding; 
    }
    @Override
    public final void onChange() {
        switch (this.buttonGroupKind) {
            case 0: {
                ToggleSectionBinding instance = this.binding;
                    // read instance.toggleGroupOne.getCheckedButtonId()
                    int toggleGroupOneGetCheckedButtonId = instance.toggleGroupOne.getCheckedButtonId();
                    WeatherSettingViewModel viewModel = instance.viewModel;
                    androidx.lifecycle.MutableLiveData viewModelModeOneLive = null;
                    if ((viewModel) != (null)) {
                        // read instance.mViewModel.modeOneLive
                        viewModelModeOneLive = viewModel.modeOneLive;

                    }


                    if (viewModelModeOneLive != null) {
                        // setValue stores the id and notifies the LiveData's observers; LiveData
                        // requires this call to be made on the main thread.
                        viewModelModeOneLive.setValue(toggleGroupOneGetCheckedButtonId);

                    }
                break;
            }
            case 1: {
                ToggleSectionBinding instance = this.binding;
                    // read instance.toggleGroupTwo.getCheckedButtonId()
                    int toggleGroupTwoGetCheckedButtonId = instance.toggleGroupTwo.getCheckedButtonId();
                    WeatherSettingViewModel viewModel = instance.viewModel;
                    androidx.lifecycle.MutableLiveData viewModelModeTwoLive = null;
                    if ((viewModel) != (null)) {
                        // read instance.mViewModel.modeTwoLive
                        viewModelModeTwoLive = viewModel.modeTwoLive;

                    }


                    if (viewModelModeTwoLive != null) {
                        viewModelModeTwoLive.setValue(toggleGroupTwoGetCheckedButtonId);

                    }
                break;
            }
            default: {
                ToggleSectionBinding instance = this.binding;
                    // read instance.toggleGroupThree.getCheckedButtonId()
                    int toggleGroupThreeGetCheckedButtonId = instance.toggleGroupThree.getCheckedButtonId();
                    WeatherSettingViewModel viewModel = instance.viewModel;
                    androidx.lifecycle.MutableLiveData viewModelModeThreeLive = null;
                    if ((viewModel) != (null)) {
                        // read instance.mViewModel.modeThreeLive
                        viewModelModeThreeLive = viewModel.modeThreeLive;

                    }


                    if (viewModelModeThreeLive != null) {
                        viewModelModeThreeLive.setValue(toggleGroupThreeGetCheckedButtonId);

                    }
                break;
            }
        }
    }
}
