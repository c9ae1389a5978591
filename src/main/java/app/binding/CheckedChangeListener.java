/*
 * Copies the checked state of one of three compound buttons into a MutableLiveData on the bound
 * DeviceViewModel, acting as an inverse-binding listener. The index given at construction picks
 * which button and which live value, and onChange does the write each time the binding reports a
 * change.
 */
package app.binding;

import app.devices.DeviceViewModel;

/**
 * Writes a switch or checkbox state back into the matching live value of DeviceViewModel.
 */
public final class CheckedChangeListener implements androidx.databinding.InverseBindingListener {
    public final int mIndex;
    public final SettingsFormBinding4 mBinding;

    public CheckedChangeListener(SettingsFormBinding4 binding, int index) {
        mIndex = index;
        mBinding = binding;
    }

    @Override
    public final void onChange() {
        // Index 0 pairs enabledSwitch with checkedState and 1 pairs vibrateSwitch with
        // visibleState. Any other index, not just 2, pairs confirmCheckBox with enabledState.
        switch (mIndex) {
            case 0: {
                boolean shareDataState = mBinding.enabledSwitch.isChecked();
                DeviceViewModel viewModel = mBinding.viewModel;
                // If no view model is bound, or its live value is null, the button's state is read
                // and then dropped, so nothing is written.
                if (viewModel != null) {
                    androidx.lifecycle.MutableLiveData viewModelShareDataState = viewModel.checkedState;
                    if (viewModelShareDataState != null) {
                        viewModelShareDataState.setValue(shareDataState);
                    }
                }
                return;
            }
            case 1: {
                boolean shareDataVibrate = mBinding.vibrateSwitch.isChecked();
                DeviceViewModel viewModel = mBinding.viewModel;
                if (viewModel != null) {
                    androidx.lifecycle.MutableLiveData viewModelShareDataVibrate = viewModel.visibleState;
                    if (viewModelShareDataVibrate != null) {
                        viewModelShareDataVibrate.setValue(shareDataVibrate);
                    }
                }
                return;
            }
            default: {
                boolean shareDataConfirm = mBinding.confirmCheckBox.isChecked();
                DeviceViewModel viewModel = mBinding.viewModel;
                if (viewModel != null) {
                    androidx.lifecycle.MutableLiveData viewModelShareDataConfirm = viewModel.enabledState;
                    if (viewModelShareDataConfirm != null) {
                        viewModelShareDataConfirm.setValue(shareDataConfirm);
                    }
                }
                return;
            }
        }
    }
}
