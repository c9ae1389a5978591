/*
 * Bottom-sheet editor for pulse settings: a time window, a type and mode, an on/off switch, and a
 * heart-rate range with its own time window, all held as LiveData in PulseSettingViewModel. Times
 * come back from a picker dialog through onActivityResult and are written into the matching
 * LiveData. Observers and click listeners registered in onViewCreated keep the views in step with
 * that LiveData. Nothing reaches storage until canDismiss, which copies every value into the
 * activity's preference store and marks on the previous navigation entry what changed.
 */
package hu.selronia.tibowa.ui.pulse

import core.ServiceLocator

import alerts.AppPreferences

import binding.PulseSettingsBinding

import hu.selronia.tibowa.ui.dialog.MiBandTimePickerDialogFragment

import app.ads.BaseBottomSheetDialog
import app.ads.AdsBaseActivity

import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import hu.selronia.tibowa.R

import app.pulse.PulseSettingClickListener
import app.pulse.RangeSliderListener
import pulsesetting.PulseSettingViewModel
import pulsesetting.PulseObserver

import java.text.DateFormat

open class BottomSheetPulseSettingDialogFragment : BaseBottomSheetDialog() {

    /**
     * Assigned in onCreateView before the binding is inflated; it is lateinit, so onViewCreated
     * and canDismiss depend on that having run.
     */
    lateinit var viewModel: PulseSettingViewModel
    /**
     * Set in onViewCreated from the device's 12/24-hour time format preference and cleared
     * together with the view.
     */
    var timeFormat: DateFormat? = null
    @JvmField var binding: PulseSettingsBinding? = null

