/*
 * Runs the call settings screen. It binds a view model shared with the parent fragment, connects
 * its switches and inputs to click handlers and LiveData observers, and keeps the switches in line
 * with runtime phone permissions. Each time the view is created, stored call preferences are
 * cleared if the permissions they need are missing. Switch clicks check permissions and request
 * them with codes 2, 3 or 5, and onRequestPermissionsResult turns the matching switch back on only
 * when every needed grant arrives. Editor sheets report back through onActivityResult, and
 * onDestroyView detaches the listeners before the binding is released.
 */
package app.ui.action

import androidx.core.content.ContextCompat

import alerts.AppConstants
import alerts.DeviceConnection
import alerts.AppPreferences
import alerts.StringDecoder
import app.ads.AdsBaseActivity
import app.ads.BaseAdFragment
import app.ads.appSettings
import app.binding.SettingsBinding2
import core.ServiceLocator
import app.options.NotificationChipObserver
import app.sheets.BaseEditorSheet
import app.sheets.OptionSheet
import app.stats.ClickDispatcher
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.main.MainActivity
import hu.selronia.tibowa.ui.privacy_policy.PrivacyPolicyMainFragment

/**
 * Acts as the click listener for most of the layout's controls, routing them through onClick by
 * view id.
 */
class CallSettingsFragment : BaseAdFragment(), View.OnClickListener {
    /**
     * Shared view model.
     */
    lateinit var viewModel: CallSettingsViewModel
    /**
     * Data binding.
     */
    @JvmField var binding: SettingsBinding2? = null

    /**
     * All three ad hooks return false for this screen.
     */
    override fun shouldShowNativeAd(): Boolean = false

    override fun shouldShowBanner(): Boolean = false

    override fun shouldShowInterstitial(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // parentFragment!! throws if this fragment is not nested. The view model is scoped to the
        // parent, so fragments under the same parent get the same CallSettingsViewModel instance.
        val fragmentContainer = parentFragment!!
        viewModel = ViewModelProvider(fragmentContainer)
            .get(CallSettingsViewModel::class.java)
        // attachToRoot is false because the container attaches the returned root itself.
        binding = androidx.databinding.DataBindingUtil.inflate(
            inflater, R.layout.fragment_call, container, false
        )
        // The lifecycle owner lets LiveData expressions in the layout update while the view is
        // alive.
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        binding!!.viewModel = viewModel

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.setupViewWithoutTransition(view, savedInstanceState)
        // The two arrays are used together and paired by index: call_button_action holds labels
        // and call_button_action_values holds stored values. The observer receives them as
        // (values, labels) and the click listener as (labels, values), both with index 0.
        val rawActions = resources.getStringArray(R.array.call_button_action)
        val values = resources.getStringArray(R.array.call_button_action_values)
        // rejection action
        viewModel.rejectAction.observe(
            viewLifecycleOwner,
            SettingValueObserver(this, values, rawActions, 0)
        )
        binding!!.amountInput.setOnClickListener(
            SettingPickerClickListener(
                this, rawActions,
                values, 0
            )
        )
        // One ConsentFormErrorListener type observes three LiveData fields, told apart by the
        // indexes 0, 1 and 2 (vibrationTimes, endNotification, callEnabled).
        viewModel.vibrationTimes.observe(
            viewLifecycleOwner,
            ConsentFormErrorListener(this, 0)
        )
        binding!!.enableAlerts.setOnClickListener(this)
        viewModel.endNotification.observe(
            viewLifecycleOwner,
            ConsentFormErrorListener(this, 1)
        )
        viewModel.callEnabled.observe(
            viewLifecycleOwner,
            ConsentFormErrorListener(this, 2)
        )
        binding!!.enableAmount.setOnClickListener(this)
        binding!!.enableDarkMode.setOnClickListener(this)
        binding!!.enableGrid.setOnClickListener(this)
        // noteInput goes to a ClickDispatcher with index 1 instead of this fragment's onClick, so
        // no case in onClick handles it.
        binding!!.noteInput.setOnClickListener(ClickDispatcher(this, 1))
        binding!!.valueInput.setOnClickListener(this)
        // Runs on every view creation. Without READ_PHONE_STATE, all three call preferences are
        // forced to false.
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            appSettings!!.putBoolean("pref_call", false)
            appSettings!!.putBoolean("pref_call_text", false)
            appSettings!!.putBoolean("pref_call_notification_end", false)
        }

