/*
 * Shows the dailyPeriodsNoId data through a WeeklyChartAdapter, with all three ad placements off.
 * The adapter is given a weak fragment reference, a calendar set to the start of today, and the
 * day names and day of week derived from it. onStart(owner) subscribes with a PeriodObserver once.
 * onDestroyView calls super first, then clears the adapter's references, empties pendingItems and
 * drops the binding.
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
import app.bloodoxygen.WeeklyChartAdapter
import app.binding.ListItemBinding2
import app.stats.ItemComparator
import timeutil.DurationFormatter
import java.lang.ref.WeakReference
import java.util.Calendar

class DayChartFragment : BaseAdFragment() {

    lateinit var viewModel: SleepPeriodsViewModel
    @JvmField
    var binding: ListItemBinding2? = null

    @JvmField
    var adapter: WeeklyChartAdapter? = null
    @JvmField
    var pendingItems: ArrayList<Any>? = ArrayList()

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
        viewModel = ViewModelProvider(parentFragment!!)[SleepPeriodsViewModel::class.java]
        binding = ListItemBinding2.inflate(inflater, container)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter stays attached to the list. Only its fragment reference and calendar are
        // cleared here.
        adapter?.apply {
            fragmentRef.clear()
            fragmentRef = null
            calendar = null
            adapter = null
        }

        // let skips this when pendingItems is already null, so a second teardown does nothing
        // here.
        pendingItems?.let {
            it.clear()
            pendingItems = null
        }

        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // The guard keeps a restarted lifecycle from adding a second PeriodObserver.
        if (!viewModel.dailyPeriodsNoId.hasObservers()) {
            viewModel.dailyPeriodsNoId.observe(viewLifecycleOwner, PeriodObserver(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)

        binding!!.list.layoutManager = LinearLayoutManager(context)
        binding!!.list.setPreserveFocusAfterLayout(true)
        binding!!.list.setItemViewCacheSize(10)
        // Fixed size lets RecyclerView skip relayout of the list itself when items change.
        binding!!.list.setHasFixedSize(true)

        adapter = WeeklyChartAdapter(
            ItemComparator(22),
            3
        ).apply {
            fragmentRef = WeakReference(/* referent = */ this@DayChartFragment)
            // Each time field is set to its smallest value, so 14:37:05.120 becomes 00:00:00.000
            // on the same date.
            calendar = Calendar.getInstance().apply {
                set(/* field = */ Calendar.HOUR_OF_DAY, /* value = */ getActualMinimum(Calendar.HOUR_OF_DAY))
                set(/* field = */ Calendar.MINUTE, /* value = */ getActualMinimum(Calendar.MINUTE))
                set(/* field = */ Calendar.SECOND, /* value = */ getActualMinimum(Calendar.SECOND))
                set(/* field = */ Calendar.MILLISECOND, /* value = */ getActualMinimum(Calendar.MILLISECOND))
            }
            // The day names and day of week are computed after the reset, so both come from
            // today's date at midnight.
            dayNames = DurationFormatter.getDayNames(calendar)
            dayOfWeek = DurationFormatter.getDayOfWeek(calendar)

            // Restoring the saved scroll position waits until the adapter has items.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        binding!!.list.adapter = adapter
    }
}
