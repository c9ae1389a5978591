/*
 * Shows the device settings pager and, on request, runs a staged data fetch from the band before
 * switching the app's auth mode. beginSync broadcasts a queue clear, shows a progress overlay and
 * starts a BandResultReceiver for the PULSE stage. Each onDataLoaded call releases the current
 * receiver and starts one for the next stage, going PULSE, ACTIVITY, WORKOUT, SLEEP. Once SLEEP
 * reports, the stored auth mode becomes COOPERATION or STANDALONE according to the flag beginSync
 * saved, and the change is broadcast and logged before the connection restarts. The other
 * FetchCallback methods update the overlay's views, and onCreateView also reshapes the activity's
 * bottom navigation.
 */
package hu.selronia.tibowa.ui.main

import core.ServiceLocator

import alerts.AppComponent
import alerts.AppPreferences
import alerts.DeviceConnection
import alerts.DeviceStateCache
import alerts.FetchType
import alerts.FetchCallback
import alerts.AppConstants
import alerts.BandResultReceiver

import app.binding.AppBarPagerBinding

import util.AnimatorPairUtil

import app.ads.BaseAdFragment

import app.devices.AuthSettingsFragment
import app.devices.MainPagerAdapter
import app.devices.SettingsViewModel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import callbacks.IndexedCallback

import hu.selronia.tibowa.AndroidBroadcastReceiver
import hu.selronia.tibowa.R

import listeners.FragmentListener

class DeviceSettingsFragment : BaseAdFragment(), FetchCallback {

    /**
     * None of the ad formats is shown on this screen.
     */
    override fun shouldShowInterstitial(): Boolean = false
    override fun shouldShowBanner(): Boolean = false
    override fun shouldShowNativeAd(): Boolean = false

    var binding: AppBarPagerBinding? = null
    var viewModel: SettingsViewModel? = null
    var pagerAdapter: MainPagerAdapter? = null
    /**
     * Saved by beginSync and read only after the last stage, to choose between the cooperation and
     * standalone branches.
     */
    var cooperation = false
    /**
     * Current fetch stage; null until beginSync runs.
     */
    var phase: FetchType? = null
    /**
     * Receiver for the stage in phase; replaced at each stage change and released in onDataLoaded
     * and onDestroyView.
     */
    var phaseCountdown: BandResultReceiver? = null
    /**
     * Handle returned by AnimatorPairUtil.show and passed back to hide when the fetch ends or the
     * view is destroyed; it stays 0 until a sync starts.
     */
    var taskId: Long = 0

    fun beginSync(cooperation: Boolean): Boolean {
        // Returns false without changing any state, so the caller can tell that no sync was
        // started.
        if (!AppConstants.isDeviceSupported(requireActivity(), null)) {
            return false
        }

        this.cooperation = cooperation

        val context = getContext()
        // The explicit broadcast to AndroidBroadcastReceiver in this package asks it to clear its
        // queued work before the new fetch starts.
        val clearTasks = Intent(context, AndroidBroadcastReceiver::class.java).setAction("hu.selronia.tibowa.action.APP_CLEAR_INTENT_SERVICE_QUEUE")
        clearTasks.setPackage(context!!.packageName)
        clearTasks.addFlags(0x10000000)
        context.sendBroadcast(clearTasks)

        // The overlay starts with the pulse icon and text, the same ones resetLoadingState
        // restores.
        taskId = AnimatorPairUtil.show(this, R.drawable.watchface_menu_time, R.string.s_data_pulse)
        phase = FetchType.PULSE
        phaseCountdown = BandResultReceiver(this, phase!!)
        return true
    }

