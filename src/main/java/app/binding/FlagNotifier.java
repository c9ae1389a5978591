/*
 * Copies a button's checked state back into a PeriodViewModel LiveData whenever a two-way bound
 * view reports a change. kind selects the pair: 0 reads firstButton into showAdvanced, and every
 * other value reads secondButton into showDetails. The owner binding is read afresh on each call,
 * so a view model set later is still picked up.
 */
package app.binding;

import app.devices.PeriodViewModel;

// Pushes the checked state of a two-way bound view into the view model
public final class FlagNotifier implements androidx.databinding.InverseBindingListener {
   public final int kind;
   public final CardItemBinding owner;

   public FlagNotifier(CardItemBinding owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onChange() {
      switch (this.kind) {
         case 0: {
            CardButtonsBinding binding = this.owner;
            boolean checked = binding.firstButton.isChecked();
            PeriodViewModel vm = binding.mViewModel;
            // A null view model or a null LiveData drops the change without error: the button
            // keeps its checked state, but nothing is stored.
            if (vm != null) {
               androidx.lifecycle.MutableLiveData showAdvanced = vm.showAdvanced;
               if (showAdvanced != null) {
                  showAdvanced.setValue(checked);
               }
            }
            return;
         }
         // Every kind other than 0, negative values included, ends up here.
         default: {
            CardButtonsBinding binding = this.owner;
            boolean checked = binding.secondButton.isChecked();
            PeriodViewModel vm = binding.mViewModel;
            if (vm != null) {
               androidx.lifecycle.MutableLiveData showDetails = vm.showDetails;
               if (showDetails != null) {
                  showDetails.setValue(checked);
               }
            }
            return;
         }
      }
   }
}
