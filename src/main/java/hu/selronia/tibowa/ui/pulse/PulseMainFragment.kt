package hu.selronia.tibowa.ui.pulse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ads.BaseAdFragment
import app.binding.TabbedPagerBinding
import app.bloodoxygen.SettingsPagerAdapter
import app.pulse.DailyChartFragment
import app.pulse.MonthlyChartFragment
import app.pulse.PulseChartFragment
import app.pulse.PulseViewModel
import app.pulse.TimelineChartFragment
import com.google.android.material.tabs.TabLayoutMediator
import java.lang.ref.WeakReference

/**
 * Host of the pulse chart tabs (nav_graph's navigation_fragment_pulse; SettingsPagerAdapter kind 2).
 * Its pages read this screen's PulseViewModel (ViewModelProvider(parentFragment)). Written for the
 * graph like its neighbours (BloodOxygenMainFragment): no file of the project held it.
 */
class PulseMainFragment : BaseAdFragment() {

    lateinit var viewModel: PulseViewModel
    @JvmField
    var binding: TabbedPagerBinding? = null
    @JvmField
    var pagerAdapter: SettingsPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[PulseViewModel::class.java]
        binding = TabbedPagerBinding.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, true)
        pagerAdapter = SettingsPagerAdapter(2, this).apply {
            // Tab fragments restored after recreation are linked back instead of new instances.
            childFragmentManager.fragments.forEach {
                when (it) {
                    is PulseChartFragment -> firstFragmentRef = WeakReference(it)
                    is TimelineChartFragment -> secondFragmentRef = WeakReference(it)
                    is MonthlyChartFragment -> thirdFragmentRef = WeakReference(it)
                    is DailyChartFragment -> settingsFragmentRef = WeakReference(it)
                }
            }
        }
        binding!!.pager.apply {
            adapter = pagerAdapter
            (getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(4)
            offscreenPageLimit = 1
        }
        TabLayoutMediator(binding!!.tabs, binding!!.pager, false) { _, _ -> }.attach()
        viewModel.onCreate(null)
    }

    override fun onDestroyView() {
        pagerAdapter?.let { adapter ->
            adapter.firstFragmentRef?.clear()
            adapter.firstFragmentRef = null
            adapter.secondFragmentRef?.clear()
            adapter.secondFragmentRef = null
            adapter.thirdFragmentRef?.clear()
            adapter.thirdFragmentRef = null
            adapter.settingsFragmentRef?.clear()
            adapter.settingsFragmentRef = null
        }
        pagerAdapter = null
        super.onDestroyView()
        binding = null
    }

    override fun shouldShowInterstitial() = true
    override fun shouldShowNativeAd() = false
    override fun shouldShowBanner() = false
}
