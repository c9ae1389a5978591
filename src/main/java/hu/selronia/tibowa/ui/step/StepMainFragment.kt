/*
 * Hosts a tabbed pager of step charts (history, step, monthly and weekly fragments) and drives the
 * fetch-progress UI for pull-to-refresh through the FetchCallback methods. onCreateView inflates
 * the binding and watches a goal-changed flag. onViewCreated builds the pager adapter, tabs,
 * refresh listener and an optional in-app review request. Fetch results come in through
 * onDataLoaded, which chains an ACTIVITY stage into a WORKOUT stage by swapping the
 * BandResultReceiver held in pendingTask, then hides the progress shown at startTime.
 * onDestroyView releases that receiver and clears the page references before the binding is
 * dropped, so every callback null-checks the binding.
 */
package hu.selronia.tibowa.ui.step

import app.bloodoxygen.SettingsPagerAdapter
import alerts.BandResultReceiver
import alerts.FetchCallback
import alerts.FetchType
import alerts.AppConstants
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.Tasks
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.tabs.TabLayoutMediator
import tabs.TabConfigurator
import com.google.android.play.core.review.ReviewManagerFactory
import app.ads.BaseAdFragment
import app.ads.ReviewBillingListener
import app.binding.TabbedPagerBinding
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.main.MainActivity
import java.lang.ref.WeakReference
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.abs
import util.AnimatorPairUtil
import step.chart.MonthlyChartFragment
import step.chart.StepChartFragment
import step.chart.StepHistoryFragment
import step.chart.StepChartsViewModel
import step.chart.WeeklyChartFragment
import core.ServiceLocator
import hu.selronia.tibowa.ui.watch_face.TaskDispatcher

class StepMainFragment : BaseAdFragment(), MenuProvider, FetchCallback {

    /**
     * Set in onCreateView and nulled at the end of onDestroyView; fetch callbacks can arrive after
     * that, which is why each one checks it first.
     */
    @JvmField var binding: TabbedPagerBinding? = null
    lateinit var viewModel: StepChartsViewModel
    /**
     * Holds weak references to the live page fragments so a tracker change from the menu can
     * rebind them without keeping destroyed pages alive.
     */
    @JvmField var fragmentRefs: SettingsPagerAdapter? = null
    /**
     * Receiver for the current fetch stage; onDataLoaded releases it and may install the next one,
     * and both destroy paths release it.
     */
    @JvmField var pendingTask: BandResultReceiver? = null
    /**
     * Fetch stage: in this class only onDataLoaded advances it (ACTIVITY to WORKOUT) and
     * onDestroyView resets it to null; any value other than ACTIVITY ends the run.
     */
    @JvmField var mode: FetchType? = null
    /**
     * Passed to AnimatorPairUtil.hide so the progress started for this run is the one hidden.
     */
    @JvmField var startTime: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment rather than its view, so the ViewModel survives view recreation
        // while the observers below are re-registered each time.
        viewModel = ViewModelProvider(this)[StepChartsViewModel::class.java]
        binding = TabbedPagerBinding.inflate(inflater, container)
        // Ties bound LiveData to the view lifecycle so updates stop once the view is destroyed.
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.icon.setImageResource(R.drawable.ic_step_header)

        // The flag lives in this destination's saved state handle, so a value written there while
        // the settings screen is on top is delivered when this view observes again.
        val goalChanged = NavHostFragment.findNavController(this).currentBackStackEntry!!.savedStateHandle
            .getLiveData<Boolean>("step_setting_goal_value_changed")
        goalChanged.observe(viewLifecycleOwner) { changed ->
            if (changed == true) {
                // Reset before refreshing; LiveData replays its latest value to new observers, so
                // leaving it true would trigger another refresh on the next view creation.
                goalChanged.value = false
                viewModel.refresh(null)
            }
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, true)
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // After a restore the pager's existing child fragments are reused rather than recreated,
        // so their references are rebuilt from childFragmentManager; on a first creation the list
        // holds no pages and nothing is assigned here.
        val fragmentStateAdapter = SettingsPagerAdapter(4, this)
        val childFragmentList = childFragmentManager.getFragments()
        for (obj in childFragmentList) {
            if (obj is StepHistoryFragment) {
                fragmentStateAdapter.firstFragmentRef = WeakReference<Fragment>(obj)
            } else if (obj is StepChartFragment) {
                fragmentStateAdapter.secondFragmentRef = WeakReference<Fragment>(obj)
            } else if (obj is MonthlyChartFragment) {
                fragmentStateAdapter.thirdFragmentRef = WeakReference<Fragment>(obj)
            } else if (obj is WeeklyChartFragment) {
                fragmentStateAdapter.fourthFragmentRef = WeakReference<Fragment>(obj)
            }
        }
        fragmentRefs = fragmentStateAdapter
        binding!!.pager.setAdapter(fragmentStateAdapter)

