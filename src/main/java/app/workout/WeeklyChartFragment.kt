/*
 * Shows per-week charts for distinctDays of the shared WorkoutHistoryViewModel, with all ad types
 * off. onCreateView takes the view model from the parent fragment and inflates a ListItemBinding2
 * whose list is the RecyclerView; onViewCreated builds a WeeklyChartAdapter with a weak fragment
 * reference, a calendar at the start of today, and day names plus a day-of-week value computed
 * from that calendar. onStart(owner) subscribes WeeklyWorkoutObserver to distinctDays.
 * onDestroyView clears the adapter's fragment and calendar links, empties and drops items, then
 * releases the binding.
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
import app.bloodoxygen.WeeklyChartAdapter
import app.binding.ListItemBinding2
import timeutil.DurationFormatter
import hu.selronia.tibowa.ui.watch_face.WatchFaceDiffCallback
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar

class WeeklyChartFragment : BaseAdFragment() {
    lateinit var viewModel: WorkoutHistoryViewModel
    @JvmField
    var binding: ListItemBinding2? = null
    @JvmField
    var adapter: WeeklyChartAdapter? = null
    @JvmField
    var items: ArrayList<Any?>? = ArrayList()

    override fun shouldShowBanner() = false
    override fun shouldShowNativeAd() = false
    override fun shouldShowInterstitial() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewModel = ViewModelProvider(parentFragment!!)[WorkoutHistoryViewModel::class.java]
        val binding = ListItemBinding2.inflate(inflater, container)
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        val adapter = adapter
        if (adapter != null) {
            // Detaching comes before clearing the adapter's fields; fragmentRef must be non-null
            // here or the next line throws.
            binding!!.list.adapter = null
            adapter.fragmentRef!!.clear()
            adapter.fragmentRef = null
            adapter.calendar = null
            this.adapter = null
        }
        val items = items
        if (items != null) {
            // Emptied before the reference is dropped, so any other holder of this same list sees
            // it empty as well.
            items.clear()
            this.items = null
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // Observe only once per view lifecycle
        if (!viewModel.distinctDays.hasObservers()) {
            // The observer follows viewLifecycleOwner, so it is removed with the view and a later
            // view can subscribe again.
            viewModel.distinctDays.observe(viewLifecycleOwner, WeeklyWorkoutObserver(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        binding!!.list.layoutManager = layoutManager
        binding!!.list.setPreserveFocusAfterLayout(true)
        binding!!.list.setItemViewCacheSize(10)
        binding!!.list.setHasFixedSize(true)
        val adapter = WeeklyChartAdapter(WatchFaceDiffCallback(8), 4)
        // A WeakReference lets the adapter reach the fragment without keeping it reachable after
        // its view is gone.
        adapter.fragmentRef = WeakReference(this)
        // Moves the calendar to the start of today, since each field's actual minimum is 0: for
        // example 09:05:30.250 becomes 00:00:00.000.
        adapter.calendar = Calendar.getInstance().also {
            it[Calendar.HOUR_OF_DAY] = it.getActualMinimum(Calendar.HOUR_OF_DAY)
            it[Calendar.MINUTE] = it.getActualMinimum(Calendar.MINUTE)
            it[Calendar.SECOND] = it.getActualMinimum(Calendar.SECOND)
            it[Calendar.MILLISECOND] = it.getActualMinimum(Calendar.MILLISECOND)
        }
        // Both the day names and the day-of-week value are derived from adapter.calendar, so they
        // must come after it is set.
        adapter.dayNames = DurationFormatter.getDayNames(adapter.calendar)
        adapter.dayOfWeek = DurationFormatter.getDayOfWeek(adapter.calendar)
        this.adapter = adapter
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding!!.list.setAdapter(adapter)
    }
}
