/*
 * Shows a bottom sheet where the user picks a Bluetooth device and hands the choice back through
 * the Navigation back stack. onViewCreated works out whether a weekly discovery is due, starts
 * Bluetooth discovery, sizes the sheet and wires the device list, the buttons and an observer for
 * results from the MAC address dialog. A choice reaches macAddress, deviceName and noSelection
 * through the confirm button, applySelection or onActivityResult's delayed task, and hiding the
 * sheet leads to onDismiss. onDismiss stops discovery and scanning and publishes the result on the
 * home entry's SavedStateHandle, and onDestroy drops view and adapter references.
 */
package hu.selronia.tibowa.ui.main;

import core.ServiceLocator;

import alerts.AppComponent;

import app.ads.DiscoveryTask;

import app.devices.BottomSheetShowListener;
import app.devices.DeviceItem;
import app.devices.TaskRunnable;
import app.devices.DiscoverHolder;
import app.devices.DiscoverAdapter;
import app.devices.ItemChangeCallback;
import app.devices.DiscoverObserver;
import app.devices.BleScanCallback;

import androidx.recyclerview.widget.DividerItemDecoration;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.bumptech.glide.LPt1;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import hu.selronia.tibowa.R;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Fragment state is kept in public fields so that helper classes such as the show listener,
 * observer and delayed task can reach it.
 */
