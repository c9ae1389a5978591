/*
 * Shows a step-chart list driven by viewModel.dailyPeriodIds, using the StepChartsViewModel shared
 * through the parent fragment. dailyPeriodObserver is attached for the view's lifecycle and works
 * with the StepChartAdapter2 created in onViewCreated. bindData replaces that adapter and
 * subscribes again after a refresh. The items list belongs to the fragment instance rather than to
 * its view.
 */
package step.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy
import app.ads.BaseAdFragment
import app.binding.ListItemBinding2

class StepChartFragment : BaseAdFragment() {
    lateinit var viewModel: StepChartsViewModel
    @JvmField
    var binding: ListItemBinding2? = null
    @JvmField
    var adapter: StepChartAdapter2? = null
    @JvmField
    var items: ArrayList<Any>? = ArrayList()

    /** Turns the days with steps into weeks (items) and starts the weekly pages (ChartDataObserver kind 0). */
    private val dailyPeriodObserver = ChartDataObserver(this, 0)

    override fun shouldShowInterstitial(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val parent = this.parentFragment!!
        viewModel = ViewModelProvider(parent)[StepChartsViewModel::class.java]
        binding = ListItemBinding2.inflate(inflater, container)
        binding!!.lifecycleOwner = this.getViewLifecycleOwner()
        return binding!!.getRoot()
    }

    /**
     * Adapter cleanup runs before super.onDestroyView, while binding is still non-null. Clearing
     * and nulling fragmentRef leaves the adapter with no route back to this fragment.
     */
    override fun onDestroyView() {
        if (adapter != null) {
            binding!!.list.adapter = null
            val adapter = this.adapter!!
            adapter.fragmentRef!!.clear()
            adapter.fragmentRef = null
            this.adapter = null
        }
        items?.clear()
        items = null
        super.onDestroyView()
        binding = null
    }

    override fun onStart(source: LifecycleOwner) {
        // Registering only when there are no observers stops a second call from attaching
        // dailyPeriodObserver twice.
        if (! viewModel.dailyPeriodIds.hasObservers()) {
            viewModel.dailyPeriodIds.observe(this.getViewLifecycleOwner(), dailyPeriodObserver)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this.getContext())
        val recyclerView: RecyclerView = binding!!.list
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.setPreserveFocusAfterLayout(true)
        // Up to 10 off-screen rows are kept bound, compared with 5 in the monthly list.
        recyclerView.setItemViewCacheSize(10)
        recyclerView.setHasFixedSize(true)
        adapter = StepChartAdapter2(this)
        adapter!!.setStateRestorationPolicy(StateRestorationPolicy.PREVENT_WHEN_EMPTY)

        recyclerView.adapter = adapter
    }

    fun bindData() {
        binding?.let {
            this.adapter = StepChartAdapter2(this)
            it.list.adapter = adapter
            viewModel.dailyPeriodIds.removeObservers(this.getViewLifecycleOwner())
            // dailyPeriodIds is dereferenced right after being set to null, so this sequence
            // depends on refresh(null) assigning it again.
            viewModel.dailyPeriodIds = null
            viewModel.refresh(null)
            if (! viewModel.dailyPeriodIds.hasObservers()) {
                viewModel.dailyPeriodIds.observe(
                    this.getViewLifecycleOwner(),
                    dailyPeriodObserver
                )
            }
        }
    }

    override fun shouldShowNativeAd(): Boolean {
        return false
    }

    override fun shouldShowBanner(): Boolean {
        return false
    }


}
