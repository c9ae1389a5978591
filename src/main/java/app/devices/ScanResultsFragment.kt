/*
 * Shows two lists backed by the SettingsViewModel owned by the parent fragment, so this screen and
 * its sibling screens read and write the same state. The view is inflated in onCreateView, the
 * lists are configured and their LiveData observed in onViewCreated, and the binding is dropped in
 * onDestroyView, so binding is only non-null between those two calls.
 */
package app.devices

import alerts.AppComponent

import app.ads.BaseAdFragment
import app.binding.DualListBinding
import core.ServiceLocator

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

class ScanResultsFragment : BaseAdFragment() {

	@JvmField
	var binding: DualListBinding? = null
	/**
	 * Assigned in onCreateView, and reading it before then throws.
	 */
	lateinit var viewModel: SettingsViewModel

	@JvmField
	var deviceAdapter: ShortcutListAdapter? = null
	@JvmField
	var scanAdapter: ShortcutListAdapter? = null

	/**
	 * Answers false to each of the base class's ad checks for this screen.
	 */
	override fun shouldShowBanner(): Boolean = false
	override fun shouldShowNativeAd(): Boolean = false
	override fun shouldShowInterstitial(): Boolean = false

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
		// Use parent fragment's view model for sharing state
		viewModel = ViewModelProvider(parentFragment!!)[SettingsViewModel::class.java]
		binding = androidx.databinding.DataBindingUtil.inflate(inflater, hu.selronia.tibowa.R.layout.fragment_device_settings_menu, group, false)
		// Using the view lifecycle stops bound LiveData updates when the view is destroyed, even
		// if the fragment instance itself lives on.
		binding!!.setLifecycleOwner(this.viewLifecycleOwner)
		binding!!.viewModel = viewModel

		ServiceLocator.getAppComponent().getConnection()
		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, bundle: Bundle?) {
		setupViewWithoutTransition(view, bundle)

		val layoutManager = LinearLayoutManager(activity)
		binding!!.secondList.layoutManager = layoutManager
		binding!!.secondList.setHasFixedSize(false)
		binding!!.secondList.setItemViewCacheSize(12)

		// Only the second list gets drag handling, with UP and DOWN combined into one bit flag;
		// the first list gets no touch helper.
		val ith = ItemTouchHelper(ReorderTouchCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0))
		ith.attachToRecyclerView(binding!!.secondList)

		val scanLayoutManager = LinearLayoutManager(activity)
		binding!!.firstList.layoutManager = scanLayoutManager
		binding!!.firstList.setHasFixedSize(false)
		binding!!.firstList.setItemViewCacheSize(12)

		// Listener index 0 is tied to the selected shortcuts and index 1 to the available ones,
		// and both stop with the view lifecycle.
		viewModel.shortcutsSelected.observe(this.viewLifecycleOwner, ChangeListener(this, 0))

		viewModel.shortcutsAvailable.observe(this.viewLifecycleOwner, ChangeListener(this, 1))
	}
}
