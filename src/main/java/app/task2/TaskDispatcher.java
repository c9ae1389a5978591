package app.task2;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import adapters.TextBindingAdapter;
import app.binding.CheckableCardBindingImpl;
import app.binding.CheckableItemBinding;
import app.binding.EditProfileBinding;
import app.binding.ItemCheckCardBinding;
import app.binding.ProgressCardBinding;
import app.binding.SliderSettingsBinding;
import app.binding.TimerSettingsBinding;
import app.bloodoxygen.BloodOxygenViewModel;
import app.dispatch2.NotificationEditViewModel;
import app.workout.WorkoutDetailsViewModel;
import hu.selronia.tibowa.db.NotificationGroupEntity;

/**
 * The bindings' attribute-change listeners in one class (kind = the binding's callback number): a
 * view whose value another expression of its binding reads marks that binding's bit dirty and asks
 * for a rebind; a two-way bound toggle group or text writes its value back to the view model.
 */
public final class TaskDispatcher implements InverseBindingListener {
    private final ViewDataBinding binding;
    private final int kind;

    public TaskDispatcher(ViewDataBinding binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void onChange() {
        switch (kind) {
            case 9: {
                TimerSettingsBinding timer = (TimerSettingsBinding) binding;
                BloodOxygenViewModel viewModel = timer.viewModel;
                MutableLiveData mode = viewModel != null ? viewModel.modeLiveData : null;
                if (mode != null) {
                    mode.setValue(timer.toggleGroup.getCheckedButtonId());
                }
                return;
            }
            case 12:
                // CardSliderBinding: the slider's value is shown as a duration; a full rebind
                // (its bit 4) redoes that text along with the rest.
                binding.invalidateAll();
                return;
            case 13: {
                SliderSettingsBinding slider = (SliderSettingsBinding) binding;
                WorkoutDetailsViewModel viewModel = slider.viewModel;
                MutableLiveData label = viewModel != null ? viewModel.syncLabelRes : null;
                if (label != null) {
                    label.setValue(slider.modeToggleGroup.getCheckedButtonId());
                }
                return;
            }
            case 17: {
                EditProfileBinding profile = (EditProfileBinding) binding;
                String name = TextBindingAdapter.getTextString(profile.inputEdit);
                NotificationEditViewModel viewModel = profile.viewModel;
                NotificationGroupEntity group = viewModel != null && viewModel.group != null
                        ? (NotificationGroupEntity) viewModel.group.getValue() : null;
                if (group != null) {
                    group.setName(name);
                }
                return;
            }
            case 21: {
                ProgressCardBinding card = (ProgressCardBinding) binding;
                synchronized (card) {
                    card.dirtyFlags |= 0x40L;
                }
                break;
            }
            case 23: {
                CheckableCardBindingImpl card = (CheckableCardBindingImpl) binding;
                synchronized (card) {
                    card.mDirtyFlags |= 1L;
                }
                break;
            }
            case 24: {
                ItemCheckCardBinding card = (ItemCheckCardBinding) binding;
                synchronized (card) {
                    card.dirtyFlags |= 1L;
                }
                break;
            }
            case 26: {
                CheckableItemBinding item = (CheckableItemBinding) binding;
                synchronized (item) {
                    item.dirtyFlags |= 1L;
                }
                break;
            }
            default:
                return;
        }
        binding.requestRebind();
    }
}
