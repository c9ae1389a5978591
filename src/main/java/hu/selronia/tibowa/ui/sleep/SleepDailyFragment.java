/*
 * Shows a paged list of daily sleep rows, with ad banner rows mixed in, backed by a SleepViewModel
 * shared with the parent fragment. onCreateView gets the view model and inflates the binding,
 * onViewCreated sets up the RecyclerView with a DailyAdapter, and onStartL attaches a
 * DailyObserver to the view model's daily periods. DailyLoader submits a DailyLoadTask for each
 * page key to the database disk executor. DailyAdapter builds each row's date label from the view
 * model's list at the same position. The adapter reaches the fragment only through a weak
 * reference, which onDestroy clears so that later binds do nothing.
 */
package hu.selronia.tibowa.ui.sleep;

import hu.selronia.tibowa.R;

import alerts.AppComponent;

import core.ServiceLocator;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.ListenableFuturePagingSource;
import androidx.paging.PagingDataAdapter;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;
import hu.selronia.tibowa.ui.IabActivityAbstract;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import unnamed.AdHolderBinder;
import unnamed.DailyDetailArgs;
import unnamed.DailyItem;
import unnamed.DailyLoadTask;
import unnamed.DailyObserver;
import unnamed.DailyRowBinding;
import unnamed.FragmentSleepDailyBinding;
import unnamed.MenuItemListener;
import unnamed.SleepViewModel;
import unnamed.UiUtils;

