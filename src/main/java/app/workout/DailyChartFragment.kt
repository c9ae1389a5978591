/*
 * Lists charts for the distinctYears data of the shared WorkoutHistoryViewModel in a RecyclerView,
 * with every ad type turned off. onCreateView takes the view model from the parent fragment and
 * inflates the binding; onViewCreated builds a ChartPageAdapter and hands it a weak fragment
 * reference, a calendar set to the start of today and month names computed from that calendar.
 * onStart(owner) subscribes ChartsObserver to distinctYears, and onDestroyView clears each of
 * those adapter fields before releasing the binding.
 */
package app.workout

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
import timeutil.DurationFormatter
import hu.selronia.tibowa.ui.watch_face.WatchFaceDiffCallback
import java.lang.ref.WeakReference
import java.util.Calendar

class DailyChartFragment : BaseAdFragment() {
    lateinit var viewModel: WorkoutHistoryViewModel
    @JvmField
    var binding: RecyclerLayoutBinding? = null
    @JvmField
    var adapter: ChartPageAdapter? = null

    override fun shouldShowBanner() = false
    override fun shouldShowNativeAd() = false
    override fun shouldShowInterstitial() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewModel = ViewModelProvider(parentFragment!!)[WorkoutHistoryViewModel::class.java]
        val binding = RecyclerLayoutBinding.inflate(inflater, container)
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        val adapter = adapter
        if (adapter != null) {
            // Each field set in onViewCreated is cleared here, so the adapter no longer references
            // this fragment, its calendar or the month names once the view is gone; fragmentRef
            // must be non-null or this throws.
            binding!!.recyclerView.adapter = null
            adapter.fragmentRef!!.clear()
            adapter.fragmentRef = null
            adapter.monthNames = null
            adapter.calendar = null
            this.adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // Observe only once per view lifecycle
        if (!viewModel.distinctYears.hasObservers()) {
            // The observer follows viewLifecycleOwner, so it is dropped with the view and the
            // hasObservers check passes again for a new view.
            viewModel.distinctYears.observe(viewLifecycleOwner, ChartsObserver(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        binding!!.recyclerView.setItemViewCacheSize(10)
        binding!!.recyclerView.setHasFixedSize(true)
        val adapter = ChartPageAdapter(WatchFaceDiffCallback(9), 4)
        // A WeakReference lets the adapter reach the fragment without keeping it reachable after
        // the view is destroyed.
        adapter.fragmentRef = WeakReference(this)
        // Truncates the current time to the start of the day, since each field's actual minimum is
        // 0: for example 14:37:12.500 becomes 00:00:00.000 on the same date.
        adapter.calendar = Calendar.getInstance().also {
            it[Calendar.HOUR_OF_DAY] = it.getActualMinimum(Calendar.HOUR_OF_DAY)
            it[Calendar.MINUTE] = it.getActualMinimum(Calendar.MINUTE)
            it[Calendar.SECOND] = it.getActualMinimum(Calendar.SECOND)
            it[Calendar.MILLISECOND] = it.getActualMinimum(Calendar.MILLISECOND)
        }
        // Must follow the calendar assignment, because the month names are derived from
        // adapter.calendar.
        adapter.monthNames = DurationFormatter.getMonthNames(adapter.calendar)
        this.adapter = adapter
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding!!.recyclerView.setAdapter(adapter)
    }
}
