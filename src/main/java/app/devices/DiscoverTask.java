/*
 * Connects to a chosen band address in the background and checks that the device's reported name
 * resolves to a supported model; on success it returns {name, address, null, null}. doInBackground
 * makes up to two attempts, pausing 2 s after failures and logging exceptions. onPostExecute runs
 * on the main thread: it stops the fragment's progress indicator, shows a result message, logs an
 * analytics event at most once per seven days, and stores the device. When the address is new it
 * also clears settings tied to a changed model, switches to cooperation auth and starts the
 * connection. onCancelled only stops the progress indicator.
 */
package app.devices;

import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.DeviceConnection;
import alerts.DeviceStateCache;
import alerts.ErrorLogger;
import alerts.StringDecoder;
import alerts.WatchResolver;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import util.AnimatorPairUtil;

import app.ads.AppActivity;

import core.ServiceLocator;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.MainFragment;

import java.util.concurrent.TimeUnit;

import util.CalendarUtils;

public final class DiscoverTask extends AsyncTask {

    public final MainFragment fragment;
    public final String address;
    public final String name;
    /**
     * Compared with address; when they differ, the bond step and short wait run before the result
     * is returned.
     */
    public final String expectedAddress;
    public final View anchorView;

    public DiscoverTask(MainFragment mainFragment, String str, String str2, String str3, CoordinatorLayout coordinatorLayout) {
        this.fragment = mainFragment;
        this.address = str;
        this.name = str2;
        this.expectedAddress = str3;
        this.anchorView = coordinatorLayout;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Guessed (the called name is nowhere): an earlier connection is torn down before the chosen band is opened.
        StringDecoder.reset();
        // Up to two connection attempts
        for (int i = 0; i < 2; i++) {
            try {
                // The model is resolved from the name passed in and handed to getInstance, so the
                // connection is opened for that model.
                DeviceConnection requested = WatchResolver.resolve(this.name);
                StringDecoder connection;
                // getInstance runs while holding the StringDecoder class lock, so two tasks cannot
                // open a connection at the same moment.
                synchronized (StringDecoder.class) {
                    connection = StringDecoder.getInstance(this.address, false, false, requested, null);
                }
                // try-with-resources closes the connection at the end of each attempt, including
                // the successful return, and an exception thrown by close lands in the outer
                // catch.
                try (StringDecoder resource = connection) {
                    if (resource != null) {
                        String str2;
                        // The name is read from the shared static bluetoothDevice, not from
                        // this.name. A missing, empty or unsupported name falls through to the
                        // next attempt with no pause.
                        if (StringDecoder.bluetoothDevice != null) {
                            str2 = StringDecoder.bluetoothDevice.getName();
                        } else {
                            str2 = null;
                        }
                        if (str2 != null && !str2.isEmpty() && WatchResolver.resolve(str2).isSupported()) {
                            if (!this.address.equals(this.expectedAddress)) {
                                // Guessed (the called name is nowhere): below API 26 the band is bonded through the system; from 26 on the
                                // bond is let go, as the companion-device step (MainFragmentTask kind 3) follows.
                                StringDecoder.setBonded(Build.VERSION.SDK_INT < 26);
                                // Six 50 ms sleeps give about 300 ms in total; an interrupt ends
                                // the wait early, but the result is still returned.
                                for (int j = 0; j < 6; j++) {
                                    try {
                                        Thread.sleep(50);
                                    } catch (InterruptedException interruptedException) {
                                        break;
                                    }
                                }
                            }
                            // Slots 2 and 3 are read as firmware and hardware in onPostExecute and
                            // are null on this path, so those settings are not written.
                            return new String[]{str2, this.address, null, null};
                        }
                    } else if (i < 1) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException interruptedException2) {
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception waits 2 s, even on the last attempt, then logs the attempt index
                // and the requested name before the loop continues.
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException interruptedException3) {
                }
                ErrorLogger errorLogger = ServiceLocator.getAppComponent();
                String message = CalendarUtils.numberBuilder(i, "MainFragment.onDiscoverResult() index: ", ", ").append(this.name).toString();
                ((AppComponent) errorLogger).logError(message, e);
            }
        }
        // Reached when neither attempt produced a supported device; onPostExecute then shows the
        // failure message and stores nothing.
        return null;
    }

