/*
 * Shows blood-pressure charts in a tabbed ViewPager2 with swipe-to-refresh, and drives a device
 * fetch with a progress panel. onViewCreated builds the pager adapter, re-links any restored chart
 * fragments through weak references, attaches the tabs, starts the app component and loads the
 * periods. showLoadingState shows an indicator, keeps the indicator's id in lastRequestId, and
 * registers a BandResultReceiver. The FetchCallback methods then update the progress panel.
 * onDataLoaded releases the receiver and, after a blood-pressure fetch, starts an activity fetch.
 * The destroy callbacks release the receiver, listener and references so nothing reports into a
 * dead view.
 */
package hu.selronia.tibowa.ui.blood_pressure

import alerts.AppComponent

import util.CalendarUtils
import core.ServiceLocator
import alerts.BandResultReceiver
import alerts.FetchCallback
import alerts.FetchType
import androidx.lifecycle.LifecycleOwner
import app.ads.BaseAdFragment
import app.binding.TabbedPagerBinding
import app.bloodoxygen.SettingsPagerAdapter
import app.bloodpressure.chart.BloodPressurePeriodsViewModel
import app.bloodpressure.chart.ChartNormalizeFragment
import app.bloodpressure.chart.DayChartFragment
import app.bloodpressure.chart.MonthlyChartFragment
import app.bloodpressure.chart.TimeChartFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.LPt1
import com.google.android.material.tabs.TabLayoutMediator
import tabs.TabConfigurator
import hu.selronia.tibowa.R
import transform.IndexedPageTransformer
import hu.selronia.tibowa.MiBandIntentService
import util.AnimatorPairUtil
import refresh.RefreshListener
import java.lang.ref.WeakReference

class BloodPressureMainFragment : BaseAdFragment(), FetchCallback {

    lateinit var viewModel: BloodPressurePeriodsViewModel
    var binding: TabbedPagerBinding? = null
    var pagerAdapter: SettingsPagerAdapter? = null
    /**
     * The receiver currently reporting into this fragment. It is released and nulled every time
     * before it is replaced or dropped.
     */
    var pendingRequest: BandResultReceiver? = null
    /**
     * Holds the id returned by AnimatorPairUtil.show so that the same indicator can be hidden
     * later. It is 0 until the first show.
     */
    var lastRequestId = 0L

    /**
     * Despite its name, this only hides the indicator identified by lastRequestId. onDataLoaded
     * and onDestroyView call it.
     */
    fun scheduleRefresh() {
        AnimatorPairUtil.hide(this, lastRequestId)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[BloodPressurePeriodsViewModel::class.java]
        binding = TabbedPagerBinding.inflate(inflater, container)
        binding!!.run {
            lifecycleOwner = viewLifecycleOwner
            icon.setImageResource(2131231128)
        }
        NavHostFragment.findNavController(this)
        return binding!!.root
    }

    override fun onDataLoaded(type: FetchType) {
        // Callbacks that arrive after onDestroyView, or while no progress indicator is present, do
        // nothing.
        binding?.let { binding ->
            binding.progressLayout.progressIndicator?.let {
                pendingRequest?.let {
                    it.release(this, true)
                    pendingRequest = null
                }
                // Example: a BLOOD_PRESSURE result releases the receiver, sends a FETCH intent
                // with FETCH_TYPE set to ACTIVITY, and then hides the indicator. Any other type
                // only releases the receiver and hides the indicator.
                if(type==FetchType.BLOOD_PRESSURE) {
                    val fetch = android.content.Intent(requireContext(), MiBandIntentService::class.java).setAction("hu.selronia.tibowa.action.FETCH")
                    val activityType = FetchType.ACTIVITY
                    MiBandIntentService.startServiceOrStartForegroundService(requireContext(), fetch.putExtra("hu.selronia.tibowa.extra.FETCH_TYPE", activityType))
                }
                scheduleRefresh()
            }
        }
    }
    fun showLoadingState(type: FetchType) {
        // When sync is disabled, neither the indicator nor a receiver is created, so lastRequestId
        // keeps its old value.
        if(CalendarUtils.isSyncEnabled()) {
            lastRequestId = AnimatorPairUtil.show(
                this,
                2131231134,
                R.string.requesting_from_device
            )
            // Only one BandResultReceiver is kept at a time. The previous one is cancelled before being
            // replaced, so two requests never report into the same UI.
            pendingRequest?.let {
                it.release(this, true)
                pendingRequest = null
            }
            // The new receiver takes this fragment as its callback, together with the fetch type
            // it was requested for.
            pendingRequest = BandResultReceiver(this, type)
        }
    }

