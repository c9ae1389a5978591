/*
 * Shows one settings screen, picked by a navigation argument, inside a toolbar layout, and opens
 * nested screens as new navigation destinations. onCreate copies the requested screen key into the
 * argument that PreferenceFragmentCompat reads, so onCreatePreferences inflates only that subtree.
 * setPreferenceScreen then attaches listeners and fills in live values for each known screen key.
 * The diagnostic checkboxes mirror system permission, pairing and battery state, and they are
 * re-read in onStart, onRequestPermissionsResult and onActivityResult when the user comes back
 * from a system screen. Theme results are written to both the preference data store and the
 * activity's shared preferences, logged to analytics, and the theme is applied again.
 */
package hu.selronia.tibowa.ui.settings

import alerts.ActivityCalculator

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.companion.CompanionDeviceManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import androidx.viewpager.widget.Lpt1
import hu.selronia.tibowa.AndroidNotificationListenerService
import hu.selronia.tibowa.ui.main.MainActivity
import app.ads.AdsBaseActivity
import alerts.AppComponent
import alerts.AppPreferences
import alerts.BandResultReceiver
import app.binding.ToolbarFrameBinding
import datastore.SettingsDataStore
import handlers.PreferenceClickHandler
import core.ServiceLocator
import androidx.core.content.ContextCompat
import settings.PreferenceActionListener
import app.settings.SettingsPreferenceHandler
import app.settings.SettingsFragmentArgs
import alerts.SettingsNavigationAction
import style.EventEntity
import options.OptionsLoader
import theme.EnterTransitionLayoutListener
import app.options.ThemeColor
import util.AnimatorPairUtil
import java.lang.ref.Reference
import java.util.Arrays
import java.util.Locale

/**
 * Registers itself as an observer of the view lifecycle, so onStart(owner) runs each time the view
 * starts. Because getCallbackFragment returns this, PreferenceFragmentCompat hands clicks on
 * nested fragment and screen preferences to the two start callbacks below instead of acting on
 * them itself.
 */
