/*
 * Hosts four blood oxygen chart pages in a tabbed ViewPager2 and adds a settings menu item.
 * onCreateView makes the view model and binding and starts watching this back-stack entry's saved
 * state for a settings change. onViewCreated builds the pager adapter, links back any page
 * fragments that the child fragment manager restored, and attaches the tabs. The adapter holds the
 * pages through weak references, which onDestroyView clears before it drops the adapter and, after
 * the base class, the binding.
 */
package hu.selronia.tibowa.ui.blood_oxygen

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
import app.bloodoxygen.BloodOxygenDatesViewModel
import app.bloodoxygen.ChangeObserver
import app.bloodoxygen.OxygenDailyFragment
import app.bloodoxygen.OxygenHourlyFragment
import app.bloodoxygen.OxygenMonthlyFragment
import app.bloodoxygen.OxygenNormalizeFragment
import app.bloodoxygen.SettingsPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import tabs.TabConfigurator
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.SettingsSheetMenu
import java.lang.ref.WeakReference

/**
 * Host for the blood oxygen chart tabs. A change in the settings sheet (saved-state key
 * blood_oxygen_setting_values_changed) is sent to the band by ChangeObserver kind 0; the overflow settings item
 * opens that sheet (blood_oxygen_settings_destination).
 */
class BloodOxygenMainFragment : BaseAdFragment() {

    lateinit var viewModel: BloodOxygenDatesViewModel
    @JvmField
    var binding: TabbedPagerBinding? = null
    @JvmField
    var pagerAdapter: SettingsPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[BloodOxygenDatesViewModel::class.java]
        binding = TabbedPagerBinding.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner
        // The current back-stack entry is this screen's, so a value the settings sheet stores
        // there arrives here; the observer is tied to the view lifecycle and stops with the view.
        val settingChanged = NavHostFragment.findNavController(this).currentBackStackEntry!!.savedStateHandle
            .getLiveData<Boolean>("blood_oxygen_setting_values_changed")
        settingChanged.observe(viewLifecycleOwner, ChangeObserver(this, settingChanged, 0))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, true)
        // Added at RESUMED with the view lifecycle, so the item shows only while the screen is
        // resumed and goes away with the view.
        requireActivity().addMenuProvider(SettingsSheetMenu(this, R.id.blood_oxygen_settings_destination), viewLifecycleOwner, Lifecycle.State.RESUMED)
        pagerAdapter = SettingsPagerAdapter(0, this).apply {
            // Tab fragments restored after recreation are linked back instead of new instances.
            childFragmentManager.fragments.forEach {
                // Matched by type, so each restored page fills the reference for its own slot; a
                // page that was never created leaves its slot null.
                when (it) {
                    is OxygenNormalizeFragment -> firstFragmentRef = WeakReference(it)
                    is OxygenDailyFragment -> secondFragmentRef = WeakReference(it)
                    is OxygenMonthlyFragment -> thirdFragmentRef = WeakReference(it)
                    is OxygenHourlyFragment -> fourthFragmentRef = WeakReference(it)
                }
            }
        }
        // The pager's first child is its inner RecyclerView; caching four item views keeps all
        // four pages' views when swiping, and the safe cast skips this if that child is anything
        // else.
        binding!!.pager.apply {
            adapter = pagerAdapter
            (getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(4)
            // One page on each side of the current one is built ahead of being shown.
            offscreenPageLimit = 1
        }
        // With autoRefresh false, the tabs are not rebuilt when the adapter's data changes.
        TabLayoutMediator(binding!!.tabs, binding!!.pager, false, TabConfigurator(0)).attach()
        viewModel.onCreate(null)
    }

    override fun onDestroyView() {
        pagerAdapter?.let { adapter ->
            adapter.firstFragmentRef?.clear()
            // Each reference is cleared and then nulled, so the adapter no longer points at any
            // page before it is dropped.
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
        binding = null
    }


    override fun shouldShowInterstitial() = true
    override fun shouldShowNativeAd() = false
    override fun shouldShowBanner() = false
}
