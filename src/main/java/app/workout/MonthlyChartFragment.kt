/*
 * Lists per-month charts for distinctMonths of the shared WorkoutHistoryViewModel and adds a menu
 * for switching between the CALENDAR and COMPACT layouts, stored under
 * pref_workout_chart_monthly_type. The menu provider is registered in onViewCreated. Picking a
 * mode writes the preference, asks the activity to rebuild its menu so onPrepareMenu updates the
 * toggle's icon and title, and calls refreshList, which installs a new adapter and subscribes
 * again to distinctMonths after the view model is re-initialised. onDestroyView clears the
 * adapter's fragment and calendar links before dropping the binding.
 */
package app.workout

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
import app.binding.RecyclerLayoutBinding
import hu.selronia.tibowa.R

class MonthlyChartFragment : BaseAdFragment(), MenuProvider {
    lateinit var viewModel: WorkoutHistoryViewModel
    @JvmField
    var binding: RecyclerLayoutBinding? = null
    @JvmField
    var adapter: MonthlyChartsAdapter? = null

    override fun shouldShowBanner() = false
    override fun shouldShowNativeAd() = false
    override fun shouldShowInterstitial() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewModel = ViewModelProvider(parentFragment!!)[WorkoutHistoryViewModel::class.java]
        val binding = RecyclerLayoutBinding.inflate(inflater, container)
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        val adapter = adapter
        if (adapter != null) {
            binding!!.recyclerView.adapter = null
            adapter.fragmentRef!!.clear()
            adapter.fragmentRef = null
            adapter.calendar = null
            this.adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // Observe only once per view lifecycle
        if (!viewModel.distinctMonths.hasObservers()) {
            viewModel.distinctMonths.observe(viewLifecycleOwner, WorkoutFragmentObserver(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewWithoutTransition(view, savedInstanceState)
        // Tied to viewLifecycleOwner with RESUMED, so the menu is shown only while the view is
        // resumed and is removed when the view is destroyed, with no manual removal in
        // onDestroyView.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        val layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        binding!!.recyclerView.setItemViewCacheSize(5)
        binding!!.recyclerView.setHasFixedSize(true)
        val adapter = MonthlyChartsAdapter(this)
        this.adapter = adapter
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding!!.recyclerView.adapter = adapter
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_calendar_mode) {
            // apply() updates the in-memory value at once, so onPrepareMenu, triggered by the next
            // line, already reads the new mode.
            preferences.edit().putString("pref_workout_chart_monthly_type", "CALENDAR").apply()
            activity!!.invalidateOptionsMenu()
            refreshList()
            return true
        }
        if (item.itemId == R.id.action_compact_mode) {
            preferences.edit().putString("pref_workout_chart_monthly_type", "COMPACT").apply()
            activity!!.invalidateOptionsMenu()
            refreshList()
            return true
        }
        // Returning false leaves the item to other menu handlers.
        return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.monthly_chart_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // Falls back to CALENDAR when nothing is stored; any value other than the two cases leaves
        // the item's icon and title untouched.
        val monthType = preferences.getString("pref_workout_chart_monthly_type", "CALENDAR")
        val item = menu.findItem(R.id.action_switch_display_mode)
        when (monthType) {
            "CALENDAR" -> {
                // In CALENDAR mode the item shows the power-saving icon and title; in COMPACT it
                // shows the normal-mode title.
                item.setIcon(R.drawable.ic_save_power)
                item.title = getString(R.string.power_saving)
            }

            "COMPACT" -> {
                item.setIcon(2131231051)
                item.title = getString(R.string.normal_mode)
            }
        }
    }

    override fun onMenuClosed(menu: Menu) {
    }

    fun refreshList() {
        // Does nothing while there is no view, since binding is null between onDestroyView and the
        // next onCreateView.
        if (binding != null) {
            // Swapping in a fresh adapter discards the view holders built by the previous one, so
            // every row is bound again under the new mode.
            val adapter = MonthlyChartsAdapter(this);
            this.adapter = adapter
            binding!!.recyclerView.setAdapter(adapter);
            // Detach from the current source before the chart kind is reset
            viewModel.distinctMonths.removeObservers(viewLifecycleOwner);
            viewModel.distinctMonths = null;
            // The lines below dereference distinctMonths right away, so they rely on init(null) to
            // assign a new source after it was nulled above.
            viewModel.init(null);
            if (!viewModel.distinctMonths.hasObservers()) {
                viewModel.distinctMonths.observe(viewLifecycleOwner, WorkoutFragmentObserver(this, 0))
            }
        }
    }
}