        // ViewPager2 keeps its pages in an internal RecyclerView as child 0; sizing its view cache
        // to the item count keeps every page's view cached instead of rebinding on each swipe.
        val childAt = binding!!.pager.getChildAt(0)
        if (childAt is RecyclerView) {
            (childAt as RecyclerView).setItemViewCacheSize(
                fragmentRefs!!.itemCount
            )
        }

        // Keeps one page on each side of the current one attached.
        binding!!.pager.setOffscreenPageLimit(1)
        // Fade pages out as they move away from the centre
        binding!!.pager.setPageTransformer { page, position ->
            page.alpha = 1f - abs(position).coerceAtMost(1f)
        }
        // The false argument turns off autoRefresh, so tabs are built once and are not regenerated
        // when the adapter's data changes.
        TabLayoutMediator(
            binding!!.tabs,
            binding!!.pager,
            false,
            TabConfigurator(0)
        ).attach()

        binding!!.swipeRefresh.setColorSchemeColors(
            com.bumptech.glide.LPt1.private_(
                context
            )
        )
        // Pull to refresh starts a new fetch, beginning with the activity data
        // (TaskDispatcher kind 2: a device that can sync shows the progress and fetches ACTIVITY, then WORKOUT)
        binding!!.swipeRefresh.setOnRefreshListener(TaskDispatcher(this, 2))

        // Started on every view creation and again in onStart while resumed.
        ServiceLocator.getAppComponent()
            .start()

        // First load when the view is created; the same call with null is made when the goal flag
        // fires.
        viewModel.refresh(null)

        // In-app review: at least two months since the last request and at least one month since install
        val activity = activity as MainActivity?
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            val sharedPreferences: SharedPreferences? = activity.prefs
            if (sharedPreferences != null) {
                // A missing preference reads as 0, the epoch, so the first check passes when no
                // review was ever requested.
                val lastReviewTime = sharedPreferences.getLong("pref_review_manager_last_time", 0)
                val temporalUnit = ChronoUnit.MONTHS
                val instant = Instant.ofEpochMilli(lastReviewTime)
                // MONTHS.between counts whole months between local dates: a request one month and
                // 29 days ago gives 1 and is skipped, exactly two months gives 2 and passes; the
                // second check needs the first stored timestamp to be at least one whole month
                // old.
                if (temporalUnit.between(
                        instant.atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()) > 1
                    && temporalUnit.between(
                        Instant.ofEpochMilli(AppConstants.getTimestamps(activity)[0])
                            .atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()) > 0
                ) {
                    // The application context is used when present, with the activity only as
                    // fallback.
                    val applicationContext: Context? = activity.applicationContext
                    val reviewManager = ReviewManagerFactory.create(
                        if (applicationContext != null) applicationContext else activity
                    )
                    // A failed review-info request is turned into an already-completed null
                    // result, so the completion listener runs whether or not the flow was
                    // launched.
                    reviewManager.requestReviewFlow()
                        .continueWithTask { task ->
                            if (task.isSuccessful) {
                                reviewManager.launchReviewFlow(activity, task.result)
                            } else {
                                Tasks.forResult<Void>(null)
                            }
                        }
                        .addOnCompleteListener(ReviewBillingListener(activity))
                }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Restarts the app component only while the resumed flag is set.
        if (resumed) {
            ServiceLocator.getAppComponent().start()
        }
    }

