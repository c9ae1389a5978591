/*
 * A click listener bound to a SettingsFragment (target) and a second checkbox (payload). On the
 * first click it registers a bond-state receiver on the fragment. Every click then mirrors the
 * clicked checkbox into AndroidBroadcastReceiver's routing flag. target must be a SettingsFragment
 * and payload a CheckBoxPreference, or the casts throw.
 */
package handlers

import alerts.BandResultReceiver
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import core.ServiceLocator
import hu.selronia.tibowa.AndroidBroadcastReceiver
import hu.selronia.tibowa.ui.settings.SettingsFragment
import java.lang.ref.WeakReference

/**
 * The settings screen's click of the Bluetooth-pairing diagnostic (kind 12, with the checkbox as payload).
 * Body as in app/task/TaskDispatcher.kt's onPreferenceClick (left out of the build: library code around it),
 * the bond-state receiver being the screen's BandResultReceiver of kind BOND (unregistered in its onDestroyView).
 */
class PreferenceClickHandler(val kind: Int, val target: Any?, val payload: Any?) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        val settingsFragment = target as SettingsFragment
        // The bond-state receiver is registered at most once; later clicks reuse the stored
        // instance.
        if (settingsFragment.receiver == null) {
            // The receiver holds the payload only through a weak reference, so it does not keep
            // the preference alive.
            settingsFragment.receiver = BandResultReceiver(BandResultReceiver.BOND).apply { callbackReference = WeakReference(payload) }
            // RECEIVER_EXPORTED lets the system's bond broadcast, which comes from outside the
            // app, reach this receiver.
            ContextCompat.registerReceiver(
                settingsFragment.requireContext(), settingsFragment.receiver,
                IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"), ContextCompat.RECEIVER_EXPORTED
            )
        }
        // Turning this option on clears the other checkbox given as payload; turning it off
        // disables the receiver and pushes one update with the trailing flags true, false, false.
        if ((preference as CheckBoxPreference).isChecked) {
            (payload as CheckBoxPreference).isChecked = false
            // Routes the app-data broadcasts to AndroidBroadcastReceiver instead of
            // UIBroadcastReceiver.
            AndroidBroadcastReceiver.setEnabled(ServiceLocator.getContext(), true)
        } else {
            AndroidBroadcastReceiver.setEnabled(ServiceLocator.getContext(), false)
            // A null address makes startConnection use the stored band and send nothing if none is
            // stored. receiverEnabled true also re-enables AndroidBroadcastReceiver's component.
            AndroidBroadcastReceiver.startConnection(ServiceLocator.getContext(), null, null, true, false, false)
        }
        // Returning true marks the click as handled.
        return true
    }
}
