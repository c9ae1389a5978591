/*
 * Lists the blood pressure yearly periods in a ChartPageAdapter that holds a Calendar set to the
 * start of today and the month names computed from it. The view model comes from the parent
 * fragment, and its yearlyPeriodsLiveData is observed through a YearlyDataObserver. In
 * onDestroyView the adapter is detached, and its fragment reference, month names and calendar are
 * cleared.
 */
package app.bloodpressure.chart

import timeutil.DurationFormatter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.BaseAdFragment
import app.binding.RecyclerLayoutBinding
import app.stats.ItemComparator
import app.bloodoxygen.ChartPageAdapter
import java.lang.ref.WeakReference
import java.util.Calendar

class TimeChartFragment : BaseAdFragment() {
	
	//region VARIABLES
	lateinit var viewModel: BloodPressurePeriodsViewModel
	@JvmField
	var binding: RecyclerLayoutBinding? = null
	@JvmField
	var dataSource: ChartPageAdapter? = null
	//endregion
	
	//region ONCREATEVIEW
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		viewModel = ViewModelProvider(parentFragment!!).get(BloodPressurePeriodsViewModel::class.java)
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
		// The adapter is detached before its fields are cleared; fragmentRef!! relies on
		// onViewCreated having set the weak reference.
		if (dataSource != null) {
			binding!!.recyclerView.setAdapter(null)
			val adapter = dataSource!!
			adapter.fragmentRef!!.clear()
			adapter.fragmentRef = null
			adapter.monthNames = null
			adapter.calendar = null
			dataSource = null
		}
		super.onDestroyView()
		binding = null
	}
	//endregion
	
	//region ONSTART
	override fun onStart(owner: LifecycleOwner) {
		// A YearlyDataObserver is added only if the LiveData has no observers, so repeated starts
		// attach just one.
		if (!viewModel.yearlyPeriodsLiveData.hasObservers())
			viewModel.yearlyPeriodsLiveData.observe(viewLifecycleOwner, YearlyDataObserver(this, 0))
	}
	//endregion
	
	//region SHOULDSHOWNATIVEAD
	override fun shouldShowNativeAd(): Boolean {
		// This fragment returns false for all three of its ad checks.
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
		val layoutManager = LinearLayoutManager(context)
		binding!!.recyclerView.setLayoutManager(layoutManager)
		binding!!.recyclerView.setPreserveFocusAfterLayout(true)
		binding!!.recyclerView.setItemViewCacheSize(10)
		binding!!.recyclerView.setHasFixedSize(true)
		val adapter = ChartPageAdapter(ItemComparator(9), 1)
		adapter.fragmentRef = WeakReference(this)
		// the adapter starts at the beginning of the current day
		val calendar = Calendar.getInstance()
		adapter.calendar = calendar
		// Each time field is set to its actual minimum in the default time zone. For example,
		// 09:05:30.250 becomes 00:00:00.000 on the same date.
		calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY))
		calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE))
		calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND))
		calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND))
		// The adapter already holds this same Calendar object, so it sees the reset time. The
		// month names are computed after the reset.
		adapter.monthNames = DurationFormatter.getMonthNames(calendar)
		dataSource = adapter
		// Saved scroll state is restored only once the adapter has items.
		adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
		binding!!.recyclerView.setAdapter(dataSource)
	}
	//endregion
	
}
