/*
 * Reacts to lifecycle events in one of several ways, chosen by kind, and casts the untyped owner
 * and payload fields to whatever that kind expects. Kind 1 waits for a result in a back stack
 * entry's saved state and hands it to MainFragment, holding both the fragment and the entry only
 * through weak references. Kind 0 tears such a helper down on destroy, and kind 2 forwards each
 * event to a DefaultLifecycleObserver and then to an optional second observer.
 */
package app.devices

import android.os.Handler
import android.widget.FrameLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

import hu.selronia.tibowa.ui.main.MainFragment


import java.lang.ref.WeakReference
import java.util.regex.Pattern

class LifecycleObserverWrapper : LifecycleEventObserver {
	// Selects which lifecycle reaction this observer performs
	@JvmField
	val kind: Int
	/**
	 * Meaning depends on kind: a WeakReference for kind 1, another wrapper for kind 0, a
	 * DefaultLifecycleObserver for kind 2, and a Handler otherwise.
	 */
	@JvmField
	var owner: Any? = null
	@JvmField
	var payload: Any? = null

	/**
	 * Kind 1 with both fields null, so onStateChanged ignores every event until owner and payload
	 * are assigned weak references.
	 */
	constructor() {
		kind = 1
	}

	constructor(kind: Int, owner: Any?, payload: Any?) {
		this.kind = kind
		this.owner = owner
		this.payload = payload
	}

	constructor(defaultLifecycleObserver: DefaultLifecycleObserver, observer: LifecycleEventObserver?) {
		kind = 2
		owner = defaultLifecycleObserver
		payload = observer
	}


	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		when (kind) {
			0 -> if (event == Lifecycle.Event.ON_DESTROY) {
				// The helper is a kind 1 wrapper, and clearing its references and removing it from
				// the entry lets both the fragment and the entry be collected.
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
					if (savedStateHandle.contains("hu.selronia.tibowa.extra.RESULT")) {
						// remove both reads and deletes the flag, so a stored result is delivered
						// at most once even across later resumes; false means nothing was chosen.
						if (savedStateHandle.remove<Boolean>("hu.selronia.tibowa.extra.RESULT") as Boolean) {
							// Splitting "A|B" gives [A, B]; "A" or "A|" gives [A] because trailing
							// empty parts are dropped, so the second argument becomes null.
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
					// The default observer runs first and the extra observer after it, for every
					// event except ON_ANY.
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

			// Kinds 3, 4 and 5 were library code that the shrinker merged in (a run-once start observer, lifecycle's
			// reflective observer, ViewPager2's FragmentStateAdapter placement); the libraries run their own.
			else -> if (event == Lifecycle.Event.ON_DESTROY) {
				(owner as Handler).removeCallbacks(payload as Runnable)
				// Unregisters so no later event reaches this observer after the callback is
				// cancelled.
				source.lifecycle.removeObserver(this)
			}
		}
	}
}