    override fun onDataLoaded(type: FetchType) {
        // Callbacks that arrive after the view is gone return here, leaving phase and the current
        // receiver as they were.
        val binding = this.binding ?: return
        if (binding.contentLayout.progressIndicator == null) return

        // The finished stage's receiver is released before the next one starts or the sync
        // finishes.
        phaseCountdown?.release(this, true)
        phaseCountdown = null
        // Without a settings store the sequence stops here, with no new receiver started and the
        // overlay still shown.
        getAppSettings() ?: return

        // move on to the next data type until all of them are fetched
        if (phase == FetchType.PULSE) {
            phase = FetchType.ACTIVITY
            phaseCountdown = BandResultReceiver(this, phase!!)
            return
        } else if (phase == FetchType.ACTIVITY) {
            phase = FetchType.WORKOUT
            phaseCountdown = BandResultReceiver(this, phase!!)
            return
        } else if (phase == FetchType.WORKOUT) {
            phase = FetchType.SLEEP
            phaseCountdown = BandResultReceiver(this, phase!!)
            return
        }

        // The two branches below differ only in the stored mode string, the callNetKey flag,
        // standaloneAuth, the logged item_id and the fifth startConnection argument.
        AnimatorPairUtil.hide(this, taskId)
        if (cooperation) {
            getAppSettings()!!.putString(
                "pref_auth",
                "COOPERATION"
            )
            getAppSettings()!!.putBoolean(AppPreferences.callNetKey, true)
            ServiceLocator.getDeviceStateCache().self.standaloneAuth = false
            DeviceStateCache.broadcastAppData(requireContext())
            // The event is logged as select_content, with item_id naming the chosen mode and
            // content_type set to auth.
            val firebaseParams: Bundle = Bundle()
            firebaseParams.putString("item_id", "cooperation")
            firebaseParams.putString("content_type", "auth")
            (ServiceLocator.getAppComponent() as AppComponent).logEvent(
                firebaseParams, "select_content"
            )
            val b: Intent = Intent(
                getContext(), AndroidBroadcastReceiver::class.java
            )
            b.action =
                "hu.selronia.tibowa.action.APP_SET_BROADCAST_RECEIVER"
            b.setPackage(getContext()!!.packageName)
            getContext()!!.sendBroadcast(b)
            (pagerAdapter!!.firstTabRef!!.get() as AuthSettingsFragment).viewModel!!.refresh()
            AndroidBroadcastReceiver.ensureRegistered(getContext())
            AndroidBroadcastReceiver.startConnection(getContext(), null, null, true, false, false)
        } else {
            getAppSettings()!!.putString(
                "pref_auth",
                "STANDALONE"
            )
            getAppSettings()!!.putBoolean(AppPreferences.callNetKey, false)
            ServiceLocator.getDeviceStateCache().self.standaloneAuth = true
            DeviceStateCache.broadcastAppData(requireContext())
            val firebaseParams: Bundle = Bundle()
            firebaseParams.putString("item_id", "standalone")
            firebaseParams.putString("content_type", "auth")
            (ServiceLocator.getAppComponent() as AppComponent).logEvent(
                firebaseParams, "select_content"
            )
            val b: Intent = Intent(
                getContext(), AndroidBroadcastReceiver::class.java
            )
            b.action =
                "hu.selronia.tibowa.action.APP_SET_BROADCAST_RECEIVER"
            b.setPackage(getContext()!!.packageName)
            getContext()!!.sendBroadcast(b)
            (pagerAdapter!!.firstTabRef!!.get() as AuthSettingsFragment).viewModel!!.refresh()
            AndroidBroadcastReceiver.ensureRegistered(getContext())
            AndroidBroadcastReceiver.startConnection(getContext(), null, null, true, true, false)
        }
    }

    /**
     * Moves the bar to value and replaces the whole message in place through its Editable, using a
     * string resource id given as a literal.
     */
    override fun updateProgress(value: Int) {
        val binding = (this.binding ?: return).contentLayout
        val indicator = binding.progressIndicator ?: return
        indicator.setProgress(value)
        val buf = binding.messageText.editableText
        buf.replace(0, buf.length, getString(2132017256))
    }

    override fun showReceiving() {
        val binding = (this.binding ?: return).contentLayout
        if (binding.progressIndicator != null) {
            binding.iconView.setImageResource(2131231368)
            val buf = binding.messageText.editableText
            buf.replace(0, buf.length, getString(2132017256))
        }
    }

