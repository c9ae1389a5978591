/*
 * Shows steps as a list with one chart row per day, read from the daily periods of a StepViewModel
 * scoped to the parent fragment. Ad banner rows are mixed in as a second view type. StepAdapter
 * reads the step goal, tracker type, user key and a UserProfile from settings once, when it is
 * built. reloadAdapter therefore builds a fresh adapter and refetches the data. Tapping a row
 * opens that day's details when premium mode and step details are both allowed, and shows a
 * premium-only snackbar otherwise. The menu button opens a popup menu, and StepFetcher loads pages
 * on the disk IO executor.
 */
package hu.selronia.tibowa.ui.step;

import hu.selronia.tibowa.R;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.format.DateUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;
import hu.selronia.tibowa.ui.IabActivityAbstract;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import unnamed.AdBannerLoader;
import unnamed.AppContext;
import unnamed.BasicItemAnimator;
import unnamed.DiffUtilCompat;
import unnamed.FragmentStepDailyBinding;
import unnamed.PagedAdapter;
import unnamed.PagedFetcher;
import unnamed.PagedItem;
import unnamed.PagedRequest;
import unnamed.RowStepDailyBinding;
import unnamed.StepDetailsEvent;
import unnamed.StepItem;
import unnamed.StepMenuListener;
import unnamed.StepObserver;
import unnamed.StepPeriodLoader;
import unnamed.StepViewModel;
import unnamed.TimeUtils;
import unnamed.UserProfile;
import unnamed.ViewHelper;
import androidx.lifecycle.ViewModelProvider;

public final class StepDailyFragment extends BaseFragmentAbstract {

    public StepAdapter adapter;

    public FragmentStepDailyBinding binding;

    public boolean needsRefresh;

    public StepViewModel viewModel;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(getParentFragment()).get(StepViewModel.class);
        // needsRefresh records whether the shared view model held no daily periods when this view
        // was created.
        needsRefresh = viewModel.dailyPeriods.getValue() == null;

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_step_daily, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // release references
        if(adapter != null) {
            // Cutting the weak reference makes later binds skip their body, because
            // onBindViewHolder checks fragmentRef first; the cached settings and the shared Date
            // are dropped with it.
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter.trackerType = null;
            adapter.userKey = null;
            adapter.userProfile = null;
            adapter.date = null;
            adapter = null;
        }

