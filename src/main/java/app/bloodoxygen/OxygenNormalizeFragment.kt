/*
 * Lists daily blood oxygen periods from the dailyDates stream of the parent-scoped view model,
 * with a menu for choosing a time bucket: MINUTE, HOUR, HALF_HOUR or QUARTER_HOUR. The choice is
 * kept in preferences under pref_blood_oxygen_chart_normalize, and onPrepareMenu mirrors it in one
 * item's icon and title. Selecting an option stores it, invalidates the menu and calls
 * refreshChart. refreshChart swaps in a new DailyPeriodAdapter, has the view model rebuild
 * dailyDates and attaches a LiveDataObserver. An option is applied only when the app settings
 * report premium. Otherwise a message found by resource name is shown, and the tap is consumed
 * without any change.
 */
package app.bloodoxygen

import alerts.ActivityCalculator

import hu.selronia.tibowa.R

import alerts.StringDecoder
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
import app.ads.BaseAdFragment
import app.binding.RecyclerLayoutBinding

class OxygenNormalizeFragment : BaseAdFragment(), MenuProvider {

    @JvmField
    var binding: RecyclerLayoutBinding? = null

    @JvmField
    var adapter: DailyPeriodAdapter? = null


    /**
     * Nullable here, so every use goes through !!. It is assigned in onCreateView and must not be
     * read before that.
     */
    @JvmField
    var viewModel: BloodOxygenDatesViewModel? = null