        // ANSWER_PHONE_CALLS counts only on API 26 and up. If any permission in the group is
        // missing, the text and end-notification preferences are cleared but pref_call is kept.
        // For example, API 25 with the other three granted leaves both as they are, while API 26
        // without ANSWER_PHONE_CALLS clears both.
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_CALL_LOG
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED || (Build.VERSION.SDK_INT >= 26 && ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ANSWER_PHONE_CALLS
            ) != PackageManager.PERMISSION_GRANTED)
        ) {
            appSettings!!.putBoolean("pref_call_text", false)
            appSettings!!.putBoolean("pref_call_notification_end", false)
        }

        binding!!.setTitle(AppConstants.getOfficialAppName(requireContext()))
        // Read once here. The label and binding.execute below both use this same value.
        val mode: DeviceConnection = ServiceLocator.getDeviceStateCache().getDevice()
        // The label and the binding both come from the stored band (device state cache) when the
        // view is created. They are not refreshed later.
        binding!!.valueInput.setText(getString(R.string.pref_call_missed_alert_title, mode.toString()))
        binding!!.execute(mode)
        val hostLifecycle = binding!!.lifecycleOwner!!.lifecycle
        // The chip observer is tied to the binding's lifecycle owner, not to the fragment's own
        // lifecycle.
        hostLifecycle.addObserver(
            NotificationChipObserver(
                this, binding!!.includedLayout, binding!!.enableGrid
            )
        )
    }

    /**
     * The handlers below only ever set switches to false. Switching one back on after a grant
     * happens in onRequestPermissionsResult.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.callEnableAlerts -> {
                // On a debuggable build, the cached device is reset with saveDevice(null, null). A
                // NameNotFoundException for the app's own package is swallowed, and the flow
                // continues to the policy check.
                try {
                    // Only on debuggable builds
                    if (activity!!.packageManager.getApplicationInfo(
                            activity!!.packageName,
                            0
                        ).flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
                    ) {
                        ServiceLocator.getDeviceStateCache().saveDevice(null, null)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                }
                // If the privacy policy is not accepted, the toggle is reverted and the
                // permission check below is skipped.
                if (!PrivacyPolicyMainFragment.isPolicyAccepted(requireActivity() as AdsBaseActivity)) {
                    binding!!.enableAlerts.isChecked = false
                    return
                }

                // When READ_PHONE_STATE is missing, three switches are unchecked together and code
                // 2 is requested. On a grant, only enableAlerts is checked again.
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    binding!!.enableAlerts.isChecked = false
                    binding!!.enableAmount.isChecked = false
                    binding!!.enableGrid.isChecked = false
                    requestPermissions(
                        arrayOf<String>(Manifest.permission.READ_PHONE_STATE),
                        2
                    )
                }

            }

            R.id.callEnableGrid -> {
                // Uses the same permission group as onViewCreated. The request always lists
                // ANSWER_PHONE_CALLS, even below API 26, so a full answer has the four entries
                // that onRequestPermissionsResult checks for code 5.
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.READ_CALL_LOG
                    ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.READ_CONTACTS
                    ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED || (Build.VERSION.SDK_INT >= 26 && ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ANSWER_PHONE_CALLS
                    ) != PackageManager.PERMISSION_GRANTED)
                ) {
                    binding!!.enableGrid.isChecked = false
                    requestPermissions(
                        arrayOf<String>(
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.ANSWER_PHONE_CALLS
                        ),
                        5
                    )
                }
            }

            // Works like the grid case, but clears enableAmount and uses request code 3.
            R.id.callEnableAmount -> {
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.READ_CALL_LOG
                    ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.READ_CONTACTS
                    ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED || (Build.VERSION.SDK_INT >= 26 && ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ANSWER_PHONE_CALLS
                    ) != PackageManager.PERMISSION_GRANTED)
                ) {
                    binding!!.enableAmount.isChecked = false
                    requestPermissions(
                        arrayOf<String>(
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.ANSWER_PHONE_CALLS
                        ),
                        3
                    )
                }
            }

            // Does the same debuggable reset and policy check as the alerts case, but with no
            // permission request. A missing policy acceptance only unchecks enableDarkMode.
            R.id.callEnableDarkMode -> {
                try {
                    // Only on debuggable builds
                    if (activity!!.packageManager.getApplicationInfo(
                            activity!!.packageName,
                            0
                        ).flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
                    ) {
                        ServiceLocator.getDeviceStateCache().saveDevice(null, null)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                }
                if (!PrivacyPolicyMainFragment.isPolicyAccepted(requireActivity() as AdsBaseActivity)) {
                    binding!!.enableDarkMode.isChecked = false
                }
            }

            R.id.callValueInput -> {
                // Returns early when BaseEditorSheet.isNotShown reports false, so a second tap
                // does not open another sheet.
                if (!BaseEditorSheet.isNotShown(parentFragmentManager)) {
                    return
                }
                // The button's current text becomes the sheet title.
                val editorContents = binding!!.valueInput.text.toString()
                // If nothing is stored yet, the sheet starts from
                // AppPreferences.missedAlertMessage.
                val currentValue = appSettings!!.getString(
                    "pref_call_missed_alert",
                    AppPreferences.missedAlertMessage
                )

                val optionSheet = OptionSheet()
                val sheetArgs = Bundle()
                // Request code 1 is passed both in the arguments and to setTargetFragment. The
                // edited value comes back through case 1 of onActivityResult.
                sheetArgs.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 1)
                sheetArgs.putString(
                    "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE",
                    editorContents
                )
                sheetArgs.putString(
                    "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE",
                    currentValue
                )
                sheetArgs.putBoolean(
                    "hu.selronia.tibowa.extra.ARGUMENT_BLOCK_ICON_ENABLED",
                    false
                )
                sheetArgs.putBoolean(
                    "hu.selronia.tibowa.extra.ARGUMENT_VIBRATE_DEFINED_ENABLED",
                    false
                )
                // The preferences key is read into currentValue, so the sheet opens with the
                // stored message or the default.
                optionSheet.setArguments(sheetArgs)
                optionSheet.setTargetFragment(this, 1)
                optionSheet.showSheet(parentFragmentManager)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // The array must have exactly four entries. For example, on API 29, [granted, granted,
            // granted, denied] fails and the switch stays off, but on API 25 the same array passes
            // because the fourth entry is ignored. An empty result leaves the switch unchanged.
            3 -> if (grantResults.size == 4 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED) && (grantResults[2] == PackageManager.PERMISSION_GRANTED) && (Build.VERSION.SDK_INT < 26 || grantResults[3] == PackageManager.PERMISSION_GRANTED)) {
                binding!!.enableAmount.isChecked = true
            }

            // Uses the same four-entry rule as code 3, but for enableGrid.
            5 -> if (grantResults.size == 4 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED) && (grantResults[2] == PackageManager.PERMISSION_GRANTED) && (Build.VERSION.SDK_INT < 26 || grantResults[3] == PackageManager.PERMISSION_GRANTED)) {
                binding!!.enableGrid.isChecked = true
            }

            // A single READ_PHONE_STATE grant checks enableAlerts again. enableAmount and
            // enableGrid, cleared in onClick, stay off.
            2 -> if (grantResults.size == 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                binding!!.enableAlerts.isChecked = true
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, and calls made while appSettings is null, return before data is read.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        if (appSettings == null) {
            return
        }
        when (requestCode) {
            1 -> {
                // Non-cancelled results are expected to carry an Intent, since data!! throws
                // otherwise.
                val currentValue = data!!.getStringExtra(
                    "hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"
                )
                // The value is saved to preferences first, then pushed to the view model so
                // observers see the new message.
                appSettings!!.putString("pref_call_missed_alert", currentValue)
                viewModel.missedAlert.setValue(currentValue)
            }

            // Premium only (as the older CallFragment): otherwise a message is shown on the activity's root layout and
            // vibrationTimes is left untouched. Any failure while showing it is swallowed.
            6 -> if (!appSettings!!.isPremium()) {
                // The cast assumes the host is MainActivity. If rootLayout is null, the method
                // returns without a message.
                val activity = requireActivity() as MainActivity
                val rootView = activity.rootLayout
                if (rootView == null) {
                    return
                }
                try {
                    // The string resource is found by name at runtime through getIdentifier, with
                    // the name built by StringDecoder.
                    com.bumptech.glide.lPt1.d(
                        rootView,
                        getString(
                            resources.getIdentifier(
                                StringDecoder.decodeString(
                                    7, byteArrayOf(
                                        116, 108, 122, 122, 104, 110, 108, 102, 119, 121, 108, 116,
                                        112, 124, 116, 102, 116, 118, 107, 108, 102, 118, 117, 115, -128
                                    )
                                ), "string", context!!.packageName
                            )
                        )
                    ).show()
                } catch (e: Exception) {
                }
                return
            } else {
                // Integer.valueOf throws NumberFormatException on null or non-numeric text. For
                // example, "3" becomes 3.
                val keyword = data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                viewModel.vibrationTimes.setValue(
                    Integer.valueOf(keyword)
                )
            }

            7 -> {
                val addressValue = data!!.getStringExtra(
                    "hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"
                )
                // Only the view model is updated here, with no direct write to appSettings as in
                // case 1.
                viewModel.rejectAction.setValue(addressValue)
            }
        }
    }

    /**
     * Listeners are cleared before super.onDestroyView so the views no longer refer to this
     * fragment. The binding is nulled last, and the null check lets this run even if onCreateView
     * never set it.
     */
    override fun onDestroyView() {
        if (binding != null) {
            binding!!.amountInput.setOnClickListener(null)
            binding!!.enableDarkMode.setOnClickListener(null)
            binding!!.enableAlerts.setOnClickListener(null)
            binding!!.enableAmount.setOnClickListener(null)
            binding!!.enableGrid.setOnClickListener(null)
            binding!!.noteInput.setOnClickListener(null)
            binding!!.valueInput.setOnClickListener(null)
        }
        super.onDestroyView()
        binding = null
    }
}
