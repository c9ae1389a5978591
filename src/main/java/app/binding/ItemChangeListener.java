/*
 * Carries edits from two views of owner back into the AlarmEntity held in its AlarmEditViewModel's
 * alarm LiveData. index picks the view: 0 copies the searchInput text into the entity's name, and
 * any other value copies enableSwitch's checked state into its enabled flag. Each path stops
 * quietly when the view model, the LiveData or its value is null.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;

import app.stats.AlarmEditViewModel;
import hu.selronia.tibowa.db.AlarmEntity;
import adapters.TextBindingAdapter;

public final class ItemChangeListener implements InverseBindingListener {

    public final int index;
    public final ReminderEditBinding owner;

    public ItemChangeListener(ReminderEditBinding main, int i) {
        index = i;
        this.owner = main;
    }

    @Override
    public final void onChange() {
        switch (index) {
            case 0:
                {
                    SettingsBinding5 settingsBinding5 = owner;

                    // The text is read before any null check, so the view is read even when
                    // nothing can be updated.
                    String text = TextBindingAdapter.getTextString(settingsBinding5.searchInput);

                    AlarmEditViewModel viewModel = settingsBinding5.viewModel;
                    if (viewModel != null) {
                        LiveData lpt6 = viewModel.alarm;
                        if (lpt6 != null) {
                            AlarmEntity albEntity = (AlarmEntity) lpt6.getValue();
                            if (albEntity != null) {
                                // The entity is changed in place; no new value is given to the
                                // LiveData here.
                                albEntity.setName(text);
                            }
                        }
                    }

                    return;
                }
            default:
                {
                    SettingsBinding5 binding = owner;
                    boolean checked = binding.enableSwitch.isChecked();
                    AlarmEditViewModel viewModel = binding.viewModel;
                    if (viewModel != null) {
                        LiveData liveData = viewModel.alarm;
                        if (liveData != null) {
                            AlarmEntity entity = (AlarmEntity) liveData.getValue();
                            if (entity != null) {
                                entity.setEnabled(checked);
                            }
                        }
                    }
                    return;
                }
        }
    }

}
