/*
 * Shows the daily workout periods as a scrolling list of chart cards inside a parent fragment, and
 * shares that parent's WorkoutViewModel. onCreateView gets the view model and inflates the layout,
 * onViewCreated attaches a DailyAdapter, and onStartL subscribes a DailyDataObserver to
 * viewModel.dailyPeriods. The adapter holds the fragment only through a WeakReference and reads
 * the view model's dailyPeriods list when it binds rows. It mixes ad banner rows in with period
 * rows by view type. PeriodDataSource loads pages on the disk IO executor through
 * DailyPeriodsLoader, keyed by an integer offset.
 */
package hu.selronia.tibowa.ui.workout;

import hu.selronia.tibowa.R;

import alerts.AppComponent;

import core.ServiceLocator;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import unnamed.AdAttachRunnable;
import unnamed.DailyDataObserver;
import unnamed.DailyItem;
import unnamed.DailyMenuListener;
import unnamed.DailyPeriodsLoader;
import unnamed.DiffCallbacks;
import unnamed.FadeItemAnimator;
import unnamed.FragmentWorkoutDailyBinding;
import unnamed.KeyParams;
import unnamed.KeyedDataSource;
import unnamed.PageLoader;
import unnamed.PagedAdapter;
import unnamed.RowWorkoutDailyBinding;
import unnamed.UiUtils;
import androidx.lifecycle.ViewModelProvider;
import unnamed.WorkoutDailyDirections;
import unnamed.WorkoutViewModel;

public final class WorkoutDailyFragment extends BaseFragmentAbstract {

    /**
     * Scoped to the parent fragment in onCreateView, so every child fragment under the same parent
     * sees the same dailyPeriods LiveData and loaded data.
     */
    public WorkoutViewModel viewModel;
    public FragmentWorkoutDailyBinding binding;
    public DailyAdapter adapter;