public final class MainDiscoverBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public BottomSheetBehavior bottomSheetBehavior;
    public String macAddress;
    public String deviceName;
    /**
     * Stays true until a MAC address is accepted, so a sheet closed any other way reports RESULT
     * false.
     */
    public boolean noSelection = true;

    public DiscoverAdapter adapter;
    public RecyclerView devicesList;

    public BleScanCallback scanner;
    public SharedPreferences preferences;

    /**
     * Thread-safe map, so entries can be added from outside the main thread; onDestroy clears it.
     */
    public ConcurrentHashMap discoveredDevices;
    /**
     * Set once in onViewCreated from the stored last discovery time.
     */
    public boolean discoveryDue;

    public AppCompatImageButton confirmButton;
    public AppCompatImageButton macAddressButton;
    public DiscoveryTask discoveryTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_discover_devices_dialog, container);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Discovery work and scanning are stopped before the result is published, so no callbacks
        // arrive once the sheet is gone.
        if (discoveryTask != null) {
            discoveryTask.cancel(true);
            discoveryTask = null;
        }
        if (scanner != null) {
            scanner.stopScanning();
            scanner = null;
        }
        final NavController navController = NavHostFragment.findNavController(this);
        // A selection writes the combined string first and then the RESULT flag, so anything that
        // reacts to the flag can already read the string. For example, macAddress "AA:BB" with
        // deviceName null gives "AA:BB|".
        if (!noSelection) {
            // the selection is passed back as "macAddress|deviceName"
            navController.getBackStackEntry(R.id.nav_home)
                         .getSavedStateHandle()
                         .set("hu.selronia.tibowa.extra.RESULT_MAC_ADDRESS_DEVICE_NAME", (macAddress == null ? "" : macAddress) + "|" + (deviceName != null ? deviceName : ""));
            navController.getBackStackEntry(R.id.nav_home)
                         .getSavedStateHandle()
                         .set("hu.selronia.tibowa.extra.RESULT", Boolean.TRUE);
        } else {
            // Without a selection the stale string is removed and RESULT is set to false, so the
            // home screen cannot reuse an earlier pick.
            navController.getBackStackEntry(R.id.nav_home)
                         .getSavedStateHandle()
                         .remove("hu.selronia.tibowa.extra.RESULT_MAC_ADDRESS_DEVICE_NAME");
            navController.getBackStackEntry(R.id.nav_home)
                         .getSavedStateHandle()
                         .set("hu.selronia.tibowa.extra.RESULT", Boolean.FALSE);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        if (discoveryTask != null) {
            discoveryTask.cancel(true);
            discoveryTask = null;
        }
        if (scanner != null) {
            scanner.stopScanning();
            scanner = null;
        }
        // The adapter's weak back reference and its list are cut before the adapter is dropped, so
        // the recycler view cannot reach the fragment through them.
        if (adapter != null) {
            adapter.fragmentRef = null;
            adapter.items.beginBatchedUpdates();
            adapter.items = null;
            adapter = null;
        }
        bottomSheetBehavior = null;
        preferences = null;
        confirmButton.setOnClickListener(null);
        confirmButton = null;
        macAddressButton.setOnClickListener(null);
        macAddressButton = null;
        // View holders still attached to the list keep their views, so each holder's view fields
        // are set to null one by one.
        if (devicesList != null) {
            int childCount = devicesList.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                DiscoverHolder holder = (DiscoverHolder) devicesList.getChildViewHolder(devicesList.getChildAt(i));
                holder.titleLabel = null;
                holder.subtitleLabel = null;
                holder.descriptionLabel = null;
                holder.linkLabel = null;
                holder.selectedCheckBox = null;
                holder.divider = null;
                holder.actionView = null;
                holder.actionLabel = null;
            }
            devicesList = null;
        }
        discoveredDevices.clear();
        discoveredDevices = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) getView().findViewById(R.id.accent)).setText(getString(R.string.discovery_subtext, getString(R.string.subtext_3_scan)));
        final Context context = getContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A stored value of 0 stands for never run: 0 + 604,800,000 ms is far in the past, so
        // discoveryDue becomes true. A run three days ago plus seven days lies in the future,
        // which gives false.
        long lastTaskTimeMillis = preferences.getLong("pref_discover_last_time", 0L);
        // due once the last discovery is more than a week old
        lastTaskTimeMillis += TimeUnit.DAYS.toMillis(7);
        discoveryDue = lastTaskTimeMillis < System.currentTimeMillis();

        discoveredDevices = new ConcurrentHashMap();
        // A failure to start discovery is only logged, and the sheet still opens with an empty
        // list.
        try {
            ((AppComponent) ServiceLocator.getAppComponent()).getBluetoothManager().getAdapter().startDiscovery();
        }
        catch (Exception e) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("MainDiscoverBottomSheetFragment BluetoothManager.startDiscovery()", e);
        }
        // Outside touches do not close the sheet, so it is closed only by the buttons, a selection
        // or a dismissal.
        getDialog().setOnShowListener(new BottomSheetShowListener(this));
        ((BottomSheetDialog) getDialog()).setCanceledOnTouchOutside(false);

        final Activity activity = getActivity();
        // The sheet's height is the window height minus the height of detail_container. For
        // example, a 2000 px decor view and a 600 px container give a 1400 px sheet.
        final int contentAreaTop = activity.findViewById(R.id.detail_container).getHeight();

        final View bottomSheet = (RelativeLayout) getView().findViewById(R.id.content_item);
        final ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        layoutParams.height = activity.getWindow().getDecorView().getHeight() - contentAreaTop;
        bottomSheet.setLayoutParams(layoutParams);

        devicesList = (RecyclerView) getView().findViewById(R.id.selected_device_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        devicesList.setLayoutManager(layoutManager);
        // Fixed size holds because the list's bounds come from the sheet layout and not from its
        // items, and up to 14 off-screen rows are kept ready for reuse.
        devicesList.setHasFixedSize(true);
        devicesList.setItemViewCacheSize(14);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        devicesList.addItemDecoration(itemDecoration);

        adapter = new DiscoverAdapter();
        // The SortedList sends each insert, move and change through ItemChangeCallback to the
        // adapter, so rows update without a full refresh.
        adapter.items = new SortedList(DeviceItem.class, new ItemChangeCallback(adapter, 1));
        // A weak reference lets the adapter call back into the fragment without keeping it alive.
        adapter.fragmentRef = new WeakReference<>(this);
        devicesList.setAdapter(adapter);

        confirmButton = (AppCompatImageButton) getView().findViewById(R.id.ic_confirm);
        confirmButton.setOnClickListener(this);
        macAddressButton = (AppCompatImageButton) getView().findViewById(R.id.ic_mac_address);
        macAddressButton.setOnClickListener(this);

        // Results from the MAC address dialog arrive on the navigation_fragment_main entry's
        // RESULT LiveData. The observer is bound to the view lifecycle, so it stops when the view
        // is destroyed.
        NavBackStackEntry navBackStack = NavHostFragment.findNavController(this).getBackStackEntry(R.id.navigation_fragment_main);
        MutableLiveData resultLiveData = navBackStack.getSavedStateHandle().getLiveData("hu.selronia.tibowa.extra.RESULT");
        resultLiveData.observe(getViewLifecycleOwner(), new DiscoverObserver(this, resultLiveData, navBackStack));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, and the result is applied after the
        // medium animation time so that the returning screen's transition can finish first.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            final String mac_address_device_name = data.getStringExtra("hu.selronia.tibowa.extra.RESULT_MAC_ADDRESS_DEVICE_NAME");
            if (devicesList != null) devicesList.postDelayed(new TaskRunnable(1, this, mac_address_device_name),
                                                             getResources().getInteger(android.R.integer.config_mediumAnimTime));
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.ic_confirm) {
            // The confirm button accepts the MAC address held in the device state cache. When that
            // is null or empty the selection is left as it was, but the sheet is still hidden, so
            // the dismissal reports no selection.
            String macAddress = ServiceLocator.getDeviceStateCache().macAddress;

            if (macAddress != null && !macAddress.isEmpty()) {
                noSelection = false;
                this.macAddress = macAddress;
                deviceName = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getDeviceName();
            }
            if (bottomSheetBehavior != null) {
                // A BottomSheetDialog closes when its sheet reaches STATE_HIDDEN, and that closing
                // leads to onDismiss, which publishes the result.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        } else if (id == R.id.ic_mac_address && LPt1.synchronized_()) {
            NavController navController = NavHostFragment.findNavController(this);
            // Navigation is skipped when the MAC dialog is already the current destination, which
            // keeps a second tap from stacking another dialog, and a failed navigation is only
            // logged.
            if (navController.getCurrentDestination().getId() != R.id.scan_devices_dialog) {
                ActionOnlyNavDirections navAction = new ActionOnlyNavDirections(R.id.action_to_mac_address_dialog);
                try {
                    navController.navigate(navAction);
                }
                catch (Exception e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("MainDiscoverBottomSheetFragment.onClick() navigate MAC address dialog", e);
                }
            }
        }
    }

    /**
     * Static entry point for applying a choice to a given sheet. A null MAC address leaves the
     * sheet's state unchanged and keeps it open, while a non-null one records the choice and hides
     * the sheet.
     */
    public static void applySelection(final MainDiscoverBottomSheetFragment dialogFragment, String macAddress, String deviceName) {
        if (macAddress != null) {
            dialogFragment.noSelection = false;
            dialogFragment.macAddress = macAddress;
            dialogFragment.deviceName = deviceName;
            if (dialogFragment.bottomSheetBehavior != null) {
                dialogFragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        } else {
            dialogFragment.getClass();
        }
    }

}
