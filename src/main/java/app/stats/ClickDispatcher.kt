/*
 * Routes clicks from many screens through one View.OnClickListener: each instance pairs a host
 * object with an integer actionId, and onClick casts host to the type that actionId expects, then
 * runs that screen's handler. Most branches start navigation, show a snackbar through the lPt1
 * helpers, request runtime permissions, or write a result into an Intent, a preference or a
 * service call. The add-item branches (0, 5, 19) share one shape: a LPt1/lPt1 gate, a one-item cap
 * for non-premium users, then navigation to an editor with the fab as a shared element. Whoever
 * builds the listener must pass a host of the right type for its actionId, because a mismatch
 * throws ClassCastException only when the view is clicked.
 */
package app.stats

import androidx.core.content.ContextCompat

import androidx.navigation.Navigation

import alerts.AlertMessage
import alerts.AppComponent
import alerts.StringDecoder
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckedTextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import app.ads.BaseAdFragment
import app.ui.action.ActionCallToContactsEdit
import app.ui.action.CallSettingsFragment
import com.google.android.material.chip.Chip
import consent.ConsentFragment
import core.ServiceLocator
import app.devices.PollingTask
import app.dispatch2.ChipListUpdateCallback
import app.dispatch2.DeferredTask
import app.drawables.DrawableUtils
import app.weather2.WeatherRefreshFragment
import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.alarm.AlarmFragment
import hu.selronia.tibowa.ui.call.CallMainFragment
import hu.selronia.tibowa.ui.dnd.DndFragment
import hu.selronia.tibowa.ui.main.HaylouSearchDialogFragment
import hu.selronia.tibowa.ui.main.MainActivity
import hu.selronia.tibowa.ui.main.MainFragmentSetting
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment
import hu.selronia.tibowa.ui.notifications.NotificationFragment
import hu.selronia.tibowa.ui.reminder.ReminderFragment
import hu.selronia.tibowa.ui.text.TextFragment
import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceSettingDialogFragment
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditMainFragment
import hu.selronia.tibowa.ui.weather.WeatherAutoUpdateDialogFragment
import hu.selronia.tibowa.ui.weather.WeatherMainFragment
import hu.selronia.tibowa.ui.dialog.MiBandDatePickerDialogFragment
import hu.selronia.tibowa.ui.dialog.MiBandTimePickerDialogFragment
import app.sheets.BaseEditorSheet
import app.sheets.IconListSheet
import util.CalendarUtils

/**
 * Shared click listener: [actionId] selects which handler runs on the captured [host].
 * Kinds 14..18 were library click handlers merged in by the shrinker (AppLovin's native ad view,
 * Material's date-picker header toggle and text-field end icons); the libraries keep their own.
 */
class ClickDispatcher : View.OnClickListener {

	/**
	 * Selects the branch in onClick; values not matched by a case, including 14..18 and anything
	 * above 24, fall into the else branch.
	 */
	val actionId: Int
	/**
	 * Fragment, activity or callback the selected branch casts to; the listener holds a strong
	 * reference to it for as long as the view keeps the listener.
	 */
	val host: Any

	/**
	 * Both fields are fixed at construction, so one instance always runs the same branch on the
	 * same host.
	 */
	constructor(host: Any, actionId: Int) {
		this.actionId = actionId
		this.host = host
	}

