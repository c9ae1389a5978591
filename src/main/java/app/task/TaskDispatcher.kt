/*
 * Routes many unrelated callbacks through one class that stores an integer taskType plus untyped
 * target and payload references. Each interface method casts target and payload to the types its
 * own work needs. Where one interface method serves several jobs (apply, create, then, execute),
 * it switches on taskType. The jobs include loading stored events with their metadata, deleting
 * events and recording dropped ones, tracking Remote Config fetch and realtime-connection
 * outcomes, refreshing purchase flags and querying product details, toggling a receiver from a
 * preference, and wrapping component creation in a trace section.
 */
package app.task

import actions.FragmentAction
import android.content.Context
import android.content.IntentFilter
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.room.RoomDatabase
import androidx.room.LpT5
import androidx.work.PeriodicWorkRequest
import androidx.work.multiprocess.IWorkManagerImpl
import androidx.work.multiprocess.IWorkManagerImplCallback
import androidx.work.multiprocess.RemoteDispatcher
import androidx.work.multiprocess.RemoteWorkManagerClient
import app.ads.AppActivity
import app.ads.PurchaseHandler
import hu.selronia.tibowa.TiBoWaApplication
import base.BondStateReceiver
import com.android.billingclient.api.LPt3
import com.android.billingclient.api.LpT3
import com.android.billingclient.api.Purchase
import com.applovin.impl.sdk.ad.AppLovinAdImpl
import com.applovin.impl.tl
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import compat.ReceiverCompat
import component.Component
import component.ComponentFactory
import dispatch.DispatchedAction
import disposables.RunnableDisposable
import flowable.FlowableSource
import hu.selronia.imilab.hello.HelloImilabApp
import hu.selronia.tibowa.AndroidBroadcastReceiver
import hu.selronia.tibowa.ui.purchase.PurchaseFragment
import hu.selronia.tibowa.ui.settings.SettingsFragment
import io.reactivex.rxjava3.internal.operators.flowable.lPt1
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.Deferred
import metrics.DropReason
import platforminfo.LibraryVersion
import priority.Priority
import registry.ComponentContainer
import registry.Services
import remoteconfig.ConfigErrorCode
import remoteconfiginternal.ConfigFetchHandler
import remoteconfiginternal.ConfigMetadataClient
import remoteconfiginternal.ConfigRealtimeHttpClient
import roomrx.ObserverRemover
import roomrx.RoomSignal
import synchronization.CriticalSection
import tasks.TaskChain
import transport.TransportContext
import updates.Update
import updates.UpdateListener
import upload.Uploader
import version.VersionExtractor

/**
 * taskType, target and payload have no fixed meaning of their own; each callback gives them one
 * through casts, so pairing an instance with the wrong callback or taskType fails with
 * ClassCastException at the first cast.
 */
