/*
 * Shows daily pulse charts through a PulseDailyAdapter and offers a menu that groups readings by
 * minute, quarter hour, half hour or hour, saved as pref_pulse_chart_normalize. dayPulseData from
 * the shared PulseViewModel is observed with a SettingsDataObserver, starting in onStart(owner).
 * Choosing a grouping first checks isPremium. When unlocked, it saves the value, redraws the menu
 * and calls refreshChart to rebuild the adapter and data. When locked, it only tries to show a
 * notice and leaves the preference as it was. Ads are turned off for this screen.
 */
package app.pulse

import android.content.Intent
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
import alerts.StringDecoder
import alerts.ActivityCalculator
import app.ads.BaseAdFragment
import app.binding.RecyclerLayoutBinding
import com.bumptech.glide.lPt1

class PulseChartFragment : BaseAdFragment(), MenuProvider {

  lateinit var viewModel: PulseViewModel
  @JvmField
  var binding: RecyclerLayoutBinding? = null
  @JvmField
  var adapter: PulseDailyAdapter? = null

  override fun shouldShowNativeAd(): Boolean = false
  
  override fun shouldShowBanner(): Boolean = false
  
  override fun shouldShowInterstitial(): Boolean = false

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The parent fragment supplies the ViewModel instance, so this fragment reads the same view
    // model, and with it the same day, month and week data, as its sibling chart fragments.
    viewModel =
      ViewModelProvider(parentFragment!!).get(PulseViewModel::class.java)
    val tempBinding = RecyclerLayoutBinding.inflate(inflater, container)
    binding = tempBinding
    binding!!.setLifecycleOwner(viewLifecycleOwner)
    return binding!!.root
  }

  override fun onDestroyView() {
    if (adapter != null) {
      binding!!.recyclerView.adapter = null
      // Empties and drops the adapter's entries and its fragment reference before the binding is
      // released, so nothing the adapter keeps outlives the view.
      adapter!!.entries.clear()
      adapter!!.entries = null
      adapter!!.fragmentRef = null
      adapter = null
    }
    super.onDestroyView()
    binding = null
  }

  override fun onStart() {
    super.onStart()
  }

  override fun onStart(owner: LifecycleOwner) {
    // Guarded by hasObservers so that returning to the started state does not stack observers.
    // refreshChart repeats the same guard after re-creating the data.
    if (!viewModel.dayPulseData.hasObservers()) viewModel.dayPulseData.observe(
      viewLifecycleOwner,
      SettingsDataObserver(this, 0)
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setupViewWithoutTransition(view, savedInstanceState)
    requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    val layoutManager = LinearLayoutManager(context)
    binding!!.recyclerView.setLayoutManager(layoutManager)
    binding!!.recyclerView.setPreserveFocusAfterLayout(true)
    // Holds up to ten off-screen rows so scrolling back does not rebind them. setHasFixedSize
    // tells RecyclerView that content changes do not alter its own size.
    binding!!.recyclerView.setItemViewCacheSize(10)
    binding!!.recyclerView.setHasFixedSize(true)
    val mAdapter = PulseDailyAdapter(this)
    adapter = mAdapter
    mAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
    binding!!.recyclerView.setAdapter(adapter)
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(2131689490, menu)
  }

  override fun onPrepareMenu(menu: Menu) {
    // Defaults to MINUTE when unset. An unknown stored value matches no branch and leaves the
    // inflated icon and title.
    val sp = preferences.getString(
      "pref_pulse_chart_normalize",
      "MINUTE"
    )
    val item = menu.findItem(2131361857)
    when (sp) {
      "MINUTE" -> {
        item.setIcon(2131231054)
        item.setTitle(getString(2132017202))
      }

      "HOUR" -> {
        item.setIcon(2131231053)
        item.setTitle(getString(2132017201))
      }

      "HALF_HOUR" -> {
        item.setIcon(2131231052)
        item.setTitle(getString(2132017200))
      }

      "QUARTER_HOUR" -> {
        item.setIcon(2131231055)
        item.setTitle(getString(2132017203))
      }
    }
  }

  override fun onMenuItemSelected(item: MenuItem): Boolean {
    val id = item.itemId
    // Read once per selection, so all four grouping items share the same premium check.
    val unlocked = getAppSettings()!!.isPremium()
    if (id == 2131361860) {
      // For every grouping, the steps run in this order: save the value, invalidate the options
      // menu so onPrepareMenu shows the new icon and title, then refresh.
      if (unlocked) {
        preferences.edit()
          .putString("pref_pulse_chart_normalize", "MINUTE")
          .apply()
        requireActivity().invalidateOptionsMenu()
        refreshChart()
      } else {
        // Looks up a string resource by name, and getIdentifier returns 0 when no resource
        // matches. Any exception from the lookup or from showing the notice is caught, so the menu
        // item still counts as handled.
        try {
          val res = resources.getIdentifier(
            StringDecoder.decode(7, byteArrayOf()),
            "string",
            requireContext().packageName
          )
          lPt1.b(requireView(), res).show()
        } catch (e: Exception) {
        }
      }
      // Returns true whether or not the grouping was changed.
      return true
    } else if (id == 2131361859) {
      if (unlocked) {
        preferences.edit()
          .putString(
            "pref_pulse_chart_normalize",
            "HOUR"
          )
          .apply()
        requireActivity().invalidateOptionsMenu()
        refreshChart()
      } else {
        try {
          val res = resources.getIdentifier(
            StringDecoder.decode(7, byteArrayOf()),
            "string",
            requireContext().packageName
          )
          lPt1.b(requireView(), res).show()
        } catch (e: Exception) {
        }
      }
      return true
    } else if (id == 2131361858) {
      if (unlocked) {
        preferences.edit()
          .putString(
            "pref_pulse_chart_normalize",
            "HALF_HOUR"
          )
          .apply()
        requireActivity().invalidateOptionsMenu()
        refreshChart()
      } else {
        try {
          val res = resources.getIdentifier(
            StringDecoder.decode(7, byteArrayOf()),
            "string",
            requireContext().packageName
          )
          lPt1.b(requireView(), res).show()
        } catch (e: Exception) {
        }
      }
      return true
    } else if (id == 2131361861) {
      if (unlocked) {
        preferences.edit()
          .putString(
            "pref_pulse_chart_normalize",
            "QUARTER_HOUR"
          )
          .apply()
        requireActivity().invalidateOptionsMenu()
        refreshChart()
      } else {
        try {
          val res = resources.getIdentifier(
            ActivityCalculator.xorDecode("", byteArrayOf()),
            "string",
            requireContext().packageName
          )
          lPt1.b(requireView(), res).show()
        } catch (e: Exception) {
        }
      }
      return true
    }
    // Item ids not listed above are left for other menu handlers.
    return false
  }

  override fun onMenuClosed(menu: Menu) {
  }

  fun refreshChart() {
    // Skipped when the view is gone, since binding is null after onDestroyView.
    if (binding != null) {
      adapter = PulseDailyAdapter(this)
      binding!!.recyclerView.setAdapter(adapter)
      viewModel.dayPulseData.removeObservers(viewLifecycleOwner)
      // The LiveData is discarded only after its observers are removed. The hasObservers call that
      // follows relies on viewModel.onCreate(null) assigning dayPulseData again.
      viewModel.dayPulseData = null
      viewModel.onCreate(null)
      if (!viewModel.dayPulseData.hasObservers()) viewModel.dayPulseData.observe(
        viewLifecycleOwner,
        SettingsDataObserver(this, 0)
      )
    }
  }
}
