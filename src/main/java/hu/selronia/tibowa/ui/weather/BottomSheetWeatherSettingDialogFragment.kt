/*
 * Shows the weather settings as a bottom sheet bound to a WeatherSettingViewModel, and writes the
 * chosen values to the app's preference store when the sheet is dismissed. onCreateView creates
 * the view model, loads its settings, binds it to the layout and listens for an auto-update result
 * flag; onViewCreated then attaches observers to the three label streams. On dismissal, canDismiss
 * saves the provider, unit and location switch, then raises weather_setting_value_changed on the
 * back-stack entry beneath the sheet, where WeatherMainFragment listens for it.
 */
package hu.selronia.tibowa.ui.weather

import alerts.AppPreferences
import app.ads.AdsBaseActivity
import app.ads.BaseBottomSheetDialog
import app.binding.ToggleSectionBinding
import app.bloodoxygen.ChangeObserver
import app.weather2.WeatherSettingObserver
import app.weather2.WeatherSettingViewModel
import app.weather3.TemperatureUnit
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import hu.selronia.tibowa.R

class BottomSheetWeatherSettingDialogFragment : BaseBottomSheetDialog() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid while the view exists.
     */
    var binding: ToggleSectionBinding? = null

    @JvmField
    var settingsViewModel: WeatherSettingViewModel? = null

    /**
     * Each value is written only when its LiveData holds one, so an unset field keeps its stored
     * preference. The unit is stored by enum name: a TemperatureUnit constant X becomes the string
     * "X". Returns true after saving.
     */
    override fun canDismiss(): Boolean {
        val appSettings = (requireActivity() as AdsBaseActivity).getPrefsStore()
        if (settingsViewModel!!.weatherProvider.value != null) {
            appSettings.putString("pref_weather_provider", settingsViewModel!!.weatherProvider.value as String)
        }
        if (settingsViewModel!!.unitSetting.value != null) {
            appSettings.putString("pref_weather_unit", (settingsViewModel!!.unitSetting.value as TemperatureUnit).name)
        }
        if (settingsViewModel!!.locationPermission.value != null) {
            // The location switch goes under AppPreferences.weightKey, the same key
            // WeatherMainFragment resets to false when background location is not granted.
            appSettings.putBoolean(AppPreferences.weightKey, settingsViewModel!!.locationPermission.value as Boolean)
        }
        // Signals the screen below this sheet through that entry's saved state;
        // previousBackStackEntry!! throws if the sheet has no entry beneath it.
        NavHostFragment.findNavController(this).previousBackStackEntry!!.savedStateHandle.set("weather_setting_value_changed", true)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val provider = ViewModelProvider(this, this.defaultViewModelProviderFactory)
        this.settingsViewModel = provider[WeatherSettingViewModel::class.java]
        // Runs before inflation, so the layout's first bind sees the loaded values; the saved
        // state is passed through on recreation.
        this.settingsViewModel!!.loadSettings(savedInstanceState)
        this.binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.bottom_sheet_weather_setting,
                container,
                false,
                null,
            )
        // With the view lifecycle owner, LiveData expressions in the layout update while the view
        // lives and stop when it is destroyed.
        this.binding!!.lifecycleOwner = this.viewLifecycleOwner
        this.binding!!.viewModel = this.settingsViewModel
        // Listens for a flag stored under this key in this sheet's own back-stack entry, bound to
        // the view lifecycle.
        val autoUpdateChanged = NavHostFragment.findNavController(this).currentBackStackEntry!!.savedStateHandle.getLiveData<Boolean>(
            "weather_setting_auto_update_value_changed",
        )
        autoUpdateChanged.observe(
            this.viewLifecycleOwner,
            ChangeObserver(this, autoUpdateChanged, 4),
        )
        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, settingsViewModel)
        settingsViewModel!!.providerLabel.observe(this.viewLifecycleOwner, WeatherSettingObserver(this, 0))
        settingsViewModel!!.unitLabel.observe(
            this.viewLifecycleOwner, WeatherSettingObserver(
                this,
                1,
            )
        )
        settingsViewModel!!.locationLabel.observe(this.viewLifecycleOwner, WeatherSettingObserver(this, 2))
    }
}
