/*
 * A bottom-sheet dialog that edits the blood-oxygen measurement settings: mode, start and end
 * time, and interval. A view model scoped to this dialog feeds the data-bound layout and is
 * observed through BottomSheetObserver instances. New start and end values come back through
 * onActivityResult and are written into the view model's LiveData. When the sheet is dismissed,
 * canDismiss copies the view model's values into preferences and flags the previous navigation
 * destination. The binding lives only between onCreateView and onDestroyView, and timeFormat only
 * between onViewCreated and onDestroy.
 */
package hu.selronia.tibowa.ui.blood_oxygen

import alerts.AppComponent

import core.ServiceLocator
import app.ads.AdsBaseActivity
import app.ads.BaseBottomSheetDialog
import app.bloodoxygen.BloodOxygenViewModel
import app.bloodoxygen.BottomSheetObserver
import app.bloodoxygen.SettingClickListener
import app.bloodoxygen.SliderChangeListener
import app.binding.SettingsFormBinding2
import gesture.GestureHelper
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.dialog.MiBandTimePickerDialogFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import java.text.DateFormat

open class BottomSheetBloodOxygenSettingDialogFragment : BaseBottomSheetDialog() {
    /**
     * Built in onViewCreated from the device's 12/24-hour setting, so it is null before the view
     * exists and again after onDestroy.
     */
    @JvmField var timeFormat: DateFormat? = null

    lateinit var viewModel: BloodOxygenViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; the `!!` uses below depend on being
     * called inside that window.
     */
    @JvmField var binding: SettingsFormBinding2? = null

    final override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a cancelled result is ignored, so any other result code is applied. A non-cancelled
        // result must carry an intent with extras, or the `!!` throws.
        if (resultCode != Activity.RESULT_CANCELED) {
            // Request code 1 updates the start time and 2 updates the end time. Any other code is
            // dropped.
            when (requestCode) {
                1 -> intent!!.extras!!.run {
                    viewModel.startTimeLiveData.setValue(
                        getLong(
                            "hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE"
                        )
                    )
                }
                2 -> intent!!.extras!!.run {
                    viewModel.endTimeLiveData.setValue(
                        getLong(
                            "hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE"
                        )
                    )
                }
            }
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoping the view model to this fragment keeps the values across configuration changes
        // but discards them when the dialog goes away.
        viewModel = ViewModelProvider(this)[BloodOxygenViewModel::class.java]
        binding = androidx.databinding.DataBindingUtil.inflate<SettingsFormBinding2>(inflater, R.layout.bottom_sheet_blood_oxygen_setting, container, false).also {
            // Setting the view lifecycle owner lets the layout's LiveData expressions refresh
            // while the view exists and stop after onDestroyView.
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
        }
        ServiceLocator.getAppComponent().getConnection()
        return binding!!.root
    }

    final override fun onDestroy() {
        super.onDestroy()
        timeFormat = null
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, viewModel)

        MiBandTimePickerDialogFragment.restoreObserver(savedInstanceState,
            parentFragmentManager)

        timeFormat = android.text.format.DateFormat.getTimeFormat(activity)

        viewModel.modeLiveData.observe(viewLifecycleOwner, BottomSheetObserver(this, 0))
        // The start and end observers are added only when the LiveData has none, so an observer
        // that is still attached is not added twice. The mode and interval observers are added
        // every time.
        if (!viewModel.startTimeLiveData.hasObservers()) {
            viewModel.startTimeLiveData.observe(viewLifecycleOwner, BottomSheetObserver(this, 1))
        }
        if (!viewModel.endTimeLiveData.hasObservers()) {
            viewModel.endTimeLiveData.observe(viewLifecycleOwner, BottomSheetObserver(this, 2))
        }

        binding!!.editText3.setOnClickListener(SettingClickListener(this, 0))
        binding!!.editText2.setOnClickListener(SettingClickListener(this, 1))
        viewModel.intervalLiveData.observe(viewLifecycleOwner, BottomSheetObserver(this, 3))
        binding!!.slider.setLabelFormatter(GestureHelper(this, 13))
        binding!!.slider.addOnChangeListener(SliderChangeListener(this, 0))
    }

    final override fun canDismiss(): Boolean {
        (requireActivity() as AdsBaseActivity).prefsStore.apply {
            // A null status is passed through as null; the times and the interval always hold the view model's value.
            putString("pref_blood_oxygen", viewModel.statusLiveData.value as String?)
            viewModel.startTimeLiveData?.let {
                putLong("pref_blood_oxygen_time_start", it.value as Long)
            }
            viewModel.endTimeLiveData?.let {
                putLong("pref_blood_oxygen_time_end", it.value as Long)
            }
            // The `as Long` and `as Int` casts above require the start, end and interval LiveData
            // to hold values, or saving throws.
            putInt("pref_blood_oxygen_time_interval", viewModel.intervalLiveData.value as Int)
        }
        // Tells the previous destination, through its SavedStateHandle, that the settings changed.
        // A previous back-stack entry must exist, or `!!` throws. The dismissal is always allowed.
        NavHostFragment.findNavController(this).previousBackStackEntry!!.savedStateHandle.set("blood_oxygen_setting_values_changed", true)
        return true
    }
}