        // release view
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
        // observeData runs on every start, but its guard adds the StepObserver only once.
        observeData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // attach layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        // setup recycler view
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new BasicItemAnimator());
        binding.recyclerView.setPreserveFocusAfterLayout(true);
        binding.recyclerView.setItemViewCacheSize(10);
        binding.recyclerView.setHasFixedSize(false);

        // bind the adapter
        adapter = new StepAdapter(this);
        // The saved scroll state is restored only once the adapter has items, so an empty first
        // layout does not use it up.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts observing the daily periods unless already observed.
     */
    public final void observeData() {
        // hasObservers() stops a second StepObserver from being registered on repeated starts; the
        // observer follows the view lifecycle owner.
        if(!viewModel.dailyPeriods.hasObservers()) {
            viewModel.dailyPeriods.observe(getViewLifecycleOwner(), new StepObserver(this));
        }
    }

    /**
     * Replaces the adapter and reloads the daily periods.
     */
    public void reloadAdapter() {
        // The new adapter re-reads the goal, tracker type, user key and profile from settings.
        adapter = new StepAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        // Observers must come off the old periods object before the field is nulled, since it
        // cannot be reached afterwards; reloadDailyPeriods must leave dailyPeriods non-null,
        // because observeData dereferences it next.
        viewModel.dailyPeriods.removeObservers(getViewLifecycleOwner());
        viewModel.dailyPeriods = null;
        viewModel.reloadDailyPeriods();
        observeData();
    }

    public static class StepAdapter extends PagedAdapter<StepItem, RecyclerView.ViewHolder> {

        public Date date;

        public WeakReference<StepDailyFragment> fragmentRef;

        public int goalSteps;

        public String trackerType;

        public String userKey;

        public UserProfile userProfile;

        public StepAdapter(StepDailyFragment fragment) {
            super(new StepDiffCallback());

            // cache fragment reference
            fragmentRef = new WeakReference<>(fragment);

            // initialize date
            date = new Date();

            // initialize preferences
            goalSteps = fragment.getAppSettings().getStepGoal();
            trackerType = fragment.getPreferences().getString("pref_step_chart_tracker_type", "STEP");
            // When the tracker types feature is off, the stored preference is ignored and "STEP"
            // is used.
            trackerType = AppContext.instance.modules.features.trackerTypes.isEnabled() ? trackerType : "STEP";
            userKey = fragmentRef.get().getAppSettings().getUserKey();

            // initialize user profile
            ArrayMap<String, Object> userData = fragmentRef.get().getAppSettings().getUserData();
            // The age counts whole years from the stored birthday, in epoch milliseconds, to
            // today, so being one day short of a 34th birthday gives 33. The birthday must be a
            // Long, and the gender, height and weight must be a String, an Integer and an Integer,
            // or the casts and unboxing throw.
            int userAge = Period.between(TimeUtils.toLocalDate(Instant.ofEpochMilli((Long) userData.get("pref_user_birthday"))), LocalDate.now()).getYears();
            userProfile = new UserProfile((String) userData.get("pref_user_gender"), (Integer) userData.get("pref_user_height"), (Integer) userData.get("pref_user_weight"), userAge);
        }

        /**
         * The value -9999 marks ad banner items and 0 marks step rows; onCreateViewHolder tests
         * the same -9999, so the two methods must change together.
         */
        @Override
        public int getItemViewType(int position) {
            // determine if it's an ad banner or plain row
            return ((StepItem) getItem(position)).isAdBanner ? -9999 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(fragmentRef != null && fragmentRef.get() != null) {
                // ad banner has a special holder
                if(holder instanceof AdBannerViewHolder) {
                    AdBannerViewHolder bannerHolder = (AdBannerViewHolder) holder;
                    // The loader is posted to the container so it runs on the UI thread after this
                    // bind returns, and the return keeps banner holders from receiving step data.
                    bannerHolder.adContainer.post(new AdBannerLoader(this, bannerHolder));

                    return;
                }

                StepDailyFragment fragment = fragmentRef.get();
                // Rows are drawn from the view model's current list, so adapter position i takes
                // dailyPeriods.get(i); nothing is drawn when the list is null or shorter than the
                // position.
                List<DailyPeriodModel> dailyPeriodModels = fragmentRef.get().viewModel.dailyPeriods.getValue();
                if(dailyPeriodModels != null && position < dailyPeriodModels.size()) {
                    StepItem listItem = getItem(position);
                    if(listItem == null) {
                        listItem = new StepItem();
                    }

                    // determine the wanted period
                    DailyPeriodModel periodModel = dailyPeriodModels.get(position);
                    // Date uses years counted from 1900 and months counted from 0, while the model
                    // stores a plain year and month; for example, 2024-03-05 becomes year 124,
                    // month 2, day 5. The day is reset first so a day kept from the last bind
                    // cannot roll the date into the next month.
                    date.setDate(1);
                    date.setYear(periodModel.year - 1900);
                    date.setMonth(periodModel.month - 1);
                    date.setDate(periodModel.day);
                    // One Date instance is reused by every bind, and its time is formatted with
                    // the weekday, an abbreviated month and the day.
                    listItem.dateLabel = DateUtils.formatDateTime(fragment.getContext(), date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_WEEKDAY);

                    // update the holder
                    StepRowViewHolder stepRowViewHolder = (StepRowViewHolder) holder;
                    stepRowViewHolder.binding.setItem(listItem);
                    stepRowViewHolder.binding.stepChart.setActivityPeriodModels(listItem);
                    // The tracker type and user key are written on every bind, so each bound chart
                    // uses this adapter's settings.
                    stepRowViewHolder.binding.stepChart.trackerType = trackerType;
                    stepRowViewHolder.binding.stepChart.userKey = userKey;
                    // Applying the bindings now keeps a reused holder from briefly showing the
                    // previous day.
                    stepRowViewHolder.binding.executePendingBindings();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // determine if it's an ad banner or plain row
            if(viewType == -9999) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // attachToRoot is false so the parent's layout params apply while RecyclerView
                // adds the view itself.
                View adContainer = inflater.inflate(R.layout.ad_banner_anchor_container, parent, false);
                adContainer.setVisibility(View.VISIBLE);

                return new AdBannerViewHolder(adContainer);
            }else {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                RowStepDailyBinding rowBinding = DataBindingUtil.inflate(inflater, R.layout.row_step_daily, parent, false, null);
                rowBinding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());

                return new StepRowViewHolder(rowBinding);
            }
        }

        public class AdBannerViewHolder extends RecyclerView.ViewHolder {

            public ViewGroup adContainer;

            public AdBannerViewHolder(View view) {
                super(view);

                // findViewById also matches the view it is called on, so the container id may sit
                // on the root or on a child.
                adContainer = (ViewGroup) view.findViewById(R.id.ad_banner_anchor_container);
            }

        }

        public class StepRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public RowStepDailyBinding binding;

            public StepRowViewHolder(RowStepDailyBinding binding) {
                super(binding.getRoot());

                this.binding = binding;
                // Both views share this listener, and onClick tells them apart by view id, so the
                // ids it tests must be the ones these binding views carry.
                binding.rowCard.setOnClickListener(this);
                binding.menuButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                int viewId = view.getId();

                if(viewId == R.id.pulse_row_card) {
                    // getAdapterPosition() returns -1 while the holder has no valid position; such
                    // taps, and taps on an empty list, do nothing.
                    if(getAdapterPosition() > -1) {
                        if(!fragmentRef.get().viewModel.dailyPeriods.getValue().isEmpty()) {
                            showDayDetails();
                        }
                    }
                }else if(viewId == R.id.pulse_card_button_menu) {
                    PopupMenu menu = new PopupMenu(fragmentRef.get().getContext(), view);
                    menu.inflate(R.menu.menu_popup_step);

                    // setForceShowIcon exists only from API level 29 (Q), so icons are forced only
                    // on those devices.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        menu.setForceShowIcon(true);
                    }

                    // set menu item listener
                    menu.setOnMenuItemClickListener(new StepMenuListener(this));
                    menu.show();
                }
            }

            /**
             * Opens the details of the clicked day, or tells that it needs premium mode.
             */
            public final void showDayDetails() {
                // Returns with no effect when ViewHelper refuses the click.
                if(!ViewHelper.isClickAllowed()) {
                    return;
                }

                // The host must be a MainActivity, because this cast runs before either branch.
                MainActivity activity = (MainActivity) fragmentRef.get().requireActivity();
                if(IabActivityAbstract.isPremium && fragmentRef.get().getAppSettings().isStepDetailsAllowed()) {
                    // The period is looked up at the holder's current adapter position in the view
                    // model's list and becomes the navigation target's StepDetailsEvent, with null
                    // as its second argument.
                    DailyPeriodModel period = fragmentRef.get().viewModel.dailyPeriods.getValue().get(getAdapterPosition());
                    StepDetailsEvent data = new StepDetailsEvent(period, null);
                    androidx.navigation.Navigation.findNavController(fragmentRef.get().getView()).navigate(data);
                }else {
                    // The premium message appears only when the activity supplies a coordinator
                    // layout; otherwise the tap does nothing.
                    CoordinatorLayout ltContainer = activity.getCoordinatorLayout();
                    if(ltContainer != null) {
                        ViewHelper.makeSnackbar(ltContainer, R.string.message_premium_mode_only).show();
                    }
                }
            }

        }

    }

    public static class StepDiffCallback extends DiffUtilCompat.ItemCallback {

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            StepItem oldUser = (StepItem) oldItem;
            StepItem newUser = (StepItem) newItem;
            // Contents match only when equals says the whole StepItem matches, so a row with the
            // same id but new data is rebound.
            return oldUser.equals(newUser);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            StepItem oldUser = (StepItem) oldItem;
            StepItem newUser = (StepItem) newItem;
            // Row identity rests on the item id alone.
            return oldUser.id == newUser.id;
        }

    }

    public static class StepFetcher extends PagedFetcher {

        public final StepAdapter adapter;

        public StepFetcher(StepAdapter adapter) {
            super();

            this.adapter = adapter;
        }

        @Override
        public Object getKey(PagedItem value) {
            // Pages are keyed by each item's key field.
            return value.key;
        }

        @Override
        public ListenableFuture loadPeriods(PagedRequest.LoadParams params) {
            // A null request key gives a preload amount of 0; a non-null key must be an Integer
            // for the cast to succeed.
            int preloadAmount = params.getKey() != null ? (int) params.getKey() : 0;
            StepPeriodLoader loader = new StepPeriodLoader(this, preloadAmount, params);
            // StepPeriodLoader runs on the disk IO executor, and the future completes with its
            // result.
            return Futures.submit(loader, AppDatabase.appExecutors.diskIO);
        }

    }

}