    /**
     * Replaces the adapter and rebuilds the data stream so the list is redrawn with the newly
     * chosen bucket. Returns at once when no view exists.
     */
    fun refreshChart() {

        if (binding == null) return

        adapter = DailyPeriodAdapter(this@OxygenNormalizeFragment)

        binding!!.recyclerView.adapter = adapter

        // Drop the old data source and let the view model rebuild it
        viewModel!!.dailyDates.removeObservers(viewLifecycleOwner)
        // Observers are removed first, because once the field is nulled the old LiveData can no
        // longer be reached to detach them.
        viewModel!!.dailyDates = null
        // The next line dereferences dailyDates without a check, so onCreate(null) has to leave it
        // non-null.
        viewModel!!.onCreate(null)

        // Prevents a second LiveDataObserver if the rebuilt stream already has an observer.
        if (viewModel!!.dailyDates.hasObservers()) return

        viewModel!!.dailyDates.observe(viewLifecycleOwner, LiveDataObserver(this, 0))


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

    /**
     * Only forwards to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val parent = parentFragment!!

        viewModel = ViewModelProvider(parent)[BloodOxygenDatesViewModel::class.java]

        binding = RecyclerLayoutBinding.inflate(inflater, container)
        binding!!.setLifecycleOwner(viewLifecycleOwner)

        return binding!!.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupViewWithoutTransition(view, savedInstanceState)

        // Bound to the view lifecycle and the RESUMED state, so the bucket menu appears only while
        // this view is resumed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        val linearLayoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = linearLayoutManager
        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        binding!!.recyclerView.setItemViewCacheSize(10)
        // The fixed size skips re-measuring the list on data changes. Ten off-screen rows stay
        // bound for quick scrolling back.
        binding!!.recyclerView.setHasFixedSize(true)

        adapter = DailyPeriodAdapter(this@OxygenNormalizeFragment)
        // Restoration of the scroll position waits until rows exist, so it is not spent on the
        // empty list shown during loading.
        adapter!!.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)

        binding!!.recyclerView.adapter = adapter

    }

    override fun onStart(owner: LifecycleOwner) {
        // Any existing observer on the shared dailyDates stream suppresses a new registration, so
        // repeated onStart calls do not stack observers.
        if (viewModel!!.dailyDates.hasObservers()) return
        viewModel!!.dailyDates.observe(viewLifecycleOwner, LiveDataObserver(this, 0))
    }

    /**
     * This no-argument overload is the fragment's own callback and only calls super. The
     * LifecycleOwner overload above does the observing.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {

        if (adapter != null) {

            // Detaches the adapter before its fields are cleared, so the list cannot bind rows
            // against a half-cleared adapter.
            binding!!.recyclerView.adapter = null

            // Throws unless the adapter's fragmentRef is set here. This fragment never assigns it
            // directly.
            adapter!!.fragmentRef!!.clear()
            adapter!!.fragmentRef = null
            adapter!!.currentDate = null
            adapter = null

        }

        super.onDestroyView()

        // The binding is dropped only after the base teardown, since the adapter block above still
        // uses it.
        binding = null

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_blood_oxygen_chart_normalize, menu)
    }

    override fun onMenuClosed(menu: Menu) {}

    override fun onPrepareMenu(menu: Menu) {

        // Defaults to MINUTE. A null or unrecognised value matches no branch and leaves the item's
        // icon and title as inflated.
        val type = preferences.getString("pref_blood_oxygen_chart_normalize", "MINUTE")
        val menuItem = menu.findItem(R.id.menu_oxygen_action_normalize)

        when (type) {

            "MINUTE" -> {
                menuItem.setIcon(R.drawable.ic_clock_time_five)
                menuItem.setTitle(getString(R.string.menu_title_blood_oxygen_chart_normalize_minute))
            }

            "HOUR" -> {
                menuItem.setIcon(R.drawable.ic_clock_time_one)
                menuItem.setTitle(getString(R.string.menu_title_blood_oxygen_chart_normalize_hour))
            }

            "HALF_HOUR" -> {
                menuItem.setIcon(R.drawable.ic_clock_time_four)
                menuItem.setTitle(getString(R.string.menu_title_blood_oxygen_chart_normalize_half_hour))
            }

            "QUARTER_HOUR" -> {
                menuItem.setIcon(R.drawable.ic_clock_time_three)
                menuItem.setTitle(getString(R.string.menu_title_blood_oxygen_chart_normalize_quarter_hour))
            }

        }

    }

    /**
     * Each of the four ids returns true whether or not the option was applied, so a tap is always
     * consumed. Unmatched ids fall through to false.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

        val id = menuItem.itemId

        // Read once per tap, and it decides every branch below. The !! throws if getAppSettings
        // returns null.
        val settings = getAppSettings()!!.isPremium()

        if (id == R.id.menu_oxygen_normalize_minute) {

            if (settings) {

                // apply() persists in the background, and the in-memory value is already updated
                // when refreshChart reads it.
                preferences.edit().putString("pref_blood_oxygen_chart_normalize", "MINUTE").apply()

                // Invalidating the menu runs onPrepareMenu again, so the item's icon and title
                // switch to the new bucket.
                requireActivity().invalidateOptionsMenu()
                refreshChart()

            } else {

                try {

                    // The name comes from a decoder call and is looked up as a string resource in
                    // this app's package. getIdentifier returns 0 when no such name exists.
                    val resId = resources.getIdentifier(ActivityCalculator.xorDecode("", byteArrayOf()), "string", context!!.packageName)
                    com.bumptech.glide.lPt1.b(view, resId)
                        .show()

                } catch (e: Exception) {
                    /* Do nothing */
                }

            }

            return true

        }

        if (id == R.id.menu_oxygen_normalize_hour) {

            if (settings) {

                preferences.edit().putString("pref_blood_oxygen_chart_normalize", "HOUR").apply()

                requireActivity().invalidateOptionsMenu()
                refreshChart()

            } else {

                try {

                    val resId = resources.getIdentifier(ActivityCalculator.xorDecode("", byteArrayOf()), "string", context!!.packageName)
                    com.bumptech.glide.lPt1.b(view, resId)
                        .show()

                } catch (e: Exception) {
                    /* Do nothing */
                }

            }

            return true

        }

        if (id == R.id.menu_oxygen_normalize_half_hour) {

            if (settings) {

                preferences.edit().putString("pref_blood_oxygen_chart_normalize", "HALF_HOUR").apply()

                requireActivity().invalidateOptionsMenu()
                // Same sequence as the other buckets: store the value, redraw the menu, then
                // rebuild the data stream.
                refreshChart()

            } else {

                try {

                    val resId = resources.getIdentifier(ActivityCalculator.xorDecode("", byteArrayOf()), "string", context!!.packageName)
                    com.bumptech.glide.lPt1.b(view, resId)
                        .show()

                } catch (e: Exception) {
                    /* Do nothing */
                }

            }

            return true

        }

        if (id == R.id.menu_oxygen_normalize_quarter_hour) {

            if (settings) {

                preferences.edit().putString("pref_blood_oxygen_chart_normalize", "QUARTER_HOUR").apply()

                requireActivity().invalidateOptionsMenu()
                refreshChart()

            } else {

                try {

                    // Resolves its resource name through StringDecoder with a numeric argument
                    // instead of ActivityCalculator. The lookup and the swallowed exceptions are
                    // otherwise the same.
                    val resId = resources.getIdentifier(StringDecoder.decode(7, byteArrayOf()), "string", context!!.packageName)
                    com.bumptech.glide.lPt1.b(view, resId)
                        .show()

                } catch (e: Exception) {
                    /* Do nothing */
                }

            }

            return true

        }

        // Returning false lets other menu providers or the activity handle ids this fragment does
        // not own.
        return false

    }

}
