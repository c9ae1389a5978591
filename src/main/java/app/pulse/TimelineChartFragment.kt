/*
 * Shows weekly pulse charts in a RecyclerView fed by a WeeklyChartAdapter, with all ads turned
 * off. The shared PulseViewModel comes from the parent fragment, and weekPulseData is observed
 * from onStart with a WeekPulseObserver. The adapter is given a calendar set to the start of
 * today, along with the day names and day of week derived from it. onDestroyView clears those
 * references, empties the items list and releases the binding.
 */
package app.pulse

import timeutil.DurationFormatter
import app.binding.ListItemBinding2
import app.bloodoxygen.WeeklyChartAdapter
import app.ads.BaseAdFragment
import app.stats.ItemComparator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import java.util.Calendar

class TimelineChartFragment : BaseAdFragment() {
  lateinit var viewModel: PulseViewModel
  @JvmField
  var binding: ListItemBinding2? = null
  @JvmField
  var adapter: WeeklyChartAdapter? = null
  @JvmField
  var items: ArrayList<Any>? = ArrayList()

  override fun shouldShowNativeAd(): Boolean = false
  
  override fun shouldShowBanner(): Boolean = false
  
  override fun shouldShowInterstitial(): Boolean = false

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    viewModel =
      ViewModelProvider(parentFragment!!).get(PulseViewModel::class.java)
    val tempBinding = ListItemBinding2.inflate(inflater, container)
    binding = tempBinding
    binding!!.setLifecycleOwner(viewLifecycleOwner)
    return binding!!.root
  }

  override fun onDestroyView() {
    if (adapter != null) {
      // binding is non-null here because the adapter is only set in onViewCreated. Detaching the
      // adapter first stops the list from using it while its references are cleared.
      binding!!.list.adapter = null
      adapter!!.fragmentRef!!.clear()
      adapter!!.fragmentRef = null
      adapter!!.calendar = null
      adapter = null
    }
    if (items != null) {
      items!!.clear()
      items = null
    }
    super.onDestroyView()
    binding = null
  }

  override fun onStart(owner: LifecycleOwner) {
    // The hasObservers guard prevents a second WeekPulseObserver when onStart runs again. Because
    // the observer is tied to viewLifecycleOwner, it is removed along with the view.
    if (!viewModel.weekPulseData.hasObservers()) viewModel.weekPulseData.observe(
      viewLifecycleOwner,
      WeekPulseObserver(this, 0)
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setupViewWithoutTransition(view, savedInstanceState)
    val layoutManager = LinearLayoutManager(context)
    binding!!.list.setLayoutManager(layoutManager)
    binding!!.list.setPreserveFocusAfterLayout(true)
    binding!!.list.setItemViewCacheSize(10)
    binding!!.list.setHasFixedSize(true)
    val mAdapter = WeeklyChartAdapter(
      ItemComparator(17), 2
    )
    mAdapter.fragmentRef = WeakReference(this)
    // Start of the current day
    mAdapter.calendar = Calendar.getInstance().apply {
      set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
      set(Calendar.MINUTE, getActualMinimum(Calendar.MINUTE))
      set(Calendar.SECOND, getActualMinimum(Calendar.SECOND))
      set(Calendar.MILLISECOND, getActualMinimum(Calendar.MILLISECOND))
    }
    // Both values come from the truncated calendar, so they must be computed after it is assigned.
    // For a calendar created at 09:15, both are worked out from 00:00:00.000 of that day.
    mAdapter.dayNames = DurationFormatter.getDayNames(mAdapter.calendar)
    mAdapter.dayOfWeek = DurationFormatter.getDayOfWeek(mAdapter.calendar)
    adapter = mAdapter
    mAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
    binding!!.list.setAdapter(adapter)
  }
}
