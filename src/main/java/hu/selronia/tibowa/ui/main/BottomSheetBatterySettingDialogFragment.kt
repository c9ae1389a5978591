/*
 * Lets the user edit battery notification settings in a bottom sheet and saves them to the
 * activity's preference store when the sheet is dismissed. onCreateView gets a DeviceViewModel
 * scoped to this fragment and binds it into the layout. onViewCreated attaches label formatters
 * and change listeners to the level and repeat sliders and adds a NotificationChipObserver to the
 * lifecycle. canDismiss reads the view model's values back and writes them in one batch.
 * onActivityResult rereads the system notification state for request code 6 on Android 13 or
 * later.
 */
package hu.selronia.tibowa.ui.main

import core.ServiceLocator

import alerts.AppComponent
import alerts.AppPreferences
import alerts.StringDecoder

import app.binding.SettingsFormBinding4

import gesture.GestureHelper

import app.ads.AdsBaseActivity
import app.ads.BaseBottomSheetDialog

import app.devices.BatterySettingSliderListener
import app.devices.DeviceViewModel

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.NotificationManagerCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.lPt1

import app.options.NotificationChipObserver

import hu.selronia.tibowa.R


/**
 * Bottom sheet with the battery notification settings.
 */
open class BottomSheetBatterySettingDialogFragment : BaseBottomSheetDialog() {
    @JvmField var viewModel: DeviceViewModel? = null

    @JvmField var binding: SettingsFormBinding4? = null
    /**
     * Set in onViewCreated from the store's isSyncEnabledForMode.
     */
    @JvmField var batteryAlertEnabled = false

    /**
     * levelPercent and repeatHours are read with !!, so a null value in either throws here; the
     * three Boolean values are stored as they are, null included.
     */
    final override fun canDismiss(): Boolean {
        // store the edited values
        val pref = (requireActivity() as MainActivity).prefsStore
        // The repeat interval is held in hours and stored in milliseconds: 2 hours becomes 2 *
        // 3600000 = 7200000.
        val entries = arrayOf<Array<Any?>>(
            arrayOf("pref_battery_notification_level_in_percent", viewModel!!.levelPercent.value!!),
            arrayOf("pref_battery_notification_repeat_interval", viewModel!!.repeatHours.value!! * 3600000L),
            arrayOf(AppPreferences.weatherUnitKey, viewModel!!.notificationsEnabled.value),
            arrayOf(AppPreferences.disconnectRingtoneKey, viewModel!!.chargeAlertEnabled.value),
            arrayOf(AppPreferences.callMissedKey, viewModel!!.lowLevelEnabled.value)
        )
        // Locking on the store object keeps this batch from interleaving with other code that
        // synchronizes on the same store.
        synchronized(pref) {
            pref.database.putValues(entries)
        }
        // The dismissal always goes ahead once the values are written.
        return true
    }


    fun showSnackbar() {
    // Nothing happens unless the activity's mainMenu is set.
    if ((requireActivity() as MainActivity).mainMenu != null) {
        // Any exception from decoding, the resource lookup or showing the result is logged through
        // the app component and does not propagate.
        try {
            StringDecoder.decode(
                7,
                byteArrayOf(
                    0x74, 0x6C, 0x7A,
                    0x7A, 0x68, 0x6E, 0x6C, 0x66, 0x77, 0x79, 0x6C, 0x74, 0x70,
                    0x7C, 0x74, 0x66, 0x74, 0x76, 0x6B, 0x6C, 0x66, 0x76, 0x75,
                    0x73, -0x80,
                )
            ).let {
                // The decoded text is treated as a string resource name and resolved at runtime;
                // getIdentifier returns 0 when no such resource exists.
                val resId: Int = resources.getIdentifier(
                    it, "string", context!!.packageName
                )
                lPt1.c(
                    view, this, resId
                ).show()
            }
        } catch (ex: java.lang.Exception) {
            (ServiceLocator.getAppComponent() as AppComponent).logError(
                "BottomSheetBatterySettingDialogF" + "ragment.snackbar() ", ex
            )
        }
    }
}

final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Only request code 6 is handled, and only from API 33 on, the level at which notification
    // permission is granted at runtime.
    if (requestCode == 6 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // read the current notification state again
        if (viewModel != null) {
            // The flag comes from the system rather than from resultCode, so it also reflects a
            // change the user made in system settings.
            if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                viewModel!!.notificationsEnabled.value = (true)
            } else {
                viewModel!!.notificationsEnabled.value = (false)
            }
        }
    }
}

final override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
): View {
    viewModel = ViewModelProvider(this)[DeviceViewModel::class.java]

    val contextInflater = LayoutInflater.from(context)

    // The layout is inflated from the fragment's context with a null parent rather than through
    // the passed inflater and container.
    binding = ViewDataBinding.inflateInternal(
        contextInflater, R.layout.bottom_sheet_battery_setting_dialog, null, false, null
    ) as SettingsFormBinding4
    binding!!.lifecycleOwner = viewLifecycleOwner
    // The layout's expressions read the same view model whose values canDismiss later saves.
    binding!!.setViewModel(viewModel)

    return binding!!.root
}

final override fun onDestroyView() {
    super.onDestroyView()
    // Any binding!! access after this point throws.
    binding = null
}

final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setupViews(view, savedInstanceState, viewModel)

    val batteryAlertEnabled: Boolean =
        (requireActivity() as AdsBaseActivity).prefsStore.isSyncEnabledForMode
    this.batteryAlertEnabled = batteryAlertEnabled

    // Both sliders are wired the same way and differ only in the integers passed to GestureHelper
    // and BatterySettingSliderListener.
    binding!!.levelSlider.setLabelFormatter(GestureHelper(this, 11))
    binding!!.levelSlider.addOnChangeListener(BatterySettingSliderListener(this, 0))
    binding!!.repeatSlider.setLabelFormatter(GestureHelper(this, 16))
    binding!!.repeatSlider.addOnChangeListener(BatterySettingSliderListener(this, 1))

    // The observer is added to the fragment's lifecycle, not the view's, and receives the layout's
    // view stub.
    lifecycle.addObserver(NotificationChipObserver(this, binding!!.viewStub, null))

}
}
