/*
 * Shows the chart list built by YearlyChartAdapter from viewModel.monthlyPeriods, using the
 * StepChartsViewModel scoped to the parent fragment. monthlyObserver, a StepChartListener, is
 * attached for the view lifecycle in onStart(lifecycleOwner). It is attached again after bindData
 * rebuilds the adapter and refreshes the data.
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
import app.binding.RecyclerLayoutBinding

class WeeklyChartFragment : BaseAdFragment() {
    lateinit var viewModel: StepChartsViewModel
    @JvmField
    var binding: RecyclerLayoutBinding? = null
    @JvmField
    var adapter: YearlyChartAdapter? = null

    private val monthlyObserver = StepChartListener(this, 0)

    override fun shouldShowInterstitial(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if there is no parent fragment. Siblings under the same parent get the same
        // ViewModel instance.
        val parent = this.parentFragment!!
        viewModel = ViewModelProvider(parent)[StepChartsViewModel::class.java]
        binding = RecyclerLayoutBinding.inflate(inflater, container)
        binding!!.lifecycleOwner = this.getViewLifecycleOwner()
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        // Cleanup happens before super.onDestroyView so binding is still available. fragmentRef is
        // cleared and nulled so the adapter keeps no link to this fragment.
        if (adapter != null) {
            binding!!.recyclerView.adapter = null
            val adapter = this.adapter!!
            adapter.fragmentRef!!.clear()
            adapter.fragmentRef = null
            this.adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart(lifecycleOwner: LifecycleOwner) {
        // Skips registration when monthlyObserver or any other observer is already attached.
        if (! viewModel.monthlyPeriods.hasObservers()) {
            viewModel.monthlyPeriods.observe(
                this.getViewLifecycleOwner(),
                monthlyObserver
            )
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this.getContext())
        val recyclerView: RecyclerView = binding!!.recyclerView
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.setPreserveFocusAfterLayout(true)
        recyclerView.setItemViewCacheSize(10)
        recyclerView.setHasFixedSize(true)
        adapter = YearlyChartAdapter(this)
        // PREVENT_WHEN_EMPTY delays restoring the list's scroll state until YearlyChartAdapter
        // reports items.
        adapter!!.setStateRestorationPolicy(StateRestorationPolicy.PREVENT_WHEN_EMPTY)

        recyclerView.adapter = adapter
    }

    fun bindData() {
        // Does nothing once the view is destroyed and binding is null.
        binding?.let {
            this.adapter = YearlyChartAdapter(this)
            it.recyclerView.adapter = adapter
            // monthlyPeriods is used again right after being set to null, so this relies on
            // refresh(null) giving it a new value before hasObservers is called.
            viewModel.monthlyPeriods.removeObservers(this.getViewLifecycleOwner())
            viewModel.monthlyPeriods = null
            viewModel.refresh(null)
            if (! viewModel.monthlyPeriods.hasObservers()) {
                viewModel.monthlyPeriods.observe(
                    getViewLifecycleOwner(),
                    monthlyObserver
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
