/*
 * Lists the blood pressure monthly periods with a MonthlyChartsAdapter and lets the user switch
 * the monthly layout between calendar and compact from the options menu. The view model comes from
 * the parent fragment, and its monthlyPeriodsLiveData is observed through a ChartPeriodObserver. A
 * layout choice is stored in "pref_blood_pressure_chart_monthly_type", and no premium check
 * applies. Storing a choice invalidates the menu so that onPrepareMenu shows the new icon, then
 * reloadChart replaces both the adapter and the LiveData. The binding and the adapter live only
 * between onCreateView and onDestroyView.
 */
package app.bloodpressure.chart

import hu.selronia.tibowa.R

import android.annotation.SuppressLint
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
import app.binding.ListItemBinding
import app.bloodoxygen.MonthlyChartsAdapter

@SuppressLint("NonConstantResourceId")
class MonthlyChartFragment : BaseAdFragment(),
	MenuProvider {
	
	//region VARIABLES
	lateinit var viewModel: BloodPressurePeriodsViewModel
	@JvmField
	var binding: ListItemBinding? = null
	
	@JvmField
	var adapter: MonthlyChartsAdapter? = null

	//endregion
	
	//region ONCREATEVIEW
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// The view model is scoped to the parent fragment, so the chart fragments nested under it
		// share one instance; parentFragment!! throws if there is no parent.
		viewModel = ViewModelProvider(parentFragment!!).get(BloodPressurePeriodsViewModel::class.java)
		binding = ListItemBinding.inflate(inflater, container)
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
		// The adapter is detached before its fragment reference and calendar are cleared, and
		// binding is nulled only after that, because this block still reads it.
		if (this.adapter != null) {
			binding!!.list.setAdapter(null)
			val adapter = this.adapter!!
			adapter.fragmentRef!!.clear()
			adapter.fragmentRef = null
			adapter.calendar = null
			this.adapter = null
		}
		super.onDestroyView()
		binding = null
	}
	//endregion
	
	//region ONSTART
	override fun onStart(owner: LifecycleOwner) {
		// The observer is attached only when the LiveData has none, so one ChartPeriodObserver
		// serves the view.
		if (!viewModel.monthlyPeriodsLiveData.hasObservers()) {
			viewModel.monthlyPeriodsLiveData.observe(viewLifecycleOwner, ChartPeriodObserver(this, 0))
		}
	}
	//endregion
	
	//region SHOULDSHOWNATIVEAD
	override fun shouldShowNativeAd(): Boolean {
		// Returns false, as the banner and interstitial checks below do.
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
		// The layout menu is visible only while the view lifecycle is at least RESUMED.
		requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
		val layoutManager = LinearLayoutManager(context)
		binding!!.list.setLayoutManager(layoutManager)
		binding!!.list.setPreserveFocusAfterLayout(true)
		// This list caches five off-screen item views, half the cache size of the other chart
		// lists.
		binding!!.list.setItemViewCacheSize(5)
		binding!!.list.setHasFixedSize(true)
		adapter = MonthlyChartsAdapter(this)
		adapter?.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
		binding!!.list.setAdapter(adapter)
	}
	//endregion
	
	//region FIXEDOPTIONSMENU
	override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
		menuInflater.inflate(R.menu.charts_layout_menu, menu)
	}
	
	override fun onMenuClosed(menu: Menu) {
	}
	//endregion
	
	//region ONPREPAREOPTIONSMENU
	override fun onPrepareMenu(menu: Menu) {
		val item = menu.findItem(R.id.chart_layout)
		// The default is "CALENDAR". "COMPACT" uses the grid icon with the images title, and any
		// other stored value leaves the item untouched.
		when (preferences.getString(
			"pref_blood_pressure_chart_monthly_type",
			"CALENDAR"
		)) {
			"CALENDAR" -> {
				item.setIcon(R.drawable.calendar)
				item.setTitle(getString(R.string.calendar))
			}
			
			"COMPACT" -> {
				item.setIcon(R.drawable.grid)
				item.setTitle(getString(R.string.images))
			}
			
			else -> {
			}
		}
	}
	//endregion
	
	//region ONOPTIONSITEMSELECTED
	override fun onMenuItemSelected(item: MenuItem): Boolean {
		val i = item.itemId
		if (i == R.id.charts_calendar_layout) {
			preferences.edit()
				.putString("pref_blood_pressure_chart_monthly_type", "CALENDAR")
				.apply()
			// activity!! throws if the fragment is detached. Invalidating the menu makes
			// onPrepareMenu run again with the new preference.
			activity!!.invalidateOptionsMenu()
			reloadChart()
			return true
		} else if (i == R.id.charts_grid_layout) {
			preferences.edit()
				.putString("pref_blood_pressure_chart_monthly_type", "COMPACT")
				.apply()
			activity!!.invalidateOptionsMenu()
			reloadChart()
			return true
		}
		// Other ids return false so that other menu handlers can process them.
		return false
	}
	//endregion
	
	//region RELOAD CHARTS
	fun reloadChart() {
		// Nothing happens without a view. Otherwise a fresh adapter is installed, the old
		// observers and the LiveData field are dropped, loadPeriods(null) is called, and a
		// ChartPeriodObserver is added if the resulting LiveData has none.
		if (binding != null) {
			adapter = MonthlyChartsAdapter(this)
			binding?.list?.setAdapter(adapter)
			viewModel.monthlyPeriodsLiveData.removeObservers(viewLifecycleOwner)
			viewModel.monthlyPeriodsLiveData = null
			viewModel.loadPeriods(null)
			if (!viewModel.monthlyPeriodsLiveData.hasObservers())
				viewModel.monthlyPeriodsLiveData.observe(viewLifecycleOwner, ChartPeriodObserver(this@MonthlyChartFragment, 0))
		}
	}
	//endregion
}
