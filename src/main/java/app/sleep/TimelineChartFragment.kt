/*
 * Shows the monthlyPeriods data through a ChartPageAdapter, with all three ad placements off. The
 * adapter is given a weak fragment reference, a calendar set to the start of today, and month
 * names derived from it. onStart(owner) subscribes with a PagedListObserver once. onDestroyView
 * clears the adapter while the binding still exists, then calls super and drops the binding.
 */
package app.sleep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.BaseAdFragment
import app.bloodoxygen.ChartPageAdapter
import app.binding.RecyclerLayoutBinding
import app.stats.ItemComparator
import timeutil.DurationFormatter
import java.lang.ref.WeakReference
import java.util.Calendar

class TimelineChartFragment : BaseAdFragment() {

    lateinit var viewModel: SleepPeriodsViewModel
    @JvmField
    var binding: RecyclerLayoutBinding? = null

    @JvmField
    var adapter: ChartPageAdapter? = null

    override fun shouldShowInterstitial(): Boolean {
        return false
    }

    override fun shouldShowNativeAd(): Boolean {
        return false
    }

    override fun shouldShowBanner(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoping to the parent gives sibling chart fragments one shared view model; with no
        // parent fragment, the !! throws.
        viewModel = ViewModelProvider(parentFragment!!)[SleepPeriodsViewModel::class.java]
        binding = RecyclerLayoutBinding.inflate(inflater, container)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter is detached from the list and its fragment reference, month names and
        // calendar are cleared before the binding is dropped.
        adapter?.apply {
            binding!!.recyclerView.adapter = null
            fragmentRef.clear()
            fragmentRef = null
            monthNames = null
            calendar = null
            adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // The guard keeps a restarted lifecycle from adding a second PagedListObserver.
        if (!viewModel.monthlyPeriods.hasObservers()) {
            viewModel.monthlyPeriods.observe(viewLifecycleOwner, PagedListObserver(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)

        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        binding!!.recyclerView.setItemViewCacheSize(10)
        // Fixed size lets RecyclerView skip relayout of the list itself when items change.
        binding!!.recyclerView.setHasFixedSize(true)

        adapter = ChartPageAdapter(
            ItemComparator(23),
            3
        ).apply {
            fragmentRef = WeakReference(/* referent = */ this@TimelineChartFragment)
            // Each time field is set to its smallest value, so 09:15:42.500 becomes 00:00:00.000
            // on the same date.
            calendar = Calendar.getInstance().apply {
                set(/* field = */ Calendar.HOUR_OF_DAY, /* value = */ getActualMinimum(Calendar.HOUR_OF_DAY))
                set(/* field = */ Calendar.MINUTE, /* value = */ getActualMinimum(Calendar.MINUTE))
                set(/* field = */ Calendar.SECOND, /* value = */ getActualMinimum(Calendar.SECOND))
                set(/* field = */ Calendar.MILLISECOND, /* value = */ getActualMinimum(Calendar.MILLISECOND))
            }
            // The month names are derived from the calendar after it has been reset.
            monthNames = DurationFormatter.getMonthNames(calendar)

            // Restoring the saved scroll position waits until the adapter has items.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        binding!!.recyclerView.adapter = adapter
    }
}
