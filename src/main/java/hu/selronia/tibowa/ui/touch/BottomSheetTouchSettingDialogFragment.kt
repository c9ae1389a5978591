/*
 * Shows a data-bound slider panel for a TouchSettingsViewModel, labels slider values in
 * milliseconds, and saves the chosen detection time to the activity's preferences when dismissal
 * is allowed. onCreateView must run first because it sets the lateinit view model that
 * onViewCreated and canDismiss use.
 */
package hu.selronia.tibowa.ui.touch

import app.ads.AdsBaseActivity
import app.ads.BaseBottomSheetDialog

import alerts.AppPreferences

import app.binding.SliderPanelBinding

import app.bloodoxygen.SliderChangeListener

import app.touch.settings.TouchSettingsViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import hu.selronia.tibowa.R

class BottomSheetTouchSettingDialogFragment : BaseBottomSheetDialog() {

    var binding: SliderPanelBinding? = null
    lateinit var viewModel: TouchSettingsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is scoped to this fragment's own store, so its values last only as long
        // as the sheet.
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory,
            defaultViewModelCreationExtras)[TouchSettingsViewModel::class.java]

        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_touch_setting, container, false)
        binding?.setLifecycleOwner(viewLifecycleOwner)
        binding?.viewModel = viewModel
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps it from holding views after they are gone; later binding
        // calls then do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, viewModel)
        binding?.slider?.setLabelFormatter {
            // Grouping follows the locale, so in English 1500.0 becomes "1,500 " followed by the
            // milliseconds unit.
            String.format("%1\$,d ", it.toLong()) + getString(R.string.unit_milliseconds)
        }
        binding?.slider?.addOnChangeListener(SliderChangeListener(this, 2))
    }

    // Stores the selected detection time; the sheet may only close once a value is set.
    override fun canDismiss(): Boolean {
        val prefManager: AppPreferences = (requireActivity() as AdsBaseActivity).prefsStore
        return if (viewModel.detectionTime.value != null) {
            // The cast requires detectionTime to hold a Long.
            prefManager.putLong("pref_touch_detection_time", viewModel.detectionTime.value as Long)
            true
        } else {
            false
        }
    }
}
