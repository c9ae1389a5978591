/*
 * Click handler for the buttons of AuthSettingsFragment, where the mode given at construction
 * selects the action. Mode 0 forgets the paired band: it drops the companion association, clears
 * stored device and auth settings, informs AndroidBroadcastReceiver and the DeviceStateCache, then
 * refreshes the fragment's view model. Modes 1 and 3 send AUTH_REQUEST or AUTH_UNPAIR to
 * MiBandIntentService. Mode 2 switches to standalone auth and starts a connection, and any other
 * mode opens the diagnostic preference screen. Every branch uses the fragment's context, so the
 * fragment must still be attached.
 */
package app.devices;

import alerts.AppComponent;

import alerts.AppPreferences;
import alerts.DeviceStateCache;
import alerts.SettingsNavigationAction;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.companion.CompanionDevices;
import core.ServiceLocator;
import app.navigation.OpenPreferenceScreenAction;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.MiBandIntentService;

public final class ClickActionListener implements View.OnClickListener {
    public final int mode;
    public final AuthSettingsFragment fragment;

    public ClickActionListener(AuthSettingsFragment authSettingsFragment, int i) {
        this.mode = i;
        this.fragment = authSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AuthSettingsFragment authSettingsFragment = this.fragment;
                int i = Build.VERSION.SDK_INT;
                // The companion device API exists from API 26, so older versions only clear the
                // local state below. The MAC address is read from the cache here, before
                // saveDevice(null, null) resets the device further down.
                if (i >= 26) {
                    CompanionDevices.disassociate(authSettingsFragment.requireContext(), ServiceLocator.getDeviceStateCache().self.macAddress);
                }
                // Removes the last-connected time, device name and MAC address in one editor
                // batch.
                authSettingsFragment.getPreferences().edit().remove("pref_mi_band_state_connected_last_time").remove("pref_device_name").remove("pref_mac_address").apply();
                authSettingsFragment.getSettings().remove("pref_firmware");
                authSettingsFragment.getSettings().remove("pref_hardware");
                authSettingsFragment.getSettings().remove("pref_auth");
                authSettingsFragment.getSettings().remove(AppPreferences.callNetKey);
                authSettingsFragment.getSettings().remove(AppPreferences.authResultKey);
                // Receiver state is cleared first, then CONNECTION_REMOVE is broadcast through the
                // application context to the AndroidBroadcastReceiver class, named explicitly as
                // the intent's component.
                AndroidBroadcastReceiver.setConnected(authSettingsFragment.getContext(), false);
                AndroidBroadcastReceiver.clearConnection(authSettingsFragment.getContext());
                Context context = authSettingsFragment.getContext();
                Intent intent = new Intent(context.getApplicationContext(), AndroidBroadcastReceiver.class);
                intent.setAction("hu.selronia.tibowa.action.CONNECTION_REMOVE");
                context.getApplicationContext().sendBroadcast(intent);
                ServiceLocator.getDeviceStateCache().self.standaloneAuth = false;
                ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                ServiceLocator.getDeviceStateCache().setConnectedLastTime(0L);
                DeviceStateCache.broadcastAppData(authSettingsFragment.requireContext());
                authSettingsFragment.viewModel.refresh();
                return;
            case 1:
                AuthSettingsFragment authSettingsFragment2 = this.fragment;
                // The auth receiver is registered before the request is sent, so it is already in
                // place when the service starts handling AUTH_REQUEST.
                authSettingsFragment2.registerAuthReceiver();
                Intent intent2 = new Intent(authSettingsFragment2.getContext(), MiBandIntentService.class);
                intent2.setAction("hu.selronia.tibowa.action.AUTH_REQUEST");
                // setPackage limits the intent to this app's own package.
                intent2.setPackage(authSettingsFragment2.getContext().getPackageName());
                MiBandIntentService.startServiceOrStartForegroundService(authSettingsFragment2.getContext(), intent2);
                return;
            case 2:
                AuthSettingsFragment authSettingsFragment3 = this.fragment;
                authSettingsFragment3.registerAuthReceiver();
                // Stores the STANDALONE auth mode, clears both AppPreferences flags and marks the
                // cached device standaloneAuth before broadcasting app data and starting the
                // connection.
                authSettingsFragment3.getSettings().putString("pref_auth", "STANDALONE");
                authSettingsFragment3.getSettings().putBoolean(AppPreferences.callNetKey, false);
                authSettingsFragment3.getSettings().putBoolean(AppPreferences.authResultKey, false);
                ServiceLocator.getDeviceStateCache().self.standaloneAuth = true;
                DeviceStateCache.broadcastAppData(authSettingsFragment3.requireContext());
                AndroidBroadcastReceiver.startConnection(authSettingsFragment3.getContext(), null, null, true, true, false);
                return;
            case 3:
                Fragment fragment = this.fragment;
                Intent intent3 = new Intent(fragment.getContext(), MiBandIntentService.class);
                intent3.setAction("hu.selronia.tibowa.action.AUTH_UNPAIR");
                intent3.setPackage(fragment.getContext().getPackageName());
                MiBandIntentService.startServiceOrStartForegroundService(fragment.getContext(), intent3);
                return;
            default:
                AuthSettingsFragment authSettingsFragment4 = this.fragment;
                // Two navigations: first to the settings screen, then to the diagnostic preference
                // screen within it, so the settings destination sits below it on the back stack.
                NavController navController = NavHostFragment.findNavController(authSettingsFragment4);
                navController.navigate(new SettingsNavigationAction());
                navController.navigate(new OpenPreferenceScreenAction("pref_screen_diagnostic"));
                return;
        }
    }
}
