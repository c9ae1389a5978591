/*
 * Builds the home screen. onCreateView inflates the layout and creates the PeriodViewModel,
 * inflates the chosen cards into a ConstraintLayout and lines them up in a Flow, and wires the
 * header buttons to MainClickListener. Each card's binding is kept in cards, keyed by its
 * FeatureType, and bindCard hands it the view model and the device from ServiceLocator's state
 * cache. onViewCreated loads the view model and links the lifecycle observers that read the scan
 * result from the home graph's back stack entry. prepareScan clears that result before a new scan,
 * handleScanResult starts a DiscoverTask for the chosen band, refresh rebuilds all cards in place,
 * and refreshDevices sends requests to MiBandIntentService.
 */
package hu.selronia.tibowa.ui.main;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.DeviceConnection;
import alerts.FetchType;
import alerts.FilterPredicate;
import app.ads.BaseAdFragment;
import app.binding.CardButtonsBinding;
import app.binding.CardItemBinding4;
import app.binding.CardProgressBinding;
import app.binding.CardValueBinding;
import app.binding.ItemCardBinding;
import app.binding.MainScreenBindingImpl;
import app.binding.PulseDailyBinding;
import app.binding.SleepChartsBinding3;
import app.binding.SleepSummaryBinding;
import app.binding.StepChartsBinding;
import app.binding.StepRowsBinding;
import app.devices.ClickNavigator;
import app.devices.DiscoverTask;
import app.devices.FeatureType;
import app.devices.LifecycleObserverWrapper;
import app.devices.MainClickListener;
import app.devices.NotificationType;
import app.devices.PeriodViewModel;
import app.devices.SwitchMaps;
import app.watchface.model.MappingFunction;
import core.ServiceLocator;
import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.R;

/**
 * The home screen: the band's connection and one card per section (AppPreferences.mainCardsKey
 * holds the chosen cards, comma separated, in their order; the default-visible ones when unset). A card opens its
 * section; the header buttons scan for a band, refresh, and open the info and the settings.
 */
public class MainFragment extends BaseAdFragment {

    public MainScreenBindingImpl binding;
    /** The screen's data, which the cards show (PeriodViewModel.load fills it). */
    public PeriodViewModel viewModel;
    /** The bindings of the shown cards. */
    public final EnumMap<FeatureType, ViewDataBinding> cards = new EnumMap<>(FeatureType.class);
    /** The progress shown while a chosen band is connected (DiscoverTask). */
    public View discoverProgress;
    /** The cards' entry animation; it starts once the screen's data is ready or readyTimeout passed. */
    public AnimatorSet animator = new AnimatorSet();
    public Future<Boolean> readyFuture = CompletableFuture.completedFuture(Boolean.TRUE);
    public long readyTimeout = 1000L;
    public int animationDelay;

    /** The result of the scan sheet: the chosen band (null when the user chose none). */
    public static void handleScanResult(MainFragment fragment, String macAddress, String deviceName) {
        // Stops when there is no fragment, no chosen band or no view. Otherwise the progress is
        // shown, and the task gets both the new address and the one the state cache holds now.
        if (fragment == null || macAddress == null || fragment.binding == null) return;
        fragment.discoverProgress.setVisibility(View.VISIBLE);
        String storedAddress = ServiceLocator.getDeviceStateCache().macAddress;
        new DiscoverTask(fragment, macAddress, deviceName, storedAddress, fragment.binding.coordinator).execute();
    }

    public AppPreferences getAppSettings() {
        // The cast requires the service locator's component to be an AppComponent; any other type
        // throws ClassCastException here.
        return ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
    }

    @Override
    public boolean shouldShowInterstitial() {
        return false;
    }

    @Override
    public boolean shouldShowNativeAd() {
        return false;
    }

