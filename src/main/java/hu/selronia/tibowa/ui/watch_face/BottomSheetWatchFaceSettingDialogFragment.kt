/*
 * Shows a bottom sheet for watch face upload settings, backed by its own WatchFaceViewModel and
 * the device currently in the device state cache. Sliders and an input get label formatters and
 * listeners that receive this fragment and an integer selector. When the sheet is dismissed,
 * canDismiss copies upload speed, upload method, quality and locale from the view model into the
 * activity's prefs store. The locale can also come back from another screen as an activity result
 * with request code 2. The private binding getter throws outside the span from onCreateView to
 * onDestroyView.
 */
package hu.selronia.tibowa.ui.watch_face

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ads.AdsBaseActivity
import app.ads.BaseBottomSheetDialog
import app.binding.WatchFaceBaseBinding
import app.bloodoxygen.SliderChangeListener
import core.ServiceLocator
import hu.selronia.tibowa.R
import app.stats.ClickDispatcher
import app.stats.LiveDataObserver

class BottomSheetWatchFaceSettingDialogFragment : BaseBottomSheetDialog() {

    lateinit var viewModel: WatchFaceViewModel

    @JvmField
    var _binding: WatchFaceBaseBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the sheet starts from the view model's own defaults rather
        // than from another screen's state.
        viewModel = ViewModelProvider(this).get(WatchFaceViewModel::class.java)
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_sheet_watch_face_setting,
            container,
            false
        )
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // The device is read from the cache once, when the view is inflated.
        binding.setItem(ServiceLocator.getDeviceStateCache().getDevice())
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Unlike the color sheet, the view model is passed to setupViews.
        setupViews(view, savedInstanceState, viewModel)

        viewModel.uploadMethodId.observe(
            viewLifecycleOwner,
            LiveDataObserver(
                this,
                12
            )
        )

        // The two sliders get separate formatter instances, selectors 0 and 1, so their labels can
        // be formatted differently.
        binding.sliderSecond.setLabelFormatter(
            WatchFaceSettingLabelFormatter(
                this,
                0
            )
        )
        binding.sliderSecond.addOnChangeListener(
            SliderChangeListener(
                this, 1
            )
        )
        binding.slider.setLabelFormatter(
            WatchFaceSettingLabelFormatter(
                this,
                1
            )
        )
        binding.inputSecond.setOnClickListener(
            ClickDispatcher(
                this,
                20
            )
        )
    }

    override fun canDismiss(): Boolean {
        with((requireActivity() as AdsBaseActivity).prefsStore) {
            // Each preference is written only if its LiveData holds a value, so an unset field
            // leaves the stored preference as it was.
            viewModel.uploadSpeed.value?.let {
                putLong(
                    "pref_watch_face_upload_speed",
                    it
                )
            }
            viewModel.uploadMethod.value?.let {
                putString(
                    "pref_watch_face_upload_method",
                    it
                )
            }
            viewModel.tbwfQuality.value?.let {
                putFloat(
                    "pref_watch_face_tbwf_quality",
                    Math.round(it * 10.0f) / 10.0f
                )
            }
            viewModel.tbwfLocale.value?.let {
                putString(
                    "pref_watch_face_tbwf_locale",
                    it
                )
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // A cancelled result is ignored whatever its request code; of the other results, only
            // request code 2 is handled.
            resultCode == Activity.RESULT_CANCELED -> Unit
            requestCode == 2 -> {
                // The !! throws if a code 2 result arrives without an intent; the extra's value,
                // null if it is absent, becomes the new locale.
                data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE").apply {
                    viewModel.tbwfLocale.setValue(this)
                }
            }
        }
    }

    private val binding get() = _binding!!
}
