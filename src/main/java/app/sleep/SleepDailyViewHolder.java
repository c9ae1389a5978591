/*
 * Row holder for the daily sleep list, wired to the adapter's DateChartFragment. A tap on the card
 * opens the row's sleep details through navigation when that is allowed. A tap on the action
 * button opens a popup menu whose clicks go to a MenuItemClickListener of kind 3. Row data is
 * looked up in the fragment's viewModel.dailyPeriods by binding adapter position, so that position
 * must still be valid when a click arrives.
 */
package app.sleep;

import androidx.navigation.Navigation;

import alerts.AppComponent;
import alerts.ErrorLogger;
import alerts.StringDecoder;

import app.binding.SleepDetailsBinding;
import app.bloodoxygen.MenuItemClickListener;

import core.ServiceLocator;

import util.CalendarUtils;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.main.MainActivity;


import java.util.List;

public final class SleepDailyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  public final SleepDailyAdapter adapter;
  public final  SleepDetailsBinding binding;


  public SleepDailyViewHolder(SleepDailyAdapter adapter, SleepDetailsBinding binding) {
    super(binding.mRoot);
    this.adapter = adapter;
    this.binding = binding;
    // The holder handles both clicks itself; onClick tells them apart by view id for the card and
    // by identity for the button.
    this.binding.cardView.setOnClickListener(this);
    this.binding.actionButton.setOnClickListener(this);
  }

  @Override
  public final void onClick(View v) {
    if (v.getId() == R.id.cardView) {
      // getBindingAdapterPosition returns -1 (NO_POSITION) while the row is detached from the
      // adapter, so the click is dropped then, and also when the period list is empty.
      if (this.getBindingAdapterPosition() > -1 && !((List) ((DateChartFragment) this.adapter.fragmentRef.get()).viewModel.dailyPeriods.getValue()).isEmpty()) {
        this.openSleepDetails();
      }
    } else if (v == this.binding.actionButton && com.bumptech.glide.LPt1.synchronized_()) {
      PopupMenu popup = new PopupMenu(((DateChartFragment) this.adapter.fragmentRef.get()).getContext(), v);
      popup.inflate(2131689514);
      // setForceShowIcon is only available from API 29, so older devices show the menu without
      // icons.
      if (Build.VERSION.SDK_INT >= 29) {
        popup.setForceShowIcon(true);
      }
      popup.setOnMenuItemClickListener(new MenuItemClickListener(this, 3));
      popup.show();
    }
  }

  // Opens the sleep details of this row's day, or shows a snackbar when that is not available
  public final void openSleepDetails() {
    if (com.bumptech.glide.LPt1.synchronized_()) {
      MainActivity activity = (MainActivity) ((DateChartFragment) adapter.fragmentRef.get()).requireActivity();
      // Navigation happens only when both CalendarUtils.shouldShowAds() and the fragment's app
      // setting are true; otherwise the else branch shows a message.
      if (CalendarUtils.shouldShowAds() && ((DateChartFragment) adapter.fragmentRef.get()).getAppSettings().isEnabled()) {
        try{
          DailyPeriodModel model = (DailyPeriodModel) ((List) ((DateChartFragment) adapter.fragmentRef.get()).viewModel.dailyPeriods.getValue()).get(this.getBindingAdapterPosition());
          SleepDetailsNavAction action = new SleepDetailsNavAction(model);
          ((DateChartFragment) adapter.fragmentRef.get()).setupFadeExit();
          Navigation.findNavController(((DateChartFragment) adapter.fragmentRef.get()).getView()).navigate(action);
        } catch (Exception e){
          AppComponent component = ServiceLocator.getAppComponent();
          ((ErrorLogger) component).logError("SleepDailyFragment.openDetails", e);
        }
      } else {
        CoordinatorLayout layout = activity.getSnackbarContainer();
        // Nothing is shown when there is no snackbar container, and exceptions from resolving or
        // showing the message are ignored.
        if (layout != null) {
          try {
            com.bumptech.glide.lPt1.b(layout, ((DateChartFragment) adapter.fragmentRef.get()).getResources().getIdentifier(StringDecoder.decode(7,new byte[]{116,108,122,122,104,110,108,102,119,121,108,116,112,124,116,102,116,118,107,108,102,118,117,115,-128}), "string", ((DateChartFragment) adapter.fragmentRef.get()).getContext().getPackageName())).show();
          } catch (Exception ignored) {
          }
        }
      }
    }
  }
}
