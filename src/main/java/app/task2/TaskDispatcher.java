/*
 * Serves as the single change listener for many generated bindings; the kind decides which binding
 * class the stored binding is cast to and what a change does. Two patterns share onChange.
 * Write-back kinds read the view's current value, set it on the view model and return. Flag kinds
 * set one dirty bit on the binding under its lock and fall through to requestRebind. The binding
 * given at construction must be the class the kind expects, or the cast throws. The one-argument
 * constructor leaves binding null, as for the text-change callback, which never reads it.
 */
package app.task2;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import adapters.TextBindingAdapter;
import app.binding.ActivityMainBindingImpl;
import app.binding.CardActionBinding2;
import app.binding.CheckableCardBindingImpl;
import app.binding.CheckableItemBinding;
import app.binding.EditProfileBinding;
import app.binding.ItemCheckCardBinding;
import app.binding.ProgressCardBinding;
import app.binding.PulseDailyAndDetailsBinding;
import app.binding.SettingsItemBinding;
import app.binding.SliderSettingsBinding;
import app.binding.TimerSettingsBinding;
import app.binding.ToggleGroupBinding2;
import app.bloodoxygen.BloodOxygenViewModel;
import app.dispatch2.NotificationEditViewModel;
import app.workout.WorkoutDetailsViewModel;
import hu.selronia.tibowa.db.NotificationGroupEntity;

/**
 * The bindings' attribute-change listeners in one class (kind = the binding's callback number): a
 * view whose value another expression of its binding reads marks that binding's bit dirty and asks
 * for a rebind; a two-way bound toggle group or text writes its value back to the view model.
 */
public final class TaskDispatcher implements InverseBindingListener, TextBindingAdapter.OnTextChanged {
    private final ViewDataBinding binding;
    private final int kind;
    /** The view model of a text-change callback (kind 18, FragmentSettingsBindingImpl's name input), set on each rebind. */
    public Object target;

    public TaskDispatcher(int kind) {
        this(null, kind);
    }

    public TaskDispatcher(ViewDataBinding binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void onChange() {
        // Each listed case casts binding first. Kinds without a case return without touching it.
        switch (kind) {
            case 9: {
                TimerSettingsBinding timer = (TimerSettingsBinding) binding;
                BloodOxygenViewModel viewModel = timer.viewModel;
                // With no view model, or a view model without this LiveData, the change is
                // dropped. Otherwise the checked button id is stored as an Integer.
                MutableLiveData mode = viewModel != null ? viewModel.modeLiveData : null;
                if (mode != null) {
                    mode.setValue(timer.toggleGroup.getCheckedButtonId());
                }
                return;
            }
            case 11: {
                // ToggleGroupBinding2: the order group's checked button is two-way bound to the view model's orderLabelRes.
                ToggleGroupBinding2 order = (ToggleGroupBinding2) binding;
                MutableLiveData labelRes = order.viewModel != null ? order.viewModel.orderLabelRes : null;
                if (labelRes != null) {
                    labelRes.setValue(order.toggleGroup.getCheckedButtonId());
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
            case 19: {
                // ActivityMainBindingImpl: the search input is two-way bound to the view model's query.
                ActivityMainBindingImpl main = (ActivityMainBindingImpl) binding;
                // The text is read even when there is no view model to receive it.
                String query = TextBindingAdapter.getTextString(main.searchEditText);
                MutableLiveData searchQuery = main.viewModel != null ? main.viewModel.searchQuery : null;
                if (searchQuery != null) {
                    searchQuery.setValue(query);
                }
                return;
            }
            case 16: {
                // PulseDailyAndDetailsBinding: its count text's content decides the hint label's visibility (bit 18).
                PulseDailyAndDetailsBinding pulse = (PulseDailyAndDetailsBinding) binding;
                // The flag is set while holding the binding's monitor, the lock under which a
                // generated binding reads and clears its flags.
                synchronized (pulse) {
                    pulse.dirtyFlags |= 0x40000L;
                }
                // This uses break, not return, so flag kinds reach requestRebind and the marked
                // expression is evaluated again.
                break;
            }
            case 17: {
                EditProfileBinding profile = (EditProfileBinding) binding;
                String name = TextBindingAdapter.getTextString(profile.inputEdit);
                NotificationEditViewModel viewModel = profile.viewModel;
                // The name is set directly on the entity held by the group LiveData, with no
                // setValue. Observers of that LiveData are therefore not notified, and no rebind
                // is asked for.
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
                    // 0x40 is bit 6.
                    card.dirtyFlags |= 0x40L;
                }
                break;
            }
            case 22: {
                // CardActionBinding2: the card's checkable button is two-way bound to its item's checked value.
                CardActionBinding2 card = (CardActionBinding2) binding;
                MutableLiveData checked = card.item != null ? card.item.checked : null;
                if (checked != null) {
                    // The button's checked boolean goes into the item's LiveData; with a null
                    // item, it is dropped.
                    checked.setValue(card.button.isChecked());
                }
                return;
            }
            case 23: {
                CheckableCardBindingImpl card = (CheckableCardBindingImpl) binding;
                synchronized (card) {
                    // 1L is bit 0. Cases 24 and 26 set the same bit on their own binding classes.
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
            case 25: {
                // SettingsItemBinding: the row's show/hide icon is two-way bound to its element's visibility.
                SettingsItemBinding row = (SettingsItemBinding) binding;
                if (row.element != null) {
                    // Unlike the other flag kinds, this one writes back first: the selected state
                    // of navHost becomes the element's visibility, and then bit 1 (value 2) is
                    // marked.
                    row.element.setVisible(row.navHost.isSelected());
                }
                synchronized (row) {
                    row.dirtyFlags |= 2L;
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
            // 10 (TimerSettingsBinding2's mode group): that binding has no view model left (its expressions read null), so
            // its group's change writes nothing back, like the other kinds without a case here.
            default:
                // Any other kind, 10 included, returns here with no write-back and no rebind.
                return;
        }
        // Reached only from the break cases: 16, 21, 23, 24, 25 and 26.
        binding.requestRebind();
    }

    // Guessed: the body of the name input's text-change callback (kind 18) is nowhere; the text itself reaches the view
    // model through the input's two-way listener (FilterFieldListener 0), so this callback changes nothing more.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