    /**
     * Set in onCreateView to true when dailyPeriods has no value yet, that is, when nothing has
     * been loaded for the shared view model.
     */
    public boolean loading = false;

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

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        super.onActivityResult(reqCode, resultCode, intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(getParentFragment()).get(WorkoutViewModel.class);
        loading = viewModel.dailyPeriods.getValue() == null;

        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself. The lifecycle owner is the view's own, so binding observers stop when
        // the view is destroyed, even though the fragment can outlive it.
        binding = (FragmentWorkoutDailyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_workout_daily, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        // The binding's a_14 view is the root view handed back to the fragment manager.
        return binding.a_14;
    }

    @Override
    public void onDestroy() {
        // Clearing and dropping the adapter's weak reference makes any later onBindViewHolder
        // return at its null check instead of reaching a destroyed fragment.
        if (adapter != null) {
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter = null;
        }
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStartL() {
        super.onStartL();
        // The guard stops onStartL from stacking a second DailyDataObserver after each stop and
        // start. Any existing observer on the shared LiveData suppresses registration, including
        // one added elsewhere. Observers tied to a destroyed view lifecycle are removed by
        // LiveData, so a recreated view registers again.
        if (!viewModel.dailyPeriods.hasObservers()) {
            viewModel.dailyPeriods.observe(getViewLifecycleOwner(), new DailyDataObserver(this));
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new FadeItemAnimator());
        binding.recyclerView.setPreserveFocusAfterLayout(true);
        // Keeps up to ten off-screen rows bound, so scrolling back a short way reuses them without
        // rebinding their charts.
        binding.recyclerView.setItemViewCacheSize(10);
        binding.recyclerView.setHasFixedSize(false);

        adapter = new DailyAdapter(this);
        // PREVENT_WHEN_EMPTY holds back the saved scroll position until the adapter has items, so
        // it is applied after the first asynchronous page arrives rather than to an empty list.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);

        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Paged list adapter for daily rows and ad banner rows. The fragment is reached only through
     * the weak reference, so each callback that uses it first checks that it is still there.
     */
    public static class DailyAdapter extends PagedAdapter<DailyItem, RecyclerView.ViewHolder> {

        public WeakReference<WorkoutDailyFragment> fragmentRef;

        public DailyAdapter(WorkoutDailyFragment fragment) {
            super(new DailyDiffCallback());
            fragmentRef = new WeakReference<>(fragment);

            Date currDate = new Date();
        }

        @Override
        public int getItemViewType(int position) {
            // -9999 is the view type of the ad banner rows
            return getItem(position).adBanner ? -9999 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            // After onDestroy, fragmentRef is null. If the fragment has been collected, get()
            // returns null. Either way, the row stays unbound.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            if (holder instanceof AdBannerViewHolder) {
                final AdBannerViewHolder bannerViewHolder = (AdBannerViewHolder) holder;
                // Posting to the container defers attaching the ad until after the current bind
                // and layout pass.
                bannerViewHolder.adContainer.post(new AdAttachRunnable(
                        this,
                        bannerViewHolder));
            } else {
                WorkoutDailyFragment fragment = fragmentRef.get();
                List<DailyPeriodModel> listTemp = fragmentRef.get().viewModel.dailyPeriods.getValue();
                // The position is checked against the view model's list, not against the adapter's
                // item count, so rows past the end of that list stay unbound.
                if (listTemp == null || pos >= listTemp.size()) return;

                DailyItem data = getItem(pos);
                // Pages that have not loaded yet give null items, so a fresh DailyItem is bound
                // instead.
                if (data == null) {
                    data = new DailyItem();
                }

                // Builds the title from the period's start time: weekday, date with an abbreviated
                // month, and time of day, all in the device locale.
                data.title = DateUtils.formatDateTime(fragment.getContext(),
                        data.period.startMillis,
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);

                DailyViewHolder dailyViewHolder = (DailyViewHolder) holder;
                dailyViewHolder.binding.setItem(data);

                dailyViewHolder.binding.chartsView.setChartData(data,
                        0,
                        0,
                        data.minValue,
                        data.maxValue);
                // Applies the binding immediately, so the row shows its content before
                // RecyclerView measures it instead of on the next frame.
                dailyViewHolder.binding.executePendingBindings();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Matches the -9999 type that getItemViewType returns for ad banner items.
            if (viewType == -9999) {
                View itemRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_banner_anchor_container, parent, false);
                itemRow.setVisibility(View.VISIBLE);
                return new AdBannerViewHolder(itemRow);
            }
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RowWorkoutDailyBinding binding = (RowWorkoutDailyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_workout_daily, parent, false, null);
            // Row bindings follow the fragment's view lifecycle. Rows are only created while the
            // adapter is attached to that fragment's RecyclerView.
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            return new DailyViewHolder(binding);
        }

        @SuppressWarnings("WeakerAccess")
        public class DailyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public RowWorkoutDailyBinding binding;

            public DailyViewHolder(RowWorkoutDailyBinding binding) {
                super(binding.a_14);
                this.binding = binding;

                this.binding.pulseRowCard.setOnClickListener(this);
                this.binding.pulseCardButtonMenu.setOnClickListener(this);
            }

            /**
             * Opens the detail screen only when UiUtils.isClickAllowed() passes, and only when
             * both the activity's premium flag and the premium setting are true. Otherwise it
             * shows a snackbar, if the activity has a coordinator layout.
             */
            public final void showDetails() {
                if (UiUtils.isClickAllowed()) {
                    MainActivity activity = (MainActivity) fragmentRef.get().requireActivity();
                    if (activity.premium && fragmentRef.get().getAppSettings().isPremiumEnabled()) {
                        // getBindingAdapterPosition() is the index into the view model's list, so the list order
                        // must match the adapter positions.
                        DailyPeriodModel dailyPeriodModel = fragmentRef.get().viewModel.dailyPeriods.getValue().get(getBindingAdapterPosition());
                        WorkoutDailyDirections action = new WorkoutDailyDirections(dailyPeriodModel, null);
                        androidx.navigation.Navigation.findNavController(fragmentRef.get().getView()).navigate(action);
                    } else {
                        CoordinatorLayout coordinatorLayout = activity.getCoordinatorLayout();
                        if (coordinatorLayout != null) {
                            UiUtils.makeSnackbar(coordinatorLayout, R.string.message_premium_mode_only).show();
                        }
                    }
                }
            }

            @Override
            public void onClick(View v) {
                final int id = v.getId();
                if (id == R.id.pulse_row_card) {
                    // getBindingAdapterPosition() returns NO_POSITION (-1) while the holder is
                    // being removed or updated, so a click in that window is ignored.
                    if (getBindingAdapterPosition() > RecyclerView.NO_POSITION) {
                        List<DailyPeriodModel> dailyPeriodModels = fragmentRef.get().viewModel.dailyPeriods.getValue();
                        // An empty list would make the index lookup in showDetails fail, so no
                        // navigation happens.
                        if (!dailyPeriodModels.isEmpty()) {
                            showDetails();
                        }
                    }
                } else if (id == R.id.pulse_card_button_menu) {
                    PopupMenu popupMenu = new PopupMenu(fragmentRef.get().getContext(), v);
                    popupMenu.inflate(R.menu.menu_popup_workout);
                    // setForceShowIcon exists only from API 29, so on older devices the popup
                    // shows its items without icons.
                    if (Build.VERSION.SDK_INT >= 29) {
                        popupMenu.setForceShowIcon(true);
                    }
                    // The listener gets this holder, so it can act on the row that was clicked.
                    popupMenu.setOnMenuItemClickListener(new DailyMenuListener(this));
                    popupMenu.show();
                }
            }

        }

        /**
         * Holds the container view in the ad banner row layout. AdAttachRunnable places the ad
         * into it.
         */
        public class AdBannerViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup adContainer;

            public AdBannerViewHolder(View adBannerContainer) {
                super(adBannerContainer);
                this.adContainer = adBannerContainer.findViewById(R.id.ad_banner_anchor_container);
            }
        }
    }