    final override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled picker leaves every value unchanged.
        if (resultCode == RESULT_CANCELED) return
        // Each request code carries the picked time of one time field
        when (requestCode) {
            // Codes 1 and 2 fill the pulse time window, 3 and 4 the heart-rate time window, each
            // read as a Long from the same extra; any other code is ignored.
            1 -> {
                val newValue = intent!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                viewModel.startTimeLive.setValue(newValue)
            }
            2 -> {
                val newValue = intent!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                viewModel.endTimeLive.setValue(newValue)
            }
            3 -> {
                val newValue = intent!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                viewModel.heartRateStartLive.setValue(newValue)
            }
            4 -> {
                val newValue = intent!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                viewModel.heartRateEndLive.setValue(newValue)
            }
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[PulseSettingViewModel::class.java]
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_pulse_setting, container, false)
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.setModel(viewModel)
        // The settings object is taken from the service locator rather than the ViewModel, and is
        // read again on each view creation.
        binding!!.setSettings(ServiceLocator.getSettingsProvider().getSettings())
        return binding!!.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Both fields are rebuilt in the next onCreateView and onViewCreated.
        timeFormat = null
        binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, viewModel)
        // Re-links a time picker that was open before recreation, using the saved state.
        MiBandTimePickerDialogFragment.restoreObserver(savedInstanceState, parentFragmentManager)
        timeFormat = android.text.format.DateFormat.getTimeFormat(activity)

        // Every observer is bound to viewLifecycleOwner, so it ends with the view and is
        // registered again on the next onViewCreated.
        viewModel.pulseModeLive.observe(viewLifecycleOwner, PulseObserver(this, 0))
        viewModel.startTimeLive.observe(viewLifecycleOwner, PulseObserver(this, 3))
        viewModel.endTimeLive.observe(viewLifecycleOwner, PulseObserver(this, 4))
        binding!!.fab1.setOnClickListener(PulseSettingClickListener(this, 2))
        binding!!.one.setOnClickListener(PulseSettingClickListener(this, 3))
        viewModel.messageLive.observe(viewLifecycleOwner, PulseObserver(this, 5))
        viewModel.heartRateRangeLive.observe(viewLifecycleOwner, PulseObserver(this, 6))
        binding!!.bpmRangeSlider.setLabelFormatter(gesture.GestureHelper(this, 5))
        binding!!.bpmRangeSlider.addOnChangeListener(RangeSliderListener(this, 0))
        viewModel.heartRateStartLive.observe(viewLifecycleOwner, PulseObserver(this, 1))
        viewModel.heartRateEndLive.observe(viewLifecycleOwner, PulseObserver(this, 2))
        binding!!.fab4.setOnClickListener(PulseSettingClickListener(this, 0))
        binding!!.fab5.setOnClickListener(PulseSettingClickListener(this, 1))
        com.bumptech.glide.LPt1.o(this, binding!!.lifecycleOwner!!.lifecycle, binding!!.bannerContainer)
    }

    /**
     * Always returns true, so the sheet is dismissed. Before that it writes every value into the
     * preference store and works out whether any heart-rate setting differs from what was stored.
     */
    final override fun canDismiss(): Boolean {
        val preferenceStore = (requireActivity() as AdsBaseActivity).prefsStore
        preferenceStore!!.putString("pref_pulse", viewModel.pulseTypeLive.getValue())
        val startLive = viewModel.startTimeLive
        if (startLive != null) preferenceStore.putLong("pref_pulse_time_start", startLive.value!!)
        val endLive = viewModel.endTimeLive
        if (endLive != null) preferenceStore.putLong("pref_pulse_time_end", endLive.value!!)
        // The stored switch is read before the next line overwrites it; reading it afterwards
        // would always compare equal.
        val pulseEnabled = preferenceStore.getBoolean(AppPreferences.pulseEnabledKey, false)
        // Tracks whether any heart rate related setting has changed
        var newPulseHeartRate = pulseEnabled != viewModel.pulseEnabledLive.getValue()!!
        preferenceStore.putBoolean(AppPreferences.pulseEnabledKey, viewModel.pulseEnabledLive.getValue()!!)
        if (viewModel.heartRateRangeLive != null) {
            // Once the flag is true, the later comparisons are skipped, but every value is still
            // written. For example, nothing stored gives the defaults 62 and 102, and a slider
            // range of [60, 102] makes the low end differ, so the flag turns true.
            if (!newPulseHeartRate) newPulseHeartRate = preferenceStore.getInt("pref_pulse_heart_rate_low", 62) != viewModel.heartRateRangeLive.getValue()!![0] || preferenceStore.getInt("pref_pulse_heart_rate_high", 102) != viewModel.heartRateRangeLive.getValue()!![1]
            preferenceStore.putInt("pref_pulse_heart_rate_low", viewModel.heartRateRangeLive.getValue()!![0])
            preferenceStore.putInt("pref_pulse_heart_rate_high", viewModel.heartRateRangeLive.getValue()!![1])
        }
        if (viewModel.heartRateStartLive != null) {
            // Each time falls back to its own default when its key is absent, and is read before
            // it is overwritten.
            if (!newPulseHeartRate) newPulseHeartRate = preferenceStore.getLong("pref_pulse_heart_rate_time_start", 28800000L) != viewModel.heartRateStartLive.getValue()!!
            preferenceStore.putLong("pref_pulse_heart_rate_time_start", viewModel.heartRateStartLive.getValue()!!)
        }
        if (viewModel.heartRateEndLive != null) {
            if (!newPulseHeartRate) newPulseHeartRate = preferenceStore.getLong("pref_pulse_heart_rate_time_end", 75600000L) != viewModel.heartRateEndLive.getValue()!!
            preferenceStore.putLong("pref_pulse_heart_rate_time_end", viewModel.heartRateEndLive.getValue()!!)
        }
        val navController = NavHostFragment.findNavController(this)
        // The previous entry always gets the pulse flag; the heart-rate flag is set only when
        // newPulseHeartRate is true.
        navController.previousBackStackEntry!!.savedStateHandle.set("pulse_setting_pulse_values_changed", java.lang.Boolean.TRUE)
        if (newPulseHeartRate) navController.previousBackStackEntry!!.savedStateHandle.set("pulse_setting_heart_rate_values_changed", java.lang.Boolean.TRUE)
        return true
    }
}
