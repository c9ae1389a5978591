/*
 * Hosts the workout history tabs in a ViewPager2 and shows the band fetch's progress. onCreateView
 * creates the view model and binding and starts observing this entry's settings-changed flag.
 * onViewCreated adds the settings menu, links restored tab fragments into a new
 * SettingsPagerAdapter, attaches the tabs and pull-to-refresh, starts the app component and
 * initialises the view model. As a FetchCallback it updates the progress layout, and onDataLoaded
 * releases any pending receiver and hides the progress animation.
 */
package hu.selronia.tibowa.ui.workout

import alerts.FetchCallback
import alerts.FetchType
import alerts.BandResultReceiver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import util.AnimatorPairUtil
import app.ads.BaseAdFragment
import app.binding.TabbedPagerBinding
import app.bloodoxygen.ChangeObserver
import app.bloodoxygen.SettingsPagerAdapter
import app.workout.ChartListFragment
import app.workout.DailyChartFragment
import app.workout.MonthlyChartFragment
import app.workout.WeeklyChartFragment
import app.workout.WorkoutHistoryViewModel
import com.google.android.material.tabs.TabLayoutMediator
import tabs.TabConfigurator
import core.ServiceLocator
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.SettingsSheetMenu
import hu.selronia.tibowa.ui.watch_face.TaskDispatcher
import java.lang.ref.WeakReference

/**
 * Host for the workout chart tabs (list, weekly, monthly, daily). Pull to refresh fetches the
 * workouts from the band (TaskDispatcher), the settings sheet reports changes through this entry's
 * saved state (ChangeObserver kind 6); the overflow settings item opens that sheet (workout_settings_destination).
 */
class WorkoutMainFragment : BaseAdFragment(), FetchCallback {

    lateinit var viewModel: WorkoutHistoryViewModel
    @JvmField
    var binding: TabbedPagerBinding? = null
    @JvmField
    var fragmentRefs: SettingsPagerAdapter? = null
    @JvmField
    var pendingTask: BandResultReceiver? = null
    /** Id returned by AnimatorPairUtil.show, handed back to hide. */
    @JvmField
    var startTime = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[WorkoutHistoryViewModel::class.java]
        binding = TabbedPagerBinding.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner
        // Read on this fragment's own back stack entry, which is the previous entry while the
        // settings sheet is open, so the sheet's write lands here.
        val settingChanged = NavHostFragment.findNavController(this).currentBackStackEntry!!.savedStateHandle
            .getLiveData<Boolean>("workout_setting_values_changed")
        // Observed with the view lifecycle, so the flag is only acted on while the view exists.
        settingChanged.observe(viewLifecycleOwner, ChangeObserver(this, settingChanged, 6))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, true)
        // Added with the view lifecycle and RESUMED, so the settings item shows only while this
        // screen is resumed and goes away with the view.
        requireActivity().addMenuProvider(SettingsSheetMenu(this, R.id.workout_settings_destination), viewLifecycleOwner, Lifecycle.State.RESUMED)
        fragmentRefs = SettingsPagerAdapter(5, this).apply {
            // Tab fragments restored after recreation are linked back instead of new instances.
            childFragmentManager.fragments.forEach {
                when (it) {
                    is ChartListFragment -> firstFragmentRef = WeakReference(it)
                    is WeeklyChartFragment -> secondFragmentRef = WeakReference(it)
                    is MonthlyChartFragment -> thirdFragmentRef = WeakReference(it)
                    is DailyChartFragment -> fourthFragmentRef = WeakReference(it)
                }
            }
        }
        binding!!.pager.apply {
            adapter = fragmentRefs
            (getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(4)
            offscreenPageLimit = 1
        }
        // false turns off auto-refresh, so the tabs are not rebuilt when the adapter's data
        // changes.
        TabLayoutMediator(binding!!.tabs, binding!!.pager, false, TabConfigurator(0)).attach()
        binding!!.swipeRefresh.setOnRefreshListener(TaskDispatcher(this, 1))
        ServiceLocator.getAppComponent().start()
        viewModel.init(null)
    }

    override fun onDataLoaded(type: FetchType) {
        // Acts only when the progress layout has an indicator; otherwise the receiver and the
        // animation are left as they are.
        binding?.progressLayout?.progressIndicator?.let {
            pendingTask?.let {
                it.release(this, true)
                pendingTask = null
            }
            AnimatorPairUtil.hide(this, startTime)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Restarts the app component only when the fragment is already resumed.
        if (resumed) {
            ServiceLocator.getAppComponent().start()
        }
    }

    override fun onDestroyView() {
        // Hidden first so the progress animation does not outlive the view.
        AnimatorPairUtil.hide(this, startTime)
        pendingTask?.let {
            it.release(this, true)
            pendingTask = null
        }
        // The refresh listener is removed before the binding is dropped, so it no longer holds
        // this fragment.
        binding?.swipeRefresh?.setOnRefreshListener(null)
        fragmentRefs?.let { refs ->
            refs.firstFragmentRef?.clear()
            refs.firstFragmentRef = null
            refs.secondFragmentRef?.clear()
            refs.secondFragmentRef = null
            refs.thirdFragmentRef?.clear()
            refs.thirdFragmentRef = null
            refs.fourthFragmentRef?.clear()
            refs.fourthFragmentRef = null
        }
        fragmentRefs = null
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Releases the receiver when neither onDataLoaded nor onDestroyView has done so first.
        pendingTask?.let {
            it.release(this, true)
            pendingTask = null
        }
    }


    override fun shouldShowInterstitial() = true
    override fun shouldShowNativeAd() = false
    override fun shouldShowBanner() = false

    override fun updateProgress(progress: Int) {
        // Every callback goes through binding?., so calls that arrive after onDestroyView do
        // nothing.
        binding?.progressLayout?.progressIndicator?.setProgress(progress)
    }

    override fun showReceiving() {
        binding?.let { binding ->
            binding.progressLayout.progressIndicator?.let {
                binding.progressLayout.iconView.setImageResource(R.drawable.ic_error_stroke_24)
            }
        }
    }

    override fun hideLoadingIndicator() {}

    override fun resetLoadingState() {
        binding?.let { binding ->
            binding.progressLayout.progressIndicator?.let {
                binding.progressLayout.messageText.setText(getString(R.string.requesting_from_device))
            }
        }
    }

    override fun showLoadingText() {
        binding?.let { binding ->
            binding.progressLayout.progressIndicator?.let {
                val editableText = binding.progressLayout.messageText.editableText
                // Replaces the whole text inside the existing editable buffer rather than setting
                // a new text.
                editableText.replace(0, editableText.length, getString(R.string.requesting_from_device))
            }
        }
    }
}