    /**
     * Restores the icon and text the overlay started with in beginSync.
     */
    override fun resetLoadingState() {
        val binding = (this.binding ?: return).contentLayout
        if (binding.progressIndicator != null) {
            binding.iconView.setImageResource(R.drawable.watchface_menu_time)
            binding.messageText.setText(getString(R.string.s_data_pulse))
        }
    }

    override fun hideLoadingIndicator() {
        val binding = (this.binding ?: return).contentLayout
        binding.progressIndicator
    }

    override fun showLoadingText() {
        val binding = (this.binding ?: return).contentLayout
        if (binding.progressIndicator != null) {
            val buf = binding.messageText.editableText
            buf.replace(0, buf.length, getString(R.string.s_data_pulse))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[SettingsViewModel::class.java]

        binding = ViewDataBinding.inflateInternal(
            inflater, R.layout.fragment_device_settings, container, false, null
        ) as AppBarPagerBinding

        binding!!.setLifecycleOwner(viewLifecycleOwner)

        pagerAdapter = MainPagerAdapter(this)

        binding!!.viewPager.adapter = pagerAdapter
        // Swiping is turned off, so the pager changes page only when code sets it.
        binding!!.viewPager.isUserInputEnabled = false

        (binding!!.viewPager.getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(pagerAdapter!!.itemCount)
        binding!!.viewPager.offscreenPageLimit = 1

        val cached: DeviceConnection = ServiceLocator.getDeviceStateCache().getDevice()
        val bottomNavigation =
            (requireActivity() as MainActivity).bottomNavigation
        // If either expected item is missing, the current menu is replaced with
        // bottom_nav_preferences.
        if (bottomNavigation.menu.findItem(R.id.menu_device_settings) == null || bottomNavigation.menu
                .findItem(R.id.menu_nav_support) == null) {
            bottomNavigation.menu.clear()
            bottomNavigation.inflateMenu(R.menu.bottom_nav_preferences)
        }
        // A device whose getSettingsSupport returns null loses the device settings item.
        if (cached.getSettingsSupport() == null)
            bottomNavigation.menu.removeItem(R.id.menu_device_settings)
        cached.updateState()
        val settingsMenuItem: MenuItem = bottomNavigation.menu
            .findItem(R.id.menu_phone_main_settings)
        settingsMenuItem.setIcon(cached.getIcon())
        // The item is selected before this fragment's listeners are attached, so the selection is
        // not delivered to FragmentListener.
        bottomNavigation.setSelectedItemId(R.id.menu_phone_main_settings)
        bottomNavigation
            .setOnItemSelectedListener(FragmentListener(this, 10))
        bottomNavigation.setOnItemReselectedListener(IndexedCallback(24))

        return binding!!.root
    }

    override fun onDestroyView() {
        // Teardown order: hide the overlay, release any pending stage receiver, then clear the tab
        // references, all before super.onDestroyView.
        AnimatorPairUtil.hide(this, taskId)
        phaseCountdown?.release(this, true)
        phaseCountdown = null
        pagerAdapter?.apply {
            firstTabRef?.clear()
            firstTabRef = null
            secondTabRef?.clear()
            secondTabRef = null
            thirdTabRef?.clear()
            thirdTabRef = null
            fourthTabRef?.clear()
            fourthTabRef = null
            fifthTabRef?.clear()
            fifthTabRef = null
            pagerAdapter = null
        }
        super.onDestroyView()
        // The bottom bar's listeners are detached only while the binding and the activity's bottom
        // bar still exist, so they stop pointing at this fragment.
        if (binding != null && activity as MainActivity? != null && (activity as MainActivity).bottomNavigation != null) {
            (activity as MainActivity).bottomNavigation.setOnItemSelectedListener(null)
            (activity as MainActivity).bottomNavigation.setOnItemReselectedListener(null)
        }
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // viewModel!! relies on onCreateView having run first.
        viewModel!!.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view, savedInstanceState, true, -1, false)
        // The cached DeviceConnection is passed as the format argument of title_device_settings,
        // so its string form appears in the title.
        val cached: DeviceConnection = ServiceLocator.getDeviceStateCache().getDevice()
        (requireActivity() as AppCompatActivity).supportActionBar!!.setTitle(
            getString(R.string.title_device_settings, cached)
        )
    }

}
