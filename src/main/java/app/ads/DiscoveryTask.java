/*
 * Runs one of three background jobs, chosen by taskType, and reports to a UI owner held in
 * fragmentRef. Type 0 checks a DiscoverActivity for certain installed apps; on a match it compares
 * three values against the stored purchase key and clears static cacheValid flags, which
 * onPostExecute then acts on, and with no match it removes the stored key. Type 1 prepares an
 * AppChooserFragment's adapter off the UI thread, then publishes its pending items and hides the
 * progress indicator. Type 2 lists connected and then bonded Bluetooth devices for a
 * MainDiscoverBottomSheetFragment, publishes each new one as a DeviceItem and finally attaches a
 * BleScanCallback. Type 1 needs fragmentRef set before execute; type 2 sets it from its first
 * argument.
 */
package app.ads;

import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.DeviceConnection;
import alerts.StringDecoder;
import alerts.WatchResolver;

import app.binding.MainBinding;
import app.chooser.AppListAdapter;
import core.ServiceLocator;
import app.devices.BleScanCallback;
import app.devices.DeviceItem;
import app.devices.DiscoverAdapter;
import app.dispatch.TaskDispatcher;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import hu.selronia.tibowa.UIBroadcastReceiver;
import hu.selronia.tibowa.ui.app_chooser.AppChooserFragment;
import hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment;
import hu.selronia.tibowa.ui.purchase.PurchaseFragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 * This is a raw AsyncTask with Object parameters, and every callback casts to what its taskType
 * expects, so the type and the execute arguments must agree.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public final class DiscoveryTask extends AsyncTask {

    // Fixed at construction; it selects the branch in every callback below.
    public final int taskType;
    // A weak reference, so a running task does not keep its owner alive; several paths set it to
    // null once their result is delivered.
    public WeakReference fragmentRef;

    public DiscoveryTask(int n) {
        super();
        this.taskType = n;
    }

    private final void noop() {
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        PackageManager pm = null;
        switch (this.taskType) {
            case 0: {
                // When a matching app is found, entries 0 to 2 are read, so at least three values
                // must be passed.
                String[] values = (String[]) objects;
                if (!this.isCancelled()) {
                    var ref = this.fragmentRef;
                    if ((ref != null) && (ref.get() != null)) {
                        DiscoverActivity t = (DiscoverActivity) ref.get();
                        // Cancellation is checked again after resolving the owner, so a cancel
                        // stops the job before preferences are touched.
                        if (!this.isCancelled()) {
                            SharedPreferences pref = t.prefs;

                            // hasApp lives on the activity, so a true from an earlier run skips
                            // both searches below.
                            if (!t.hasApp) {
                                // First check: whether any activity answers the discoverAction
                                // intent. Any exception is swallowed and leaves hasApp unchanged.
                                try {
                                    Intent i = new Intent(DiscoverActivity.discoverAction);
                                    pm = t.getPackageManager();
                                    if (pm.resolveActivity(i, 0) != null) {
                                        t.hasApp = true;
                                    }
                                } catch (Exception e) {
                                }
                            }

                            if (!t.hasApp) {
                                // The decoded key1 serves below as a package-name prefix that
                                // selects which labels are inspected.
                                String key1 = StringDecoder.decode((byte) 0x03, new byte[]{0x75, 0x78, 0x31});
                                pm = t.getPackageManager();
                                List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                                for (ApplicationInfo info : packages) {
                                    // A package whose name contains any blockedPackages entry sets
                                    // hasApp. The break only leaves this inner loop; the check
                                    // below then ends the outer scan.
                                    for (String packageName : DiscoverActivity.blockedPackages) {
                                        if (info.packageName.contains(packageName)) {
                                            t.hasApp = true;
                                            break;
                                        }
                                    }
                                    if (!t.hasApp) {
                                        if (info.packageName.startsWith(key1)) {
                                            CharSequence label = pm.getApplicationLabel(info);
                                            if (label != null) {
                                                String appLabel = label.toString();
                                                String key2 = DiscoverActivity.labelFilter1;
                                                String key3 = DiscoverActivity.labelFilter2;
                                                String key4 = DiscoverActivity.labelFilter3;
                                                String key5 = DiscoverActivity.labelFilter4;
                                                String key6 = DiscoverActivity.labelFilter5;
                                                String key7 = DiscoverActivity.labelFilter6;
                                                // a label must match one filter of each group
                                                if (appLabel.contains(key2) || appLabel.contains(key3) || appLabel.contains(key4) || appLabel.contains(key5) || appLabel.contains(key6) || appLabel.contains(key7)) {
                                                    String key8 = DiscoverActivity.labelFilter7;
                                                    String key9 = DiscoverActivity.labelFilter8;
                                                    String key10 = DiscoverActivity.labelFilter9;
                                                    String key11 = DiscoverActivity.labelFilter10;
                                                    String key12 = DiscoverActivity.labelFilter11;
                                                    // For example, a label that contains labelFilter2
                                                    // but none of labelFilter7 to labelFilter11 leaves
                                                    // hasApp false, and the scan moves on to the next
                                                    // package.
                                                    if (appLabel.contains(key8) || appLabel.contains(key9) || appLabel.contains(key10) || appLabel.contains(key11) || appLabel.contains(key12)) {
                                                        t.hasApp = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Once hasApp is set, the remaining packages are not
                                        // examined.
                                        break;
                                    }
                                }
                                packages.clear();
                            }

                            // Each value is judged on its own: it must be non-empty, start with
                            // keyPrefix and equal the stored purchase key, and failing any of
                            // these clears its flag. For example, a null values[0] clears
                            // cacheValid1, and a values[1] with the right prefix but a different
                            // key clears cacheValid2. The flags are only ever cleared here, never
                            // set back to true.
                            if (t.hasApp) {
                                String prefKey = DiscoverActivity.keyPrefix;
                                if (values[0] == null || values[0].isEmpty() || values[0].startsWith(prefKey) == false) {
                                    DiscoverActivity.cacheValid1 = false;
                                } else {
                                    if (pref.getString(PurchaseFragment.purchaseKey, "").equals(values[0]) == false) {
                                        DiscoverActivity.cacheValid1 = false;
                                    }
                                }
                                if (values[1] == null || values[1].isEmpty() || values[1].startsWith(prefKey) == false) {
                                    DiscoverActivity.cacheValid2 = false;
                                } else {
                                    if (pref.getString(PurchaseFragment.purchaseKey, "").equals(values[1]) == false) {
                                        DiscoverActivity.cacheValid2 = false;
                                    }
                                }
                                if (values[2] == null || values[2].isEmpty() || values[2].startsWith(prefKey) == false) {
                                    DiscoverActivity.cacheValid3 = false;
                                } else {
                                    if (pref.getString(PurchaseFragment.purchaseKey, "").equals(values[2]) == false) {
                                        DiscoverActivity.cacheValid3 = false;
                                    }
                                }
                            } else {
                                // With no matching app, the stored purchase key is removed, and
                                // only when it is present, so no editor write happens otherwise.
                                if (pref != null) {
                                    String purchaseKey = PurchaseFragment.purchaseKey;
                                    if (pref.contains(purchaseKey)) {
                                        pref.edit().remove(purchaseKey).apply();
                                    }
                                }
                            }
                        }
                    }
                }
                // The result is always null; the outcome travels through the static flags and
                // hasApp.
                return null;
            }
            case 1: {
                // Any failure here, including a cleared reference, is swallowed, and onPostExecute
                // still runs.
                try {
                    var t = (AppChooserFragment) this.fragmentRef.get();
                    AppListAdapter.prepare(t.adapter);
                } catch (Exception e) {
                }
                return null;
            }
            default: {
                // objects must be an array whose first element is the fragment; fragmentRef is
                // replaced with a reference to it.
                MainDiscoverBottomSheetFragment[] fragments = (MainDiscoverBottomSheetFragment[]) objects;
                try {
                    this.fragmentRef = new WeakReference(fragments[0]);
                    // The MAC from the device state cache wins, and the saved preference is the
                    // fallback. If both are null, "" is used, so the equals calls below always
                    // have a receiver.
                    String macToSearch = ServiceLocator.getDeviceStateCache().macAddress;
                    if (macToSearch == null) {
                        macToSearch = ((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).preferences.getString("pref_mac_address", "");
                    }
                    if (macToSearch == null) {
                        macToSearch = "";
                    }
                    AppComponent component = (AppComponent) ServiceLocator.getAppComponent();
                    BluetoothManager btManager = component.getBluetoothManager();
                    BluetoothAdapter btAdapter = btManager.getAdapter();
                    // Lists devices connected on profile 7, the same value that is passed to
                    // getConnectionState below.
                    List<BluetoothDevice> connected = btManager.getConnectedDevices(7);
                    for (BluetoothDevice btDevice : connected) {
                        if (isCancelled()) {
                            break;
                        }
                        // A nameless device gets an SDP fetch and a one-second sleep before its
                        // name is read again. This blocks the worker for one second for each such
                        // device.
                        if (btDevice.getName() == null) {
                            try {
                                btDevice.fetchUuidsWithSdp();
                                Thread.sleep(1000L);
                            } catch (Exception e) {
                                // The failure is only logged, and the device is still processed
                                // with whatever name it has.
                                Log.e("TiBoWa", ".getConnectedDevices() ", e);
                            }
                        }
                        DeviceConnection conn = null;
                        String name = btDevice.getName();
                        // An empty name is treated like null, so both resolve through
                        // resolve(null).
                        if (name == null || name.isEmpty()) {
                            conn = WatchResolver.resolve(null);
                        } else {
                            conn = WatchResolver.resolve(name);
                        }
                        // Only connection state 2 counts as connected here.
                        boolean isConnected = (btManager.getConnectionState(btDevice, 7) == 2);
                        boolean isSaved = macToSearch.equals(btDevice.getAddress());
                        String wName = name;
                        // For the saved device that is connected, the shown connected flag becomes
                        // whether the service is enabled, so a saved device with the service off
                        // appears as not connected. If its name resolved to NO_WATCH, the cached
                        // device and the stored device name replace it.
                        if (isSaved && isConnected) {
                            boolean serviceEnabled = UIBroadcastReceiver.isServiceEnabled();
                            isConnected = serviceEnabled;
                            if (conn == DeviceConnection.NO_WATCH) {
                                conn = ServiceLocator.getDeviceStateCache().getDevice();
                                wName = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getDeviceName();
                            }
                        }
                        // Addresses already in discoveredDevices are skipped. A device that is
                        // both connected and bonded therefore appears once, with this pass's -70
                        // rather than the bonded pass's -90.
                        if (!((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).discoveredDevices.containsKey(btDevice.getAddress())) {
                            DeviceItem item = new DeviceItem(
                                btDevice,
                                conn,
                                wName,
                                isSaved,
                                isConnected,
                                -70
                            );
                            ((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).discoveredDevices.put(btDevice.getAddress(), item);
                            // Hands the item to onProgressUpdate on the UI thread; the map entry
                            // above is added first, so a later pass sees it.
                            publishProgress(new DeviceItem[]{item});
                            DiscoverActivity owner = (DiscoverActivity) ((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).getActivity();
                            // An analytics event is sent only when the owner activity exists,
                            // discoveryDue is set, the connection is not unknown and a name is
                            // present.
                            if (owner != null && ((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).discoveryDue && !conn.isUnknown() && wName != null) {
                                Bundle b = new Bundle();
                                // item_id joins the shown name with the enum name of the device
                                // held in the state cache.
                                b.putString("item_id", "name: " + wName + ", " + DiscoverActivity.sourceKey + ": " + ServiceLocator.getDeviceStateCache().getDevice().name());
                                b.putString("content_type", "discover_mi_band.conn_devices");
                                AppComponent comp2 = (AppComponent) ServiceLocator.getAppComponent();
                                comp2.logEvent(b, "select_content");
                            }
                        }
                    }
                    // If the task was cancelled during the connected pass, the bonded pass and
                    // scanner setup are skipped.
                    if (!isCancelled()) {
                        Set<BluetoothDevice> paired = btAdapter.getBondedDevices();
                        // This pass mirrors the connected pass; it differs only in the -90 value
                        // and the content_type of the event.
                        for (BluetoothDevice btDevice : paired) {
                            if (isCancelled()) {
                                break;
                            }
                            if (btDevice.getName() == null) {
                                try {
                                    btDevice.fetchUuidsWithSdp();
                                    Thread.sleep(1000L);
                                } catch (Exception e) {
                                    Log.e("TiBoWa", ".getConnectedDevices() ", e);
                                }
                            }
                            DeviceConnection conn = null;
                            String name = btDevice.getName();
                            if (name == null || name.isEmpty()) {
                                conn = WatchResolver.resolve(null);
                            } else {
                                conn = WatchResolver.resolve(name);
                            }
                            boolean isConnected = (btManager.getConnectionState(btDevice, 7) == 2);
                            boolean isSaved = macToSearch.equals(btDevice.getAddress());
                            String wName = name;
                            if (isSaved && isConnected) {
                                boolean serviceEnabled = UIBroadcastReceiver.isServiceEnabled();
                                isConnected = serviceEnabled;
                                if (conn == DeviceConnection.NO_WATCH) {
                                    conn = ServiceLocator.getDeviceStateCache().getDevice();
                                    wName = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getDeviceName();
                                }
                            }
                            if (!((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).discoveredDevices.containsKey(btDevice.getAddress())) {
                                DeviceItem item = new DeviceItem(
                                    btDevice,
                                    conn,
                                    wName,
                                    isSaved,
                                    isConnected,
                                    -90
                                );
                                ((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).discoveredDevices.put(btDevice.getAddress(), item);
                                publishProgress(new DeviceItem[]{item});
                                DiscoverActivity owner = (DiscoverActivity) ((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).getActivity();
                                if (owner != null && ((MainDiscoverBottomSheetFragment) this.fragmentRef.get()).discoveryDue && !conn.isUnknown() && wName != null) {
                                    Bundle b = new Bundle();
                                    b.putString("item_id", "name: " + wName + ", " + DiscoverActivity.sourceKey + ": " + ServiceLocator.getDeviceStateCache().getDevice().name());
                                    // This content_type separates bonded-pass events from
                                    // connected-pass events.
                                    b.putString("content_type", "discover_mi_band.bond_devices");
                                    AppComponent comp3 = (AppComponent) ServiceLocator.getAppComponent();
                                    comp3.logEvent(b, "select_content");
                                }
                            }
                        }
                        // The scanner is created only after both passes finish without
                        // cancellation and while the fragment is still reachable.
                        if (!isCancelled()) {
                            MainDiscoverBottomSheetFragment c = (MainDiscoverBottomSheetFragment) this.fragmentRef.get();
                            if (c != null) {
                                c.scanner = new BleScanCallback(c, btManager, btAdapter, macToSearch);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return null;
            }
        }
    }

    // Types 1 and 2 drop fragmentRef on cancellation, and type 1 also hides the progress indicator
    // while its binding still exists.
    @Override
    public final void onCancelled(Object object) {
        switch (this.taskType) {
            case 0: {
                super.onCancelled((Void) object);
                break;
            }
            case 1: {
                Void voidObj = (Void) object;
                if ((this.fragmentRef != null) && ((AppChooserFragment) this.fragmentRef.get()).binding != null) {
                    ((AppChooserFragment) this.fragmentRef.get()).binding.mProgress.hide();
                }
                this.fragmentRef = null;
                break;
            }
            default: {
                Void voidObj = (Void) object;
                this.fragmentRef = null;
                break;
            }
        }
    }

    @Override
    public void onCancelled() {
        switch (this.taskType) {
            case 0: {
                super.onCancelled();
                break;
            }
            case 2: {
                super.onCancelled();
                break;
            }
            default: {
                super.onCancelled();
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(Object object) {
        switch (this.taskType) {
            case 0: {
                Void voidObj = (Void) object;
                if (!isCancelled()) {
                    var ref = this.fragmentRef;
                    if ((ref != null) && (ref.get() != null)) {
                        AdsBaseActivity t = (DiscoverActivity) ref.get();
                        // Each cleared flag stores false under its own key (bluetoothKey,
                        // notificationKey, musicKey) when a store exists, then makes its matching
                        // lPt1 call with the activity and the store.
                        if (!DiscoverActivity.cacheValid1) {
                            if (t.getPrefsStore() != null) {
                                t.getPrefsStore().putBoolean(AppPreferences.bluetoothKey, DiscoverActivity.cacheValid1);
                            }
                            com.bumptech.glide.lPt1.catch_((Activity) ref.get(), t.getPrefsStore());
                        }
                        if (!DiscoverActivity.cacheValid2) {
                            if (t.getPrefsStore() != null) {
                                t.getPrefsStore().putBoolean(AppPreferences.notificationKey, DiscoverActivity.cacheValid2);
                            }
                            com.bumptech.glide.lPt1.class_((Activity) ref.get(), t.getPrefsStore());
                        }
                        if (!DiscoverActivity.cacheValid3) {
                            if (t.getPrefsStore() != null) {
                                t.getPrefsStore().putBoolean(AppPreferences.musicKey, DiscoverActivity.cacheValid3);
                            }
                            com.bumptech.glide.lPt1.const_((Activity) ref.get(), t.getPrefsStore());
                        }
                        // A fourth call runs only when all three flags are false, and it receives
                        // both the store and the prefs.
                        if (!DiscoverActivity.cacheValid1 && !DiscoverActivity.cacheValid2 && !DiscoverActivity.cacheValid3) {
                            com.bumptech.glide.lPt1.static_(t.getPrefsStore(), t.prefs);
                        }
                        t.getClass();
                    }
                }
                break;
            }
            case 1: {
                Void voidObj = (Void) object;
                if (!isCancelled()) {
                    WeakReference f = this.fragmentRef;
                    if (f != null) {
                        AppChooserFragment fragment = (AppChooserFragment) f.get();
                        if (fragment != null) {
                            MainBinding binding = fragment.binding;
                            // Nothing is published without a list view, and in that case
                            // fragmentRef is also kept.
                            if ((binding != null) && (binding.mList != null)) {
                                // The pending items replace the shown items. The list is then
                                // shown through the adapter's own fragment reference, which has to
                                // point at the same live fragment.
                                fragment.adapter.setItems(fragment.adapter.pending);
                                ((AppChooserFragment) fragment.adapter.fragmentRef.get()).showList(((AppChooserFragment) fragment.adapter.fragmentRef.get()).binding.mList);
                                fragment.adapter.loading = false;
                                fragment.binding.mProgress.hide();
                                // With at least one item, TaskDispatcher code 7 is posted after
                                // the system long animation time. An empty list gets no such post,
                                // and the floating button stays hidden from onPreExecute.
                                if (fragment.adapter.getItemCount() > 0) {
                                    View mFabView = fragment.binding.mFab;
                                    if (mFabView != null) {
                                        mFabView.postDelayed(new TaskDispatcher(fragment, 7), fragment.getResources().getInteger(android.R.integer.config_longAnimTime));
                                    }
                                }
                                this.fragmentRef = null;
                            }
                        }
                    }
                }
                break;
            }
            default: {
                Void voidObj = (Void) object;
                this.fragmentRef = null;
                break;
            }
        }
    }

    @Override
    public void onPreExecute() {
        switch (this.taskType) {
            case 1: {
                ((AppChooserFragment) this.fragmentRef.get()).binding.mFab.hide();
                ((AppChooserFragment) this.fragmentRef.get()).binding.mProgress.show();
                break;
            }
            case 2: {
                break;
            }
            default: {
                super.onPreExecute();
                break;
            }
        }
    }

    @Override
    public void onProgressUpdate(Object[] objects) {
        switch (this.taskType) {
            case 2: {
                DeviceItem[] progressItems = (DeviceItem[]) objects;
                MainDiscoverBottomSheetFragment c = (MainDiscoverBottomSheetFragment) this.fragmentRef.get();
                if (c.isResumed()) {
                    DiscoverAdapter hostAdapter = c.adapter;
                    if ((hostAdapter != null)) {
                        hostAdapter.items.add(progressItems[0]);
                        c.adapter.notifyDataSetChanged();
                        // Item decorations are recomputed so that they match the new item
                        // positions.
                        c.devicesList.invalidateItemDecorations();
                    }
                }
                break;
            }
            default: {
                super.onProgressUpdate(objects);
                break;
            }
        }
    }
}
