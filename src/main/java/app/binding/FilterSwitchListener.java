/*
 * Writes a settings screen's switch or checkbox state back into the NotificationGroupEntity held
 * by the view model's group LiveData when the user toggles that control. One instance is made per
 * control, and filterId picks which control on the owner binding is read and which setter on the
 * entity receives the value. The entity is changed in place and LiveData.setValue is not called,
 * so observers of group are not told about the write.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;

import app.dispatch2.NotificationEditViewModel;
import hu.selronia.tibowa.db.NotificationGroupEntity;

public final class FilterSwitchListener implements InverseBindingListener {
    /**
     * The binding whose views and settingsModel are read each time onChange runs; nothing is
     * cached between calls.
     */
    public final AbstractSettingsBinding owner;
    /**
     * Selects the control: 0 is switchMain, 1 is checkFirst, 2 is checkSecond, and any other value
     * is checkThird.
     */
    public final int filterId;

    public FilterSwitchListener(AbstractSettingsBinding binding, int i) {
        this.filterId = i;
        this.owner = binding;
    }

    @Override
    public final void onChange() {
        switch (filterId) {
            case 0: {
                AbstractSettingsBinding binding = this.owner;
                boolean isChecked = binding.switchMain.isChecked();
                NotificationEditViewModel viewModel = binding.settingsModel;
                if (viewModel != null) {
                    androidx.lifecycle.LiveData groupLive = viewModel.group;
                    if (groupLive != null) {
                        NotificationGroupEntity data = (NotificationGroupEntity) groupLive.getValue();
                        if (data != null) {
                            data.setFilter(isChecked);
                            return;
                        }
                    }
                }
                return;
            }
            case 1: {
                AbstractSettingsBinding binding = this.owner;
                boolean isChecked = binding.checkFirst.isChecked();
                NotificationEditViewModel viewModel = binding.settingsModel;
                if (viewModel != null) {
                    androidx.lifecycle.LiveData groupLive = viewModel.group;
                    if (groupLive != null) {
                        NotificationGroupEntity data = (NotificationGroupEntity) groupLive.getValue();
                        if (data != null) {
                            data.setFilterContent(isChecked);
                            return;
                        }
                    }
                }
                return;
            }
            case 2: {
                AbstractSettingsBinding binding = this.owner;
                boolean isChecked = binding.checkSecond.isChecked();
                NotificationEditViewModel viewModel = binding.settingsModel;
                if (viewModel != null) {
                    androidx.lifecycle.LiveData groupLive = viewModel.group;
                    if (groupLive != null) {
                        NotificationGroupEntity data = (NotificationGroupEntity) groupLive.getValue();
                        if (data != null) {
                            data.setFilterRegex(isChecked);
                            return;
                        }
                    }
                }
                return;
            }
            // The default branch also takes negative ids and ids above 3, so all of them write the
            // title filter.
            default: {
                AbstractSettingsBinding binding = this.owner;
                boolean isChecked = binding.checkThird.isChecked();
                NotificationEditViewModel viewModel = binding.settingsModel;
                if (viewModel != null) {
                    androidx.lifecycle.LiveData groupLive = viewModel.group;
                    if (groupLive != null) {
                        NotificationGroupEntity data = (NotificationGroupEntity) groupLive.getValue();
                        if (data != null) {
                            data.setFilterTitle(isChecked);
                        }
                    }
                }
            }
        }
    }
}
