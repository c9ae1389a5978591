/*
 * Shows the weeklyPeriods data through a MonthlyChartsAdapter and lets the user switch between a
 * calendar layout and a compact layout from the menu. The choice is stored in preferences under
 * "pref_sleep_chart_monthly_type". Picking an option stores the new value and invalidates the
 * menu, so onPrepareMenu updates the icon and title. It then calls reloadChart, which swaps in a
 * new adapter and reloads the data. The menu provider is tied to the view lifecycle.
 */
package app.sleep

import hu.selronia.tibowa.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.BaseAdFragment
import app.bloodoxygen.MonthlyChartsAdapter
import app.binding.ListItemBinding

class MonthlyChartFragment : BaseAdFragment(), MenuProvider {

    lateinit var viewModel: SleepPeriodsViewModel
    @JvmField
    var binding: ListItemBinding? = null

    @JvmField
    var adapter: MonthlyChartsAdapter? = null

    override fun shouldShowInterstitial(): Boolean {
        return false
    }

    override fun shouldShowNativeAd(): Boolean {
        return false
    }

    override fun shouldShowBanner(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoping to the parent gives sibling chart fragments one shared view model; with no
        // parent fragment, the !! throws.
        viewModel = ViewModelProvider(parentFragment!!)[SleepPeriodsViewModel::class.java]
        binding = ListItemBinding.inflate(inflater, container)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter is detached while the binding still exists, since the binding is set to null
        // after super.
        adapter?.apply {
            binding!!.list.adapter = null
            fragmentRef.clear()
            fragmentRef = null
            calendar = null
            adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // The guard keeps a restarted lifecycle from adding a second SleepDailyObserver.
        if (!viewModel.weeklyPeriods.hasObservers()) {
            viewModel.weeklyPeriods.observe(viewLifecycleOwner, SleepDailyObserver(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)

        // The menu shows only while the view is resumed and is removed when the view lifecycle
        // ends, so no manual removal is needed.
        requireActivity().addMenuProvider(
            /* provider = */ this,
            /* owner = */    viewLifecycleOwner,
            /* state = */    Lifecycle.State.RESUMED
        )

        binding!!.list.layoutManager = LinearLayoutManager(context)
        binding!!.list.setPreserveFocusAfterLayout(true)
        binding!!.list.setItemViewCacheSize(5)
        binding!!.list.setHasFixedSize(true)

        // This adapter takes the fragment directly, unlike the weak references used by the sibling
        // charts.
        adapter = MonthlyChartsAdapter(this).apply {
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        binding!!.list.adapter = adapter
    }

    override fun onPrepareMenu(menu: Menu) {
        // When nothing is stored, the calendar layout is assumed.
        val prefValue = preferences.getString(
            /* key = */          "pref_sleep_chart_monthly_type",
            /* defValue = */     "CALENDAR"
        )
        val item = menu.findItem(R.id.action_monthly_chart)
        // Any stored value other than these two leaves the item's icon and title unchanged.
        when (prefValue) {
            "CALENDAR" -> {
                item.setIcon(R.drawable.ic_chart_calendar)
                item.title = getString(R.string.caption_calendar)
            }
            "COMPACT"  -> {
                item.setIcon(R.drawable.ic_chart_compact)
                item.title = getString(R.string.caption_compact)
            }
        }
    }

    override fun onMenuClosed(menu: Menu) {

    }

    override fun onCreateMenu(
        menu: Menu,
        menuInflater: MenuInflater
    ) {
        menuInflater.inflate(R.menu.sleep_monthly_chart, menu)
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_chart_calendar -> {
                preferences.edit().putString(
                    /* key = */   "pref_sleep_chart_monthly_type",
                    /* value = */ "CALENDAR"
                ).apply()

                // Invalidating makes the menu be prepared again, so onPrepareMenu reads the value
                // just written; activity!! throws if the fragment is detached.
                activity!!.invalidateOptionsMenu()
                reloadChart()
                return true
            }
            R.id.action_chart_compact     -> {
                preferences.edit().putString(
                    /* key = */   "pref_sleep_chart_monthly_type",
                    /* value = */ "COMPACT"
                ).apply()

                activity!!.invalidateOptionsMenu()
                reloadChart()
                return true
            }
        }
        // Returning false for other ids leaves them to other menu handlers.
        return false
    }

    private fun reloadChart() {
        // A fresh adapter keeps rows drawn in the old layout from staying on screen.
        adapter = MonthlyChartsAdapter(this)
        binding!!.list.adapter = adapter

        // Observers are removed before the LiveData is dropped, so the old source no longer
        // delivers to this view.
        viewModel.weeklyPeriods.removeObservers(viewLifecycleOwner)
        viewModel.weeklyPeriods = null
        // The observe call below expects loadPeriods to have assigned weeklyPeriods again;
        // otherwise that access fails.
        viewModel.loadPeriods(null)

        if (!viewModel.weeklyPeriods.hasObservers()) {
            viewModel.weeklyPeriods.observe(viewLifecycleOwner, SleepDailyObserver(this, 0))
        }
    }
}
