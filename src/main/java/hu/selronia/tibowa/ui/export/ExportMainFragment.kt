/*
 * Hosts the export pages in a tabbed ViewPager2. onCreateView gets an ExportViewModel scoped to
 * this fragment, inflates the pager layout, builds a CallPagerAdapter and hands any
 * ExportDataFragment that the child fragment manager restored back to the adapter through a weak
 * reference, then wires the page transformer and the tab mediator in the same pass. onDestroyView
 * clears the adapter's weak references and the binding so no page or view outlives the view
 * lifecycle. onStart posts a delayed task once the platform's short animation time has passed.
 */
package hu.selronia.tibowa.ui.export

import app.dispatch.TaskDispatcher

import app.binding.WorkoutPagerBinding

import app.ads.BaseAdFragment

import app.ui.action.CallPagerAdapter

import app.export.ExportDataFragment
import app.export.ExportViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import callbacks.IndexedCallback

import hu.selronia.tibowa.R

import java.lang.ref.WeakReference

import transform.IndexedPageTransformer

import com.google.android.material.tabs.TabLayoutMediator

/**
 * Container fragment that hosts the export pages in a ViewPager2 with tabs.
 */
class ExportMainFragment : BaseAdFragment() {

    /**
     * Of the three ad switches, only the interstitial is turned on for this screen.
     */
    override fun shouldShowInterstitial(): Boolean = true
    override fun shouldShowBanner(): Boolean = false
    override fun shouldShowNativeAd(): Boolean = false

    var binding: WorkoutPagerBinding? = null
    var viewModel: ExportViewModel? = null
    var pagerAdapter: CallPagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        viewModel = ViewModelProvider(this)[ExportViewModel::class.java]

        binding = ViewDataBinding.inflateInternal(
            inflater, R.layout.fragment_export_main, container, false, null
        ) as WorkoutPagerBinding

        // Binding to the view lifecycle rather than the fragment lets bound observers stop when
        // the view is destroyed while the fragment itself is kept.
        binding!!.setLifecycleOwner(viewLifecycleOwner)

        pagerAdapter = CallPagerAdapter(1, this)
        // re-attach the pages that the fragment manager restored
        for (fragment in childFragmentManager.fragments) {
            if (fragment is ExportDataFragment) {
                // The weak reference lets the adapter reach the restored page without keeping it
                // alive; because the loop never breaks, the last matching fragment in the list is
                // the one stored.
                pagerAdapter!!.firstRef = WeakReference<Fragment>(fragment)
                continue
            }
        }

        binding!!.pager.adapter = pagerAdapter
        (binding!!.pager.getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(1)
        // Keeps one neighbouring page created beside the visible one, matching the item view cache
        // size of 1 set on the inner RecyclerView.
        binding!!.pager.offscreenPageLimit = 1
        binding!!.pager.setPageTransformer(IndexedPageTransformer(9))
        TabLayoutMediator(
            binding!!.tabs, binding!!.pager, false, IndexedCallback(22)
        ).attach()

        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter's page references are cleared before super.onDestroyView, and the binding is
        // dropped only after it.
        pagerAdapter?.apply {
            firstRef?.clear()
            firstRef = null
            secondRef?.clear()
            secondRef = null
            pagerAdapter = null
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // view!! throws if onStart runs without a view; the delay is the framework's
        // config_shortAnimTime integer, used as milliseconds.
        view!!.postDelayed(TaskDispatcher(this, 16), resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
