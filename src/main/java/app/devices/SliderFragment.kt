/*
 * Shows a settings screen with a volume slider, sharing SettingsViewModel with the parent fragment
 * and giving the binding the app component's connection as its presenter. The binding exists only
 * between onCreateView and onDestroyView, and the slider is wired in onViewCreated once its view
 * exists.
 */
package app.devices

import alerts.AppComponent

import app.binding.SettingsSwitchBinding
import core.ServiceLocator
import gesture.GestureHelper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import app.ads.BaseAdFragment

class SliderFragment : BaseAdFragment() {

	lateinit var viewModel: SettingsViewModel
	@JvmField
	var binding: SettingsSwitchBinding? = null
	override fun shouldShowBanner(): Boolean = false
	override fun shouldShowNativeAd(): Boolean = false
	override fun shouldShowInterstitial(): Boolean = false

	override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
		// parentFragment!! throws when this fragment is not nested in another fragment.
		viewModel = ViewModelProvider(parentFragment!!)[SettingsViewModel::class.java]
		binding = androidx.databinding.DataBindingUtil.inflate(inflater, hu.selronia.tibowa.R.layout.fragment_device_settings_sync, group, false)
		binding!!.setLifecycleOwner(this.viewLifecycleOwner)
		binding!!.viewModel = viewModel
		binding!!.setPresenter(ServiceLocator.getAppComponent().getConnection())
		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing here stops the fragment from holding on to the destroyed view tree.
		binding = null
	}

	override fun onViewCreated(view: View, bundle: Bundle?) {
		setupViewWithoutTransition(view, bundle)
		binding!!.volumeSlider.setLabelFormatter(GestureHelper(this, 17))
		binding!!.volumeSlider.addOnSliderTouchListener(SliderListener(this, 2))
	}
}
