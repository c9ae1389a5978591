package app.devices

import android.os.Handler
import android.widget.FrameLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LPt1
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LpT1
import androidx.navigation.NavBackStackEntry

import hu.selronia.tibowa.ui.main.MainFragment

import pager.FragmentPageAdapter
import pager.FragmentPageHolder
import startup.StartTask

import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * One observer class covers several unrelated lifecycle reactions, chosen by kind; owner and
 * payload hold different types for each kind, and onStateChanged casts them to match.
 */
class LifecycleObserverWrapper : LifecycleEventObserver {
	// Selects which lifecycle reaction this observer performs
	@JvmField
	val kind: Int
	@JvmField
	var owner: Any? = null
	@JvmField
	var payload: Any? = null

	constructor() {
		kind = 1
	}

	constructor(kind: Int, owner: Any?, payload: Any?) {
		this.kind = kind
		this.owner = owner
		this.payload = payload
	}

	/**
	 * Forwards each event to the DefaultLifecycleObserver callback first, then to the optional
	 * LifecycleEventObserver.
	 */
	constructor(defaultLifecycleObserver: DefaultLifecycleObserver, observer: LifecycleEventObserver?) {
		kind = 2
		owner = defaultLifecycleObserver
		payload = observer
	}

	/**
	 * The per-class info is cached in LpT1.const_, so later wrappers for the same observer class
	 * reuse it.
	 */
	constructor(observer: Any) {
		kind = 4
		owner = observer

		// Looks up the callback info for the observer's class, creating it when absent
		val infoCache = LpT1.const_
		val observerClass = observer.javaClass
		payload = infoCache.catch_[observerClass] as LPt1?
			?: infoCache.catch_(observerClass, null)
	}

	constructor(adapter: FragmentPageAdapter, holder: FragmentPageHolder) {
		kind = 5
		owner = holder
		payload = adapter
	}

	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		when (kind) {
			// Kind 0 clears both weak references held by the helper wrapper on destroy, then
			// detaches the helper from the back stack entry.
			0 -> if (event == Lifecycle.Event.ON_DESTROY) {
				val helper = owner as LifecycleObserverWrapper
				val fragmentRef = helper.owner as WeakReference<*>?
				if (fragmentRef != null) {
					fragmentRef.clear()
					helper.owner = null
				}
				val entryRef = helper.payload as WeakReference<*>?
				if (entryRef != null) {
					entryRef.clear()
					helper.payload = null
				}
				(payload as NavBackStackEntry).lifecycle.removeObserver(helper)
			}

			1 -> {
				// Both the back stack entry and the fragment are weakly held; once either has been
				// collected, the event is ignored.
				if (payload == null || (payload as WeakReference<*>?)!!.get() == null) {
					return
				}
				if (owner == null
					|| (owner as WeakReference<*>?)!!.get() == null
				) return
				val entry = (payload as WeakReference<*>?)!!
					.get() as NavBackStackEntry
				val savedStateHandle = entry.savedStateHandle
				if (event == Lifecycle.Event.ON_RESUME) {
					// The result is read only on resume and only when present; a false flag is
					// passed on as a null address and name.
					if (savedStateHandle.contains("hu.selronia.tibowa.extra.RESULT")) {
						if (savedStateHandle.remove<Boolean>("hu.selronia.tibowa.extra.RESULT") as Boolean) {
							// The extra holds the address and name joined by a pipe, e.g. "A|B"
							// splits to ["A", "B"]; without a pipe only the address is passed and
							// the name is null.
							val macAddressAndDeviceName = Pattern.compile(Pattern.quote("|"))
								.split(savedStateHandle.get<String>("hu.selronia.tibowa.extra.RESULT_MAC_ADDRESS_DEVICE_NAME") as String)
							if (macAddressAndDeviceName.size > 1
							) {
								MainFragment.handleScanResult(
									(owner as WeakReference<*>).get() as MainFragment?,
									macAddressAndDeviceName[0], macAddressAndDeviceName[1]
								)
							} else {
								MainFragment.handleScanResult(
									(owner as WeakReference<*>).get() as MainFragment?,
									macAddressAndDeviceName[0], null
								)
							}
						} else {
							// User Cancels without selecting anything
							MainFragment.handleScanResult(
								(owner as WeakReference<*>).get() as MainFragment?,
								null, null
							)
						}
					}
				}
			}

			2 -> {
				when (event) {
					Lifecycle.Event.ON_CREATE -> (owner as DefaultLifecycleObserver)
						.onCreate(source)

					Lifecycle.Event.ON_START -> (owner as DefaultLifecycleObserver)
						.onStart(source)

					Lifecycle.Event.ON_RESUME -> (owner as DefaultLifecycleObserver)
						.onResume(source)

					Lifecycle.Event.ON_PAUSE -> (owner as DefaultLifecycleObserver)
						.onPause(source)

					Lifecycle.Event.ON_STOP -> (owner as DefaultLifecycleObserver)
						.onStop(source)

					Lifecycle.Event.ON_DESTROY -> (owner as DefaultLifecycleObserver)
						.onDestroy(source)

					// ON_ANY is never dispatched as a real event, so it is rejected here.
					Lifecycle.Event.ON_ANY -> throw IllegalArgumentException(
						"ON_ANY must not been send by anybody"
					)
				}
				if (payload != null) {
					(payload as LifecycleEventObserver)
						.onStateChanged(
							source,
							event
						)
				}
			}

			// Kind 3 fires once: it unregisters itself before running the start task.
			3 -> if (event == Lifecycle.Event.ON_START) {
				val lifecycle = owner as Lifecycle?
				lifecycle!!.removeObserver(this)
				(payload as StartTask).onStarted()
			}

			4 -> {
				val eventsMap =
					(payload as LPt1).catch_
				// Handlers registered for the specific event run before those registered for
				// ON_ANY.
				var eventList = eventsMap[event] as List<*>?
				LPt1.catch_(
					eventList, source,
					event, owner
				)
				eventList =
					eventsMap[Lifecycle.Event.ON_ANY] as List<*>?
				LPt1.catch_(eventList, source, event, owner)
			}

			5 -> {
				val adapter = payload as FragmentPageAdapter
				// Placing a fragment after state is saved is not allowed, so the observer stays
				// registered and retries on a later event.
				if (adapter.fragmentManager.isStateSaved) return
				source.lifecycle.removeObserver(this)
				val holder = owner as FragmentPageHolder
				// The fragment is placed only if the holder's view is still attached; either way
				// this observer is removed.
				if ((holder.itemView as FrameLayout).isAttachedToWindow) {
					adapter.placeFragment(holder)
				}
			}

			else -> if (event == Lifecycle.Event.ON_DESTROY) {
				(owner as Handler).removeCallbacks(payload as Runnable)
				source.lifecycle.removeObserver(this)
			}
		}
	}
}
