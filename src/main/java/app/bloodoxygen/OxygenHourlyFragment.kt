/*
 * Lists blood oxygen chart pages in a RecyclerView, drawn from the monthlyDates stream of a
 * BloodOxygenDatesViewModel taken from the parent fragment's store. The view is bound in
 * onCreateView. In onViewCreated, the list and a ChartPageAdapter are set up with a weak link back
 * to this fragment, a calendar at today's midnight and month names derived from it. A
 * PagingObserver is attached in onStart. onDestroyView detaches the adapter and clears its fields
 * before releasing the binding. All three ad hooks return false.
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
import app.binding.RecyclerLayoutBinding
import timeutil.DurationFormatter
import app.stats.ItemComparator
import java.lang.ref.WeakReference
import java.util.Calendar

class OxygenHourlyFragment : BaseAdFragment() {

    @JvmField
    var binding: RecyclerLayoutBinding? = null

    /**
     * Shared with sibling fragments through the parent's ViewModelProvider. It is set in
     * onCreateView and must not be read before.
     */
    lateinit var viewModel: BloodOxygenDatesViewModel

    @JvmField
    var adapter: ChartPageAdapter? = null

    override fun shouldShowInterstitial(): Boolean {
        return false
    }

    override fun shouldShowBanner(): Boolean {
        return false
    }

    override fun shouldShowNativeAd(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Throws when there is no parent fragment, since the view model is scoped to it.
        val parent = parentFragment!!

        viewModel = ViewModelProvider(parent)[BloodOxygenDatesViewModel::class.java]

        binding = RecyclerLayoutBinding.inflate(inflater, container)
        // Data-binding updates follow the view lifecycle, so they stop when the view is destroyed
        // even though the fragment lives on.
        binding!!.setLifecycleOwner(viewLifecycleOwner)

        return binding!!.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupViewWithoutTransition(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = linearLayoutManager
        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        binding!!.recyclerView.setItemViewCacheSize(10)
        // Fixed size avoids re-measuring the RecyclerView on content changes. Up to ten off-screen
        // pages stay bound.
        binding!!.recyclerView.setHasFixedSize(true)

        adapter = ChartPageAdapter(ItemComparator(5), 0).apply {
            // Weak, so the adapter can call back into this fragment without holding it alive after
            // the view is gone.
            fragmentRef = WeakReference(this@OxygenHourlyFragment)
            // Start of the current day
            calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, getActualMinimum(Calendar.MINUTE))
                set(Calendar.SECOND, getActualMinimum(Calendar.SECOND))
                set(Calendar.MILLISECOND, getActualMinimum(Calendar.MILLISECOND))
            }
            // Month names are taken from the midnight calendar once, when the view is created.
            monthNames = DurationFormatter.getMonthNames(calendar!!)
        }

        // Scroll restoration waits until the adapter holds items, so the saved position survives
        // the initial empty load.
        adapter!!.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)

        binding!!.recyclerView.adapter = adapter

    }

    override fun onStart(owner: LifecycleOwner) {
        // Skips registration when the shared monthlyDates stream already has an observer, which
        // avoids a duplicate when onStart fires again.
        if (viewModel.monthlyDates.hasObservers()) return
        viewModel.monthlyDates.observe(viewLifecycleOwner, PagingObserver(this, 0))
    }

    override fun onDestroyView() {

        if (adapter != null) {

            // The adapter is detached from the list before its fields are nulled, so no row binds
            // against a half-cleared adapter.
            binding!!.recyclerView.adapter = null

            // Throws if fragmentRef is already null. It is set once in onViewCreated and cleared
            // only here.
            adapter!!.fragmentRef!!.clear()
            adapter!!.fragmentRef = null
            adapter!!.monthNames = null
            adapter!!.calendar = null
            adapter = null

        }

        super.onDestroyView()

        // The binding is released last, after the adapter block has used it and the base class has
        // finished its teardown.
        binding = null

    }

    /**
     * Only forwards to the base class.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

}
