/*
 * Lists monthly pulse charts and adds a toolbar menu that switches the monthly chart style between
 * CALENDAR and COMPACT, stored under pref_pulse_chart_monthly_type. The view model is shared
 * through the parent fragment, and monthPulseData is observed from onStart with a
 * PulseListObserver. Each menu choice saves the preference, redraws the menu and calls
 * refreshChart, which installs a fresh MonthlyChartsAdapter and subscribes again to the rebuilt
 * data. All three kinds of ads are disabled.
 */
package app.pulse

import app.binding.ListItemBinding
import app.bloodoxygen.MonthlyChartsAdapter
import app.ads.BaseAdFragment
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

class MonthlyChartFragment : BaseAdFragment(), MenuProvider {
  lateinit var viewModel: PulseViewModel
  @JvmField
  var binding: ListItemBinding? = null
  @JvmField
  var adapter: MonthlyChartsAdapter? = null

  override fun shouldShowNativeAd(): Boolean = false
  
  override fun shouldShowBanner(): Boolean = false
  
  override fun shouldShowInterstitial(): Boolean = false

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    viewModel =
      ViewModelProvider(parentFragment!!).get(PulseViewModel::class.java)
    val tempBinding = ListItemBinding.inflate(inflater, container)
    binding = tempBinding
    binding!!.setLifecycleOwner(viewLifecycleOwner)
    return binding!!.root
  }

  override fun onDestroyView() {
    if (adapter != null) {
      binding!!.list.adapter = null
      // Clears the weak reference and the adapter's calendar so the adapter no longer points at
      // this fragment once its view is gone. The binding is released only after
      // super.onDestroyView.
      adapter!!.fragmentRef!!.clear()
      adapter!!.fragmentRef = null
      adapter!!.calendar = null
      adapter = null
    }
    super.onDestroyView()
    binding = null
  }

  override fun onStart(owner: LifecycleOwner) {
    if (!viewModel.monthPulseData.hasObservers()) viewModel.monthPulseData.observe(
      viewLifecycleOwner,
      PulseListObserver(this, 0)
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setupViewWithoutTransition(view, savedInstanceState)
    // Tying the provider to viewLifecycleOwner at RESUMED shows the menu only while the view is
    // resumed and removes it when the view is destroyed, so no manual removal is needed.
    requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    val layoutManager = LinearLayoutManager(context)
    binding!!.list.setLayoutManager(layoutManager)
    binding!!.list.setPreserveFocusAfterLayout(true)
    // Keeps up to five off-screen item views ready for reuse without rebinding.
    binding!!.list.setItemViewCacheSize(5)
    binding!!.list.setHasFixedSize(true)
    val mAdapter = MonthlyChartsAdapter(this)
    adapter = mAdapter
    mAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
    binding!!.list.setAdapter(adapter)
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(2131689492, menu)
  }

  override fun onPrepareMenu(menu: Menu) {
    // Falls back to CALENDAR when the preference was never written. Any value other than the two
    // known ones leaves the item's icon and title as inflated.
    val sp = prefs!!.getString(
      "pref_pulse_chart_monthly_type",
      "CALENDAR"
    )
    val item = menu.findItem(2131361854)
    if ("CALENDAR" == sp) {
      item.setIcon(2131231050)
      item.setTitle(getString(2132017198))
    } else if ("COMPACT" == sp) {
      item.setIcon(2131231051)
      item.setTitle(getString(2132017199))
    }
  }

  override fun onMenuItemSelected(item: MenuItem): Boolean {
    val id = item.itemId
    // Both branches follow the same order: save the style, invalidate the options menu so
    // onPrepareMenu updates the icon, then rebuild the list. Ids not handled here return false so
    // other menu handlers can take them.
    if (id == 2131361855) {
      prefs!!.edit().putString(
        "pref_pulse_chart_monthly_type",
        "CALENDAR"
      ).apply()
      this.activity!!.invalidateOptionsMenu()
      refreshChart()
      return true
    } else if (id == 2131361856) {
      prefs!!.edit().putString(
        "pref_pulse_chart_monthly_type",
        "COMPACT"
      ).apply()
      this.activity!!.invalidateOptionsMenu()
      refreshChart()
      return true
    }
    return false
  }

  override fun onMenuClosed(menu: Menu) {
  }

  fun refreshChart() {
    // Does nothing once onDestroyView has nulled the binding, so a late menu event cannot touch a
    // destroyed view.
    if (binding != null) {
      // A new adapter is used rather than a data reset, so rows drawn in the old style are
      // discarded.
      adapter = MonthlyChartsAdapter(this)
      binding!!.list.setAdapter(adapter)
      // Old observers are removed before the LiveData is dropped. The hasObservers call below
      // relies on viewModel.onCreate assigning monthPulseData again.
      viewModel.monthPulseData.removeObservers(viewLifecycleOwner)
      viewModel.monthPulseData = null
      viewModel.onCreate(null)
      if (!viewModel.monthPulseData.hasObservers()) viewModel.monthPulseData.observe(
        viewLifecycleOwner,
        PulseListObserver(this, 0)
      )
    }
  }
}
