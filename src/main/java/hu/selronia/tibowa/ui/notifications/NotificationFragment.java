/*
 * Shows the notification groups in a RecyclerView backed by NotificationAdapter. onCreateView
 * inflates the binding and observes the app chooser result in the back stack entry's saved state,
 * onViewCreated sets up the list, adapter and ItemTouchHelper, then starts loading on the disk IO
 * executor. The LifecycleOwner callbacks manage a broadcast receiver for the notification listener
 * check: onResume registers it and sends the check, while onPause, onDestroy and onDestroyView
 * unregister it. openEditor navigates to the group editor. onDestroyView undoes the view setup and
 * clears the adapter and the attached view holders.
 */
package hu.selronia.tibowa.ui.notifications;

import androidx.core.content.ContextCompat;

import util.CalendarUtils;

import core.ServiceLocator;


import alerts.AppComponent;
import alerts.ServiceResultReceiver;

import app.ads.BaseAdFragment;
import app.binding.ListFabBinding;
import app.dispatch2.ContainerViewHolder;
import app.dispatch2.NotificationActionArgs;
import app.dispatch2.NotificationAdapter;
import app.dispatch2.NotificationViewHolder;
import app.dispatch2.TaskDispatcher;
import app.stats.ClickDispatcher;
import stats.ScrollListener;
import app.stats.ViewClickListener;
import app.ui.action.SettingValueObserver;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.Lpt1;

import com.bumptech.glide.LPt1;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.ui.app_chooser.AppChooserFragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Lists notification groups.
 */
public final class NotificationFragment extends BaseAdFragment {

    /**
     * Created in onViewCreated and released in onDestroyView; onStart calls it without a null
     * check, so it must exist by then.
     */
    public NotificationAdapter adapter;
    public ListFabBinding binding;
    /**
     * Non-null exactly while registered; every release path unregisters and then nulls it, so it
     * is never unregistered twice.
     */
    public ServiceResultReceiver resultReceiver;
    public boolean pendingUpdate;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Registered in onCreate, since a result launcher has to be registered before the fragment is
     * started.
     */
    public ActivityResultLauncher<Intent> appChooser;