    @Override
    public boolean shouldShowBanner() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        // The view's lifecycle rather than the fragment's, so bound LiveData stops updating once
        // the view is destroyed while the fragment stays on the back stack.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The device button's variable: the band model (its binding reads its icon and name on the first pass).
        binding.setDialData(ServiceLocator.getDeviceStateCache().getDevice());
        discoverProgress = binding.timeSelector.getRoot();
        // Stays hidden until handleScanResult shows it.
        discoverProgress.setVisibility(View.GONE);
        // Created before addCards because bindCard hands it to every card.
        viewModel = new ViewModelProvider(this).get(PeriodViewModel.class);
        addCards(inflater, binding.content);
        binding.resetButton.setOnClickListener(new MainClickListener(this, 0));
        binding.cancelButton.setOnClickListener(new MainClickListener(this, 2));
        binding.applyButton.setOnClickListener(new MainClickListener(this, 3));
        binding.title.setOnClickListener(new MainClickListener(this, 1));
        binding.getRoot().findViewById(R.id.home_settings_button).setOnClickListener(new MainClickListener(this, 4));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupView(view, savedInstanceState, true, 0, false);
        viewModel.load(savedInstanceState);
        // The scan sheet leaves its result in the home graph's entry; it is read when this screen's entry is resumed
        // again (the sheet closed), and the reader goes with this view (kind 0).
        NavBackStackEntry entry = NavHostFragment.findNavController(this).getBackStackEntry(R.id.nav_home);
        NavBackStackEntry own = NavHostFragment.findNavController(this).getBackStackEntry(R.id.navigation_fragment_main);
        // Weak references, so the observer on this entry's lifecycle keeps neither the fragment
        // nor the home entry alive.
        LifecycleObserverWrapper reader = new LifecycleObserverWrapper(1, new WeakReference<>(this), new WeakReference<>(entry));
        own.getLifecycle().addObserver(reader);
        getViewLifecycleOwner().getLifecycle().addObserver(new LifecycleObserverWrapper(0, reader, own));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so that no card binding outlives the view; the next view fills the
        // map again through addCards.
        cards.clear();
        binding = null;
    }

    /** Inflates the chosen cards into the content and lines them up in its Flow. */
    public void addCards(LayoutInflater inflater, ConstraintLayout content) {
        // If this id is absent, the cards are still added to the layout but no Flow positions
        // them.
        Flow flow = content.findViewById(R.id.view_7f0a02f1);
        List<Integer> ids = new ArrayList<>();
        for (FeatureType type : getChosenCards()) {
            ViewDataBinding card = DataBindingUtil.inflate(inflater, getCardLayout(type), content, false);
            View view = card.getRoot();
            // The Flow places views only by id, so each card gets a generated id that differs from
            // every other card's, set before it is added.
            view.setId(View.generateViewId());
            view.setOnClickListener(getCardClickListener(type));
            content.addView(view);
            ids.add(view.getId());
            // The EnumMap holds one binding per type. If a type is listed twice, two views are
            // added and referenced, but cards keeps only the second binding.
            cards.put(type, card);
            bindCard(card);
        }
        // The ids keep the chosen order, so the Flow lays the cards out as listed.
        int[] referenced = new int[ids.size()];
        for (int i = 0; i < referenced.length; i++) referenced[i] = ids.get(i);
        if (flow != null) flow.setReferencedIds(referenced);
    }

    /** Hands a card its data: the screen's view model and, for the cards that show the band's state, the band. */
    public void bindCard(ViewDataBinding card) {
        DeviceConnection device = ServiceLocator.getDeviceStateCache().getDevice();
        card.setLifecycleOwner(getViewLifecycleOwner());
        // Each binding type a card matches receives its variables; a card that matches none gets
        // only the lifecycle owner.
        if (card instanceof CardProgressBinding) ((CardProgressBinding) card).setViewModel(viewModel);
        if (card instanceof CardValueBinding) ((CardValueBinding) card).setItem(viewModel);
        if (card instanceof ItemCardBinding) {
            ((ItemCardBinding) card).setItem(viewModel);
            ((ItemCardBinding) card).setState(device);
        }
        if (card instanceof SleepSummaryBinding) {
            ((SleepSummaryBinding) card).setViewModel(viewModel);
            ((SleepSummaryBinding) card).setConfig(device);
        }
        if (card instanceof CardItemBinding4) {
            ((CardItemBinding4) card).setViewModel(viewModel);
            ((CardItemBinding4) card).setConfig(device);
        }
        if (card instanceof CardButtonsBinding) ((CardButtonsBinding) card).setViewModel(viewModel);
        if (card instanceof StepChartsBinding) ((StepChartsBinding) card).setViewModel(viewModel);
        if (card instanceof PulseDailyBinding) ((PulseDailyBinding) card).setData(viewModel);
        if (card instanceof SleepChartsBinding3) ((SleepChartsBinding3) card).setViewModel(viewModel);
        if (card instanceof StepRowsBinding) {
            // The weather card's binding has no setter for its view model: the field is set and the card bound again.
            ((StepRowsBinding) card).viewModel = viewModel;
            card.invalidateAll();
        }
    }

    public List<FeatureType> getChosenCards() {
        List<FeatureType> chosen = new ArrayList<>();
        String stored = getAppSettings().getString(AppPreferences.mainCardsKey, null);
        // Unset and empty both mean the defaults. Each name that MappingFunction 6 produces must
        // be a FeatureType name, or valueOf throws IllegalArgumentException here, since only the
        // stored branch catches it.
        if (stored == null || stored.isEmpty()) {
            // The cards the card settings page starts from (NotificationType's default-visible ones).
            Arrays.stream(NotificationType.values()).filter(new FilterPredicate(0)).map(new MappingFunction(6))
                    .forEach(name -> chosen.add(FeatureType.valueOf((String) name)));
        } else {
            // Splits on commas only and trims each part. A stored "," splits into no parts, so no
            // cards are shown. In "A,,B" the blank part fails valueOf and is skipped while A and B
            // keep their order.
            for (String name : stored.split(",")) {
                try {
                    chosen.add(FeatureType.valueOf(name.trim()));
                } catch (IllegalArgumentException ignored) {
                    // A card of another version is left out.
                }
            }
        }
        return chosen;
    }

    public static int getCardLayout(FeatureType type) {
        // The SwitchMaps table turns the type's ordinal into a case number; any number other than
        // 1 to 11 gets the weather layout.
        switch (SwitchMaps.$SwitchMap$a2$FeatureType[type.ordinal()]) {
            case 1: return R.layout.item_main_tracking;
            case 2: return R.layout.item_main_battery;
            case 3: return R.layout.item_main_connection;
            case 4: return R.layout.item_main_alarm;
            case 5: return R.layout.item_main_reminder;
            case 6: return R.layout.item_main_dnd;
            case 7: return R.layout.item_main_control;
            case 8: return R.layout.item_main_step;
            case 9: return R.layout.item_main_pulse;
            case 10: return R.layout.item_main_workout;
            case 11: return R.layout.item_main_sleep;
            default: return R.layout.item_main_weather;
        }
    }

    /** The click of a card: it opens the card's section (ClickNavigator's selectors). */
    public View.OnClickListener getCardClickListener(FeatureType type) {
        // Uses the same case numbers as getCardLayout, so each layout stays paired with its click.
        // Case 3 does what the title does (MainClickListener kind 1), and cases 2 and 4 navigate
        // straight to a destination id.
        switch (SwitchMaps.$SwitchMap$a2$FeatureType[type.ordinal()]) {
            case 1: return new ClickNavigator(6);
            case 2: return view -> NavHostFragment.findNavController(this).navigate(R.id.deviceDetailsFragment);
            case 3: return new MainClickListener(this, 1);
            case 4: return view -> NavHostFragment.findNavController(this).navigate(R.id.navigation_fragment_alarm);
            case 5: return new ClickNavigator(4);
            case 6: return new ClickNavigator(5);
            case 7: return new ClickNavigator(3);
            case 8: return new ClickNavigator(2);
            case 9: return new ClickNavigator(7);
            case 10: return new ClickNavigator(8);
            case 11: return new ClickNavigator(0);
            default: return new ClickNavigator(1);
        }
    }

    /** Before a scan: an earlier result is dropped so that only the coming one is handled. */
    public void prepareScan() {
        // Removing a key that is not there does nothing, so this is harmless before the first
        // scan.
        NavHostFragment.findNavController(this).getBackStackEntry(R.id.nav_home).getSavedStateHandle()
                .remove("hu.selronia.tibowa.extra.RESULT");
    }

    /** Reads the band's battery and, when forced, fetches its activity data. */
    public void refreshDevices(boolean force) {
        // The battery read is sent on every call; force only adds the second, fetch intent.
        Intent battery = new Intent(requireContext(), MiBandIntentService.class).setAction("hu.selronia.tibowa.action.READ_BATTERY_AND_TRACKER");
        MiBandIntentService.startServiceOrStartForegroundService(requireContext(), battery);
        if (force) {
            Intent fetch = new Intent(requireContext(), MiBandIntentService.class).setAction("hu.selronia.tibowa.action.FETCH");
            // The enum goes in as a Serializable extra.
            fetch.putExtra("hu.selronia.tibowa.extra.FETCH_TYPE", FetchType.ACTIVITY);
            MiBandIntentService.startServiceOrStartForegroundService(requireContext(), fetch);
        }
    }

    /** The band changed: the cards are built again. */
    public void refresh() {
        // Without a view there are no cards to rebuild.
        if (binding == null) return;
        for (ViewDataBinding card : cards.values()) {
            // Only the card views are removed. Other children of content, such as the Flow, stay,
            // and addCards finds the Flow again by its id.
            binding.content.removeView(card.getRoot());
        }
        cards.clear();
        addCards(getLayoutInflater(), binding.content);
    }
}
