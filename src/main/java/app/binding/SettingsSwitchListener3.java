/*
 * Copies a user edit from one view of a SettingsBinding6 back into the DndEntity held by its view
 * model's dndLiveData. Each instance is fixed to one view by id: 0 is the name input, 1 to 3 are
 * the first three switches, and any other id takes the fourth switch. onChange reads the view's
 * current value and calls the matching setter on the entity in place.
 */
package app.binding;

import app.dnd.DndEditViewModel;
import adapters.TextBindingAdapter;
import hu.selronia.tibowa.db.DndEntity;

public final class SettingsSwitchListener3 implements androidx.databinding.InverseBindingListener {
   /**
    * Chooses the view and the entity setter in onChange; no range is checked, so any value other
    * than 0 to 3 falls to the fourth switch.
    */
   public final int id;
   public final SettingsBinding6 binding;

   public SettingsSwitchListener3(SettingsBinding6 binding, int id) {
      this.id = id;
      this.binding = binding;
   }

   @Override
   public final void onChange() {
      // The value is written into the entity object itself; no setValue is called on the LiveData,
      // so this method alone notifies none of its observers.
      SettingsBaseBinding settings;
      boolean checked;
      DndEntity dnd;
      switch(this.id) {
      case 0: {
         settings = this.binding;
         String name = TextBindingAdapter.getTextString(settings.nameInput);
         DndEditViewModel viewModel = settings.viewModel;
         // A null view model, LiveData or entity at any step drops the edit without error; every
         // case repeats the same checks.
         if (viewModel != null) {
            androidx.lifecycle.LiveData liveData = viewModel.dndLiveData;
            if (liveData != null) {
               dnd = (DndEntity)liveData.getValue();
               if (dnd != null) {
                  dnd.setName(name);
               }
            }
         }
         break;
      }
      case 1: {
         settings = this.binding;
         checked = settings.firstSwitch.isChecked();
         DndEditViewModel viewModel = settings.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.LiveData liveData = viewModel.dndLiveData;
            if (liveData != null) {
               dnd = (DndEntity)liveData.getValue();
               if (dnd != null) {
                  dnd.setEnableBluetooth(checked);
               }
            }
         }
         break;
      }
      case 2: {
         settings = this.binding;
         checked = settings.secondSwitch.isChecked();
         DndEditViewModel viewModel = settings.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.LiveData liveData = viewModel.dndLiveData;
            if (liveData != null) {
               dnd = (DndEntity)liveData.getValue();
               if (dnd != null) {
                  dnd.setEnableCall(checked);
               }
            }
         }
         break;
      }
      case 3: {
         settings = this.binding;
         checked = settings.thirdSwitch.isChecked();
         DndEditViewModel viewModel = settings.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.LiveData liveData = viewModel.dndLiveData;
            if (liveData != null) {
               dnd = (DndEntity)liveData.getValue();
               if (dnd != null) {
                  dnd.setEnableNotification(checked);
               }
            }
         }
         break;
      }
      // Example: id 7 reads fourthSwitch and calls setEnabled, the same as id 4.
      default: {
         settings = this.binding;
         checked = settings.fourthSwitch.isChecked();
         DndEditViewModel viewModel = settings.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.LiveData liveData = viewModel.dndLiveData;
            if (liveData != null) {
               dnd = (DndEntity)liveData.getValue();
               if (dnd != null) {
                  dnd.setEnabled(checked);
               }
            }
         }
      }
      }

   }
}
