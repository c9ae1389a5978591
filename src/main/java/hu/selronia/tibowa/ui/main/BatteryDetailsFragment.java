/*
 * Hosts the battery details screen: it inflates its data binding, wires the zoom button and chart
 * clicks, fills a history RecyclerView through BatteryHistoryAdapter and adds an options menu.
 * Zoom state lives in the action button's selected flag and is pushed into the primary chart,
 * while the secondary chart is switched to legend mode. onDestroyView undoes what onViewCreated
 * sets up.
 */
package hu.selronia.tibowa.ui.main;

import androidx.navigation.Navigation;

import core.ServiceLocator;

import app.dispatch.TaskDispatcher;

import alerts.AnimationRunnable;
import alerts.AppComponent;

import app.binding.BatteryDetailsBinding;

import app.ads.BaseAdFragment;

import app.devices.BatteryHistoryAdapter;
import app.devices.BatteryDetailsClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MenuProvider;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.LPt1;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;


import java.lang.ref.Reference;
import java.util.concurrent.ExecutorService;

public final class BatteryDetailsFragment extends BaseAdFragment
        implements MenuProvider {

    public BatteryDetailsBinding binding;
    public BatteryHistoryAdapter adapter;

    /**
     * The button's selected flag is the zoom state. Turning zoom on makes the chart measure three
     * times wider and requests layout, then posts AnimationRunnable to the scroll container so it
     * runs from the message queue after this click handler returns; turning it off only shrinks
     * the chart.
     */
    public final void toggleZoom() {
        if (!binding.actionButton.isSelected()) {
            binding.actionButton.setSelected(true);
            binding.primaryChart.setShowDataZoomIn(true);
            binding.primaryChart.requestLayout();
            binding.scrollContainer.post(new AnimationRunnable(this, 7));
        } else {
            binding.actionButton.setSelected(false);
            binding.primaryChart.setShowDataZoomIn(false);
            binding.primaryChart.requestLayout();
        }
    }

    @Override
    public final void onMenuClosed(Menu menu) {

    }

    /**
     * Ad choices for this screen: no interstitial, no native ad, banner only.
     */
    @Override
    public final boolean shouldShowInterstitial() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding's lifecycle follows the view, not the fragment, so bound data stops updating
        // once the view is destroyed.
        binding = (BatteryDetailsBinding) ViewDataBinding.inflateInternal(inflater, 2131558505, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Large screens pass the history list to LPt1.m, others the content layout to LPt1.n, each
        // with the fragment lifecycle.
        if (((MainActivity) requireActivity()).isLargeScreen()) {
            LPt1.m(getLifecycle(), binding.historyList);
        } else {
            LPt1.n(getLifecycle(), binding.contentLayout);
        }
        return binding.mRoot;
    }

    @Override
    public final void onDestroyView() {
        // Adapter teardown: detach it from the list, clear and drop its fragment reference and its
        // differ, then drop the adapter itself.
        if (adapter != null) {
            binding.historyList.setAdapter(null);
            Reference fragmentRef = adapter.fragmentRef;
            if (fragmentRef != null) {
                fragmentRef.clear();
                adapter.fragmentRef = null;
            }
            adapter.differ.clear();
            adapter.differ = null;
            adapter = null;
        }

        // Listeners are removed while the binding still exists; the binding is nulled only after
        // super.onDestroyView().
        if (binding != null) {
            if (binding.actionButton != null) {
                binding.actionButton.setOnClickListener(null);
            }
            if (binding.primaryChart != null) {
                binding.primaryChart.setOnClickListener(null);
            }
        }
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        setupView(view, savedInstanceState, true, -1, true);
        // With the view lifecycle owner and STARTED, the menu is shown only while the view is at
        // least started and is removed when that lifecycle is destroyed.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.STARTED);
        binding.actionButton.setOnClickListener(new BatteryDetailsClickListener(this, 0));
        // The secondary chart draws only the percentage axis.
        binding.secondaryChart.setShowLegend(true);
        binding.primaryChart.setOnClickListener(new BatteryDetailsClickListener(this, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.historyList.setLayoutManager(layoutManager);
        binding.historyList.setItemViewCacheSize(14);
        binding.historyList.setHasFixedSize(true);
        adapter = new BatteryHistoryAdapter(this);
        adapter.setHasStableIds(true);
        binding.historyList.setAdapter(adapter);
        // Refresh data
        Reference fragmentRef = adapter.fragmentRef;
        if (fragmentRef != null && fragmentRef.get() != null) {
            adapter.differ.clear();
            ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
            AppDatabase.appExecutors.diskIO.execute(new TaskDispatcher(adapter, 17));
        }
    }

    @Override
    public final boolean shouldShowNativeAd() {
        return false;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // Navigates to the entities screen only when LPt1.synchronized_() is true, the entities
        // item was picked and that screen is not already current, so repeated taps don't push it
        // twice; every other case returns false.
        if (LPt1.synchronized_() && item.getItemId() == R.id.action_entities
                && NavHostFragment.findNavController(this).getCurrentDestination().getId() != R.id.entitiesFragment) {
            Navigation.findNavController(requireView()).navigate(new ActionOnlyNavDirections(R.id.action_deviceDetailsFragment_to_entitiesFragment));
            return true;
        }
        return false;
    }

    @Override
    public final void onPrepareMenu(Menu menu) {

    }

    @Override
    public final boolean shouldShowBanner() {
        return true;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_details, menu);
    }
}
