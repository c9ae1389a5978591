/*
 * Lets the user pick an installed app and hands the pick back to the calling activity.
 * onCreateView builds the adapter from the arguments. onViewCreated hides the list, attaches the
 * adapter and starts the background loader, which later calls showList to reveal the list. A tap
 * reaches choose, which sets RESULT_OK with the package and the caller's key and finishes the
 * activity; navigateBack finishes with RESULT_CANCELED instead. onDestroyView cancels a loader
 * that is still running.
 */
package hu.selronia.tibowa.ui.app_chooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import app.ads.BaseAdFragment;
import app.ads.DiscoveryTask;
import app.binding.MainBinding;
import app.chooser.AppListAdapter;
import app.stats.BackPressedCallback;
import hu.selronia.tibowa.R;

/**
 * The app chooser (the start of AppChooserActivity's graph, navigation_app_chooser): the installed apps,
 * read by DiscoveryTask kind 1 into {@link AppListAdapter}; a tap returns the chosen package as the
 * activity's result. Written from its callers (DiscoveryTask, BackPressedCallback kind 1,
 * app/dispatch/TaskDispatcher kind 7); layout fragment_app_chooser (MainBinding: mList, mProgress, mFab).
 * Arguments as AppChooserNavDirections gives them: primary_key, package_names, filter_launchable.
 * A notification group row's chip opens it (GroupPackagesLoader, ChartViewModel).
 */
public final class AppChooserFragment extends BaseAdFragment {
    /** The result extras, under the keys NotificationFragment's SettingValueObserver (kind 2) reads the choice by. */
    public static final String RESULT_PACKAGE = "APP_CHOOSER_RESULT_PACKAGE";
    public static final String RESULT_PRIMARY_KEY = "APP_CHOOSER_RESULT_PRIMARY_KEY";

    public MainBinding binding;
    public AppListAdapter adapter;
    /** The toolbar's search view while one is shown (BackPressedCallback collapses it first); this page adds none. */
    public SearchView searchView;
    /**
     * Kept so onDestroyView can cancel it; null before the view exists and after cancelling.
     */
    public DiscoveryTask loader;

    @Override
    public final boolean shouldShowInterstitial() {
        return false;
    }

    @Override
    public final boolean shouldShowNativeAd() {
        return false;
    }

    @Override
    public final boolean shouldShowBanner() {
        return false;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments become an empty Bundle, so package_names reads as null and
        // filter_launchable as false.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        adapter = new AppListAdapter(this, arguments.getStringArray("package_names"), arguments.getBoolean("filter_launchable", false));
        binding = ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_chooser, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Not BaseAdFragment's setupView: that one sets up MainActivity's toolbar, transitions and screen analytics, and this
        // page lives in AppChooserActivity, whose own toolbar follows the graph.
        binding.mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // INVISIBLE rather than GONE keeps the list laid out while the apps load, so showList only
        // has to reveal it and play its animation.
        binding.mList.setVisibility(View.INVISIBLE);
        binding.mList.setAdapter(adapter);
        // Guessed: the button closes the chooser without a choice (nothing else names what it does).
        binding.mFab.setOnClickListener(button -> navigateBack());
        // Tied to the view's lifecycle, so the callback is removed with the view and a new view
        // does not add a second one.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressedCallback(this, 1));
        loader = new DiscoveryTask(1);
        // A weak reference, so a load that outlives the view does not keep the fragment in memory.
        loader.fragmentRef = new WeakReference(this);
        loader.execute();
    }

    @Override
    public final void onDestroyView() {
        if (loader != null) {
            // cancel(true) asks a load that is still running to stop before the view and binding
            // go.
            loader.cancel(true);
            loader = null;
        }
        super.onDestroyView();
        binding = null;
    }

    /** Shows the list once the apps are in (DiscoveryTask kind 1). */
    public final void showList(RecyclerView list) {
        list.setVisibility(View.VISIBLE);
        // Plays the list's layout animation on the next layout pass, so the rows animate in as
        // they appear.
        list.scheduleLayoutAnimation();
    }

    /** Returns the chosen package, with the key the chooser was opened for. */
    public final void choose(String packageName) {
        Bundle arguments = getArguments();
        // Without arguments the key extra is null, and only the package identifies the pick.
        Intent result = new Intent()
                .putExtra(RESULT_PACKAGE, packageName)
                .putExtra(RESULT_PRIMARY_KEY, arguments != null ? arguments.getString("primary_key") : null);
        requireActivity().setResult(Activity.RESULT_OK, result);
        // The result is set before finish, so it goes back to the caller.
        requireActivity().finish();
    }

    /** Leaves the chooser without a choice. */
    public final void navigateBack() {
        requireActivity().setResult(Activity.RESULT_CANCELED);
        requireActivity().finish();
    }
}
