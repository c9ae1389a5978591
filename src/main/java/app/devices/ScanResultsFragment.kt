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
	lateinit var viewModel: RingerRestoreTask

	@JvmField
	var deviceAdapter: RecordEntity? = null
	@JvmField
	var scanAdapter: RecordEntity? = null

	override fun shouldShowBanner(): Boolean = false
	override fun shouldShowNativeAd(): Boolean = false
	override fun shouldShowInterstitial(): Boolean = false

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
		// Use parent fragment's view model for sharing state
		viewModel = ViewModelProvider(parentFragment!!)[RingerRestoreTask::class.java]
		binding = DualListBinding.inflate(inflater, group, false)
		// Binding to the view lifecycle rather than the fragment stops LiveData updates after the
		// view is destroyed.
		binding!!.setLifecycleOwner(this.viewLifecycleOwner)
		binding!!.setViewModel(viewModel)

		ServiceLocator.getAppComponent().getConnection()
		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// The binding is dropped with the view so it does not outlive it; it is non-null only
		// between onCreateView and onDestroyView.
		binding = null
	}

	override fun onViewCreated(view: View, bundle: Bundle?) {
		setUpView(view, bundle)

		val layoutManager = LinearLayoutManager(activity)
		binding!!.sortableList.layoutManager = layoutManager
		binding!!.sortableList.setHasFixedSize(false)
		binding!!.sortableList.setItemViewCacheSize(12)

		// Only vertical drag reordering is enabled; swipe directions are 0, so swipe-to-dismiss is
		// off.
		val ith = ItemTouchHelper(ReorderTouchCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0))
		ith.attachToRecyclerView(binding!!.sortableList)

		val scanLayoutManager = LinearLayoutManager(activity)
		binding!!.firstList.layoutManager = scanLayoutManager
		binding!!.firstList.setHasFixedSize(false)
		binding!!.firstList.setItemViewCacheSize(12)

		// Observing with viewLifecycleOwner stops these observers when the view is destroyed, so
		// they do not pile up across view recreation.
		viewModel.scanRequested.observe(this.viewLifecycleOwner, ViewModelObserver(this, 0))

		viewModel.connectRequested.observe(this.viewLifecycleOwner, ViewModelObserver(this, 1))
	}
}
