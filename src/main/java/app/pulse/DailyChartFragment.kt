/*
 * Shows daily pulse charts in a RecyclerView, with native ads, banners and interstitials all
 * switched off. onCreateView fetches the PulseViewModel shared through the parent fragment and
 * inflates the binding. onViewCreated builds a ChartPageAdapter primed with a calendar at the
 * start of today and the month names derived from it, and onStart subscribes to yearPulseData with
 * a PulseDataObserver. onDestroyView detaches the adapter, drops its fragment, calendar and
 * month-name references, and then releases the binding.
 */
package app.pulse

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
import app.bloodoxygen.ChartPageAdapter
import app.stats.ItemComparator
import java.lang.ref.WeakReference
import java.util.Calendar

class DailyChartFragment : BaseAdFragment() {

  lateinit var viewModel: PulseViewModel
  var binding:  RecyclerLayoutBinding? = null
  @JvmField
  var adapter: ChartPageAdapter? = null

  override fun shouldShowNativeAd(): Boolean = false
  
  override fun shouldShowBanner(): Boolean = false
  
  override fun shouldShowInterstitial(): Boolean = false

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The instance is scoped to the parent fragment, so sibling chart fragments get the same
    // PulseViewModel; this throws if the fragment has no parent.
    viewModel =
      ViewModelProvider(parentFragment!!).get(PulseViewModel::class.java)
    val tempBinding = RecyclerLayoutBinding.inflate(inflater, container)
    binding = tempBinding
    binding!!.setLifecycleOwner(viewLifecycleOwner)
    return binding!!.root
  }

  override fun onDestroyView() {
    if (adapter != null) {
      // binding is still non-null here because the adapter is only set in onViewCreated, after
      // onCreateView created the binding. Detaching first lets the RecyclerView release its views
      // before the adapter's references are cleared.
      binding!!.recyclerView.adapter = null
      adapter!!.fragmentRef!!.clear()
      adapter!!.fragmentRef = null
      adapter!!.monthNames = null
      adapter!!.calendar = null
      adapter = null
    }
    super.onDestroyView()
    binding = null
  }

  override fun onStart(owner: LifecycleOwner) {
    // The hasObservers check keeps a repeated onStart from adding a second observer. The observer
    // is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
    if (!viewModel.yearPulseData.hasObservers()) viewModel.yearPulseData.observe(
      viewLifecycleOwner,
      PulseDataObserver(this, 0)
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setupViewWithoutTransition(view, savedInstanceState)
    val layoutManager = LinearLayoutManager(context)
    binding!!.recyclerView.setLayoutManager(layoutManager)
    binding!!.recyclerView.setPreserveFocusAfterLayout(true)
    binding!!.recyclerView.setItemViewCacheSize(10)
    binding!!.recyclerView.setHasFixedSize(true)
    val mAdapter = ChartPageAdapter(
      ItemComparator(18), 2
    )
    mAdapter.fragmentRef = WeakReference(this)
    // Start of the current day
    mAdapter.calendar = Calendar.getInstance().apply {
      set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
      set(Calendar.MINUTE, getActualMinimum(Calendar.MINUTE))
      set(Calendar.SECOND, getActualMinimum(Calendar.SECOND))
      set(Calendar.MILLISECOND, getActualMinimum(Calendar.MILLISECOND))
    }
    // This must run after the calendar is assigned because it is derived from it. For example, a
    // calendar built at 14:37 is moved to 00:00:00.000 of the same date before the month names are
    // computed.
    mAdapter.monthNames = DurationFormatter.getMonthNames(mAdapter.calendar)
    adapter = mAdapter
    // RecyclerView waits to restore the saved scroll position until the adapter has items, so a
    // list still waiting for data does not lose that position.
    mAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
    binding!!.recyclerView.setAdapter(adapter)
  }
}
