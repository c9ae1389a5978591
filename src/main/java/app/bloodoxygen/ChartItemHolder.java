/*
 * Handles taps on a daily blood oxygen card shown by DailyPeriodAdapter, reaching the
 * OxygenNormalizeFragment through the adapter's weak fragment reference. A card tap opens the
 * details screen for that day, and the action button opens a popup menu whose choices go to
 * MenuItemClickListener. openDetails either navigates to the details destination with the day's
 * period or, when access is not enabled, shows a message on the activity's root layout.
 */
package app.bloodoxygen;

import alerts.ActivityCalculator;

import app.access.FeatureAccess;
import app.binding.BloodOxygenDailyAndDetailsChartsBinding;
import androidx.navigation.Navigation;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;


import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.List;

/**
 * ViewHolder for period data item
 */
public final class ChartItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
   public final DailyPeriodAdapter owner;
   public final BloodOxygenDailyAndDetailsChartsBinding binding;

   public ChartItemHolder(@NonNull DailyPeriodAdapter owner, @NonNull BloodOxygenDailyAndDetailsChartsBinding binding) {
      super(binding.getRoot());
      this.owner = owner;
      this.binding = binding;
      // Both views share this holder as their listener, and onClick tells them apart.
      binding.mCard.setOnClickListener(this);
      binding.mActionButton.setOnClickListener(this);
   }

   public void onClick(View view) {
      if (view.getId() == R.id.card_root) {
         // Open Details view
         if (this.getBindingAdapterPosition() > -1) {
            // An empty dailyDates list has no period to open.
            if (!((List<?>) ((OxygenNormalizeFragment) this.owner.fragmentRef.get()).viewModel.dailyDates.getValue()).isEmpty()) {
               this.openDetails();
            }
         }
      } else if (view == binding.mActionButton) {
         if (!com.bumptech.glide.LPt1.synchronized_()) return;
         final PopupMenu menu = new PopupMenu(((OxygenNormalizeFragment) this.owner.fragmentRef.get()).getContext(), view);
         menu.inflate(2131689511);
         // setForceShowIcon exists only from API 29, so earlier versions show the menu without
         // icons.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            menu.setForceShowIcon(true);
         }
         menu.setOnMenuItemClickListener(new MenuItemClickListener(this, 0));
         menu.show();
      }
   }

   public void openDetails() {
      if (!com.bumptech.glide.LPt1.synchronized_()) return;

      MainActivity activity = (MainActivity) ((OxygenNormalizeFragment) this.owner.fragmentRef.get()).requireActivity();
      // Both the feature flag and the fragment's app setting must be on to navigate.
      if (FeatureAccess.isEnabled() && ((OxygenNormalizeFragment) this.owner.fragmentRef.get()).getAppSettings().isEnabled()) {
         // The holder's binding position indexes dailyDates, so that list must still line up with
         // the adapter's rows.
         DailyPeriodModel period = ((List<DailyPeriodModel>) ((OxygenNormalizeFragment) this.owner.fragmentRef.get()).viewModel.dailyDates.getValue()).get(this.getBindingAdapterPosition());
         // The action carries the tapped day's period, and the fade exit is set up before navigate
         // so that it covers this change.
         BloodOxygenToDetailsAction action = new BloodOxygenToDetailsAction(period);
         ((OxygenNormalizeFragment) this.owner.fragmentRef.get()).setupFadeExit();
         Navigation.findNavController(((OxygenNormalizeFragment) this.owner.fragmentRef.get()).getView()).navigate(action);
      } else {
         final CoordinatorLayout mRootView = activity.getRootLayout();
         if (mRootView != null) {
            try {
               // The message string is looked up by name at runtime; any exception while building
               // or showing it is caught here and does not propagate.
               com.bumptech.glide.lPt1.b(mRootView, ((OxygenNormalizeFragment) this.owner.fragmentRef.get()).getResources().getIdentifier(ActivityCalculator.xorDecode("", new byte[]{}), "string", ((OxygenNormalizeFragment) this.owner.fragmentRef.get()).getContext().getPackageName())).show();
            } catch (Exception exc) {
               // ignore
            }
         }
      }
   }
}
