/*
 * Shows daily sleep periods in a RecyclerView, with all three ad placements turned off.
 * onCreateView takes SleepPeriodsViewModel from the parent fragment and inflates the binding.
 * onViewCreated sets up the list and a SleepDailyAdapter that holds a weak fragment reference and
 * today's date. onStart(owner) subscribes to dailyPeriods once, and onDestroyView detaches the
 * adapter before dropping the binding.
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
import app.binding.RecyclerLayoutBinding
import app.stats.ItemComparator
import java.lang.ref.WeakReference
import java.util.Date

class DateChartFragment : BaseAdFragment() {

    lateinit var viewModel: SleepPeriodsViewModel
    @JvmField
    var binding: RecyclerLayoutBinding? = null

    @JvmField
    var adapter: SleepDailyAdapter? = null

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
        viewModel.dailyPeriods
        binding = RecyclerLayoutBinding.inflate(inflater, container)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter runs first because it needs the binding, which is nulled at the end. It
        // detaches the list and drops the fragment reference and date so the adapter keeps no
        // state from a view that is gone.
        adapter?.apply {
            binding!!.recyclerView.adapter = null
            fragmentRef.clear()
            fragmentRef = null
            date = null
            adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStart(owner: LifecycleOwner) {
        // The guard stops a second observer from being added when the lifecycle starts again.
        if (!viewModel.dailyPeriods.hasObservers()) {
            viewModel.dailyPeriods.observe(viewLifecycleOwner, SleepDailyObserverFactory(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)

        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        binding!!.recyclerView.setItemViewCacheSize(10)
        // Fixed size lets RecyclerView skip relayout of the list itself when items change.
        binding!!.recyclerView.setHasFixedSize(true)

        adapter = SleepDailyAdapter(
            ItemComparator(20)
        ).apply {
            // A weak reference lets the adapter reach the fragment without keeping it alive.
            fragmentRef = WeakReference(/* referent = */ this@DateChartFragment)
            date = Date()

            // Restoring the saved scroll position waits until the adapter has items.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        binding!!.recyclerView.adapter = adapter
    }
}