    /**
     * Both checks compare periodModel by reference. An item that keeps the same periodModel object
     * is never rebound. A new periodModel object counts as a different item, even when its values
     * are equal, so the row is removed and inserted again.
     */
    public static class DailyDiffCallback extends DiffCallbacks.ItemCallback {

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            DailyItem item1 = (DailyItem) oldItem;
            DailyItem item2 = (DailyItem) newItem;
            return item1.periodModel == item2.periodModel;
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            DailyItem item1 = (DailyItem) oldItem;
            DailyItem item2 = (DailyItem) newItem;
            return item1.periodModel == item2.periodModel;
        }
    }

    /**
     * Paging source for the daily list. Its key is the row offset where a page starts.
     */
    public static class PeriodDataSource extends KeyedDataSource {

        public final DailyAdapter adapter;

        public PeriodDataSource(DailyAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public Object getRefreshKey(KeyParams params) {
            // A refresh restarts loading at the anchor position the user was viewing. For example,
            // an anchor of 20 makes the next load use offset 20.
            return params.anchorPosition;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public ListenableFuture loadFuture(PageLoader.Params params) {
            // The first load has no key and starts at offset 0. Later loads use the Integer key
            // they were given.
            int offset = params.getKey() != null ? (Integer) params.getKey() : 0;
            DailyPeriodsLoader loader = new DailyPeriodsLoader(this, offset, params);
            // Throws at once, before any work is submitted, if the app component has no database
            // yet, so the failure is raised here and not inside the future.
            Objects.requireNonNull(((AppComponent) ServiceLocator.getAppComponent()).getDatabase());
            // Runs the loader on the disk IO executor, off the main thread. The returned future
            // completes when that work finishes.
            return Futures.submit(loader, AppDatabase.appExecutors.diskIO);
        }

    }

}
