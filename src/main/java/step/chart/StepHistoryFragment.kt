/*
 * Shows the step history list, backed by StepChartAdapter3, from viewModel.dailyPeriods of the
 * StepChartsViewModel owned by the parent fragment. monthlyObserver is subscribed for the view's
 * lifecycle when onStart(owner) runs. bindData subscribes it again after swapping in a fresh
 * adapter and refreshing. Views, adapter and observer follow the same create, bind and tear-down
 * order as the other chart fragments in this package.
 */
package step.chart

import android.content.Intent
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

class StepHistoryFragment : BaseAdFragment() {
    lateinit var viewModel: StepChartsViewModel
    @JvmField
    var binding: RecyclerLayoutBinding? = null
    @JvmField
    var adapter: StepChartAdapter3? = null

    private val monthlyObserver = StepChartObserver(this, 0)

    override fun shouldShowInterstitial(): Boolean {
        return false
    }

    /**
     * Only defers to the base class; no request code is handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val parent = this.parentFragment!!
        viewModel = ViewModelProvider(parent)[StepChartsViewModel::class.java]
        binding = RecyclerLayoutBinding.inflate(inflater, container)
        binding!!.lifecycleOwner = this.getViewLifecycleOwner()
        return binding!!.getRoot()
    }

    /**
     * binding!! holds because adapter is only non-null after onViewCreated ran with a binding. The
     * adapter is cut from the RecyclerView and from this fragment before super.onDestroyView and
     * before binding is dropped.
     */
    override fun onDestroyView() {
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

    /**
     * There are two onStart overloads. This one is the Fragment callback and only calls super,
     * while onStart(owner) below handles the observer.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onStart(owner: LifecycleOwner) {
        // The hasObservers test means a repeated onStart(owner) does not register monthlyObserver
        // again.
        if (! viewModel.dailyPeriods.hasObservers()) {
            viewModel.dailyPeriods.observe(getViewLifecycleOwner(), monthlyObserver)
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
        adapter = StepChartAdapter3(this)
        adapter!!.setStateRestorationPolicy(StateRestorationPolicy.PREVENT_WHEN_EMPTY)

        recyclerView.adapter = adapter
    }

    fun bindData() {
        binding?.let {
            this.adapter = StepChartAdapter3(this)
            it.recyclerView.adapter = adapter
            // Observers tied to the view lifecycle are removed first, so the new subscription
            // below is the only one. dailyPeriods is then read straight after being set to null,
            // which relies on refresh(null) assigning it.
            viewModel.dailyPeriods.removeObservers(getViewLifecycleOwner())
            viewModel.dailyPeriods = null
            viewModel.refresh(null)
            if (! viewModel.dailyPeriods.hasObservers()) {
                viewModel.dailyPeriods.observe(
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
