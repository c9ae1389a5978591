/*
 * Shows blood oxygen data as a list of weekly chart rows, fed by the dailyDatesByIndex stream of a
 * view model shared through the parent fragment. onCreateView binds the layout and fetches the
 * view model. onViewCreated sets up the list and builds a WeeklyChartAdapter that holds a weak
 * link back to this fragment and a calendar set to today's midnight. onStart attaches a
 * WeeklyPeriodObserver, and onDestroyView clears the adapter's references before the binding is
 * released. No interstitial, banner or native ad is requested.
 */
package app.bloodoxygen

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
import timeutil.DurationFormatter
import app.stats.ItemComparator
import java.lang.ref.WeakReference
import java.util.Calendar

class OxygenDailyFragment : BaseAdFragment() {

    @JvmField
    var binding: ListItemBinding2? = null

    /**
     * Comes from the parent fragment's store, so a sibling fragment that also asks
     * ViewModelProvider(parent) gets the same instance and the same LiveData streams.
     */
    lateinit var viewModel: BloodOxygenDatesViewModel

    @JvmField
    var adapter: WeeklyChartAdapter? = null


    /**
     * Starts empty from the init block and is cleared and set to null in onDestroyView, so it must
     * not be read once the view is gone.
     */
    @JvmField
    var cachedEntries: ArrayList<Any>? = null

    override fun shouldShowInterstitial(): Boolean {
        return false
    }

    override fun shouldShowBanner(): Boolean {
        return false
    }

    override fun shouldShowNativeAd(): Boolean {
        return false
    }

    init {
        cachedEntries = ArrayList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Throws if this fragment is not hosted inside another fragment, because the view model
        // must come from the parent's store.
        val parent = parentFragment!!

        viewModel = ViewModelProvider(parent)[BloodOxygenDatesViewModel::class.java]

        binding = ListItemBinding2.inflate(inflater, container)
        // Ties data-binding updates to the view lifecycle rather than the fragment lifecycle, so
        // they stop when the view is torn down.
        binding!!.setLifecycleOwner(viewLifecycleOwner)

        return binding!!.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupViewWithoutTransition(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(context)
        binding!!.list.layoutManager = linearLayoutManager
        binding!!.list.setPreserveFocusAfterLayout(true)
        binding!!.list.setItemViewCacheSize(10)
        // A fixed size lets RecyclerView skip re-measuring the list itself when adapter contents
        // change. The cache of 10 keeps that many off-screen rows bound.
        binding!!.list.setHasFixedSize(true)

        adapter = WeeklyChartAdapter(ItemComparator(4), 0).apply {
            // The weak reference lets the adapter reach this fragment without keeping it alive.
            // onDestroyView also clears it explicitly.
            fragmentRef = WeakReference(this@OxygenDailyFragment)
            // Start of the current day
            calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, getActualMinimum(Calendar.MINUTE))
                set(Calendar.SECOND, getActualMinimum(Calendar.SECOND))
                set(Calendar.MILLISECOND, getActualMinimum(Calendar.MILLISECOND))
            }
            // Day names and day of week are derived once from the midnight calendar, so they
            // reflect the date on which the view was created.
            dayNames = DurationFormatter.getDayNames(calendar!!)
            dayOfWeek = DurationFormatter.getDayOfWeek(calendar!!)
        }

        // PREVENT_WHEN_EMPTY holds back scroll restoration until the adapter has items, so a saved
        // position is not lost while data is still loading.
        adapter!!.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)

        binding!!.list.adapter = adapter

    }

    override fun onStart(owner: LifecycleOwner) {
        // Any observer already on the shared stream stops a second WeeklyPeriodObserver from being
        // added when onStart runs again.
        if (viewModel.dailyDatesByIndex.hasObservers()) return
        viewModel.dailyDatesByIndex.observe(viewLifecycleOwner, WeeklyPeriodObserver(this, 0))
    }

    override fun onDestroyView() {

        if (adapter != null) {

            // Detaching the adapter first stops the list from binding rows while the adapter's
            // fields are being nulled below.
            binding!!.list.adapter = null

            // Throws unless fragmentRef is still set at this point. It is assigned in
            // onViewCreated.
            adapter!!.fragmentRef!!.clear()
            adapter!!.fragmentRef = null
            adapter!!.calendar = null
            adapter = null

        }

        cachedEntries?.clear()
        cachedEntries = null

        super.onDestroyView()

        // The binding is cleared only after super.onDestroyView, and the block above uses
        // binding!!, so the binding must still exist whenever the adapter is non-null.
        binding = null

    }

}