	override fun onClick(view: View) {
		when (actionId) {
			0 -> {
				// Alarm add button: the premium cap comes first, then the device's alarm limit,
				// and navigation to the editor happens only when both allow it.
				val fragment = host as AlarmFragment
				if (com.bumptech.glide.LPt1.synchronized_() && com.bumptech.glide.lPt1.synchronized_(fragment)) {
					// Non-premium users who are not CalendarUtils.isUnrestricted() may keep only
					// one alarm; with one or more already present, a snackbar is shown instead of
					// opening the editor.
					if (!fragment.getAppSettings()!!.isPremium() && !CalendarUtils.isUnrestricted()
						&& (fragment.viewModel.alarms.getValue() as List<*>).size >= 1) {
						try {
							// The snackbar text is looked up by resource name at runtime; any
							// lookup or display failure is swallowed, so the click then does
							// nothing visible.
							val do_snackbar_text = fragment.resources.getIdentifier(StringDecoder.decode(3, byteArrayOf()), "string", fragment.context!!.packageName)
							com.bumptech.glide.lPt1.b(fragment.view, do_snackbar_text).show()
						} catch (e: Exception) {}
					} else if ((fragment.viewModel.alarms.getValue() as List<*>).size >= ServiceLocator.getDeviceStateCache().getDevice().getAlarmCount()) {
						com.bumptech.glide.lPt1.instanceof_(fragment.view, fragment.getString(2132017677, ServiceLocator.getDeviceStateCache().getDevice().getAlarmCount()), 0).show()
					} else {
						val extras_list_item_reminder = LinkedHashMap<View, String>()
						// The shared-element map and the view's own transition name must both use
						// "transition_coordinator" for the fab-to-editor transition to match.
						extras_list_item_reminder.put(fragment.binding!!.fab, "transition_coordinator")
						val extras = androidx.navigation.fragment.FragmentNavigator.Extras.Builder().addSharedElements(extras_list_item_reminder).build()
						ViewCompat.setTransitionName(fragment.binding!!.fab, "transition_coordinator")
						fragment.prepareTransition()
						try {
							val navController = NavHostFragment.findNavController(fragment)
							// The map is created empty just above, so containsKey is false and the
							// editor always receives alarmEntityId -1L, which here stands for a
							// new alarm.
							val arguments = HashMap<String, Any>()
							val bundle = Bundle()
							if (arguments.containsKey("alarmEntityId")) {
								bundle.putLong("alarmEntityId", arguments["alarmEntityId"] as Long)
							} else {
								bundle.putLong("alarmEntityId", -1L)
							}
							navController.navigate(R.id.action_navigationFragmentAlarmToAlarmEditFragment, bundle, null, extras)
						} catch (e: Exception) { (ServiceLocator.getAppComponent() as AppComponent).logError("AlarmFragment.fab.onClick()", e) }
					}
				}
				Unit
			}
			1 -> {
				val fragment = host as CallSettingsFragment
				// Checking that no editor sheet is already shown keeps a double tap from stacking
				// two sheets.
				if (BaseEditorSheet.isNotShown(fragment.parentFragmentManager)) {
					// The list has 21 entries: index 0 is the localized none label with value "0",
					// and indexes 1..20 use the number as both title and value.
					val vibrate_count_title = arrayOfNulls<String>(21)
					val vibrate_count_values = arrayOfNulls<String>(21)
					vibrate_count_title[0] = fragment.getString(R.string.action_common_none__)
					vibrate_count_values[0] = "0"
					for (i in 1..20) {
						vibrate_count_title[i] = "$i"
						vibrate_count_values[i] = "$i"
					}
					// The current vibrationTimes value, converted to a string, is passed as the
					// preselected value so the sheet can mark the matching entry.
					val listInfo = IconListSheet.newInstance(fragment, 6, fragment.binding!!.noteInput.hint.toString(), null, vibrate_count_title, vibrate_count_values, (fragment.viewModel.vibrationTimes.getValue() as Int).toString())
					listInfo.setTitleImage(R.drawable.ic_zzz_25dp)
					listInfo.showSheet(fragment.parentFragmentManager)
				}
				Unit
			}
			2 -> {
				val fragment = host as CallMainFragment
				if (com.bumptech.glide.LPt1.synchronized_() && com.bumptech.glide.lPt1.synchronized_(fragment))
					// Call screen: opens the contacts editor only when both LPt1 and lPt1 checks
					// pass.
					NavHostFragment.findNavController(fragment).navigate(ActionCallToContactsEdit())
				Unit
			}
			3 -> {
				// Date picker: hands the dialog held by the observer's dialogRef to deliverResult,
				// which produces the picked value.
				MiBandDatePickerDialogFragment.deliverResult((host as MiBandDatePickerDialogFragment.MaterialDatePickerObserver).dialogRef.get())
				Unit
			}
			4 -> {
				val owner = (host as MiBandTimePickerDialogFragment.MaterialTimePickerObserver).dialogRef.get() as com.google.android.material.timepicker.MaterialTimePicker
				// Converts the picked time to milliseconds since midnight: 7:30 gives (7*3600 +
				// 30*60)*1000 = 27,000,000; multiplying by a Long keeps the result a Long.
				val timeInMillis = (((owner.hour) * 60 * 60) + (owner.minute * 60)) * 1000.toLong()

				val intent = Intent()
				// The picker id given in the dialog's arguments is echoed back so the receiver can
				// tell which of its pickers answered.
				intent.putExtra("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_ID", owner.arguments!!.getSerializable("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_ID"))
				intent.putExtra("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE", timeInMillis)
				intent.putExtra("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_HOUR", owner.hour)
				intent.putExtra("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_MINUTE", owner.minute)

				val target = owner.targetFragment
				// The result goes straight to the target fragment's onActivityResult with
				// RESULT_OK and the request code from the arguments; without a target fragment the
				// built Intent is discarded.
				if (target != null) target.onActivityResult(owner.arguments!!.getInt("hu.selronia.tibowa.action.REQUEST_CODE"), android.app.Activity.RESULT_OK, intent)
				Unit
			}
			5 -> {
				val fragment = host as DndFragment
				if (com.bumptech.glide.LPt1.synchronized_() && com.bumptech.glide.lPt1.synchronized_(fragment)) {
					// Do-not-disturb add button: same one-item cap for non-premium users, then
					// navigation to the dnd editor with a -1L id and the fab transition.
					if (!fragment.getAppSettings()!!.isPremium() && !CalendarUtils.isUnrestricted()
						&& (fragment.viewModel.items.getValue() as List<*>).size >= 1) {
						try {
							val do_snackbar_text = fragment.resources.getIdentifier(StringDecoder.decode(3, byteArrayOf()), "string", fragment.context!!.packageName)
							// Unlike the alarm branch, the message is formatted with the limit 1
							// before being shown.
							com.bumptech.glide.lPt1.d(fragment.view, fragment.getString(do_snackbar_text, 1)).show()
						} catch (e: Exception) {}
					} else {
						val extras_list_item_reminder = LinkedHashMap<View, String>()
						extras_list_item_reminder.put(fragment.binding!!.fab, "transition_coordinator")
						val extras = androidx.navigation.fragment.FragmentNavigator.Extras.Builder().addSharedElements(extras_list_item_reminder).build()
						ViewCompat.setTransitionName(fragment.binding!!.fab, "transition_coordinator")
						fragment.prepareTransition()
						val navController = NavHostFragment.findNavController(fragment)
						val arguments = HashMap<String, Any>()
						val bundle = Bundle()
						if (arguments.containsKey("")) {
							bundle.putLong("", arguments[""] as Long)
						} else {
							bundle.putLong("", -1L)
						}
						navController.navigate(R.id.action_navigation_dnd_to_dndEdit, bundle, null, extras)
					}
				}
				Unit
			}
			6 -> {
				val fragment = host as HaylouSearchDialogFragment
				// Watch search: on Android 12 and later scanning needs BLUETOOTH_SCAN and
				// BLUETOOTH_CONNECT; earlier versions need location permission for Bluetooth
				// scans.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					if (
						(ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)
						|| (ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
					) {
						// Returning after the request means the first click only asks for
						// permissions; the user must click again once they are granted.
						fragment.requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT), 2)
						return
					}
				} else {
					val requiredPerms = if (!(ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
								|| ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED))
						arrayOf<String>()
					else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
					} else {
						arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
					}
					if (requiredPerms.isNotEmpty()) {
						fragment.requestPermissions(requiredPerms, 2)
						return
					}
				}
				// The button's selected state is the on/off flag for searching: selected means a
				// search is running, and this click stops it.
				if (view.isSelected) {
					view.isSelected = false
					// Removing every pending callback stops the timeout runnable from restarting
					// the search after the stop message is sent.
					fragment.handler.removeCallbacksAndMessages(null)
					val intent = Intent(fragment.context, MiBandIntentService::class.java)
					intent.action = AlertMessage.ALERT_SEARCH_WATCH_STOP.toString()
					// The stop request is sent to MiBandIntentService with the application
					// context, so it does not depend on the fragment staying attached.
					MiBandIntentService.startServiceOrStartForegroundService(fragment.context!!.applicationContext, intent)
				} else {
					view.isSelected = true
					if (fragment.handler != null) {
						// The PollingTask is created lazily and then reused, so repeated starts
						// share one runnable object.
						if (fragment.timeoutRunnable == null)
							fragment.timeoutRunnable = PollingTask(fragment, 0)

						fragment.timeoutRunnable!!.run()
					}
				}
				Unit
			}
			7 -> {
				val activity = host as MainActivity
				// Toolbar up button on the main activity: delegates to the activity's own up
				// navigation.
				activity.onSupportNavigateUp()
				Unit
			}
			8 -> {
				(host as MainFragmentSetting).onCardClick()
				Unit
			}
			9 -> {
				val owner = (host as ChipListUpdateCallback).owner
				// Tapping a suggestion chip copies its text into the "contains" filter input and
				// opens the keyboard on it; branch 10 does the same for the "not contains" input.
				owner.containsInput!!.setText((view as Chip).text)
				owner.containsInput!!.requestFocus()
				(owner.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(owner.containsInput, InputMethodManager.SHOW_IMPLICIT)
				Unit
			}
			10 -> {
				val owner = (host as ChipListUpdateCallback).owner
				owner.notContainsInput!!.setText((view as Chip).text)
				owner.notContainsInput!!.requestFocus()
				(owner.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(owner.notContainsInput, InputMethodManager.SHOW_IMPLICIT)
				Unit
			}
			11 -> {
				(host as NotificationEditFragment).saveNotification()
				Unit
			}
			12 -> {
				val fragment = host as NotificationFragment
				// Notification screen: without notification-listener access only an explanatory
				// snackbar is shown and nothing else happens.
				if (!hu.selronia.tibowa.AndroidNotificationListenerService.isNotificationAccessEnabled()) {
					com.bumptech.glide.lPt1.instanceof_(fragment.view, fragment.getString(R.string.message_notification_access, fragment.getString(R.string.tibowa_name)), 0).show()
				} else if (!fragment.pendingUpdate) {
					// Opening system settings is limited to the RESUMED state, so a click arriving
					// while the fragment is pausing does not launch an activity.
					if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
						unnamed.NotificationAccessHelper.openSettings(fragment.requireActivity())
				} else {
					// The free tier allows up to four notification entries: with itemCount 4, 4 >=
					// 4 shows the limit snackbar anchored to a specific view and returns before
					// the editor opens.
					if (!CalendarUtils.isUnrestricted() || !fragment.getAppSettings()!!.isPremium()) {
						// updateAdapter runs first so itemCount reflects the current list rather
						// than a stale adapter.
						fragment.updateAdapter()
						val itemCount = fragment.adapter.itemCount
						ServiceLocator.getAppComponent().getSettings()
						if (itemCount >= 4) {
							try {
								val do_snackbar_text = fragment.resources.getIdentifier(StringDecoder.decode(3, byteArrayOf()), "string", fragment.context!!.packageName)
								val anchorView = fragment.view!!.findViewById<View>(2131362205)
								ServiceLocator.getAppComponent().getSettings()
								com.bumptech.glide.lPt1.d(anchorView, fragment.getString(do_snackbar_text, 3)).show()
								return
							} catch (e: Exception) {
								return
							}
						}
					}
					try {
						if (((fragment.activity!!.packageManager.getApplicationInfo(fragment.activity!!.packageName, 0).flags) and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
							fragment.activity!!.javaClass.getMethod(StringDecoder.decode(2, byteArrayOf())).invoke(fragment.activity)
					} catch (e: Exception) {}

					if (!com.bumptech.glide.LPt1.final_(fragment.activity as AppCompatActivity?))
						// Opens the editor from the fab with id -1L, only when LPt1.final_ returns
						// false for the hosting activity.
						fragment.openEditor(fragment.binding.fab, -1L)
				}
				Unit
			}
			13 -> {
				val owner: BaseAdFragment = host as ConsentFragment
				val checkedView: CheckedTextView = view as AppCompatCheckedTextView
				// The preference stores the state the checkbox moves to: a checked box becomes
				// unchecked and writes NON_PERSONALIZED, an unchecked one becomes checked and
				// writes PERSONALIZED.
				if (checkedView.isChecked) {
					// commit() writes synchronously, so the choice is on disk before the checkbox
					// is toggled.
					owner.preferences.edit().putString("pref_consent_status_non_gdpr", "NON_PERSONALIZED").commit()
				} else {
					owner.preferences.edit().putString("pref_consent_status_non_gdpr", "PERSONALIZED").commit()
				}
				checkedView.isChecked = !checkedView.isChecked

				Unit
			}
			19 -> {
				val fragment = host as ReminderFragment
				if (com.bumptech.glide.LPt1.synchronized_() && com.bumptech.glide.lPt1.synchronized_(fragment)) {
					// Reminder add button: same one-item cap and -1L editor navigation as alarms,
					// but the limit text is looked up with a different StringDecoder index.
					if (!fragment.getAppSettings()!!.isPremium() && !CalendarUtils.isUnrestricted()
						&& (fragment.viewModel.items.getValue() as List<*>).size >= 1) {
						try {
							val do_snackbar_text = fragment.resources.getIdentifier(StringDecoder.decode(7, byteArrayOf()), "string", fragment.context!!.packageName)
							com.bumptech.glide.lPt1.b(fragment.view, do_snackbar_text).show()
						} catch (e: Exception) {}
					} else {
						val extras_list_item_reminder = LinkedHashMap<View, String>()
						extras_list_item_reminder.put(fragment.binding!!.fab, "transition_coordinator")
						val extras = androidx.navigation.fragment.FragmentNavigator.Extras.Builder().addSharedElements(extras_list_item_reminder).build()
						ViewCompat.setTransitionName(fragment.binding!!.fab, "transition_coordinator")
						fragment.prepareTransition()
						val navController = NavHostFragment.findNavController(fragment)
						val arguments = HashMap<String, Any>()
						val bundle = Bundle()
						if (arguments.containsKey("reminderEntityId")) {
							bundle.putLong("reminderEntityId", arguments["reminderEntityId"] as Long)
						} else {
							bundle.putLong("reminderEntityId", -1L)
						}
						navController.navigate(R.id.action_reminderFragment_to_reminderEditFragment, bundle, null, extras)
					}
				}
				Unit
			}
			20 -> {
				val fragment: Fragment = host as BottomSheetWatchFaceSettingDialogFragment
				// The settings work is posted to AppComponent's handler as DeferredTask(fragment,
				// 17), so it runs after this click returns rather than inside it.
				if (com.bumptech.glide.LPt1.synchronized_() && BaseEditorSheet.isNotShown(fragment.parentFragmentManager))
					(ServiceLocator.getAppComponent() as AppComponent).handler.post(DeferredTask(fragment, 17))
				Unit
			}
			21 -> {
				(host as WatchFaceEditMainFragment).onCardClick()
				Unit
			}
			22 -> {
				(host as TextFragment).addReplacement(view)
				Unit
			}
			23 -> {
				val fragment: Fragment = host as WeatherAutoUpdateDialogFragment
				// From Android 11 background location must be requested separately, so foreground
				// location is asked for first and background location only once one of coarse or
				// fine is granted.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1)
					} else {
						if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
							fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 1)
						}
					}
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						// On Android 10 all three location permissions can be requested together;
						// the request runs if both foreground permissions are missing or
						// background is missing.
						if ((ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
							&& ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
							|| ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
							fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION), 1)
						}
					} else {
						// Before Android 10 there is no separate background permission, so only
						// coarse and fine are checked and requested.
						if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
							&& ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
							fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1)
						}
					}
				}
				Unit
			}
			24 -> {
				val fragment = host as WeatherRefreshFragment
				val intent: Intent
				// Opens the selected weather provider's website; an unknown provider value yields
				// an ACTION_VIEW intent with no data, which usually has no handler and lands in
				// the catch below.
				when (fragment.getAppSettings()!!.getString("pref_weather_provider", "OPEN_WEATHER_MAP")) {
					"OPEN_WEATHER_MAP" -> {
						val uri = Uri.Builder().scheme("https").authority("openweathermap.org").build()
						intent = Intent(Intent.ACTION_VIEW, uri)
					}
					"ACCU_WEATHER" -> {
						val uri = Uri.Builder().scheme("https").authority("accuweather.com").build()
						intent = Intent(Intent.ACTION_VIEW, uri)
					}
					else -> intent = Intent(Intent.ACTION_VIEW)
				}
				// NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the browser outside this
				// app's back stack and recents list.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
				try {
					fragment.startActivity(intent)
				} catch (ex: ActivityNotFoundException) {
					(ServiceLocator.getAppComponent() as AppComponent).logError("WeatherForecastFragment.onClick()", ex)
				}
				Unit
			}
			else -> {
				// Every unmatched actionId lands here and casts host to WeatherMainFragment, so a
				// listener built with another host type and an unlisted id throws
				// ClassCastException on click.
				val fragment = host as WeatherMainFragment
				if (com.bumptech.glide.LPt1.synchronized_()) {
					try {
						// Opens the forecast screen only when LPt1.synchronized_() passes;
						// navigation errors are logged instead of crashing.
						Navigation.findNavController(fragment.requireView()).navigate(R.id.action_weatherMainFragment_to_weatherForecastFragment, null, null, null)
					} catch (e: Exception) {
						(ServiceLocator.getAppComponent() as AppComponent).logError("Ads blocked()", e)
					}
				}
				Unit
			}
		}
	}
}