public final class SleepDailyFragment extends BaseFragmentAbstract {
   /**
    * Taken from the parent fragment's ViewModelProvider, so this fragment sees the same daily data
    * as its parent and any siblings that use the same store.
    */
   public SleepViewModel viewModel;
   public SleepDailyFragment.DailyAdapter adapter;
   public FragmentSleepDailyBinding binding;
   /**
    * Records whether the daily periods had no value yet when this view was created.
    */
   public boolean hasNoData;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      // getParentFragment() must not be null here, so this fragment has to be hosted inside
      // another fragment.
      this.viewModel = new ViewModelProvider(this.getParentFragment()).get(SleepViewModel.class);
      this.hasNoData = this.viewModel.dailyPeriods.getValue() == null;
      int sdkInt = FragmentSleepDailyBinding.SDK_INT;
      DataBindingComponent component = DataBindingUtil.sDefaultComponent;
      this.binding = (FragmentSleepDailyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sleep_daily, group, false, null);
      this.binding.setLifecycleOwner(this.getViewLifecycleOwner());
      this.binding.setViewModel(this.viewModel);
      return this.binding.getRoot();
   }

   @Override
   public void onDestroy() {
      SleepDailyFragment.DailyAdapter adapter = this.adapter;
      if (adapter != null) {
         // Clearing and dropping the reference makes onBindViewHolder's null check fail, so a bind
         // that arrives after destroy returns without touching the fragment.
         adapter.fragmentRef.clear();
         adapter.fragmentRef = null;
         adapter.scratchDate = null;
         this.adapter = null;
      }

      this.binding = null;
      super.onDestroy();
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void onStartL() {
      super.onStartL();
      // Registering only when no observer exists keeps repeated starts from stacking duplicate
      // observers. The view lifecycle owner removes the observer when the view is destroyed, so
      // the next start can register again.
      if (!this.viewModel.dailyPeriods.hasObservers()) {
         this.viewModel.dailyPeriods.observe(this.getViewLifecycleOwner(), new DailyObserver(this));
      }
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
      this.binding.recyclerView.setLayoutManager(layoutManager);
      this.binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
      this.binding.recyclerView.setPreserveFocusAfterLayout(true);
      // Keeps up to 10 off-screen rows bound so that short scrolls back do not rebind them.
      this.binding.recyclerView.setItemViewCacheSize(10);
      this.binding.recyclerView.setHasFixedSize(false);
      (this.adapter = new SleepDailyFragment.DailyAdapter(this)).setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
      this.binding.recyclerView.setAdapter(this.adapter);
   }

   @Override
   public boolean hasFloatingActionButton() {
      return false;
   }

   @Override
   public boolean hasSearchView() {
      return false;
   }

   @Override
   public boolean hasOwnToolbar() {
      return false;
   }

   @Override
   public boolean hasBottomNavigation() {
      return false;
   }

   public static class DailyItemDiffCallback extends DiffUtil.ItemCallback<DailyItem> {
      /**
       * Identity compares only id; content compares the whole item, so a row whose content
       * changes but keeps its id is redrawn by the diff.
       */
      @Override
      public boolean areContentsTheSame(DailyItem oldItem, DailyItem newItem) {
         return Objects.equals(oldItem, newItem);
      }

      @Override
      public boolean areItemsTheSame(DailyItem oldItem, DailyItem newItem) {
         return oldItem.id == newItem.id;
      }
   }

   public static class DailyLoader extends ListenableFuturePagingSource {
      public final SleepDailyFragment.DailyAdapter adapter;

      public DailyLoader(SleepDailyFragment.DailyAdapter adapter) {
         this.adapter = adapter;
      }

      @Override
      public Object getRefreshKey(PagingState state) {
         // Refreshing from the anchor position reloads around the row the user was viewing instead
         // of from the top.
         return state.getAnchorPosition();
      }

      @Override
      public ListenableFuture loadFuture(PagingSource.LoadParams params) {
         // A null key marks the first load, which starts at offset 0. Later keys are the Integer
         // offsets that the load task hands back.
         int offset = params.getKey() != null ? ((Integer) params.getKey()).intValue() : 0;
         DailyLoadTask task = new DailyLoadTask(this, offset, params);
         // Fails fast with a NullPointerException before anything is queued if the app component
         // has no application context yet.
         Objects.requireNonNull(((AppComponent) ServiceLocator.getAppComponent()).getApplicationContext());
         return Futures.submit(task, AppDatabase.appExecutors.diskIO);
      }
   }

   public static class DailyAdapter extends PagingDataAdapter<DailyItem, RecyclerView.ViewHolder> {
      public WeakReference<SleepDailyFragment> fragmentRef;
      /**
       * A single Date reused for every bind to build labels without allocating a new object per
       * row.
       */
      public Date scratchDate;

      public DailyAdapter(SleepDailyFragment fragment) {
         super(new SleepDailyFragment.DailyItemDiffCallback());
         this.fragmentRef = new WeakReference<>(fragment);
         this.scratchDate = new Date();
      }

      // -9999 is the view type of the ad banner row
      @Override
      public int getItemViewType(int position) {
         if (this.getItem(position).isAdSlot) {
            return -9999;
         }
         return 0;
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
         WeakReference<SleepDailyFragment> ref = this.fragmentRef;
         // Skips binding once onDestroy has dropped the reference or the fragment has been
         // collected.
         if (ref != null && ref.get() != null) {
            if (viewHolder instanceof SleepDailyFragment.DailyAdapter.DailyAdHolder) {
               SleepDailyFragment.DailyAdapter.DailyAdHolder adHolder = (SleepDailyFragment.DailyAdapter.DailyAdHolder) viewHolder;
               // Posting defers the ad binding until the container's message queue runs it, after
               // the current layout pass.
               adHolder.adContainer.post(new AdHolderBinder(this, adHolder));
            } else {
               Fragment fragment = (SleepDailyFragment) this.fragmentRef.get();
               List<DailyPeriodModel> list = this.fragmentRef.get().viewModel.dailyPeriods.getValue();
               // The label comes from the view model's list at the same position as the paged
               // item, so both must line up. Positions past the list's end are left unbound.
               if (list != null && position < list.size()) {
                  DailyItem item = this.getItem(position);
                  if (item == null) {
                     // A placeholder item only carries this bind's label. It is not stored back in
                     // the adapter.
                     item = new DailyItem();
                  }

                  DailyPeriodModel model = list.get(position);
                  // The day is set to 1 first so that month and year changes cannot roll over. For
                  // example, if the date held the 31st and the target is 10 February, setMonth(1)
                  // would give 3 March and setDate(10) would leave 10 March. Starting from the 1st
                  // gives 1 February, then 10 February.
                  this.scratchDate.setDate(1);
                  // Date counts years from 1900 and months from 0, so a model of 2023-05-10
                  // becomes year 123, month 4, day 10.
                  this.scratchDate.setYear(model.year - 1900);
                  this.scratchDate.setMonth(model.month - 1);
                  this.scratchDate.setDate(model.day);
                  item.label = DateUtils.formatDateTime(fragment.getContext(), this.scratchDate.getTime(), 65554);
                  DailyRowHolder rowHolder = (DailyRowHolder) viewHolder;
                  rowHolder.binding.setItem(item);
                  rowHolder.binding.chartView.setActivityPeriodModels(item);
                  rowHolder.binding.executePendingBindings();
               }
            }
         }
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
         if (viewType == -9999) {
            View view = LayoutInflater.from(group.getContext())
                  .inflate(R.layout.ad_banner_anchor_container, group, false);
            view.setVisibility(View.VISIBLE);
            return new SleepDailyFragment.DailyAdapter.DailyAdHolder(view);
         }
         LayoutInflater inflater = LayoutInflater.from(group.getContext());
         int sdkInt = DailyRowBinding.SDK_INT;
         DataBindingComponent component = DataBindingUtil.sDefaultComponent;
         DailyRowBinding rowBinding = (DailyRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_sleep_daily, group, false, null);
         // Tying the row binding to the fragment's view lifecycle lets LiveData in the row update
         // it while the view exists.
         rowBinding.setLifecycleOwner(this.fragmentRef.get().getViewLifecycleOwner());
         return new DailyRowHolder(rowBinding);
      }

      public class DailyRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
         public DailyRowBinding binding;

         public DailyRowHolder(DailyRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.rowCard.setOnClickListener(this);
            binding.menuButton.setOnClickListener(this);
         }

         @Override
         public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.pulse_row_card) {
               // getAdapterPosition() is -1 when the holder is no longer bound, and the list check
               // stops a tap on a row after the data has emptied.
               if (this.getAdapterPosition() > -1 && !SleepDailyFragment.DailyAdapter.this.fragmentRef.get().viewModel.dailyPeriods.getValue().isEmpty()) {
                  this.openDetails();
               }
            } else if (id == R.id.pulse_card_button_menu) {
               PopupMenu menu = new PopupMenu(SleepDailyFragment.DailyAdapter.this.fragmentRef.get().getContext(), view);
               menu.inflate(R.menu.menu_popup_sleep);
               // setForceShowIcon exists only from API 29, so older devices show the popup without
               // icons.
               if (Build.VERSION.SDK_INT >= 29) {
                  menu.setForceShowIcon(true);
               }

               menu.setOnMenuItemClickListener(new MenuItemListener(this));
               menu.show();
            }
         }

         public final void openDetails() {
            if (UiUtils.isSupported()) {
               MainActivity activity = (MainActivity) SleepDailyFragment.DailyAdapter.this.fragmentRef.get().requireActivity();
               // Details open only when both the premium flag and the premium-mode setting are on.
               // Otherwise a snackbar explains the restriction, if the activity has a coordinator
               // layout.
               if (IabActivityAbstract.premium && SleepDailyFragment.DailyAdapter.this.fragmentRef.get().getAppSettings().isPremiumMode()) {
                  try {
                     // The model is looked up by the holder's current position. An out-of-range
                     // position or a navigation failure lands in the catch below and is logged
                     // with this method's tag.
                     DailyPeriodModel model = (DailyPeriodModel) SleepDailyFragment.DailyAdapter.this.fragmentRef.get().viewModel.dailyPeriods.getValue()
                           .get(this.getAdapterPosition());
                     DailyDetailArgs args = new DailyDetailArgs(model, null);
                     androidx.navigation.Navigation.findNavController(SleepDailyFragment.DailyAdapter.this.fragmentRef.get().getView()).navigate(args);
                  } catch (Exception e) {
                     ((AppComponent) ServiceLocator.getAppComponent()).e("SleepDailyFragment.openDetails", e);
                  }
               } else {
                  CoordinatorLayout layout = activity.getCoordinatorLayout();
                  if (layout != null) {
                     UiUtils.makeSnackbar(layout, R.string.message_premium_mode_only).show();
                  }
               }
            }
         }
      }

      public class DailyAdHolder extends RecyclerView.ViewHolder {
         public ViewGroup adContainer;

         public DailyAdHolder(View view) {
            super(view);
            this.adContainer = (ViewGroup) view.findViewById(R.id.ad_banner_anchor_container);
         }
      }
   }
}
