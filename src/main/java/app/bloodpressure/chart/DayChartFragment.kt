/*
 * Lists the blood pressure weekly periods in a WeeklyChartAdapter whose Calendar is set to the
 * start of today. The view model comes from the parent fragment, and its weeklyPeriodsLiveData is
 * observed through a WeeklyDataObserver. The adapter keeps a weak reference to this fragment and
 * the Calendar, and both are released in onDestroyView together with the entries list.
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
import app.binding.ListItemBinding2
import app.stats.ItemComparator
import app.bloodoxygen.WeeklyChartAdapter
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar

class DayChartFragment : BaseAdFragment() {
	
	//region VARIABLES
	lateinit var viewModel: BloodPressurePeriodsViewModel
	@JvmField
	var binding: ListItemBinding2? = null
	@JvmField
	var dataSource: WeeklyChartAdapter? = null
	@JvmField
	var entries: ArrayList<Any>? = ArrayList()
	//endregion
	
	//region ONCREATEVIEW
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		viewModel = ViewModelProvider(parentFragment!!).get(BloodPressurePeriodsViewModel::class.java)
		binding = ListItemBinding2.inflate(inflater, container)
		binding!!.lifecycleOwner = viewLifecycleOwner
		return binding!!.root
	}
	//endregion
	
	//region ONDESTROYVIEW
	override fun onDestroyView() {
		// The adapter is detached before its fragment reference and calendar are cleared;
		// fragmentRef!! relies on onViewCreated having set it.
		if (dataSource != null) {
			binding!!.list.setAdapter(null)
			val adapter = dataSource!!
			adapter.fragmentRef!!.clear()
			adapter.fragmentRef = null
			adapter.calendar = null
			dataSource = null
		}
		// entries is created only by its field initializer, so after this it stays null for the
		// rest of this fragment instance.
		if (entries != null) {
			entries?.clear()
			entries = null
		}
		super.onDestroyView()
		binding = null
	}
	//endregion
	
	//region ONSTART
	override fun onStart(owner: LifecycleOwner) {
		// The observer is added only if the LiveData has none, so repeated starts attach just one
		// WeeklyDataObserver.
		if (!viewModel.weeklyPeriodsLiveData.hasObservers())
			viewModel.weeklyPeriodsLiveData.observe(viewLifecycleOwner,
				WeeklyDataObserver(this@DayChartFragment, 0)
			)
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
		binding!!.list.setLayoutManager(layoutManager)
		binding!!.list.setPreserveFocusAfterLayout(true)
		binding!!.list.setItemViewCacheSize(10)
		binding!!.list.setHasFixedSize(true)
		val adapter = WeeklyChartAdapter(ItemComparator(8), 1)
		adapter.fragmentRef = WeakReference(this)
		// the adapter starts at the beginning of the current day
		val calendar = Calendar.getInstance()
		adapter.calendar = calendar
		// Each field is set to its actual minimum in the default time zone. For example,
		// 14:37:12.500 becomes 00:00:00.000 on the same date.
		calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY))
		calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE))
		calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND))
		calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND))
		// adapter.calendar was assigned before the reset, but it is the same object, so the
		// adapter sees the zeroed time. The day names and the weekday are computed from that time.
		adapter.dayNames = DurationFormatter.getDayNames(calendar)
		adapter.dayOfWeek = DurationFormatter.getDayOfWeek(calendar)
		dataSource = adapter
		// Saved scroll state is restored only once the adapter has items.
		adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
		binding!!.list.setAdapter(dataSource)
	}
	//endregion
	
}
