/*
 * Pushes user edits from the settings form back into the view model. Each instance is fixed to one
 * view by its index. On onChange it reads that view's current text or checked state and stores it
 * in the matching MutableLiveData of the owner's view model. Text fields are read through
 * TextBindingAdapter.getTextString and switches through isChecked. If the view model or the chosen
 * LiveData is null, the edit is dropped without error.
 */
package app.binding;

import settings.SettingsViewModel;
import adapters.TextBindingAdapter;

public final class FilterFieldListener implements androidx.databinding.InverseBindingListener {
   /**
    * Selects the view and LiveData pair: 0 is name, 1 enabled, 2 show, 3 search, 4 size, 5 lock, 6
    * color and 7 shadow, and any other value falls through to glow.
    */
   public final int index;
   /**
    * The binding whose views are read and whose viewModel field is written; onChange uses it as a
    * WatchFaceSettingsBinding.
    */
   public final FragmentSettingsBindingImpl owner;

   public FilterFieldListener(FragmentSettingsBindingImpl owner, int index) {
      this.index = index;
      this.owner = owner;
   }

   @Override
   public final void onChange() {
      switch(this.index) {
      case 0: {
         WatchFaceSettingsBinding binding = this.owner;
         String text = TextBindingAdapter.getTextString(binding.nameInput);
         SettingsViewModel viewModel = binding.viewModel;
         // The view model is read fresh on every change, so a model set or replaced after this
         // listener was created is the one updated; a null model means nothing is written.
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData data = viewModel.name;
            if (data != null) {
               data.setValue(text);
            }
         }
         break;
      }
      case 1: {
         WatchFaceSettingsBinding binding = this.owner;
         boolean checked = binding.enabledSwitch.isChecked();
         SettingsViewModel viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData data = viewModel.enabled;
            if (data != null) {
               data.setValue(checked);
            }
         }
         break;
      }
      case 2: {
         WatchFaceSettingsBinding binding = this.owner;
         boolean checked = binding.showSwitch.isChecked();
         SettingsViewModel viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData data = viewModel.show;
            if (data != null) {
               data.setValue(checked);
            }
         }
         break;
      }
      case 3: {
         WatchFaceSettingsBinding binding = this.owner;
         String text = TextBindingAdapter.getTextString(binding.searchInput);
         SettingsViewModel viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData data = viewModel.search;
            if (data != null) {
               data.setValue(text);
            }
         }
         break;
      }
      case 4: {
         WatchFaceSettingsBinding binding = this.owner;
         String text = TextBindingAdapter.getTextString(binding.sizeInput);
         SettingsViewModel viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData data = viewModel.size;
            if (data != null) {
               data.setValue(text);
            }
         }
         break;
      }
      case 5: {
         WatchFaceSettingsBinding binding = this.owner;
         boolean checked = binding.lockSwitch.isChecked();
         SettingsViewModel viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData data = viewModel.lock;
            if (data != null) {
               data.setValue(checked);
            }
         }
         break;
      }
      case 6: {
         WatchFaceSettingsBinding binding = this.owner;
         boolean checked = binding.colorSwitch.isChecked();
         SettingsViewModel viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData data = viewModel.color;
            if (data != null) {
               data.setValue(checked);
            }
         }
         break;
      }
      case 7: {
         WatchFaceSettingsBinding binding = this.owner;
         boolean checked = binding.shadowSwitch.isChecked();
         SettingsViewModel viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData data = viewModel.shadow;
            if (data != null) {
               data.setValue(checked);
            }
         }
         break;
      }
      // Catches index 8 and also any out-of-range index, so a wrong index writes to glow rather
      // than failing.
      default: {
         WatchFaceSettingsBinding binding = this.owner;
         boolean checked = binding.glowSwitch.isChecked();
         SettingsViewModel viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData data = viewModel.glow;
            if (data != null) {
               data.setValue(checked);
            }
         }
      }
      }

   }
}
