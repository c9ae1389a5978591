/*
 * Runs a Bluetooth LE scan for the discover bottom sheet and fills its device list. The
 * constructor starts the scan at once with an empty filter list, so any advertising device can be
 * reported. Each device is keyed by address in the fragment's discoveredDevices map and added to
 * the adapter on first sighting; later sightings only fill in a missing name. The fragment is held
 * weakly, and results are dropped while it is gone, not resumed or without an adapter.
 * stopScanning ends the scan and clears every reference, and no method starts it again.
 */
package app.devices;

import alerts.WatchResolver;
import alerts.DeviceConnection;
import alerts.AppComponent;

import app.ads.AppActivity;
import core.ServiceLocator;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Bundle;

import hu.selronia.tibowa.UIBroadcastReceiver;
import hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class BleScanCallback extends ScanCallback {

    /**
     * Weak so a running scan does not keep the fragment alive; stopScanning sets it to null, and
     * the callbacks return early on that.
     */
    public WeakReference fragmentRef;

    public BluetoothManager bluetoothManager;

    public BluetoothAdapter bluetoothAdapter;

    /**
     * Compared by exact string with each result's address; the match gets the target flag and,
     * when it advertises no name, the device name saved in preferences.
     */
    public final String targetAddress;

    public BluetoothLeScanner scanner;

    public BleScanCallback(MainDiscoverBottomSheetFragment mainDiscoverBottomSheetFragment, BluetoothManager bluetoothManager, BluetoothAdapter bluetoothAdapter, String deviceAddress) {
        this.fragmentRef = new WeakReference(mainDiscoverBottomSheetFragment);
        this.bluetoothManager = bluetoothManager;
        this.bluetoothAdapter = bluetoothAdapter;
        this.targetAddress = deviceAddress;
        this.scanner = bluetoothAdapter.getBluetoothLeScanner();
        final ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setLegacy(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Guessed values (the helper classes are not in the sources): every match, aggressive, as many as possible.
            builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
            builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
            builder.setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT);
        }
        // With no filters nothing is filtered out by the system; all selection happens in
        // onScanResult.
        final List scanFilters = new ArrayList<ScanFilter>();
        this.scanner.startScan(scanFilters, builder.build(), this);
    }

    @Override
    public final void onScanResult(final int callbackType, final ScanResult result) {
        final BluetoothDevice device = result.getDevice();
        if (device == null) {
            return;
        }
        if (this.fragmentRef == null || this.fragmentRef.get() == null || !((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).isResumed() || ((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).adapter == null) {
            return;
        }
        MainDiscoverBottomSheetFragment mainDiscoverBottomSheetFragment = (MainDiscoverBottomSheetFragment) this.fragmentRef.get();
        final boolean isTargetDevice = this.targetAddress.equals(device.getAddress());
        DeviceItem discoveredDevice = (DeviceItem) (((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).discoveredDevices.get(device.getAddress()));
        // First sighting of this address builds a new item; RSSI and connection state are then
        // kept as first seen, since the else branch never updates them.
        if (discoveredDevice == null) {
            final DeviceConnection deviceConnection;
            if (device.getName() != null && !device.getName().isEmpty()) {
                deviceConnection = WatchResolver.resolve(device.getName());
            } else {
                deviceConnection = WatchResolver.resolve(null);
            }
            // The target device counts as connected only when GATT reports connected and the app's
            // service is enabled; other devices need only the GATT state.
            boolean connected = this.bluetoothManager.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
            if (isTargetDevice && connected) {
                connected &= UIBroadcastReceiver.isServiceEnabled();
            }
            discoveredDevice = new DeviceItem(device, deviceConnection, device.getName(), isTargetDevice, connected, result.getRssi());
            ((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).discoveredDevices.put(device.getAddress(), discoveredDevice);
            mainDiscoverBottomSheetFragment.adapter.items.add(discoveredDevice);
            // The whole list is refreshed rather than just the new row, and item decorations are
            // recomputed because the row count changed.
            mainDiscoverBottomSheetFragment.adapter.notifyDataSetChanged();
            mainDiscoverBottomSheetFragment.devicesList.invalidateItemDecorations();
            // The analytics event is logged only for devices with a name, while an activity is
            // attached and the fragment's discoveryDue flag is set.
            if ((AppActivity) ((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).getActivity() != null && device.getName() != null && ((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).discoveryDue) {
                final Bundle bundle = new Bundle();
                bundle.putString("item_id", "name: " + device.getName() + ", " + AppActivity.LABEL + ": " + ServiceLocator.getDeviceStateCache().getDevice().name());
                bundle.putString("content_type", "discover_mi_band.scan_devices");
                ((AppComponent) ServiceLocator.getAppComponent()).logEvent(bundle, "select_content");
            }
        } else {
            // A known item is revisited only while it lacks a name: a later advertisement may
            // carry one, and for the target device the saved preference name is the fallback.
            if (discoveredDevice.name == null || discoveredDevice.name.isEmpty()) {
                if (device.getName() != null && !device.getName().isEmpty()) {
                    discoveredDevice.name = device.getName();
                    discoveredDevice.connection = WatchResolver.resolve(discoveredDevice.name);
                } else if (isTargetDevice) {
                    discoveredDevice.name = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getDeviceName();
                    discoveredDevice.connection = WatchResolver.resolve(discoveredDevice.name);
                }
                // The list is refreshed only if a name was actually found; a device that is still
                // unnamed and not the target causes no redraw.
                if (discoveredDevice.name != null && !discoveredDevice.name.isEmpty()) {
                    mainDiscoverBottomSheetFragment.adapter.notifyDataSetChanged();
                    mainDiscoverBottomSheetFragment.devicesList.invalidateItemDecorations();
                }
            }
        }
    }

    @Override
    public final void onBatchScanResults(final List results) {
        // Each batched result goes through the single-result path; the callback type passed in is
        // not read there.
        for (final ScanResult scanResult : (List<ScanResult>) results) {
            this.onScanResult(1, scanResult);
        }
    }

    @Override
    public final void onScanFailed(final int errorCode) {
        // A failure after stopScanning, or after the fragment has been collected, is ignored
        // entirely, including the stop call.
        if (this.fragmentRef == null || this.fragmentRef.get() == null) {
            return;
        }
        if (((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).getActivity() != null && ((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).discoveryDue) {
            final Bundle bundle = new Bundle();
            bundle.putString("item_id", "false");
            bundle.putString("content_type", "discover_mi_band.scan_devices.failed");
            ((AppComponent) ServiceLocator.getAppComponent()).logEvent(bundle, "select_content");
        }
        this.stopScanning();
    }

    public final void stopScanning() {
        // The system scan is stopped only while the adapter is enabled and a scanner exists;
        // pending batched results are flushed to this callback first.
        if (this.fragmentRef != null && this.bluetoothAdapter.isEnabled() && this.scanner != null) {
            this.scanner.flushPendingScanResults(this);
            this.scanner.stopScan(this);
        }
        // References are cleared even when the stop call was skipped, so any later callback
        // returns at its null check.
        this.scanner = null;
        this.fragmentRef = null;
        this.bluetoothManager = null;
        this.bluetoothAdapter = null;
    }
}