    override fun updateProgress(progress: Int) {
        binding?.let { binding ->
            binding.progressLayout.progressIndicator?.let {
                it.setProgress(progress)
                val editableText = binding.progressLayout.messageText.editableText
                // Replacing the whole range of the existing Editable swaps the text in place
                // instead of setting a new one.
                editableText.replace(0, editableText.length, getString(2132017256))
            }
        }
    }
    /**
     * Teardown order: hide the indicator, release the receiver, detach the refresh listener, clear
     * the adapter's weak references, then call super. The binding is nulled last, so the earlier
     * steps can still reach the views.
     */
    override fun onDestroyView() {
        scheduleRefresh()
        pendingRequest?.let {
            it.release(this, true)
            pendingRequest = null
        }
        binding?.swipeRefresh?.setOnRefreshListener(null)
        pagerAdapter?.let { adapter ->
            adapter.firstFragmentRef?.let {
                it.clear()
                adapter.firstFragmentRef = null
            }
            adapter.secondFragmentRef?.let {
                it.clear()
                adapter.secondFragmentRef = null
            }
            adapter.thirdFragmentRef?.let {
                it.clear()
                adapter.thirdFragmentRef = null
            }
            adapter.fourthFragmentRef?.let {
                it.clear()
                adapter.fourthFragmentRef = null
            }
        }
        pagerAdapter = null
        super.onDestroyView()
        binding = null
    }
    override fun onStart(owner: LifecycleOwner) {
        // Restarts the app component only when the resumed flag is set, unlike onViewCreated,
        // which starts it unconditionally.
        if (resumed) {
            ServiceLocator.getAppComponent().start()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, true)
        pagerAdapter = SettingsPagerAdapter(1,this).apply {
            // After recreation, child fragments that were already restored are re-linked by their
            // type. For example, a restored DayChartFragment becomes secondFragmentRef. If two
            // fragments share a type, the last one wins.
            childFragmentManager.fragments.forEach {
                when (it) {
                    is ChartNormalizeFragment -> firstFragmentRef = WeakReference(it)
                    is DayChartFragment -> secondFragmentRef = WeakReference(it)
                    is MonthlyChartFragment -> thirdFragmentRef = WeakReference(it)
                    is TimeChartFragment -> fourthFragmentRef = WeakReference(it)
                }
            }
        }
        binding!!.pager.apply {
            adapter = pagerAdapter
            // The first child of a ViewPager2 is its internal RecyclerView. A cache of 4 keeps the
            // views of all four chart pages.
            getChildAt(0)?.let {
                if (it is RecyclerView) {
                    it.setItemViewCacheSize(4)
                }
            }
            // Keeps one page on each side of the current page created off screen.
            offscreenPageLimit = 1
            setPageTransformer(IndexedPageTransformer(9))
        }
        // With autoRefresh false, the tabs are built once at attach and are not rebuilt when the
        // adapter's data changes.
        TabLayoutMediator(
            binding!!.tabs,
            binding!!.pager,
            false,
            TabConfigurator(14)
        ).attach()

        binding!!.swipeRefresh.setColorSchemeColors(
            LPt1.private_(context))
        binding!!.swipeRefresh.setOnRefreshListener(RefreshListener(this, 5))
        ServiceLocator.getAppComponent().start()
        // Loads the periods with a null argument each time the view is created.
        viewModel.loadPeriods(null)
    }
    /**
     * On the owner's destroy, the pending receiver is released, just as onDestroyView does.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        pendingRequest?.let {
            it.release(this, true)
            pendingRequest = null
        }
    }

    /**
     * This screen allows interstitial ads only. Native and banner ads are off.
     */
    override fun shouldShowInterstitial() = true
    override fun shouldShowNativeAd() = false
    override fun shouldShowBanner() = false

    /**
     * Switches the progress panel to the error icon and shows the same string that updateProgress
     * uses.
     */
    override fun showReceiving() {
        binding?.let { binding ->
            binding.progressLayout.progressIndicator?.let {
                binding.progressLayout.iconView.setImageResource(R.drawable.ic_error_stroke_24)
                val editableText = binding.progressLayout.messageText.editableText
                editableText.replace(0, editableText.length, getString(2132017256))
            }
        }
    }


    override fun hideLoadingIndicator() {
        binding?.let { binding ->
            val indicator = binding.progressLayout.progressIndicator
        }
    }

    /**
     * Restores the requesting icon and text. Unlike the other handlers, it uses setText, which
     * replaces the Editable instead of editing it in place.
     */
    override fun resetLoadingState() {
        binding?.let { binding ->
            binding.progressLayout.progressIndicator?.let {
                binding.progressLayout.iconView.setImageResource(2131231134)

                binding.progressLayout.messageText.setText(getString(R.string.requesting_from_device))
            }
        }
    }
    override fun showLoadingText() {
        binding?.let { binding ->
            binding.progressLayout.progressIndicator?.let {
                val editableText = binding.progressLayout.messageText.editableText
                editableText.replace(0, editableText.length, getString(R.string.requesting_from_device))
            }
        }
    }
}