class TaskDispatcher constructor(
    val taskType: Int,
    val target: Any?,
    val payload: Any?
) : ApplyFunction, ComponentFactory, Continuation<Any?, Any?>, CallbackToFutureAdapter.Resolver<Any?>,
    RemoteDispatcher<Any?>, UpdateListener, FlowableSource, com.android.billingclient.api.PurchasesUpdatedListener,
    androidx.preference.Preference.OnPreferenceClickListener, CriticalSection {

    /**
     * Takes the connection task from payload, not from the task argument. It always returns an
     * already-completed null Task, whatever the connection outcome, so callers cannot learn
     * success or failure from the result.
     */
    private fun handleConnectionTask(task: Task<*>): Any? {
        val client = target as ConfigRealtimeHttpClient
        val connectionTask = payload as Task<*>
        var connection: HttpURLConnection? = null
        var responseCode: Int? = null
        try {
            // A failed connection task is rethrown as IOException and swallowed by the catch,
            // leaving responseCode null, which the finally block treats as retryable.
            if (!connectionTask.isSuccessful) {
                throw IOException(connectionTask.exception)
            }
            client.setConnectionRunning(true)
            val result = connectionTask.result as HttpURLConnection
            connection = result
            responseCode = result.responseCode
            if (responseCode == 200) {
                // A 200 response restores the retry budget to 8 under the client's monitor and
                // clears the realtime backoff before the stream is listened to.
                synchronized(client) { client.retriesRemaining = 8 }
                client.metadata.setRealtimeBackoff(0, ConfigMetadataClient.NO_BACKOFF)
                client.startAutoFetch(result).listen()
            }
        } catch (exception: IOException) {
            // Connection failures are resolved in the finally block
        } finally {
            // The finally block runs for every path, so the stream is closed and the running flag
            // cleared even when listening ends by exception.
            ConfigRealtimeHttpClient.closeStream(connection)
            client.setConnectionRunning(false)
            val code = responseCode
            // A null code means no HTTP status was ever read, and it counts as retryable together
            // with any status that isRetryable accepts; both record a failed connection at the
            // client clock's current time.
            val isRetryable = code == null || ConfigRealtimeHttpClient.isRetryable(code)
            if (isRetryable) {
                client.recordFailedConnection(Date(client.clock.currentTimeMillis()))
            }
            // Only a status that is neither retryable nor 200 takes the stream-error path; 200 and
            // retryable codes fall to retryWhenBackoffEnds instead.
            if (!isRetryable && code != 200) {
                val defaultError = String.format(
                    "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                    code
                )
                val errorMessage = if (code == 403) {
                    // connection is non-null here because responseCode is assigned only after
                    // connection, so a non-null code implies a connection exists.
                    ConfigRealtimeHttpClient.readErrorMessage(connection!!.errorStream)
                } else {
                    defaultError
                }
                FirebaseRemoteConfigServerException(
                    code!!, errorMessage,
                    ConfigErrorCode.CONFIG_UPDATE_STREAM_ERROR
                )
                client.handleStreamError()
            } else {
                client.retryWhenBackoffEnds()
            }
        }
        return Tasks.forResult<Any?>(null)
    }

    /**
     * taskType 0 loads a batch of persisted events with their metadata; every other taskType
     * passes target, payload and input to AppLovinAdImpl.catch_.
     */
    override fun apply(input: Any?): Any? {
        return when (taskType) {
            0 -> {
                val database = input as SQLiteDatabase
                val store = target as EventStore
                val config = store.config
                val batchSize = config.loadBatchSize
                val context = payload as TransportContext
                val events = store.loadEvents(database, context, batchSize)
                for (priority in Priority.values()) {
                    if (priority != context.priority) {
                        // Events at the context's own priority are loaded first, then the
                        // remaining capacity is filled from the other priorities in
                        // Priority.values() order. Example: with loadBatchSize 100 and 70 events
                        // already loaded, the next priority is queried with a limit of 30; if it
                        // returns 30, remaining becomes 0 and the loop stops.
                        val remaining = config.loadBatchSize - events.size
                        if (remaining <= 0) {
                            break
                        }
                        events.addAll(store.loadEvents(database, context.withPriority(priority), remaining))
                    }
                }
                val metadataById = HashMap<Long, MutableSet<Metadata>>()
                // Builds a comma-separated id list; for events with ids 5 and 9 the selection
                // becomes "event_id IN (5,9)".
                val selection = StringBuilder("event_id IN (")
                for (i in events.indices) {
                    selection.append(events[i].id)
                    if (i < events.size - 1) {
                        selection.append(',')
                    }
                }
                selection.append(')')
                val cursor: Cursor = database.query(
                    "event_metadata", arrayOf("event_id", "name", "value"),
                    selection.toString(), null, null, null, null
                )
                try {
                    // Groups metadata rows by event id, so each event's name/value pairs end up in
                    // one set regardless of row order.
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        var metadata = metadataById[eventId]
                        if (metadata == null) {
                            metadata = HashSet()
                            metadataById[eventId] = metadata
                        }
                        metadata.add(Metadata(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    // The cursor is closed in finally, so a failure while reading rows does not
                    // leak it.
                    cursor.close()
                }
                // Events that have metadata are rebuilt with it and replaced in place through the
                // list iterator, so list order and each event's id and context stay unchanged;
                // events without metadata are left as loaded.
                val iterator = events.listIterator()
                while (iterator.hasNext()) {
                    val persistedEvent = iterator.next()
                    if (!metadataById.containsKey(persistedEvent.id)) {
                        continue
                    }
                    val eventBuilder = persistedEvent.event.toBuilder()
                    val eventId = persistedEvent.id
                    for (entry in metadataById[eventId]!!) {
                        eventBuilder.addMetadata(entry.name, entry.value)
                    }
                    val event = eventBuilder.build()
                    iterator.set(PersistedEvent(eventId, persistedEvent.context, event))
                }
                events
            }
            else -> AppLovinAdImpl.catch_(target as String?, payload as String?, input as tl?)
        }
    }

    /**
     * Registers a completion handler on the Deferred, viewed as a Job, that forwards its outcome
     * to the completer through lpt1. The returned payload serves as the future's debug tag under
     * CallbackToFutureAdapter's contract.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val deferred = target as Deferred<*>
        val completionHandler =
            androidx.privacysandbox.ads.adservices.java.internal.lpt1(completer, deferred)
        (deferred as Job).invokeOnCompletion(completionHandler)
        return payload
    }

    /**
     * Builds an LpT5 observer over the table names in target. Registration with the invalidation
     * tracker, the disposable that removes the observer, and the initial RoomSignal.NOTHING
     * emission each happen only while flowableEmitter.final_() returns false.
     */
    override fun subscribe(flowableEmitter: lPt1) {
        val observer = LpT5(target as Array<String>?, flowableEmitter, 1)
        if (!flowableEmitter.final_()) {
            val database = payload as RoomDatabase
            database.invalidationTracker.catch_(observer)
            val observerRemover = ObserverRemover(database, observer)
            flowableEmitter.static_(RunnableDisposable(observerRemover))
        }
        if (!flowableEmitter.final_()) {
            flowableEmitter.class_(RoomSignal.NOTHING)
        }
    }

    override fun onPurchasesUpdated(billingResult: com.android.billingclient.api.BillingResult, list: List<Purchase>?) {
        val purchaseFragment = target as PurchaseFragment
        // Returns without touching state when the fragment has no view, is detached or removing,
        // or has lost its binding.
        if (purchaseFragment.view == null || !purchaseFragment.isAdded || purchaseFragment.isRemoving || purchaseFragment.binding == null) {
            return
        }
        val responseCode = billingResult.responseCode
        // Billing response 0 (OK) and 7 (item already owned) continue; any other code posts
        // FragmentAction 14 to the UI thread and stops. On the continuing codes the purchase list
        // is taken as non-null.
        if (responseCode != 0 && responseCode != 7) {
            purchaseFragment.requireActivity().runOnUiThread(FragmentAction(purchaseFragment, 14))
            return
        }
        // Flags are reset before scanning so a product absent from the list reads as not
        // purchased; a product's flag is true only when purchase.purchaseState returns 1.
        purchaseFragment.firstProductPurchased = false
        purchaseFragment.secondProductPurchased = false
        purchaseFragment.thirdProductPurchased = false
        for (purchase in list!!) {
            // Each purchase sets at most one flag, from its first recognized product id. When
            // several purchases share a product, the last one in the list decides that flag.
            for (productId in purchase.skus) {
                when (productId) {
                    PurchaseFragment.FIRST_PRODUCT_ID -> {
                        purchaseFragment.firstProductPurchased = purchase.purchaseState == 1
                        break
                    }
                    PurchaseFragment.SECOND_PRODUCT_ID -> {
                        purchaseFragment.secondProductPurchased = purchase.purchaseState == 1
                        break
                    }
                    PurchaseFragment.THIRD_PRODUCT_ID -> {
                        purchaseFragment.thirdProductPurchased = purchase.purchaseState == 1
                        break
                    }
                }
            }
        }
        val productList = ArrayList<com.android.billingclient.api.lPT2>()
        Services.app()
        val productIds = HelloImilabApp.PRODUCT_IDS
        // Exactly the first two entries of PRODUCT_IDS are queried, so that array must hold at
        // least two ids.
        for (i in 0 until 2) {
            val productId = productIds[i]
            val productBuilder = com.android.billingclient.api.LpT2(0)
            productBuilder.catch_ = productId
            productBuilder.class_ = PurchaseFragment.PRODUCT_TYPE
            // Checks product type and id on the builder before wrapping it, so an invalid product
            // throws IllegalArgumentException here rather than later.
            if ("first_party" == productBuilder.class_) {
                throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
            }
            if (productBuilder.catch_ == null) {
                throw IllegalArgumentException("Product id must be provided.")
            }
            if (productBuilder.class_ == null) {
                throw IllegalArgumentException("Product type must be provided.")
            }
            productList.add(com.android.billingclient.api.lPT2(productBuilder))
        }
        val paramsBuilder = com.android.billingclient.api.lpT2()
        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        // Collects the distinct product types, ignoring "play_pass_subs", and rejects a list that
        // mixes types; every product here uses PRODUCT_TYPE, so the set holds at most one.
        val productTypes = HashSet<String?>()
        for (product in productList) {
            if ("play_pass_subs" != product.class_) {
                productTypes.add(product.class_)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        paramsBuilder.catch_ = zzai.zzj(productList)
        val purchaseHandler = PurchaseHandler()
        // The handler keeps the fragment only through a WeakReference, so a pending product query
        // does not keep the fragment reachable.
        purchaseHandler.fragmentRef = WeakReference(purchaseFragment)
        purchaseFragment.productDetailsListener = purchaseHandler
        val billingClient = (payload as AppActivity).billingClient
        val queryProductDetailsParams = com.android.billingclient.api.lpT2()
        queryProductDetailsParams.catch_ = paramsBuilder.catch_
        // Each failure path (client not ready, goto_ false, or return_ yielding null) reports
        // through static_ via LPt3.catch_ and then calls purchaseHandler.class_ with an empty
        // list, so the handler is called on failure as well.
        if (!billingClient.isReady) {
            val result = LpT3.if__2
            billingClient.static_(LPt3.catch_(2, 7, result))
            purchaseHandler.class_(result, ArrayList())
        } else if (!billingClient.goto_) {
            zzb.zzk("BillingClient", "Querying product details is not supported.")
            val result = LpT3.else_
            billingClient.static_(LPt3.catch_(20, 7, result))
            purchaseHandler.class_(result, ArrayList())
        } else if (billingClient.return_(
                com.android.billingclient.api.LPT2(billingClient, queryProductDetailsParams, purchaseHandler, 0), 30000L,
                DispatchedAction(12, billingClient, purchaseHandler, false), billingClient.const_()
            ) == null
        ) {
            val result = billingClient.native_()
            billingClient.static_(LPt3.catch_(25, 7, result))
            purchaseHandler.class_(result, ArrayList())
        }
    }

    /**
     * Hands the PeriodicWorkRequest in target, the name in payload, the remote service and the
     * callback to RemoteWorkManagerClient.catch_.
     */
    override fun execute(service: Any?, callback: IWorkManagerImplCallback) {
        val name = payload as String?
        val workManager = service as IWorkManagerImpl?
        RemoteWorkManagerClient.catch_(
            target as PeriodicWorkRequest?,
            name,
            workManager,
            callback
        )
    }

    /**
     * taskType 1 builds a LibraryVersion from the name in target and the version the extractor
     * reads from the container's Context. Other types create the wrapped component inside a trace
     * section named by target.
     */
    override fun create(container: ComponentContainer): Any? {
        return when (taskType) {
            1 -> {
                val context = container.get(Context::class.java) as Context
                val version = (payload as VersionExtractor).extract(context)
                LibraryVersion(target as String?, version)
            }
            else -> {
                val sectionName = target as String
                val component = payload as Component
                try {
                    Trace.beginSection(sectionName)
                    component.factory.create(container)
                } finally {
                    // endSection sits in finally, so the trace section is closed even when the
                    // factory throws.
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Forwards each update to target first and then to payload.
     */
    override fun onUpdate(update: Update) {
        (target as UpdateListener).onUpdate(update)
        (payload as UpdateListener).onUpdate(update)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val settingsFragment = target as SettingsFragment
        // The bond-state receiver is created and registered only on the first click; later clicks
        // reuse it because the field is no longer null.
        if (settingsFragment.bondStateReceiver == null) {
            settingsFragment.bondStateReceiver = BondStateReceiver(settingsFragment)
            ReceiverCompat.registerReceiver(
                settingsFragment.context, settingsFragment.bondStateReceiver,
                IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"), 2
            )
        }
        // Checking this preference clears the payload preference and enables
        // AndroidBroadcastReceiver. Unchecking disables it and then calls startConnection.
        if ((preference as CheckBoxPreference).isChecked) {
            (payload as CheckBoxPreference).isChecked = false
            AndroidBroadcastReceiver.setEnabled(Services.context(), true)
        } else {
            AndroidBroadcastReceiver.setEnabled(Services.context(), false)
            AndroidBroadcastReceiver.startConnection(Services.context(), null, null, true, false, false)
        }
        // Returning true tells the preference framework the click was handled.
        return true
    }

    override fun then(
        task: Task<Any?>
    ): Any? {
        // taskType 2 records the fetch outcome, 3 calls fetchIfNeeded with the payload map, 4
        // handles a realtime connection, 15 continues the in-app review flow, and any other type
        // returns the TaskChain's task.
        return when (taskType) {
            2 -> {
                val fetchHandler = target as ConfigFetchHandler
                val fetchTime = payload as Date
                if (task.isSuccessful) {
                    val metadata = fetchHandler.metadata
                    // Status and fetch time are written in one editor under metadata.lock, with
                    // the time taken from the Date in payload.
                    synchronized(metadata.lock) {
                        metadata.prefs.edit()
                            .putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime.time)
                            .apply()
                    }
                } else {
                    val exception = task.exception
                    // A failed task without an exception leaves the fetch metadata unchanged; a
                    // throttling exception and any other exception are recorded differently.
                    if (exception != null) {
                        if (exception is FirebaseRemoteConfigFetchThrottledException) {
                            fetchHandler.metadata.markFetchThrottled()
                        } else {
                            fetchHandler.metadata.markFetchFailed()
                        }
                    }
                }
                // Returns the input task unchanged, so later continuations see the original fetch
                // outcome.
                task
            }
            3 -> (target as ConfigFetchHandler).fetchIfNeeded(task, 0L, payload as Map<*, *>?)
            4 -> handleConnectionTask(task)
            15 -> {
                val resultTask: Task<*>
                if (task.isSuccessful) {
                    val reviewInfo = task.result as ReviewInfo
                    resultTask = (target as com.google.android.play.core.review.Lpt1).catch_(
                        payload as AppActivity?,
                        reviewInfo
                    )
                } else {
                    // A failed task's exception is taken to be a ReviewException. Example: error
                    // code -1 logs "InAppReviewManager: PLAY_STORE_NOT_FOUND", and an unlisted
                    // code logs the prefix with an empty reason.
                    val errorCode = (task.exception as ReviewException).errorCode
                    val reason = when (errorCode) {
                        -100 -> "INTERNAL_ERROR"
                        -2 -> "INVALID_REQUEST"
                        -1 -> "PLAY_STORE_NOT_FOUND"
                        0 -> "NO_ERROR"
                        else -> ""
                    }
                    val app = Services.app()
                    val message = "InAppReviewManager: $reason"
                    val exception = task.exception
                    (app as TiBoWaApplication).logError(message, exception)
                    // A failed review lookup yields a canceled task, not a failed one.
                    resultTask = Tasks.forCanceled<Any?>()
                }
                resultTask
            }
            else -> {
                val taskChain = target as TaskChain
                taskChain.taskSource.getTask()
            }
        }
    }

    /**
     * taskType 13 deletes the events whose ids are in payload; any other type records
     * dropped-event counts from the payload map.
     */
    override fun execute(): Any? {
        return when (taskType) {
            13 -> {
                val eventStore = (target as Uploader).eventStore as EventStore
                val ids = payload as Iterable<*>
                // With no ids the statement is never compiled, so an empty iterable touches
                // nothing in the database.
                if (ids.iterator().hasNext()) {
                    val query = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    eventStore.getDatabase().compileStatement(query).execute()
                }
                null
            }
            else -> {
                val uploader = target as Uploader
                val diffs = payload as Map<*, *>
                for ((key, value) in diffs.entries) {
                    // Each map entry becomes one dropped-event record. Example: an entry "a" to 3
                    // calls recordDroppedEvent(3, INVALID_PAYLOD, "a").
                    val count = (value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val tag = key as String
                    (uploader.metricsCounter as EventStore).recordDroppedEvent(count, reason, tag)
                }
                null
            }
        }
    }
}