    @Override
    public final void onCancelled(Object obj) {
        MainFragment mainFragment = this.fragment;
        // Progress is stopped only while the activity exists and is neither finishing nor
        // destroyed.
        if (mainFragment.getActivity() != null && !mainFragment.getActivity().isDestroyed() && !mainFragment.getActivity().isFinishing()) {
            AnimatorPairUtil.stopProgress(mainFragment, mainFragment.discoverProgress);
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        boolean z;
        String[] strArr = (String[]) obj;
        // With no live activity, nothing is shown and no preference is written, even on success.
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isDestroyed() || this.fragment.getActivity().isFinishing()) {
            return;
        }
        MainFragment mainFragment = this.fragment;
        AnimatorPairUtil.stopProgress(mainFragment, mainFragment.discoverProgress);
        if (strArr != null) {
            String str5 = strArr[0];
            String displayName;
            // A null name only affects the message text; the fallback string resource is used in
            // its place.
            if (str5 != null) {
                displayName = str5.trim();
            } else {
                displayName = this.fragment.getString(2132017439);
            }
            AppActivity activity = (AppActivity) this.fragment.getActivity();
            // Example: when the key was never written it reads 0, so 604,800,000 ms < now and the
            // event is logged. If it was written three days ago, the sum is still in the future
            // and logging is skipped.
            if (TimeUnit.DAYS.toMillis(7) + this.fragment.getPrefs().getLong("pref_discover_last_time", 0) < System.currentTimeMillis()) {
                z = true;
            } else {
                z = false;
            }
            if (activity != null && z) {
                // The timestamp is saved before the event is sent, which starts the next seven-day
                // window.
                this.fragment.getPrefs().edit().putLong("pref_discover_last_time", System.currentTimeMillis()).apply();
                Bundle bundle = new Bundle();
                // item_id joins the display name, the model label and the name of the cached
                // device model.
                bundle.putString("item_id", CalendarUtils.textBuilder("name: ", displayName, ", ").append(AppActivity.modelLabel).append(": ").append(ServiceLocator.getDeviceStateCache().getDevice().name()).toString());
                bundle.putString("content_type", "discover_mi_band.conn_devices.supported");
                ((AppComponent) ServiceLocator.getAppComponent()).logEvent(bundle, "select_content");
            }
            // The success text is formatted with displayName; the failure branch below uses the
            // fallback name instead.
            com.bumptech.glide.lPt1.instanceof_(this.anchorView, this.fragment.getString(2132017643, displayName), 0).show();
        } else {
            View view = this.anchorView;
            com.bumptech.glide.lPt1.instanceof_(view, this.fragment.getString(2132017644, this.fragment.getString(2132017439)), 0).show();
        }
        if (this.fragment.getActivity() != null && strArr != null) {
            // strArr[0] is not null here, because doInBackground only returns a name it has
            // checked is non-empty.
            String trim = strArr[0].trim();
            String str6 = strArr[1];
            String str7 = strArr[2];
            String str8 = strArr[3];
            // Firmware and hardware are stored only when present; when they are null and the model
            // changes, the same keys are removed further down.
            if (str7 != null) {
                this.fragment.getAppSettings().putString("pref_firmware", str7);
            }
            if (str8 != null) {
                this.fragment.getAppSettings().putString("pref_hardware", str8);
            }
            // The previous MAC address is read before saveDevice overwrites the cache, so the
            // check below compares against the old device.
            String str9 = ServiceLocator.getDeviceStateCache().self.macAddress;
            String deviceName = this.fragment.getAppSettings().getDeviceName();
            // If AppSettings holds no name, the prefs key is read once and then deleted, so later
            // runs use only AppSettings.
            if (deviceName == null) {
                deviceName = this.fragment.getPrefs().getString("pref_device_name", null);
                if (deviceName != null) {
                    this.fragment.getPrefs().edit().remove("pref_device_name").apply();
                }
            }
            ServiceLocator.getDeviceStateCache().saveDevice(trim, str6);
            // The model is fetched after saveDevice, so it reflects the band that was just
            // discovered.
            DeviceConnection currentDevice = ServiceLocator.getDeviceStateCache().getDevice();
            // A new address triggers a full switch-over. The same address only restarts the
            // connection, with different flags (false, true, true rather than true, false, true).
            if (!str6.equals(str9)) {
                ((MainActivity) this.fragment.requireActivity()).updateDeviceTitle(ServiceLocator.getDeviceStateCache().getDevice().toString());
                // A different device model than before: drop the settings tied to the old one
                if (currentDevice != (deviceName != null ? WatchResolver.resolve(deviceName) : null)) {
                    this.fragment.getPrefs().edit().remove("pref_key_watch_face_firmware_set").remove("pref_key_watch_face_index_last_time").remove("pref_key_watch_face_json_last_update_time").remove("pref_key_watch_face_json").remove("pref_key_watch_face_favorites").apply();
                    this.fragment.getAppSettings().remove("pref_device_parameters");
                    this.fragment.getAppSettings().remove("pref_device_dial_parameters");
                    // ensureInitialized is called before the feature checks below query the model.
                    currentDevice.ensureInitialized();
                    if (!currentDevice.supportsRingtone()) {
                        this.fragment.getAppSettings().removeAll(AppPreferences.pulseEnabledKey, AppPreferences.ringtoneKey);
                    }
                    if (currentDevice.isTouchMusicFixed()) {
                        this.fragment.getAppSettings().removeAll("pref_touch_music_volume_up_pattern", "pref_touch_music_volume_up_value", "pref_touch_music_volume_down_pattern", "pref_touch_music_volume_down_value");
                    }
                    if (!currentDevice.hasBloodOxygen()) {
                        this.fragment.getAppSettings().removeAll("pref_blood_oxygen", "pref_blood_oxygen_time_start", "pref_blood_oxygen_time_end", "pref_blood_oxygen_time_interval");
                    }
                    if (str7 == null) {
                        this.fragment.getAppSettings().remove("pref_firmware");
                    }
                    if (str8 == null) {
                        this.fragment.getAppSettings().remove("pref_hardware");
                    }
                }
                // These values are written before broadcastAppData, so the broadcast is sent after
                // auth is set to COOPERATION.
                this.fragment.getAppSettings().putString("pref_auth", "COOPERATION");
                this.fragment.getAppSettings().putBoolean(AppPreferences.callNetKey, true);
                // Cooperation mode: a band is set again, so the service may connect to it.
                ServiceLocator.getDeviceStateCache().self.standaloneAuth = false;
                DeviceStateCache.broadcastAppData(this.fragment.requireContext());
                // From API 26 on, MainFragmentTask kind 3 runs 1500 ms later on the cancel
                // button's queue; below API 26, startConnection is called directly.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.fragment.binding.cancelButton.postDelayed(new MainFragmentTask(this.fragment, 3), 1500);
                } else {
                    AndroidBroadcastReceiver.startConnection(this.fragment.getContext(), str6, trim, true, false, true);
                }
                // The cancel button is clicked programmatically after the delayed task has been
                // queued on it.
                this.fragment.binding.cancelButton.performClick();
            } else {
                AndroidBroadcastReceiver.startConnection(this.fragment.getContext(), str6, trim, false, true, true);
            }
            // refresh runs in both branches once a result has been stored.
            this.fragment.refresh();
        }
    }
}
