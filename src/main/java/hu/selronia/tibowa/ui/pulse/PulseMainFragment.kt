/*
 * Hosts the pulse chart pager and links it to two settings flows. On view creation it obtains the
 * fragment-scoped PulseViewModel, inflates the tabbed layout and subscribes to two boolean flags
 * in its own navigation back-stack entry's saved state, which the settings sheet opened from the
 * menu sets. A true flag triggers the matching band or service update and is then reset to false.
 * onViewCreated builds the four-page adapter, reconnects any restored tab fragments to it,
 * attaches the tabs and starts the view model. onDestroyView clears the adapter's page references
 * before the view and binding go away.
 */
package hu.selronia.tibowa.ui.pulse

import alerts.DeviceStateCache
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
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
import tabs.TabConfigurator
import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.SettingsSheetMenu
import java.lang.ref.WeakReference

/**
 * Host of the pulse chart tabs (nav_graph's navigation_fragment_pulse; SettingsPagerAdapter kind 2).
 * Its pages read this screen's PulseViewModel (ViewModelProvider(parentFragment)). Written for the
 * graph like its neighbours (BloodOxygenMainFragment): no file of the project held it.
 * The overflow settings item opens the settings sheet (pulse_settings_destination); the sheet reports its changes
 * through this entry's saved state: a pulse change is sent to the band (SET_PULSE), a heart-rate alert change is
 * handed to the service's settings and the band's heart-rate notification (as the workout screen does).
 */
class PulseMainFragment : BaseAdFragment() {

    /**
     * Created in onCreateView before anything reads it. It is scoped to this fragment, so child
     * pages that ask their parent fragment get this same instance.
     */
    lateinit var viewModel: PulseViewModel
    @JvmField
    var binding: TabbedPagerBinding? = null
    @JvmField
    var pagerAdapter: SettingsPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[PulseViewModel::class.java]
        binding = TabbedPagerBinding.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner
        // The entry must exist, which holds when this screen is shown through navigation. The
        // settings destination writes its result flags into this same handle.
        val savedStateHandle = NavHostFragment.findNavController(this).currentBackStackEntry!!.savedStateHandle
        val pulseChanged = savedStateHandle.getLiveData<Boolean>("pulse_setting_pulse_values_changed")
        // getLiveData replays the stored value to each new observer, so a flag left true would
        // fire again whenever the view is recreated. The observer ignores false and null.
        pulseChanged.observe(viewLifecycleOwner) { changed ->
            if (changed == true) {
                val intent = Intent(requireActivity().applicationContext, MiBandIntentService::class.java)
                intent.setAction("hu.selronia.tibowa.action.SET_PULSE")
                // The intent carries only the action, with no extras.
                MiBandIntentService.startServiceOrStartForegroundService(context, intent)
                // Reset so the same change is not sent twice.
                pulseChanged.value = false
            }
        }
        val heartRateChanged = savedStateHandle.getLiveData<Boolean>("pulse_setting_heart_rate_values_changed")
        heartRateChanged.observe(viewLifecycleOwner) { changed ->
            if (changed == true) {
                // The app data broadcast goes out first, then the heart-rate notification is sent.
                // The flag is cleared afterwards, as for the pulse flag.
                DeviceStateCache.broadcastAppData(requireContext())
                MiBandIntentService.sendHeartRateNotification(context)
                heartRateChanged.value = false
            }
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, true)
        // The settings item is added only while the view is resumed and is removed with the view's
        // lifecycle, so it does not outlive the pager it belongs to.
        requireActivity().addMenuProvider(SettingsSheetMenu(this, R.id.pulse_settings_destination), viewLifecycleOwner, Lifecycle.State.RESUMED)
        // Kind 2 is the pulse set of four pages.
        pagerAdapter = SettingsPagerAdapter(2, this).apply {
            // Tab fragments restored after recreation are linked back instead of new instances.
            childFragmentManager.fragments.forEach {
                when (it) {
                    is PulseChartFragment -> firstFragmentRef = WeakReference(it)
                    is TimelineChartFragment -> secondFragmentRef = WeakReference(it)
                    is MonthlyChartFragment -> thirdFragmentRef = WeakReference(it)
                    is DailyChartFragment -> fourthFragmentRef = WeakReference(it)
                }
            }
        }
        // When the pager's first child is its inner RecyclerView, four item views are cached, and
        // one page on each side is kept alive. This means swiping between the four tabs does not
        // rebuild their charts.
        binding!!.pager.apply {
            adapter = pagerAdapter
            (getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(4)
            offscreenPageLimit = 1
        }
        // autoRefresh is false, so tabs are created once at attach and are not rebuilt if the
        // adapter reports changes. TabConfigurator(0) configures each tab as it is created.
        TabLayoutMediator(binding!!.tabs, binding!!.pager, false, TabConfigurator(0)).attach()
        // Called last, once the pager and tabs exist.
        viewModel.onCreate(null)
    }

    override fun onDestroyView() {
        // The weak references are cleared and dropped before the adapter itself, so no path from
        // the adapter leads to tab fragments of a destroyed view.
        pagerAdapter?.let { adapter ->
            adapter.firstFragmentRef?.clear()
            adapter.firstFragmentRef = null
            adapter.secondFragmentRef?.clear()
            adapter.secondFragmentRef = null
            adapter.thirdFragmentRef?.clear()
            adapter.thirdFragmentRef = null
            adapter.fourthFragmentRef?.clear()
            adapter.fourthFragmentRef = null
        }
        pagerAdapter = null
        super.onDestroyView()
        // Set to null after the base teardown. The binding!! calls above are valid only between
        // onCreateView and this point.
        binding = null
    }


    /**
     * Of the three ad forms, only the interstitial is enabled for this screen.
     */
    override fun shouldShowInterstitial() = true
    override fun shouldShowNativeAd() = false
    override fun shouldShowBanner() = false
}
