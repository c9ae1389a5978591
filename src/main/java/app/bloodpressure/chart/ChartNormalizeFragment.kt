/*
 * Lists the blood pressure daily periods and lets the user choose a normalization rate (minute,
 * quarter hour, half hour, hour) from the options menu. The view model comes from the parent
 * fragment, and its dailyPeriodsLiveData reaches a BloodPressureDailyAdapter through a
 * PeriodListObserver. The rate is stored in the "pref_blood_pressure_chart_normalize" preference,
 * and a choice is saved only for premium users. Saving a rate redraws the menu and calls
 * reloadChart, which rebuilds the adapter and the LiveData. The binding and the adapter exist only
 * between onCreateView and onDestroyView.
 */
package app.bloodpressure.chart

import hu.selronia.tibowa.R

import alerts.StringDecoder
import alerts.ActivityCalculator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.BaseAdFragment
import app.binding.RecyclerLayoutBinding

class ChartNormalizeFragment : BaseAdFragment(),
	MenuProvider {
	
	//region VARIABLES
	lateinit var viewModel: BloodPressurePeriodsViewModel
	@JvmField
	var binding: RecyclerLayoutBinding? = null
	@JvmField
	var adapter: BloodPressureDailyAdapter? = null
	//endregion
	
	//region ONCREATEVIEW
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// The view model is scoped to the parent fragment, so sibling fragments that ask for the
		// same class share one instance; parentFragment!! throws if this fragment is not nested.
		viewModel = ViewModelProvider(parentFragment!!).get(BloodPressurePeriodsViewModel::class.java)
		
		viewModel.dailyPeriodsLiveData
		binding = RecyclerLayoutBinding.inflate(inflater, container)
		binding!!.lifecycleOwner = viewLifecycleOwner
		return binding!!.root
	}
	//endregion
	
	//region ONDESTROY
	override fun onDestroy() {
		
		super.onDestroy()
	}
	//endregion
	
	//region ONDESTROYVIEW
	override fun onDestroyView() {
		// The adapter is detached from the RecyclerView before its fragment reference and day date
		// are cleared; fragmentRef!! throws if the adapter never received a reference.
		if (this.adapter != null) {
			binding!!.recyclerView.setAdapter(null)
			val adapter = this.adapter!!
			adapter.fragmentRef!!.clear()
			adapter.fragmentRef = null
			adapter.dayDate = null
			this.adapter = null
		}
		super.onDestroyView()
		// binding is nulled only after the adapter cleanup above, which still reads
		// binding.recyclerView.
		binding = null
	}
	//endregion
	
	//region ONSTART
	override fun onStart() {
		super.onStart()
	}
	
	/**
	 * The observer is attached only when the LiveData has none, so repeated starts do not stack
	 * PeriodListObservers.
	 */
	override fun onStart(owner: LifecycleOwner) {
		if (!viewModel.dailyPeriodsLiveData.hasObservers()) {
			viewModel.dailyPeriodsLiveData.observe(viewLifecycleOwner, PeriodListObserver(this, 0))
		}
	}
	//endregion
	
	//region SHOULDSHOWNATIVEAD
	override fun shouldShowNativeAd(): Boolean {
		// This method, shouldShowBanner and shouldShowInterstitial all return false in this
		// fragment.
		return false
	}
	//endregion
	
	//region SHOULDSHOWBANNER
	override fun shouldShowBanner(): Boolean {
		return false
	}
	//endregion
	
	//region SHOULDSHOWINTERSTITIAL
	override fun shouldShowInterstitial(): Boolean {
		return false
	}
	//endregion
	
	//region ONVIEWCREATED
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		setupViewWithoutTransition(view, savedInstanceState)
		// The menu items are shown only while the view lifecycle is at least RESUMED, and the
		// provider is removed when the view is destroyed.
		requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
		val layoutManager = LinearLayoutManager(context)
		binding!!.recyclerView.setLayoutManager(layoutManager)
		binding!!.recyclerView.setPreserveFocusAfterLayout(true)
		binding!!.recyclerView.setItemViewCacheSize(10)
		binding!!.recyclerView.setHasFixedSize(true)
		adapter = BloodPressureDailyAdapter(this)
		// PREVENT_WHEN_EMPTY holds back the saved scroll state until the adapter has items.
		adapter?.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
		binding!!.recyclerView.setAdapter(adapter)
	}
	//endregion
	
	//region ONACTIVITYRESULT
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
	}
	//endregion
	
	//region FIXEDOPTIONSMENU
	override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
		menuInflater.inflate(R.menu.normalize_menu, menu)
	}
	
	override fun onMenuClosed(menu: Menu) {
	}
	//endregion
	
	//region ONPREPAREOPTIONSMENU
	override fun onPrepareMenu(menu: Menu) {
		// The default is "MINUTE". An unknown stored value matches no branch and leaves the item
		// as inflated. For example, "HALF_HOUR" gives the clock_eleven icon and the half_hour
		// title.
		val chartType =
			preferences.getString("pref_blood_pressure_chart_normalize", "MINUTE")
		val item = menu.findItem(R.id.normalization_rate)
		when (chartType) {
			"MINUTE" -> {
				item.setIcon(R.drawable.clock)
				item.setTitle(getString(R.string.minute))
			}
			
			"HOUR" -> {
				item.setIcon(R.drawable.clock_five)
				item.setTitle(getString(R.string.hour))
			}
			
			"HALF_HOUR" -> {
				item.setIcon(R.drawable.clock_eleven)
				item.setTitle(getString(R.string.half_hour))
			}
			
			"QUARTER_HOUR" -> {
				item.setIcon(R.drawable.clock_three)
				item.setTitle(getString(R.string.quarter_hour))
			}
		}
	}
	//endregion
	
	//region ONOPTIONSITEMSELECTED
	override fun onMenuItemSelected(item: MenuItem): Boolean {
		val id = item.itemId
		// getAppSettings()!! throws if no settings object is available.
		val isPro = getAppSettings()!!.isPremium()
		// Each of the four rate items follows the same pattern. For a premium user it stores its
		// value (minutes → "MINUTE", quarter_hour → "QUARTER_HOUR", half_hour → "HALF_HOUR", hours
		// → "HOUR"), invalidates the menu so that onPrepareMenu refreshes the icon, and reloads
		// the chart. Otherwise the preference is left unchanged.
		if (id == R.id.minutes) {
			if (isPro) {
				preferences.edit()
					.putString("pref_blood_pressure_chart_normalize", "MINUTE")
					.apply()
				requireActivity().invalidateOptionsMenu()
				reloadChart()
			} else {
				try {
					// Looks up a string resource by the name returned from
					// ActivityCalculator.xorDecode, passes its id and the view to lPt1.b and calls
					// show on the result. Any exception is swallowed, so the click still counts as
					// handled.
					val resourceId = resources.getIdentifier(
						ActivityCalculator.xorDecode("", byteArrayOf()), "string",
						requireContext().packageName
					)
					com.bumptech.glide.lPt1.b(view, resourceId).show()
				} catch (ignored: Exception) {
				}
			}
			return true
		} else if (id == R.id.quarter_hour) {
			if (isPro) {
				preferences.edit()
					.putString("pref_blood_pressure_chart_normalize", "QUARTER_HOUR")
					.apply()
				requireActivity().invalidateOptionsMenu()
				reloadChart()
			} else {
				try {
					val resourceId = resources.getIdentifier(
						ActivityCalculator.xorDecode("", byteArrayOf()), "string",
						requireContext().packageName
					)
					com.bumptech.glide.lPt1.b(view, resourceId).show()
				} catch (ignored: Exception) {
				}
			}
			return true
		} else if (id == R.id.half_hour) {
			if (isPro) {
				preferences.edit()
					.putString("pref_blood_pressure_chart_normalize", "HALF_HOUR")
					.apply()
				requireActivity().invalidateOptionsMenu()
				reloadChart()
			} else {
				try {
					// Only this branch takes the resource name from StringDecoder.decode.
					val resourceId = resources.getIdentifier(
						StringDecoder.decode(7, byteArrayOf()), "string",
						requireContext().packageName
					)
					com.bumptech.glide.lPt1.b(view, resourceId).show()
				} catch (ignored: Exception) {
				}
			}
			return true
		} else if (id == R.id.hours) {
			if (isPro) {
				preferences.edit()
					.putString("pref_blood_pressure_chart_normalize", "HOUR")
					.apply()
				requireActivity().invalidateOptionsMenu()
				reloadChart()
			} else {
				try {
					val resourceId = resources.getIdentifier(
						ActivityCalculator.xorDecode("", byteArrayOf()), "string",
						requireContext().packageName
					)
					com.bumptech.glide.lPt1.b(view, resourceId).show()
				} catch (ignored: Exception) {
				}
			}
			return true
		}
		// Unknown ids return false so that other menu handlers can process them.
		return false
	}
	//endregion
	
	//region RELOAD CHARTS
	fun reloadChart() {
		// Nothing happens without a view. The old observers are removed and the LiveData field is
		// cleared before loadPeriods(null), and the observer check then reads whatever LiveData
		// the view model holds after the reload.
		if (binding != null) {
			adapter = BloodPressureDailyAdapter(this)
			binding?.recyclerView?.setAdapter(adapter)
			viewModel.dailyPeriodsLiveData.removeObservers(viewLifecycleOwner)
			viewModel.dailyPeriodsLiveData = null
			viewModel.loadPeriods(null)
			if (!viewModel.dailyPeriodsLiveData.hasObservers())
				viewModel.dailyPeriodsLiveData.observe(viewLifecycleOwner, PeriodListObserver(this@ChartNormalizeFragment, 0))
		}
	}
	//endregion
}
