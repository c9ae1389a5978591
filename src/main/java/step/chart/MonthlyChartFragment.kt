/*
 * Shows a step-chart list in a RecyclerView and lets the user pick a calendar or compact view type
 * from the options menu. The StepChartsViewModel comes from the parent fragment, so every child of
 * that parent shares it. weeklyPeriodObserver is attached to viewModel.weeklyPeriods for the
 * view's lifecycle. A menu choice saves the type in preferences, refreshes the menu and calls
 * bindData, which builds a new adapter and subscribes again to refreshed data.
 */
package step.chart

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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy
import app.ads.BaseAdFragment
import app.binding.ListItemBinding

class MonthlyChartFragment : BaseAdFragment(), MenuProvider {
    lateinit var viewModel: StepChartsViewModel
    @JvmField
    var binding: ListItemBinding? = null
    @JvmField
    var adapter: StepChartAdapter2? = null

    private val weeklyPeriodObserver = StepMonthlyObserver(this, 0)

    override fun shouldShowInterstitial(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // parentFragment!! throws if this fragment is not nested in another fragment. Using the
        // parent as ViewModelStoreOwner gives each child of that parent the same
        // StepChartsViewModel.
        val parent = this.parentFragment!!
        viewModel = ViewModelProvider(parent)[StepChartsViewModel::class.java]
        binding = ListItemBinding.inflate(inflater, container)
        binding!!.lifecycleOwner = this.getViewLifecycleOwner()
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        // The adapter is detached from the list and its fragmentRef is cleared before
        // super.onDestroyView, while binding is still set. binding!! relies on an adapter only
        // existing after onViewCreated has run with a binding.
        if (adapter != null) {
            binding!!.list.adapter = null
            val adapter = this.adapter!!
            adapter.fragmentRef!!.clear()
            adapter.fragmentRef = null
            this.adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart(lifecycleOwner: LifecycleOwner) {
        // The hasObservers check keeps a repeated call from adding weeklyPeriodObserver a second
        // time.
        if (! viewModel.weeklyPeriods.hasObservers()) {
            viewModel.weeklyPeriods.observe(getViewLifecycleOwner(), weeklyPeriodObserver)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)
        // The provider is tied to the view lifecycle at RESUMED, so its menu items exist only
        // while the view is resumed. The provider is removed when the view is destroyed.
        this.requireActivity()
            .addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED)
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this.getContext())
        val recyclerView: RecyclerView = binding!!.list
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.setPreserveFocusAfterLayout(true)
        recyclerView.setItemViewCacheSize(5)
        recyclerView.setHasFixedSize(true)
        adapter = StepChartAdapter2(this)
        // PREVENT_WHEN_EMPTY holds back restoring the saved scroll position until the adapter has
        // items, since rows arrive later through LiveData.
        adapter!!.setStateRestorationPolicy(StateRestorationPolicy.PREVENT_WHEN_EMPTY)

        recyclerView.adapter = adapter
    }

    fun bindData() {
        binding?.let {
            this.adapter = StepChartAdapter2(this)
            it.list.adapter = adapter
            // The old observer is removed and weeklyPeriods is set to null before refresh(null).
            // The following hasObservers call dereferences weeklyPeriods, so this order relies on
            // refresh(null) giving it a new value.
            viewModel.weeklyPeriods.removeObservers(getViewLifecycleOwner())
            viewModel.weeklyPeriods = null
            viewModel.refresh(null)
            if (! viewModel.weeklyPeriods.hasObservers()) {
                viewModel.weeklyPeriods.observe(
                    getViewLifecycleOwner(),
                    weeklyPeriodObserver
                )
            }
        }
    }

    override fun shouldShowNativeAd(): Boolean {
        return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.chart_view_type_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // A missing preference falls back to CALENDAR. Any stored value other than the two handled
        // leaves the icon and title as inflated.
        val prefs = preferences
        val type = prefs.getString(
            "pref_step_chart_monthly_type",
            "CALENDAR"
        )
        val item = menu.findItem(R.id.monthly_view_type_item)
        when (type) {
            "CALENDAR" -> {
                item.setIcon(R.drawable.ic_view_calendar_fill)
                item.title = this.getString(R.string.step_chart_type_calendar)
            }

            "COMPACT" -> {
                item.setIcon(R.drawable.ic_row_fill)
                item.title = this.getString(R.string.step_chart_type_compact)
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId
        if (itemId == R.id.monthly_calendar_view_item) {
            preferences.edit().putString(
                "pref_step_chart_monthly_type",
                "CALENDAR"
            ).apply()
            // SharedPreferences.apply updates the in-memory value at once, so the onPrepareMenu
            // pass this triggers already reads the new type.
            this.getActivity()!!.invalidateOptionsMenu()
            this.bindData()
            return true
        } else if (itemId == R.id.monthly_compact_view_item) {
            preferences.edit().putString(
                "pref_step_chart_monthly_type",
                "COMPACT"
            ).apply()
            this.getActivity()!!.invalidateOptionsMenu()
            this.bindData()
            return true
        }
        return false
    }

    override fun onMenuClosed(menu: Menu) {
    }

    override fun shouldShowBanner(): Boolean {
        return false
    }

}
