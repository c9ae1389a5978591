/*
 * Shows blood oxygen charts in a list fed by the weeklyDates stream of the parent-scoped view
 * model, and adds a menu for choosing the CALENDAR or COMPACT display style. The style is kept in
 * shared preferences under pref_blood_oxygen_chart_monthly_type. onPrepareMenu reflects it in one
 * menu item's icon and title. onMenuItemSelected writes a new value, invalidates the menu and
 * calls refreshChart. refreshChart installs a fresh MonthlyChartsAdapter, has the view model
 * rebuild weeklyDates through onCreate(null) and attaches a new PeriodObserver. The menu provider
 * follows the view lifecycle and is active only while RESUMED.
 */
package app.bloodoxygen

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
import app.binding.ListItemBinding

class OxygenMonthlyFragment : BaseAdFragment(), MenuProvider {

    @JvmField
    var binding: ListItemBinding? = null

    /**
     * Taken from the parent fragment's store in onCreateView, so it is shared with sibling
     * fragments and must not be read earlier.
     */
    lateinit var viewModel: BloodOxygenDatesViewModel

    @JvmField
    var adapter: MonthlyChartsAdapter? = null

    /**
     * Rebuilds the list after a style change: a new adapter replaces the old one, then weeklyDates
     * is discarded, recreated and observed again. Returns at once when no view exists.
     */
    fun refreshChart() {

        if (binding == null) return

        // The previous adapter is replaced here without the field clearing that onDestroyView
        // performs.
        adapter = MonthlyChartsAdapter(this@OxygenMonthlyFragment)

        binding!!.list.adapter = adapter

        // Drop the old data source and let the view model rebuild it
        viewModel.weeklyDates.removeObservers(viewLifecycleOwner)
        // Observers must be removed before the field is nulled, because afterwards the old
        // LiveData can no longer be reached to detach them.
        viewModel.weeklyDates = null
        // The next lines dereference weeklyDates directly, so this call has to leave it non-null.
        viewModel.onCreate(null)

        // Avoids a duplicate PeriodObserver if the rebuilt stream already has one.
        if (viewModel.weeklyDates.hasObservers()) return

        viewModel.weeklyDates.observe(viewLifecycleOwner, PeriodObserver(this, 0))

    }

    override fun shouldShowInterstitial(): Boolean {
        return false
    }

    override fun shouldShowBanner(): Boolean {
        return false
    }

    override fun shouldShowNativeAd(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val parent = parentFragment!!

        viewModel = ViewModelProvider(parent)[BloodOxygenDatesViewModel::class.java]

        binding = ListItemBinding.inflate(inflater, container)
        binding!!.setLifecycleOwner(viewLifecycleOwner)

        return binding!!.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupViewWithoutTransition(view, savedInstanceState)

        // Registered with the view lifecycle, so the menu entries show only while the view is
        // resumed and are removed when it is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        val linearLayoutManager = LinearLayoutManager(context)
        binding!!.list.layoutManager = linearLayoutManager
        binding!!.list.setPreserveFocusAfterLayout(true)
        // Keeps up to five off-screen rows bound, and a fixed size avoids re-measuring the list
        // when its contents change.
        binding!!.list.setItemViewCacheSize(5)
        binding!!.list.setHasFixedSize(true)

        adapter = MonthlyChartsAdapter(this@OxygenMonthlyFragment)
        // Scroll restoration is held back until the adapter has items, so a saved position is not
        // lost during the first empty load.
        adapter!!.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)

        binding!!.list.adapter = adapter

    }

    override fun onStart(owner: LifecycleOwner) {
        if (viewModel.weeklyDates.hasObservers()) return
        viewModel.weeklyDates.observe(viewLifecycleOwner, PeriodObserver(this, 0))
    }

    override fun onDestroyView() {

        if (adapter != null) {

            binding!!.list.adapter = null

            // Throws unless the adapter's fragmentRef is set at this point. This fragment never
            // assigns it directly.
            adapter!!.fragmentRef!!.clear()
            adapter!!.fragmentRef = null
            adapter!!.calendar = null
            adapter = null

        }

        // The base teardown runs before the binding is dropped, and the block above still needs
        // the binding.
        super.onDestroyView()

        binding = null

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_blood_oxygen_chart_monthly, menu)
    }

    override fun onMenuClosed(menu: Menu) = Unit

    override fun onPrepareMenu(menu: Menu) {

        // Defaults to CALENDAR when nothing is stored. A stored value other than the two handled
        // below leaves the item's icon and title as inflated.
        val style = preferences.getString("pref_blood_oxygen_chart_monthly_type", "CALENDAR")!!
        val styleMenuItem = menu.findItem(R.id.menu_oxygen_monthly_style)

        when (style) {

            "CALENDAR" -> {
                styleMenuItem.setIcon(R.drawable.ic_baseline_date_range_24)
                styleMenuItem.setTitle(getString(R.string.menu_title_oxygen_monthly_calendar))
            }

            "COMPACT" -> {
                styleMenuItem.setIcon(R.drawable.ic_baseline_backup_table_24)
                styleMenuItem.setTitle(getString(R.string.menu_title_oxygen_monthly_compact))
            }

        }

    }

    /**
     * Both style items store their value, refresh the chart and return true. Any other id returns
     * false so that another provider or the activity can handle it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

        when (menuItem.itemId) {

            R.id.menu_oxygen_monthly_calendar -> {

                // apply() writes to disk in the background, but the in-memory preferences already
                // hold the new style when refreshChart runs.
                preferences.edit().putString("pref_blood_oxygen_chart_monthly_type", "CALENDAR").apply()

                // Throws if the fragment is detached. Invalidation runs onPrepareMenu again, so
                // the icon and title match the new style.
                activity!!.invalidateOptionsMenu()
                refreshChart()

                return true

            }

            R.id.menu_oxygen_monthly_compact -> {

                preferences.edit().putString("pref_blood_oxygen_chart_monthly_type", "COMPACT").apply()

                activity!!.invalidateOptionsMenu()
                refreshChart()

                return true

            }

            else -> return false

        }

    }

}