    /**
     * Does nothing unless LPt1.synchronized_() returns true and a view is given. A non-negative id
     * gets a fade exit and plain navigation; a negative id, e.g. -1, animates sharedView into the
     * editor as a shared element. Any exception while navigating is logged instead of thrown.
     */
    public final void openEditor(@Nullable View sharedView, long notificationGroupEntityId) {
        if (!LPt1.synchronized_() || null == sharedView) {
            return;
        }
        NavController navController = NavHostFragment.findNavController(NotificationFragment.this);
        NotificationActionArgs args = new NotificationActionArgs();
        args.arguments.put("notificationGroupEntityId", notificationGroupEntityId);
        try {
            if (notificationGroupEntityId >= 0L) {
                setupFadeExit();
                // Open editor
                navController.navigate(args);
            } else {
                LinkedHashMap<View, String> sharedElements = new LinkedHashMap<>();
                sharedElements.put(sharedView, "transition_coordinator");
                FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder().addSharedElements(sharedElements).build();
                // The name is set on the view and used as the map value, so the editor's matching
                // view must use the same name for the transition to pair them.
                ViewCompat.setTransitionName(sharedView, "transition_coordinator");
                setupExitTransition();
                // Open editor
                navController.navigate(args, extras);
            }
        } catch (Exception e) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("NotificationFragment.openEditor", e);
        }
    }

    /** The adapter the FAB's free-version group limit counts (ClickDispatcher kind 12); it exists from onViewCreated on. */
    public final void updateAdapter() {
        if (adapter == null) {
            throw new IllegalStateException("adapter");
        }
    }

    /** After the group list changed (LiveDataObserver kind 11): the FAB shows, extended. */
    public final void animateFab(ExtendedFloatingActionButton fab) {
        fab.show();
        fab.extend();
    }

    /**
     * Registers the result receiver and checks the notification listener service.
     *
     * @param lifecycleOwner Lifecycle owner.
     */
    @Override
    public final void onResume(@NonNull LifecycleOwner lifecycleOwner) {
        // A receiver is created only when none is registered, so repeated resumes don't register
        // twice. The WeakReference lets the receiver reach this fragment without keeping it alive
        // after destruction.
        if (resultReceiver == null) {
            resultReceiver = new ServiceResultReceiver(10);
            resultReceiver.fragmentRef = new WeakReference<>(this);
            ContextCompat.registerReceiver(getContext(), resultReceiver, new IntentFilter("hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE_RESULT"), 4);
        }
        // Check notification listener service if listener is enabled
        if (AndroidNotificationListenerService.isNotificationAccessEnabled()) {
            AndroidNotificationListenerService.sendCheckBroadcast(getContext());
        }
    }

    @Override
    public final boolean shouldShowInterstitial() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app chooser (opened from a group's chip, ChartViewModel) answers as an activity; its answer goes into this
        // screen's saved state, where the observer of APP_CHOOSER_RESULT_PACKAGE adds the app to the group.
        appChooser = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            // A canceled chooser or a missing result Intent leaves the saved state unchanged, so
            // the observer sees no new value.
            if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                SavedStateHandle state = NavHostFragment.findNavController(this).getCurrentBackStackEntry().getSavedStateHandle();
                state.set(AppChooserFragment.RESULT_PRIMARY_KEY, data.getStringExtra(AppChooserFragment.RESULT_PRIMARY_KEY));
                state.set(AppChooserFragment.RESULT_PACKAGE, data.getStringExtra(AppChooserFragment.RESULT_PACKAGE));
            }
        });
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Attaching the view lifecycle owner lets the binding's LiveData expressions stop updating
        // when the view is destroyed.
        binding = (ListFabBinding) ViewDataBinding.inflateInternal(inflater, 2131558534, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Observe the package chosen in the app chooser
        final NavController navController = NavHostFragment.findNavController(NotificationFragment.this);
        LiveData mutableLiveData = navController.getCurrentBackStackEntry().getSavedStateHandle()
                .getLiveData("APP_CHOOSER_RESULT_PACKAGE");
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a recreated view doesn't add a second one.
        mutableLiveData.observe(getViewLifecycleOwner(), new SettingValueObserver(this, navController, mutableLiveData, 2));

        // Floating action button click
        binding.fab.setOnClickListener(new ClickDispatcher(this, 12));

        // Return root view
        return binding.mRoot;
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        // The same release happens in onPause and onDestroyView; the null check keeps it
        // from unregistering twice.
        if (resultReceiver != null) {
            getContext().unregisterReceiver(resultReceiver);
            resultReceiver.release();
            resultReceiver = null;
        }
    }

    @Override
    public final void onDestroyView() {
        // Unregister the result receiver
        if (null != resultReceiver) {
            getContext().unregisterReceiver(resultReceiver);
            resultReceiver.release();
            resultReceiver = null;
        }
        binding.fab.setOnClickListener(null);
        if (null != itemTouchHelper) {
            itemTouchHelper.attachToRecyclerView(null);
            itemTouchHelper = null;
        }
        super.onDestroyView();
        if (null != adapter) {
            if (null != binding) {
                if (null != binding.list) {
                    // Release view holders and adapter
                    binding.list.clearOnScrollListeners();
                    // Only children attached to the list are visited; holders already recycled or
                    // in the cache are left as they are.
                    int count = binding.list.getChildCount();
                    for (int i = 0; i < count; i++) {
                        RecyclerView.ViewHolder holder = binding.list.getChildViewHolder(binding.list.getChildAt(i));
                        if (holder instanceof ContainerViewHolder) {
                            // Remove added views
                            ContainerViewHolder containerHolder = (ContainerViewHolder) holder;
                            ViewGroup container = containerHolder.container;
                            if (container != null) {
                                container.removeAllViews();
                                containerHolder.container = null;
                            }
                        } else if (holder instanceof NotificationViewHolder) {
                            NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;
                            notificationHolder.binding.card.setOnClickListener(null);
                            notificationHolder.binding.chip.setOnClickListener(null);
                            Lpt1 pager = notificationHolder.pager;
                            if (pager != null) {
                                // The pager's fields are cleared only when its page list exists,
                                // but the holder drops the pager either way.
                                ArrayList pages = (ArrayList) pager.strictfp_;
                                if (pages != null) {
                                    pages.clear();
                                    pager.strictfp_ = null;
                                    pager.volatile_ = null;
                                }
                                notificationHolder.pager = null;
                            }
                            notificationHolder.binding = null;
                        }
                    }
                    // The adapter is detached only after the loop, because getChildViewHolder
                    // needs the holders still bound.
                    binding.list.setAdapter(null);
                }
            }
            // Free up adapter
            ArrayList items = adapter.items;
            if (items != null) {
                items.clear();
                adapter.items.trimToSize();
                adapter.items = null;
            }
            adapter.listener = null;
            adapter.data = null;
            Reference ownerRef = adapter.fragmentRef;
            if (ownerRef != null) {
                ownerRef.clear();
                adapter.fragmentRef = null;
            }
            adapter = null;
        }
        binding = null;
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        // Fails with a NullPointerException if this runs before onViewCreated has created the
        // adapter.
        adapter.refresh();
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        setupView(view, savedInstanceState, true, View.NO_ID, true);
        ServiceLocator.getAppComponent().getConnection();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        // With no item animator, item changes show up at once without animating.
        binding.list.setItemAnimator(null);
        binding.list.setPreserveFocusAfterLayout(true);
        // Twenty offscreen holders stay bound, and fixed size lets item changes skip measuring the
        // list again.
        binding.list.setItemViewCacheSize(20);
        binding.list.setHasFixedSize(true);
        binding.list.addOnScrollListener(new ScrollListener(this, 6));
        // Create adapter
        adapter = new NotificationAdapter(this);
        // Restore the list state only when the adapter is not empty
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        // Items have stable ids
        adapter.setHasStableIds(true);
        // Set adapter
        binding.list.setAdapter(adapter);
        // Item touch helper
        itemTouchHelper = new ItemTouchHelper(new ViewClickListener(this, 2));
        // Attach RecyclerView
        itemTouchHelper.attachToRecyclerView(binding.list);
        // Load data on the database executor
        final NotificationDatabase db = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase();
        // The load starts only after the list, adapter and touch helper are in place.
        AppDatabase.appExecutors.diskIO.execute(new TaskDispatcher(0, this, db));
    }

    /**
     * No native ad or banner on this screen; shouldShowInterstitial is the only one that returns
     * true.
     */
    @Override
    public final boolean shouldShowNativeAd() {
        return false;
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
        // Unregister the result receiver
        if (null != resultReceiver) {
            getContext().unregisterReceiver(resultReceiver);
            resultReceiver.release();
            resultReceiver = null;
        }
    }

    @Override
    public final boolean shouldShowBanner() {
        return false;
    }
}
