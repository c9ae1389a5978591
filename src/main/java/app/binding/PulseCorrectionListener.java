/*
 * Writes check-box and switch states from the notification edit form into the
 * NotificationGroupEntity currently held by the view model's group LiveData. The index chosen at
 * construction picks both the view and the correction setter: 0 maps switchView to setCorrection,
 * 1 checkBoxA to setCorrectionContent, 2 checkBoxB to setCorrectionRegex, and anything else
 * checkBoxC to setCorrectionTitle.
 */
package app.binding;

import app.dispatch2.NotificationEditViewModel;
import hu.selronia.tibowa.db.NotificationGroupEntity;

public final class PulseCorrectionListener implements androidx.databinding.InverseBindingListener {
   public final int index;
   public final SettingsBinding owner;

   public PulseCorrectionListener(SettingsBinding owner, int index) {
      this.index = index;
      this.owner = owner;
   }

   @Override
   public final void onChange() {
      switch(this.index) {
      case 0: {
         SettingsBinding binding = this.owner;
         boolean checked = binding.switchView.isChecked();
         NotificationEditViewModel viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.LiveData group = viewModel.group;
            if (group != null) {
               // The entity is changed in place and setValue is never called, so the LiveData does
               // not notify its observers of this edit.
               NotificationGroupEntity entity = (NotificationGroupEntity)group.getValue();
               if (entity != null) {
                  entity.setCorrection(checked);
               }
            }
         }
         break;
      }
      case 1: {
         SettingsBinding binding = this.owner;
         boolean checked = binding.checkBoxA.isChecked();
         NotificationEditViewModel viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.LiveData group = viewModel.group;
            if (group != null) {
               NotificationGroupEntity entity = (NotificationGroupEntity)group.getValue();
               if (entity != null) {
                  entity.setCorrectionContent(checked);
               }
            }
         }
         break;
      }
      case 2: {
         SettingsBinding binding = this.owner;
         boolean checked = binding.checkBoxB.isChecked();
         NotificationEditViewModel viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.LiveData group = viewModel.group;
            if (group != null) {
               NotificationGroupEntity entity = (NotificationGroupEntity)group.getValue();
               if (entity != null) {
                  entity.setCorrectionRegex(checked);
               }
            }
         }
         break;
      }
      // Any index other than 0 to 2 lands here, including out-of-range ones.
      default: {
         SettingsBinding binding = this.owner;
         boolean checked = binding.checkBoxC.isChecked();
         NotificationEditViewModel viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.LiveData group = viewModel.group;
            if (group != null) {
               NotificationGroupEntity entity = (NotificationGroupEntity)group.getValue();
               if (entity != null) {
                  entity.setCorrectionTitle(checked);
               }
            }
         }
      }
      }

   }
}
