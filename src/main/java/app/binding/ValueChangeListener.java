/*
 * Copies a view's state back into the WatchFaceViewModel when onChange fires. Id 0 writes the mode
 * toggle group's checked button id to uploadMethodId, and any other id writes the slider value to
 * tbwfQuality.
 */
package app.binding;

import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel;

public final class ValueChangeListener implements androidx.databinding.InverseBindingListener {

    public final int mId;
    public final WatchFaceSettingsBinding2 mOwner;

    public ValueChangeListener(WatchFaceSettingsBinding2 _ownerBinding, int _id) {
        mId = _id;
        mOwner = _ownerBinding;
    }

    @Override
    public final void onChange() {
        switch (mId) {
            case 0: {
                WatchFaceBaseBinding binding = mOwner;
                // MaterialButtonToggleGroup returns View.NO_ID (-1) when nothing is checked, and
                // that value is stored as it is.
                int checkedButtonId = binding.modeToggleGroup.getCheckedButtonId();
                WatchFaceViewModel viewModel = binding.viewModel;
                // A null view model or null LiveData makes this a silent no-op.
                if (viewModel != null) {
                    androidx.lifecycle.MutableLiveData uploadMethodId = viewModel.uploadMethodId;
                    if (uploadMethodId != null) {
                        uploadMethodId.setValue(checkedButtonId);
                    }
                }
                return;
            }
            default: {
                // Every id other than 0 lands here, not only 1.
                WatchFaceBaseBinding binding = mOwner;
                float value = binding.slider.getValue();
                WatchFaceViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    androidx.lifecycle.MutableLiveData tbwfQuality = viewModel.tbwfQuality;
                    if (tbwfQuality != null) {
                        tbwfQuality.setValue(value);
                    }
                }
                return;
            }
        }
    }
}