class SettingsFragment : PreferenceFragmentCompat(), DefaultLifecycleObserver, PreferenceFragmentCompat.OnPreferenceStartFragmentCallback, PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    /**
     * onViewCreated sets this to true, so the first onStart(owner) after each view creation skips
     * the re-check, because setPreferenceScreen has just set the state. Later starts, such as
     * returning from a system permission screen, re-read it.
     */
    var skipStartCheck = false
    /**
     * Despite the name, this holds the result of prefsStore.isPremium(), which setPreferenceScreen
     * stores each time a screen is set. JvmField exposes it as a plain field.
     */
    @JvmField var isNightModeActive = false

    /**
     * When set, onDestroyView unregisters the receiver, clears its callback reference and sets the
     * field back to null. Null means there is nothing to release.
     */
    var receiver: BandResultReceiver? = null
    /**
     * Released in onDestroyView in the same way and in the same pass as receiver.
     */
    var secondReceiver: BandResultReceiver? = null

    /**
     * Holds the toolbar binding made in onCreateView. Its toolbar is the one wired to the nav
     * controller.
     */
    var binding: ToolbarFrameBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inject PreferenceScreen key as PreferenceFragmentCompat.PREFERENCE_ROOT before
        // PreferenceFragmentCompat calls onCreatePreferences()
        // PreferenceFragmentCompat.PREFERENCE_ROOT is "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT"
        if (arguments != null) {
            // Parsing happens only when arguments exist, because the key is written back into that
            // same bundle.
            val args = SettingsFragmentArgs.fromBundle(requireArguments())
            if (args.prefScreenKey != null) {
                // PreferenceFragmentCompat.onCreate reads this entry and passes it as rootKey to
                // onCreatePreferences, so the XML is inflated starting at that nested screen. With
                // no key, the entry stays absent, rootKey is null and the whole hierarchy is
                // inflated.
                arguments?.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", args.prefScreenKey)
            }
        }
        // This must run after the key is written. Calling super first would inflate the root
        // screen, whatever the argument says.
        super<PreferenceFragmentCompat>.onCreate(savedInstanceState)
    }

    /**
     * Wraps the preference list made by the library inside a toolbar layout and returns that outer
     * layout as the fragment's view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching, because the fragment manager attaches the returned root
        // itself.
        val root = inflater.inflate(2131558547, container, false) as ViewGroup
        val frameLayout = root.findViewById<ViewGroup>(2131362439)
        // frameLayout is passed as the parent so the list gets matching layout params. Super does
        // not attach the list, so it is added by hand on the next line. The !! throws if the
        // layout has no frame with that id.
        val view: View = super.onCreateView(inflater, frameLayout, savedInstanceState)
        frameLayout!!.addView(view)

        val binding: ToolbarFrameBinding = app.binding.ToolbarBinding(root)
        this.binding = binding

        // Binds the binding to the view lifecycle, not the fragment's, so it stops observing when
        // the view is destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner)

        com.bumptech.glide.LPt1.n(lifecycle, frameLayout)

        // Throws IllegalStateException if the fragment is not hosted in a NavHostFragment. This
        // code path requires the navigation graph.
        val navController = NavHostFragment.findNavController(this)
        val appBarConfiguration = AppBarConfiguration.Builder().build()
        // The builder gets no top-level destinations, so the toolbar shows an Up button on every
        // destination, including the root settings screen.
        NavigationUI.setupWithNavController(binding.toolbar, navController, appBarConfiguration)

        // preferenceScreen is null if nothing was inflated. In that case the toolbar keeps the
        // title set by the destination label.
        val screen = preferenceScreen
        if (screen != null) {
            // This runs after setupWithNavController, whose listener applies the destination label
            // as soon as it is registered, so the screen's own title wins.
            binding.toolbar.title = screen.title
        }

        // Guessed: the inlined attr 0x7f040167 taken as the theme's surface colour (attrs cannot keep numbers here).
        val attrWindowColor = com.google.android.material.color.MaterialColors.getColor(view, com.google.android.material.R.attr.colorSurface)
        // Changes the whole window background while this screen is shown. onStop calls
        // EventEntity.applyWindowBackground to set it again.
        requireActivity().window.decorView.setBackgroundColor(attrWindowColor)
        EventEntity.applyInsets(view)

        return root
    }

    /**
     * Unregisters the receivers while requireContext() still works. Each field is nulled
     * afterwards, so a second pass does nothing.
     */
    override fun onDestroyView() {
        if (receiver != null) {
            requireContext().unregisterReceiver(receiver)
            // The reference is cleared only when it is present and still points to something. Both
            // the referent and the receiver's link are dropped, so the receiver no longer reaches
            // this fragment.
            val reference: Reference<*>? = receiver?.callbackReference
            if (reference != null && reference.get() != null) {
                reference.clear()
                receiver?.callbackReference = null
            }
            receiver = null
        }

        if (secondReceiver != null) {
            requireContext().unregisterReceiver(secondReceiver)
            val reference: Reference<*>? = secondReceiver?.callbackReference
            if (reference != null && reference.get() != null) {
                reference.clear()
                secondReceiver?.callbackReference = null
            }
            secondReceiver = null
        }
        super.onDestroyView()
    }

    /**
     * Pairs with the surface colour set in onCreateView. Both casts throw ClassCastException if
     * the host activity is not an AdsBaseActivity.
     */
    override fun onStop() {
        super<PreferenceFragmentCompat>.onStop()
        EventEntity.applyWindowBackground(requireActivity() as AppCompatActivity, (requireActivity() as AdsBaseActivity).prefs, false)
    }

    override fun onDestroy() {
        super<PreferenceFragmentCompat>.onDestroy()
    }

    /**
     * These observer callbacks take view-lifecycle events and do nothing. Only onStart(owner)
     * below has behaviour.
     */
    override fun onCreate(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Once the observer is added, the view lifecycle calls onStart(owner) the first time the
        // view reaches STARTED, and again on every later start.
        viewLifecycleOwner.lifecycle.addObserver(this)
        // Set after the observer is added, so the very first onStart(owner) is the one that gets
        // skipped.
        skipStartCheck = true

        if (arguments != null) {
            val args = SettingsFragmentArgs.fromBundle(requireArguments())

            // Both branches use the same exit animator. The boolean picks the direction: true for
            // enter and exit, false for reenter and return.
            val fallbackNavigationTransition = AnimatorPairUtil.horizontal(context, true)
            exitTransition = fallbackNavigationTransition

            // A missing key or "pref_screen_root" means the root screen, which gets its own enter,
            // reenter and return animators. Nested screens reuse the horizontal pair in both
            // directions.
            if (args.prefScreenKey == null || "pref_screen_root" == args.prefScreenKey) {
                enterTransition = AnimatorPairUtil.largeScreenEnter(context)
                reenterTransition = AnimatorPairUtil.horizontal(context, false)
                returnTransition = AnimatorPairUtil.fade(context, false)
            } else {
                enterTransition = fallbackNavigationTransition
                val fallbackPopTransition = AnimatorPairUtil.horizontal(context, false)
                returnTransition = fallbackPopTransition
                reenterTransition = fallbackPopTransition
            }

            // Holds back the enter transition. The fragment and its view are passed to the
            // global-layout listener below. When the view tree observer is no longer alive, no
            // listener is added.
            postponeEnterTransition()

            System.currentTimeMillis()
            if (view.viewTreeObserver.isAlive) {
                view.viewTreeObserver.addOnGlobalLayoutListener(EnterTransitionLayoutListener(this, view))
            }
        }
    }

    /**
     * Re-checks only the Bluetooth scan/connect checkbox, and only on the diagnostic screen. The
     * other diagnostic checkboxes are updated through onActivityResult. Note that requireArguments
     * throws if the fragment was made without arguments.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (skipStartCheck) {
            skipStartCheck = false
        } else {
            val args = SettingsFragmentArgs.fromBundle(requireArguments())
            if ("pref_screen_diagnostic" == args.prefScreenKey) {
                val preference: TwoStatePreference? = findPreference<TwoStatePreference>("pref_diagnostic_permission_bluetooth_scan_connect")
                if (preference != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The box is checked only when both BLUETOOTH_SCAN and BLUETOOTH_CONNECT are
                    // granted. If either is missing, it stays unchecked.
                    val permissionValue = (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
                    preference.isChecked = permissionValue
                }
            }
        }
    }

    /**
     * Re-reads the real permission state instead of using grantResults. Request codes other than 4
     * and 6 are ignored here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            4 -> {  // Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
                val bluetoothScanBluetoothConnectPreference = findPreference<TwoStatePreference>("pref_diagnostic_permission_bluetooth_scan_connect")
                // The preference exists only on the diagnostic screen, and the check needs API 31
                // or later, where these two permissions exist.
                if (bluetoothScanBluetoothConnectPreference != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val checked = (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
                    bluetoothScanBluetoothConnectPreference.isChecked = checked
                    if (!checked) {
                        android.support.v4.media.session.lPT1.c(context)
                    }
                }
            }
            6 -> {  // Manifest.permission.POST_NOTIFICATIONS
                val postNotificationsPreference = findPreference<TwoStatePreference>("pref_diagnostic_permission_post_notifications")
                if (postNotificationsPreference != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Uses the app-level notification setting from NotificationManagerCompat,
                    // which also reflects the POST_NOTIFICATIONS grant on API 33 and later.
                    val checked = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
                    postNotificationsPreference.isChecked = checked
                }
            }
        }
    }

    /**
     * Each request code refreshes one setting after the user returns. The Bluetooth result (code
     * 4) and the two theme results (codes 1 and 2) are ignored when cancelled. The other codes
     * re-read the system state whatever the result code is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            110 -> {
                // Re-checks the association for the cached device address after the
                // companion-device flow, whatever the result.
                val preference = findPreference<TwoStatePreference>("pref_diagnostic_companion_device")
                if (preference != null) {
                    preference.isChecked = isCompanionDeviceAssociated(context, ServiceLocator.getDeviceStateCache().macAddress)
                }
            }
            1 -> {
                if (resultCode != Activity.RESULT_CANCELED) {
                    // The !! throws NullPointerException if a non-cancelled result arrives without
                    // an Intent.
                    val colorLong = data!!.getStringExtra("hu.selronia.tibowa.extra.result.THEME")
                    // The value goes to the preference data store and, on the lines below, is also
                    // committed to the activity's shared preferences. commit writes synchronously,
                    // so applyTheme and the restarted activity read the new value.
                    preferenceManager.preferenceDataStore!!.putString("pref_theme", colorLong)
                    // A nullable cast: a detached fragment skips the update, but a host of any
                    // other activity type throws ClassCastException.
                    val consentActivity = activity as AdsBaseActivity?

                    if (consentActivity != null) {
                        val prefs = consentActivity.prefs
                        prefs.edit().putString("pref_theme", colorLong).commit()

                        val bgColor = prefs.getString("pref_theme_window_background", null)
                        // With no window background saved, the message reads "theme: <value>,
                        // background_color: null", because a null in a string template prints
                        // "null".
                        val message = "theme: $colorLong, background_color: $bgColor"
                        val bundle = Bundle()
                        bundle.putString("item_id", message)
                        bundle.putString("content_type", "theme")
                        (ServiceLocator.getAppComponent() as AppComponent).logEvent(bundle, "select_content")
                        OptionsLoader.applyTheme(consentActivity, prefs)
                        AndroidNotificationListenerService.sendThemeUpdate(ServiceLocator.getAppComponent())
                        // TaskStackBuilder.startActivities adds NEW_TASK and CLEAR_TASK to the
                        // first intent, so existing activities are dropped rather than kept with
                        // the old theme.
                        val upIntent = Intent(context, MainActivity::class.java)
                        // Restart the main screen in a new task so the new theme is applied
                        TaskStackBuilder.create(requireContext()).run {
                            addNextIntent(upIntent)
                            startActivities()
                        }
                    }
                }
            }
            2 -> {
                if (resultCode != Activity.RESULT_CANCELED) {
                    // A null colour is allowed here: it is passed on to the data store and removes
                    // the key from the activity's preferences.
                    val color = data!!.getStringExtra("hu.selronia.tibowa.extra.result.COLOR")
                    preferenceManager.preferenceDataStore!!.putString("pref_theme_window_background", color)
                    val consentActivity = activity as AdsBaseActivity?
                    if (consentActivity != null) {
                        val prefs = consentActivity.prefs
                        if (color != null) {
                            prefs.edit().putString("pref_theme_window_background", color).commit()
                        } else {
                            prefs.edit().remove("pref_theme_window_background").commit()
                        }
                        // Read only for the analytics message. An unset theme is logged as
                        // BEIGE_TEAL's name.
                        val bgColor = prefs.getString("pref_theme", ThemeColor.BEIGE_TEAL.name)
                        val message = "theme: $bgColor, background_color: $color"
                        val bundle = Bundle()
                        bundle.putString("item_id", message)
                        bundle.putString("content_type", "theme")
                        (ServiceLocator.getAppComponent() as AppComponent).logEvent(bundle, "select_content")
                        // Unlike the theme result, this does not restart MainActivity. It
                        // reapplies the theme and sets the window background in place, passing
                        // true.
                        OptionsLoader.applyTheme(requireActivity() as AppCompatActivity, prefs)
                        EventEntity.applyWindowBackground(requireActivity() as AppCompatActivity, prefs, true)
                    }
                }
            }
            3 -> {
                val preference = findPreference<TwoStatePreference>("pref_diagnostic_battery_optimisation")
                if (preference != null) {
                    // Below API 23 there is no battery optimisation exemption, so the box is
                    // always unchecked. activity!! throws if the fragment is detached.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val powerManager = activity!!
                            .getSystemService(Context.POWER_SERVICE) as PowerManager
                        val value = powerManager.isIgnoringBatteryOptimizations(activity!!.packageName)
                        preference.isChecked = value
                    } else {
                        preference.isChecked = false
                    }
                }
            }
            // The same check as the permission callback: the box is checked only when both
            // Bluetooth permissions are granted.
            4 -> {
                if (resultCode != Activity.RESULT_CANCELED) {
                    val preference = findPreference<TwoStatePreference>("pref_diagnostic_permission_bluetooth_scan_connect")
                    if (preference != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        preference.isChecked = (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
                    }
                }
            }
            5 -> {
                val preference = findPreference<TwoStatePreference>("pref_diagnostic_permission_schedule_exact_alarm")
                // canScheduleExactAlarms exists from API 31. On earlier versions the checkbox
                // keeps whatever value it had.
                if (preference != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    val permission = alarmManager.canScheduleExactAlarms()
                    preference.isChecked = permission
                }
            }
            6 -> {
                // Manifest.permission.POST_NOTIFICATIONS
                val postNotificationsPreference = findPreference<TwoStatePreference>("pref_diagnostic_permission_post_notifications")
                if (postNotificationsPreference != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val checked = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
                    postNotificationsPreference.isChecked = checked
                }
            }
            // isNotificationPolicyAccessGranted exists from API 23, which is the same gate used
            // when the screen is built.
            7 -> {
                val preference = findPreference<TwoStatePreference>("pref_diagnostic_permission_access_notification_policy")
                if (preference != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val notificationManager = requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val permission = notificationManager.isNotificationPolicyAccessGranted
                    preference.isChecked = permission
                }
            }
        }
    }

    /**
     * Returning this makes PreferenceFragmentCompat send start-fragment and start-screen events to
     * this fragment's overrides, not to the activity.
     */
    override fun getCallbackFragment(): Fragment {
        return this
    }

    /**
     * Super finds the callback fragment returned above and calls onPreferenceStartScreen, which
     * moves to a new destination instead of swapping the root.
     */
    override fun onNavigateToScreen(preferenceScreen: PreferenceScreen) {
        super.onNavigateToScreen(preferenceScreen)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Set before inflation so every preference reads its first value from SettingsDataStore
        // and writes changes to it, not to the default shared preferences.
        preferenceManager.preferenceDataStore = SettingsDataStore(28)
        // A null rootKey inflates the full hierarchy. A key that is not found throws
        // IllegalArgumentException from PreferenceFragmentCompat.
        setPreferencesFromResource(2132213767, rootKey)
    }

    /**
     * Returning true marks the click as handled, so the library does not open a fragment of its
     * own.
     */
    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        navigateToPreference(pref)
        return true
    }

    override fun onPreferenceStartScreen(caller: PreferenceFragmentCompat, pref: PreferenceScreen): Boolean {
        navigateToScreen(pref)
        return true
    }

    /**
     * Both navigation helpers build the same action, putting the clicked preference's key under
     * "pref_screen_key". A preference with no key navigates with a null key.
     */
    fun navigateToPreference(preference: Preference) {
        val navController = NavHostFragment.findNavController(this)
        val directions = SettingsNavigationAction().apply { arguments["pref_screen_key"] = preference.key }
        navController.navigate(directions)
    }

    fun navigateToScreen(preferenceScreen: PreferenceScreen) {
        val navController = NavHostFragment.findNavController(this)
        val directions = SettingsNavigationAction().apply { arguments["pref_screen_key"] = preferenceScreen.key }
        navController.navigate(directions)
    }

    /**
     * Compares the cached address with the association strings by exact string equality, so letter
     * case must match. Below API 26, or with a null address, the result is false. Any exception,
     * including a null context, is logged and gives false.
     */
    private fun isCompanionDeviceAssociated(context: Context?, address: String?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && address != null) {
            return try {
                (context!!.getSystemService(Context.COMPANION_DEVICE_SERVICE) as CompanionDeviceManager)
                    .associations.contains(address)
            } catch (e: Exception) {
                (ServiceLocator.getAppComponent() as AppComponent).logError("CompanionDeviceHelper.isAssociated()", e)
                false
            }
        }
        return false
    }

    // Shows the system label and description of the permission on the preference
    private fun applyPermissionTexts(preference: CheckBoxPreference, permission: String, logTag: String?) {
        // Any failure, such as a missing label resource or an empty label on the substring below,
        // lands in the catch. The title and summaries are then left as the XML set them.
        try {
            val packageManager = requireContext().packageManager
            var label: String = requireContext().resources
                .getString(packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA).labelRes)
            if (label.isEmpty()) {
                label = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA)
                    .loadLabel(packageManager).toString()
            }
            // Upper-cases only the first character using the default locale; for example "nearby
            // devices" becomes "Nearby devices".
            preference.title = label.substring(0, 1).uppercase(Locale.getDefault()) + label.substring(1)
            var description: String = requireContext().resources
                .getString(packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA).descriptionRes)
            if (description.isEmpty()) {
                description = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA)
                    .loadDescription(packageManager)!!.toString()
            }
            // The same description is used for both states, so the summary does not change when
            // the box is toggled.
            preference.summaryOn = description
            preference.summaryOff = description
        } catch (e: Exception) {
            // Callers that pass a null tag, like the exact-alarm preference, fail silently.
            if (logTag != null) {
                (ServiceLocator.getAppComponent() as AppComponent).logError(logTag, e)
            }
        }
    }

    /**
     * Runs when setPreferencesFromResource installs the inflated screen during
     * onCreatePreferences, before any view exists, so only activity-level calls are used here. The
     * !! throws on a null screen.
     */
    override fun setPreferenceScreen(preferenceScreen: PreferenceScreen?) {
        super.setPreferenceScreen(preferenceScreen)
        // The screen_view event is logged only for screens that have a key. The root screen is
        // logged only if its XML gives it a key.
        if (preferenceScreen!!.key != null) {
            val metricBundle = Bundle()
            metricBundle.putString("screen_class", "SettingsFragment")
            metricBundle.putString("screen_name", preferenceScreen.key)

            (ServiceLocator.getAppComponent() as AppComponent).getAnalytics().logEvent("screen_view", metricBundle)
        }

        val adsBaseActivity = requireActivity() as AdsBaseActivity
        val prefsStore = adsBaseActivity.prefsStore
        // The battery-phone values below are a premium option (SettingsPreferenceHandler 2-4, 16 refuse changes without it).
        isNightModeActive = prefsStore.isPremium()

        // Each known key attaches listeners and live values to its own preferences. Any other key
        // gets only the analytics event and the premium flag.
        when (preferenceScreen.key) {
            "pref_screen_menu" -> {
                val menuItem2ListPreference = findPreference<ListPreference>("pref_menu_item_2")!!
                val menuItem3ListPreference = findPreference<ListPreference>("pref_menu_item_3")!!
                // Both menu lists share one click handler but have separate change handlers, 8 and
                // 9, so each can tell which slot changed.
                val clickListener = SettingsPreferenceHandler(this, 6)
                menuItem2ListPreference.onPreferenceClickListener = clickListener
                menuItem2ListPreference.onPreferenceChangeListener = PreferenceActionListener(this, 8)
                menuItem3ListPreference.onPreferenceClickListener = clickListener
                menuItem3ListPreference.onPreferenceChangeListener = PreferenceActionListener(this, 9)
                // Each known value adds exactly one label. A value not in the when adds nothing,
                // and the entries must stay the same length and order as entryValues for
                // ListPreference to pair them.
                val entryValues: Array<String> = resources.getStringArray(2130903088)
                val results = ArrayList<String>()
                for (_value in entryValues) {
                    when (_value) {
                        "WORKOUT" -> results.add(getString(2132017636))
                        "NOTIFICATION" -> results.add(getString(2132017623))
                        "ACTIVITY" -> results.add(getString(2132017630))
                        "DND" -> results.add(getString(2132017618))
                        "CALL" -> results.add(getString(2132017617))
                        "ALARM" -> results.add(getString(2132017614))
                        "PULSE" -> results.add(getString(2132017626))
                        "SLEEP" -> results.add(getString(2132017629))
                        "TOUCH" -> results.add(getString(2132017633))
                        "REMINDER" -> results.add(getString(2132017627))
                        "BLOOD_OXYGEN" -> results.add(getString(2132017615))
                        "WATCH_FACE" -> results.add(getString(2132017634))
                        "BLOOD_PRESSURE" -> results.add(getString(2132017616))
                        "WEATHER" -> results.add(getString(2132017635))
                    }
                }
                // Both lists get the same labels and values. toTypedArray makes a new array for
                // each call.
                menuItem2ListPreference.setEntries(results.toTypedArray())
                menuItem2ListPreference.setEntryValues(entryValues)

                // menu_item_3
                menuItem3ListPreference.setEntries(results.toTypedArray())
                menuItem3ListPreference.setEntryValues(entryValues)
            }
            "pref_screen_battery_phone" -> {
                val appPreferences = (ServiceLocator.getAppComponent() as AppComponent).getPreferences()
                // The two call switches' keys are hidden data (blank here): the page has no such switches.
                val callSwitchPreference = findPreference<SwitchPreferenceCompat>(
                    AppPreferences.callKey)
                val callTextSwitchPreference = findPreference<SwitchPreferenceCompat>(
                    AppPreferences.callTextKey)
                // The safe calls mean a missing switch is skipped instead of throwing. Both
                // switches share one handler.
                val switchListener = SettingsPreferenceHandler(this, 0)
                callSwitchPreference?.onPreferenceChangeListener = switchListener
                callTextSwitchPreference?.onPreferenceChangeListener = switchListener
                // All three charger-type checkboxes share one handler. The !! throws if any of
                // them is missing from the screen's XML.
                val steCallCheck = findPreference<CheckBoxPreference>("pref_battery_phone_full_plugged_ac")!!
                val steCallCheck1 = findPreference<CheckBoxPreference>("pref_battery_phone_full_plugged_usb")!!
                val steCallCheck2 = findPreference<CheckBoxPreference>("pref_battery_phone_full_plugged_wireless")!!
                val pluggedListener = SettingsPreferenceHandler(this, 1)
                steCallCheck.onPreferenceChangeListener = pluggedListener
                steCallCheck1.onPreferenceChangeListener = pluggedListener
                steCallCheck2.onPreferenceChangeListener = pluggedListener

                val battery_phone_low_level_in_percentPreference = findPreference<SeekBarPreference>("pref_battery_phone_low_level_in_percent")!!
                val battery_phone_low_repeat_intervalPreference = findPreference<SeekBarPreference>("pref_battery_phone_low_repeat_interval")!!
                val battery_phone_full_level_in_percentPreference = findPreference<SeekBarPreference>("pref_battery_phone_full_level_in_percent")!!
                val battery_phone_full_repeat_intervalPreference = findPreference<SeekBarPreference>("pref_battery_phone_full_repeat_interval")!!

                val lowLevelListener = SettingsPreferenceHandler(this, 16)
                // Sets only the summary from the stored level, which defaults to 25. The slider
                // keeps the value bound from the data store.
                lowLevelListener.updateSummary(battery_phone_low_level_in_percentPreference, appPreferences.getInt("pref_battery_phone_low_level_in_percent", 25))
                battery_phone_low_level_in_percentPreference.onPreferenceChangeListener = lowLevelListener

                val lowRepeatListener = SettingsPreferenceHandler(this, 2)
                val battery_phone_low_repeat_interval = appPreferences.getLong("pref_battery_phone_low_repeat_interval", 3600000L)
                // Slider position: 15 minutes -> 1, 30 minutes -> 2, n hours -> n + 2 (at most 8)
                var battery_low_repeat_interval_position = 2
                if (battery_phone_low_repeat_interval == 900000L) {
                    battery_low_repeat_interval_position = 1
                } else if (battery_phone_low_repeat_interval != 1800000L) {
                    // Worked examples: the default of 3600000 ms (1 hour) gives 2 + 1 = 3; 45
                    // minutes gives 2 + 0 = 2, because the division truncates; 10 hours gives 12.
                    battery_low_repeat_interval_position = 2 + (battery_phone_low_repeat_interval / 3600000L).toInt()
                    // Any interval of 6 hours or more maps past 8 and is clamped here to the last
                    // position.
                    if (battery_low_repeat_interval_position > 8) {
                        battery_low_repeat_interval_position = 8
                    }
                }
                // Set explicitly because the stored value is in milliseconds, while the slider
                // uses positions, so the bound value would not match.
                battery_phone_low_repeat_intervalPreference.value = battery_low_repeat_interval_position
                lowRepeatListener.updateSummary(battery_phone_low_repeat_intervalPreference, battery_low_repeat_interval_position)
                battery_phone_low_repeat_intervalPreference.onPreferenceChangeListener = lowRepeatListener

                val fullLevelListener = SettingsPreferenceHandler(this, 3)
                // The summary shows the stored full-charge level, which defaults to 100. As with
                // the low level, the slider value itself comes from the data store.
                fullLevelListener.updateSummary(battery_phone_full_level_in_percentPreference, appPreferences.getInt("pref_battery_phone_full_level_in_percent", 100))
                battery_phone_full_level_in_percentPreference.onPreferenceChangeListener = fullLevelListener

                val fullRepeatListener = SettingsPreferenceHandler(this, 4)
                // The slider is in whole minutes: the default of 900000 ms becomes 15. Integer
                // division drops any remainder, so 90000 ms shows as 1.
                battery_phone_full_repeat_intervalPreference.value = (appPreferences.getLong("pref_battery_phone_full_repeat_interval", 900000L) / 60000L).toInt()
                fullRepeatListener.updateSummary(battery_phone_full_repeat_intervalPreference,
                    (appPreferences.getLong("pref_battery_phone_full_repeat_interval", 900000L) / 60000L).toInt())
                battery_phone_full_repeat_intervalPreference.onPreferenceChangeListener = fullRepeatListener
            }
            "pref_screen_diagnostic" -> {
                // Below API 26 the companion checkbox is hidden. On 26 and later it is made
                // visible and clickable only when a device address is cached; with no address it
                // is just disabled.
                val companionDeviceCheckPreference = preferenceScreen.findPreference<CheckBoxPreference>("pref_diagnostic_companion_device")!!
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (ServiceLocator.getDeviceStateCache().macAddress != null) {
                        companionDeviceCheckPreference.isVisible = true
                        companionDeviceCheckPreference.isEnabled = true
                        companionDeviceCheckPreference.isChecked = isCompanionDeviceAssociated(context, ServiceLocator.getDeviceStateCache().macAddress)
                        companionDeviceCheckPreference.onPreferenceClickListener = PreferenceActionListener(this, 10)
                    } else {
                        companionDeviceCheckPreference.isEnabled = false
                    }
                } else {
                    companionDeviceCheckPreference.isVisible = false
                }
                val bluetoothCheckPreference = preferenceScreen.findPreference<CheckBoxPreference>("pref_diagnostic_bluetooth_pairing")!!
                // Pairing state is read from the default adapter. A device without Bluetooth
                // returns a null adapter, and an invalid address makes getRemoteDevice throw. Both
                // are caught below, leaving the box unchecked and disabled.
                if (ServiceLocator.getDeviceStateCache().macAddress != null) {
                    bluetoothCheckPreference.isEnabled = true
                    try {
                        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                        val device = bluetoothAdapter.getRemoteDevice(ServiceLocator.getDeviceStateCache().macAddress)
                        if (device.bondState == BluetoothDevice.BOND_BONDED) {
                            bluetoothCheckPreference.isChecked = true
                        } else {
                            bluetoothCheckPreference.isChecked = false
                        }
                        bluetoothCheckPreference.onPreferenceClickListener = PreferenceClickHandler(12, this, bluetoothCheckPreference)
                    } catch (ex: Exception) {
                        bluetoothCheckPreference.isChecked = false
                        bluetoothCheckPreference.isEnabled = false
                        (ServiceLocator.getAppComponent() as AppComponent).logError("pref_diagnostic_bluetooth_pairing", ex)
                    }
                } else {
                    bluetoothCheckPreference.isEnabled = false
                }
                // Uses the same battery optimisation check as onActivityResult code 3, so the box
                // matches after returning from the system screen.
                val batteryOptimizationPreference = preferenceScreen.findPreference<CheckBoxPreference>("pref_diagnostic_battery_optimisation")!!
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val powerManager = activity!!
                        .getSystemService(Context.POWER_SERVICE) as PowerManager
                    val value = (powerManager.isIgnoringBatteryOptimizations(activity!!.packageName))
                    batteryOptimizationPreference.isChecked = value
                } else {
                    batteryOptimizationPreference.isChecked = false
                }
                batteryOptimizationPreference.onPreferenceClickListener = PreferenceActionListener(this, 0)
                preferenceScreen.findPreference<Preference>("pref_diagnostic_autostart")!!.onPreferenceClickListener = PreferenceActionListener(this, 1)

                // The texts come from BLUETOOTH_SCAN alone, but the box is checked only when both
                // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are granted.
                val bluetoothScanConnectPreference = preferenceScreen.findPreference<CheckBoxPreference>("pref_diagnostic_permission_bluetooth_scan_connect")!!
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    bluetoothScanConnectPreference.isVisible = true
                    applyPermissionTexts(bluetoothScanConnectPreference, Manifest.permission.BLUETOOTH_SCAN, "diagnostic_permission_bluetooth_scan_connect")
                    bluetoothScanConnectPreference.isChecked = (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
                    bluetoothScanConnectPreference.onPreferenceClickListener = PreferenceActionListener(this, 2)
                } else {
                    bluetoothScanConnectPreference.isVisible = false
                }

                val scheduleExactAlarmPreference = preferenceScreen.findPreference<CheckBoxPreference>("pref_diagnostic_permission_schedule_exact_alarm")!!
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    scheduleExactAlarmPreference.isVisible = true
                    // A null log tag means a failure to load the permission label or description
                    // is not reported.
                    applyPermissionTexts(scheduleExactAlarmPreference, Manifest.permission.SCHEDULE_EXACT_ALARM, null)
                    val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    if (alarmManager.canScheduleExactAlarms()) {
                        scheduleExactAlarmPreference.isChecked = true
                    } else {
                        scheduleExactAlarmPreference.isChecked = false
                    }
                    scheduleExactAlarmPreference.onPreferenceClickListener = PreferenceActionListener(this, 4)
                } else {
                    scheduleExactAlarmPreference.isVisible = false
                }

                val postNotificationsPreference = preferenceScreen.findPreference<CheckBoxPreference>("pref_diagnostic_permission_post_notifications")!!
                // POST_NOTIFICATIONS is a runtime permission from API 33. Below that the checkbox
                // is hidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    postNotificationsPreference.isVisible = true
                    applyPermissionTexts(postNotificationsPreference, Manifest.permission.POST_NOTIFICATIONS, "pref_diagnostic_permission_post_notifications")
                    if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                        postNotificationsPreference.isChecked = true
                    } else {
                        postNotificationsPreference.isChecked = false
                    }
                    postNotificationsPreference.onPreferenceClickListener = PreferenceActionListener(this, 5)
                } else {
                    postNotificationsPreference.isVisible = false
                }

                val notificationPolicyPreference = preferenceScreen.findPreference<CheckBoxPreference>("pref_diagnostic_permission_access_notification_policy")!!
                // Policy access exists from API 23. The checkbox is shown and kept in sync on
                // those versions and hidden on older ones.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    notificationPolicyPreference.isVisible = true
                    applyPermissionTexts(notificationPolicyPreference, Manifest.permission.ACCESS_NOTIFICATION_POLICY, "diagnostic_permission_access_notification_policy")
                    val notificationManager = requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    if (notificationManager.isNotificationPolicyAccessGranted) {
                        notificationPolicyPreference.isChecked = true
                    } else {
                        notificationPolicyPreference.isChecked = false
                    }
                    notificationPolicyPreference.onPreferenceClickListener = PreferenceActionListener(this, 6)
                } else {
                    notificationPolicyPreference.isVisible = false
                }
            }
            "pref_screen_language" -> {
                findPreference<Preference>("pref_language")!!.onPreferenceChangeListener = SettingsPreferenceHandler(this, 5)
            }
            "pref_screen_theme" -> {
                val preference = findPreference<Preference>("pref_theme_day_night")!!
                // An unset value counts as DAY_NIGHT. A value outside the three cases keeps the
                // icon from the XML.
                val nightModeValue = (requireActivity() as AdsBaseActivity).prefs.getString("pref_theme_day_night", "DAY_NIGHT")
                when (nightModeValue) {
                    "DAY_NIGHT" -> {
                        preference.setIcon(2131231381)
                    }
                    "DARK" -> {
                        preference.setIcon(2131231441)
                    }
                    "LIGHT" -> {
                        preference.setIcon(2131231446)
                    }
                }
                preference.onPreferenceChangeListener = SettingsPreferenceHandler(this, 17)

                // Clicks on the theme and window-background items go to PreferenceActionListener
                // codes 3 and 7.
                findPreference<Preference>("pref_theme")!!.onPreferenceClickListener = PreferenceActionListener(this, 3)
                findPreference<Preference>("pref_theme_window_background")!!.onPreferenceClickListener = PreferenceActionListener(this, 7)
            }
        }
    }

    /**
     * autoStartIntents is built once as a fixed-size list of explicit-component intents for vendor
     * autostart or background-launch screens, plus one action intent and one with a data URI. Any
     * given device has few of these activities, so each intent must be checked before it is
     * started. unflattenFromString expands a leading dot relative to the package name.
     */
    companion object {
        // List of known "power save" intents and stuff
        @JvmField
        val autoStartIntents: List<Intent> = Arrays.asList(
            Intent("miui.intent.action.OP_AUTO_START").addCategory(Intent.CATEGORY_DEFAULT),
            Intent().setComponent(
                ComponentName(
                    "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"
                )
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.samsung.android.sm_cn/com.samsung.android.sm.ui.ram.AutoRunActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.samsung.android.sm_cn/com.samsung.android.sm.ui.appmanagement.AppManagementActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.samsung.android.sm_cn/com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.samsung.android.sm_cn/.ui.ram.RamActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.samsung.android.sm_cn/.app.dashboard.SmartManagerDashBoardActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.samsung.android.sm/com.samsung.android.sm.ui.ram.AutoRunActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.samsung.android.sm/com.samsung.android.sm.ui.appmanagement.AppManagementActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.samsung.android.sm/com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.samsung.android.sm/.ui.ram.RamActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.samsung.android.sm/.app.dashboard.SmartManagerDashBoardActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.samsung.android.lool/com.samsung.android.sm.ui.battery.BatteryActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.huawei.systemmanager/.optimize.process.ProtectActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.huawei.systemmanager/.optimize.bootstart.BootStartActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.huawei.systemmanager/.mainscreen.MainScreenActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.oneplus.security/.chainlaunch.view.ChainLaunchAppListActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.asus.mobilemanager/.powersaver.AutoStartManagerActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.asus.mobilemanager/.MainActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.asus.mobilemanager/.entry.FunctionActivity")
            ).setData(Uri.parse("mobilemanager://function/entry/AutoStart")),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.meizu.safe/.permission.SmartBGActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.coloros.safecenter/.startupapp.StartupAppListActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.coloros.safecenter/.permission.startup.StartupAppListActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.coloros.oppoguardelf/com.coloros.powermanager.fuelgaue.PowerUsageModelActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.coloros.safecenter/com.coloros.privacypermissionsentry.PermissionTopActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.BgStartUpManagerActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.BgStartUpManager")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.AddWhiteListActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.zte.heartyservice/.autorun.AppAutoRunManage")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.lenovo.security/.purebackground.PureBackgroundActivity")
            ),
            Intent().setComponent(
                ComponentName.unflattenFromString("com.htc.pitroad/.landingpage.activity.LandingPageActivity")
            ),
            Intent().setComponent(
                ComponentName(
                    "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"
                )
            )
        )
        /**
         * Looks up a string resource id by the name from ActivityCalculator.xorDecode in the app
         * package. getIdentifier returns 0 when no such resource exists. Any exception, including
         * a detached fragment with no context, is caught and ignored.
         */
        @JvmStatic
        fun showSnackbar(fragment: SettingsFragment) {
            try {
                val id = fragment.resources.getIdentifier(ActivityCalculator.xorDecode("", byteArrayOf()), "string", fragment.getContext()!!.packageName)
                com.bumptech.glide.lPt1.b(fragment.getView(), id).show()
            } catch (ex: Exception) {
            }
        }
    }
}
