/*
 * Shows the device options screen for language, distance unit, level, lift-wrist schedule and
 * sedentary reminder, inside a parent fragment whose SettingsViewModel it shares. onViewCreated
 * attaches value observers to the LiveData and click, slider and label listeners to the rows, the
 * small listener classes being told apart by index; language and level rows are set up only when
 * the cached device supports them. Picker results come back through onActivityResult keyed by
 * request code, which puts the chosen value into the view model, saves it to appSettings, then
 * starts MiBandIntentService with the matching action.
 */
package app.devices

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ads.BaseAdFragment
import app.ads.appSettings
import app.binding.SettingsFormBinding5
import app.binding.WorkoutFormBinding
import core.ServiceLocator
import hu.selronia.tibowa.ui.dialog.MiBandTimePickerDialogFragment
import app.ui.action.SettingValueObserver
import app.ui.action.SettingPickerClickListener
import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.R
import java.text.DateFormat
import java.util.concurrent.atomic.AtomicReference

class DeviceConfigFragment : BaseAdFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    @JvmField var binding: SettingsFormBinding5? = null
    lateinit var viewModel: SettingsViewModel

    /**
     * Locale time format from Android's DateFormat.getTimeFormat, which follows the user's 12- or
     * 24-hour setting; null until onViewCreated runs.
     */
    @JvmField var timeFormat: DateFormat? = null

    override fun shouldShowBanner(): Boolean = false
    override fun shouldShowInterstitial(): Boolean = false
    override fun shouldShowNativeAd(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Same parent-scoped SettingsViewModel as the parent fragment's other children;
        // parentFragment must not be null here.
        viewModel = ViewModelProvider(parentFragment!!).get(SettingsViewModel::class.java)
        binding = androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_settings_setting, container, false, null) as SettingsFormBinding5
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        // Set the view model on the generated binding and request a rebind.
        val bindingImpl = binding as WorkoutFormBinding
        bindingImpl.viewModel = viewModel
        synchronized(bindingImpl) {
            bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 0x200L
        }
        bindingImpl.notifyPropertyChanged(22)
        bindingImpl.requestRebind()
        binding!!.setPresenter(ServiceLocator.getDeviceStateCache().getDevice())
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)
        MiBandTimePickerDialogFragment.restoreObserver(savedInstanceState, parentFragmentManager)
        timeFormat = android.text.format.DateFormat.getTimeFormat(activity)
        // Language rows are wired only when the device supports them. Both array names are built
        // from the device's language set key, e.g. key x reads pref_language_watch_values_x and
        // pref_language_watch_x; both arrays must exist, since getStringArray throws for an
        // identifier of 0.
        if (ServiceLocator.getDeviceStateCache().getDevice().supportsLanguage()) {
            val res = resources.getIdentifier(
                "pref_language_watch_values_" + ServiceLocator.getDeviceStateCache().getDevice().getLanguageSetKey(),
                "array",
                context!!.packageName)
            val values = resources.getStringArray(res)
            val choices = resources.getStringArray(resources.getIdentifier(
                "pref_language_watch_" + ServiceLocator.getDeviceStateCache().getDevice().getLanguageSetKey(),
                "array", context!!.packageName))
            viewModel.deviceLanguage.observe(viewLifecycleOwner, SettingValueObserver(this, values, choices, 1))
            binding!!.languageItem.setOnClickListener(SettingPickerClickListener(this, choices, values, 1))
        }
        // Distance unit and level rows share ScheduleClickListener with the schedule rows and are
        // told apart only by index.
        viewModel.distanceUnit.observe(viewLifecycleOwner, SettingsValueObserver(this, 0))
        binding!!.distanceUnitItem.setOnClickListener(ScheduleClickListener(this, 0))
        binding!!.levelItem.setOnClickListener(ScheduleClickListener(this, 1))
        if (ServiceLocator.getDeviceStateCache().getDevice().hasStepValues()) {
            val valueSteps = ServiceLocator.getDeviceStateCache().getDevice().getStepValues()
            // The slider spans the first to the last step value, with the gap between the first
            // two as its step, e.g. [10, 20, 30, 40] gives 10 to 40 in steps of 10; the list needs
            // at least two entries, and even spacing keeps every entry on a step.
            binding!!.levelSlider.valueFrom = valueSteps[0].toFloat()
            binding!!.levelSlider.valueTo = valueSteps[valueSteps.size - 1].toFloat()
            binding!!.levelSlider.stepSize = (valueSteps[1] - valueSteps[0]).toFloat()
            binding!!.levelSlider.setLabelFormatter(QuantityLabelFormatter(this, 0))
            binding!!.levelSlider.addOnSliderTouchListener(SliderListener(this, 0))
        }
        viewModel.liftWristLiveData.observe(viewLifecycleOwner, SettingsValueObserver(this, 1))
        // Each schedule observer gets its own fresh AtomicReference, so the two share no state
        // through it.
        AtomicReference<Any?>(null).let {
            viewModel.liftWristMode.observe(viewLifecycleOwner, ScheduleObserver(this, it, 0))
        }
        viewModel.liftWristTimeStart.observe(viewLifecycleOwner, SettingsValueObserver(this, 2))
        viewModel.liftWristTimeEnd.observe(viewLifecycleOwner, SettingsValueObserver(this, 3))
        binding!!.liftWristStartItem.setOnClickListener(ScheduleClickListener(this, 2))
        binding!!.liftWristEndItem.setOnClickListener(ScheduleClickListener(this, 3))
        viewModel.sedentaryMode.observe(viewLifecycleOwner, SettingsValueObserver(this, 4))
        AtomicReference<Any?>(null).let {
            viewModel.sedentary.observe(viewLifecycleOwner, ScheduleObserver(this, it, 1))
        }
        // The sedentary interval slider is set up on every device, unlike the level slider.
        binding!!.sedentaryIntervalSlider.setLabelFormatter(QuantityLabelFormatter(this, 1))
        binding!!.sedentaryIntervalSlider.addOnSliderTouchListener(SliderListener(this, 1))
        viewModel.sedentaryTimeStart.observe(viewLifecycleOwner, SettingsValueObserver(this, 5))
        viewModel.sedentaryTimeEnd.observe(viewLifecycleOwner, SettingsValueObserver(this, 6))
        binding!!.sedentaryStartItem.setOnClickListener(ScheduleClickListener(this, 4))
        binding!!.sedentaryEndItem.setOnClickListener(ScheduleClickListener(this, 5))
        binding!!.sedentaryHelpItem.setOnClickListener(ScheduleClickListener(this, 6))
        com.bumptech.glide.LPt1.o(this, binding!!.lifecycleOwner!!.lifecycle, binding!!.footerView)
    }

    /**
     * Starts MiBandIntentService with only the sedentary action and no extras; both sedentary time
     * results call it.
     */
    fun sendSedentaryCommand() {
        val intent = Intent(context, MiBandIntentService::class.java)
        intent.action = "hu.selronia.tibowa.action.SET_SEDENTARY"
        MiBandIntentService.startServiceOrStartForegroundService(context, intent)
    }

    /**
     * Cancelled results are dropped, and any other result must carry data. Codes 1 and 2 bring an
     * editor string, 3 to 6 a time-picker long. Each case sets the LiveData, saves that LiveData's
     * value under its preference key, and only then starts the service; e.g. code 5 updates
     * sedentaryTimeStart, saves pref_device_sedentary_time_start and sends SET_SEDENTARY.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                1 -> {
                    val string: String? = data!!.getStringExtra(
                        "hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"
                    )
                    // The LiveData is set first and its value is read back for saving, so the
                    // stored preference matches what observers now see.
                    viewModel.deviceLanguage.setValue(string)
                    appSettings.putString(
                        "pref_language_device",
                        viewModel.deviceLanguage.getValue() as String?
                    )
                    val intent = Intent(context, MiBandIntentService::class.java)
                    intent.action = "hu.selronia.tibowa.action.SET_LANGUAGE"
                    MiBandIntentService.startServiceOrStartForegroundService(context, intent)
                }
                2 -> {
                    val string: String? = data!!.getStringExtra(
                        "hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"
                    )
                    viewModel.distanceUnit.setValue(string)
                    appSettings.putString(
                        "pref_device_distance_unit",
                        viewModel.distanceUnit.getValue() as String?
                    )
                    val intent = Intent(context, MiBandIntentService::class.java)
                    intent.action = "hu.selronia.tibowa.action.SET_DISTANCE_UNIT"
                    MiBandIntentService.startServiceOrStartForegroundService(context, intent)
                }
                3 -> {
                    // Bundle.getLong yields 0 when the extra is absent, so a missing time is still
                    // stored and sent as 0.
                    val long: Long = data!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                    viewModel.liftWristTimeStart.setValue(long)
                    appSettings.putLong(
                        "pref_device_lift_wrist_time_start",
                        viewModel.liftWristTimeStart.getValue() as Long
                    )
                    // Lift-wrist intents use the application context with the package set on the
                    // intent; the other cases start the service from the fragment's context.
                    val service = context!!.applicationContext
                    val intent = Intent(service, MiBandIntentService::class.java).setAction("hu.selronia.tibowa.action.SET_LIFT_WRIST")
                    intent.setPackage(service.packageName)
                    MiBandIntentService.startServiceOrStartForegroundService(service, intent)
                }
                4 -> {
                    val long: Long = data!!.extras!!.getLong(
                        "hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                    // Start and end both send the same SET_LIFT_WRIST action, and the intent
                    // carries no time value, only the action.
                    viewModel.liftWristTimeEnd.setValue(long)
                    appSettings.putLong(
                        "pref_device_lift_wrist_time_end",
                        viewModel.liftWristTimeEnd.getValue() as Long
                    )
                    val service = context!!.applicationContext
                    val intent = Intent(service, MiBandIntentService::class.java).setAction("hu.selronia.tibowa.action.SET_LIFT_WRIST")
                    intent.setPackage(service.packageName)
                    MiBandIntentService.startServiceOrStartForegroundService(service, intent)
                }
                5 -> {
                    val long: Long = data!!.extras!!.getLong(
                        "hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                    viewModel.sedentaryTimeStart.setValue(long)
                    appSettings.putLong(
                        "pref_device_sedentary_time_start",
                        viewModel.sedentaryTimeStart.getValue() as Long
                    )
                    // Sedentary start and end likewise send one shared action through
                    // sendSedentaryCommand.
                    sendSedentaryCommand()
                }
                6 -> {
                    val long: Long = data!!.extras!!.getLong(
                        "hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                    viewModel.sedentaryTimeEnd.setValue(long)
                    appSettings.putLong(
                        "pref_device_sedentary_time_end",
                        viewModel.sedentaryTimeEnd.getValue() as Long
                    )
                    sendSedentaryCommand()
                }
            }
        }
    }
}