    override fun onDestroyView() {
        // The progress shown at startTime is hidden even if a fetch is still
        // running, since the receiver is released right after.
        AnimatorPairUtil.hide(this, startTime)
        // Released before the binding and adapter references go away; the receiver was built with
        // this fragment.
        pendingTask?.release(this, true)
        pendingTask = null
        // The refresh listener was built with this fragment, so it is detached along with the
        // view.
        binding?.swipeRefresh?.setOnRefreshListener(null)
        fragmentRefs?.let {
            // Each weak reference is cleared and then nulled, so a later menu action finds nothing
            // to rebind.
            it.firstFragmentRef?.clear()
            it.firstFragmentRef = null
            it.secondFragmentRef?.clear()
            it.secondFragmentRef = null
            it.thirdFragmentRef?.clear()
            it.thirdFragmentRef = null
            it.fourthFragmentRef?.clear()
            it.fourthFragmentRef = null
        }
        fragmentRefs = null
        mode = null
        // The binding is dropped only after super.onDestroyView returns, so the base class still
        // sees it there.
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // onDestroyView already nulls pendingTask, so this release only acts if a receiver is
        // still held at this point.
        pendingTask?.release(this, true)
        pendingTask = null
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_selection_step_charts, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // Defaults to STEP when unset; an unknown stored value matches no branch and leaves the
        // item as inflated.
        val selected = preferences.getString("pref_step_chart_tracker_type", "STEP")
        val item = menu.findItem(R.id.menu_bar_step_chart_selection)

        when (selected) {
            "STEP" -> {
                item.setIcon(R.drawable.menu_footprint)
                item.title = getString(R.string.text_step)
            }
            "DISTANCE" -> {
                item.setIcon(R.drawable.menu_distance_route)
                item.title = getString(R.string.text_distance)
            }
            "CALORIE" -> {
                item.setIcon(R.drawable.menu_flame)
                item.title = getString(R.string.text_calorie)
            }
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_bar_step -> {
                // apply() writes asynchronously but updates the in-memory preferences at once, so
                // onPrepareMenu after invalidation and the rebinding pages read the new type.
                preferences.edit().putString("pref_step_chart_tracker_type", "STEP").apply()
                activity!!.invalidateOptionsMenu()
                fragmentRefs?.let { refs ->
                    refs.firstFragmentRef?.let { (it.get() as? StepHistoryFragment)?.bindData() }
                    refs.secondFragmentRef?.let { (it.get() as? StepChartFragment)?.bindData() }
                    refs.thirdFragmentRef?.let { (it.get() as? MonthlyChartFragment)?.bindData() }
                    refs.fourthFragmentRef?.let { (it.get() as? WeeklyChartFragment)?.bindData() }
                }
                true
            }
            R.id.menu_bar_distance -> {
                preferences.edit().putString("pref_step_chart_tracker_type", "DISTANCE").apply()
                activity!!.invalidateOptionsMenu()
                fragmentRefs?.let { refs ->
                    refs.firstFragmentRef?.let { (it.get() as? StepHistoryFragment)?.bindData() }
                    refs.secondFragmentRef?.let { (it.get() as? StepChartFragment)?.bindData() }
                    refs.thirdFragmentRef?.let { (it.get() as? MonthlyChartFragment)?.bindData() }
                    refs.fourthFragmentRef?.let { (it.get() as? WeeklyChartFragment)?.bindData() }
                }
                true
            }
            R.id.menu_bar_calories -> {
                preferences.edit().putString("pref_step_chart_tracker_type", "CALORIE").apply()
                activity!!.invalidateOptionsMenu()
                fragmentRefs?.let { refs ->
                    refs.firstFragmentRef?.let { (it.get() as? StepHistoryFragment)?.bindData() }
                    refs.secondFragmentRef?.let { (it.get() as? StepChartFragment)?.bindData() }
                    refs.thirdFragmentRef?.let { (it.get() as? MonthlyChartFragment)?.bindData() }
                    refs.fourthFragmentRef?.let { (it.get() as? WeeklyChartFragment)?.bindData() }
                }
                true
            }
            R.id.menu_overflow_settings -> {
                // Navigation is gated by this check, and false is returned either way, so the item
                // is reported as not consumed.
                if (com.bumptech.glide.LPt1.synchronized_()) {
                    NavHostFragment.findNavController(this)
                        .navigate(ActionOnlyNavDirections(R.id.step_settings_destination))
                }
                false
            }
            else -> false
        }
    }

    override fun showReceiving() {
        // The prompt text and icon change only when the progress layout actually has an indicator
        // view.
        binding?.progressLayout?.takeIf { it.progressIndicator != null }?.let { promptBinding ->
            promptBinding.iconView.setImageResource(R.drawable.nudge_step)
            promptBinding.messageText.editableText.replace(
                0, promptBinding.messageText.editableText.length, getString(R.string.pedometer_prompt))
        }
    }

    override fun resetLoadingState() {
        binding?.progressLayout?.takeIf { it.progressIndicator != null }?.let { promptBinding ->
            promptBinding.iconView.setImageResource(R.drawable.nudge_step_none)
            binding!!.progressLayout.messageText.setText(getString(R.string.pedometer_no_data))
        }
    }

    override fun showLoadingText() {
        binding?.progressLayout?.takeIf { it.progressIndicator != null }?.let { promptBinding ->
            promptBinding.messageText.editableText.replace(
                0, promptBinding.messageText.editableText.length, getString(R.string.pedometer_no_data))
        }
    }

    override fun hideLoadingIndicator() {
        val binding = binding
        if (binding != null) {
            val progressIndicator: LinearProgressIndicator? = binding.progressLayout.progressIndicator
        }
    }

    override fun updateProgress(progress: Int) {
        // The value is set on the indicator as given, and the prompt text is rewritten on each
        // update.
        binding?.progressLayout?.progressIndicator?.let { indicator ->
            indicator.progress = progress
            binding!!.progressLayout.messageText.editableText.replace(
                0, binding!!.progressLayout.messageText.editableText.length, getString(R.string.pedometer_prompt))
        }
    }

    override fun onDataLoaded(type: FetchType) {
        // A late callback after view destruction returns here without releasing pendingTask or
        // advancing mode.
        if (binding == null) return
        if (binding!!.progressLayout.progressIndicator == null) return

        pendingTask?.let {
            it.release(this, true)
            pendingTask = null
        }

        // After the activity fetch the workouts follow; after that the run is complete
        if (mode == FetchType.ACTIVITY) {
            mode = FetchType.WORKOUT
            pendingTask = BandResultReceiver(this, FetchType.WORKOUT)
        } else {
            AnimatorPairUtil.hide(this, startTime)
        }
    }

    /**
     * Of the three ad kinds, only interstitials are enabled for this screen.
     */
    override fun shouldShowBanner() = false
    override fun shouldShowInterstitial() = true
    override fun shouldShowNativeAd() = false
}
