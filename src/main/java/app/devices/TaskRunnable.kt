package app.devices

import android.app.Application
import android.graphics.Typeface
import android.os.StrictMode
import android.util.Log
import android.view.ViewTreeObserver
import androidx.fragment.app.prN_2
import androidx.recyclerview.widget.lPt5
import androidx.recyclerview.widget.lpt6
import app.ads.PurchaseHandler
import app.callbacks.Callback
import app.concurrent.DailyPeriodItem
import app.draw.DrawTracker
import app.events.Event
import app.events.EventDispatcher
import app.executor.SequentialExecutor
import app.executor.WorkerRunningState
import app.fonts.TypefaceCallback
import app.gestures.GestureHelper
import app.installation.AppServices
import app.state.GlobalState
import app.threads.WorkerThreadFactory
import app.util.Threads
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.Uninterruptibles
import hu.selronia.tibowa.db.NotificationDao
import hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level

/** A runnable whose work is chosen by [runnerType]. */
class TaskRunnable(
    @JvmField val runnerType: Int,
    @JvmField val mElement: Any?,
    @JvmField var mRunnable: Any?
) : Runnable {

    // Same as the primary constructor, with the two objects given in the other order.
    constructor(runnerType: Int, runnable: Any?, element: Any?, swapped: Boolean) : this(runnerType, element, runnable)

    constructor(executor: SequentialExecutor) : this(10, executor, null)

    constructor(differ: androidx.paging.LPt2) : this(5, differ, AtomicReference<Any?>(null))

    constructor(helper: lpt6, animation: lPt5, variant: Int) : this(7, helper, animation)

    /**
     * Runs queued tasks one at a time until the queue is empty. Only the first pass checks and
     * sets the RUNNING state, so a second worker started while one is draining returns at once and
     * never runs tasks side by side.
     */
    fun drainQueue() {
        var interruptedDuringRun = false
        var iterationsRan = 0
        try {
            while (true) {
                val queueOwner = mElement as SequentialExecutor
                synchronized(queueOwner.queue) {
                    if (iterationsRan == 0) {
                        // another worker is already draining the queue
                        if (queueOwner.workerRunningState == WorkerRunningState.RUNNING) {
                            return
                        }
                        queueOwner.workerRunCount++
                        queueOwner.workerRunningState = WorkerRunningState.RUNNING
                        iterationsRan = 1
                    }
                    mRunnable = queueOwner.queue.poll()
                    if (mRunnable == null) {
                        // The state goes back to IDLE under the same lock as the empty poll, so a
                        // task queued after this point finds the worker idle and can start a new
                        // one.
                        queueOwner.workerRunningState = WorkerRunningState.IDLE
                        return
                    }
                }
                // Clears the thread's interrupt flag before each task so one task's interrupt does
                // not leak into the next; the flags are ORed together and put back in the outer
                // finally.
                interruptedDuringRun = interruptedDuringRun or Thread.interrupted()
                try {
                    (mRunnable as Runnable).run()
                } catch (t: RuntimeException) {
                    // A RuntimeException from one task is logged and the loop goes on to the next
                    // task. An Error escapes and is handled by the caller in case 10.
                    SequentialExecutor.log.log(Level.SEVERE, "Exception while executing runnable $mRunnable", t)
                } finally {
                    // Cleared after every task so toString reports no running task between tasks.
                    mRunnable = null
                }
            }
        } finally {
            if (interruptedDuringRun) {
                Thread.currentThread().interrupt()
            }
        }
    }

    override fun run() {
        when (runnerType) {
            0 -> {
                val mScheduler = mElement as DiscoverObserver
                MainDiscoverBottomSheetFragment.applySelection(mScheduler.sheet, mRunnable as String, null)
            }
            1 -> {
                val mTaskTag = mRunnable as String
                MainDiscoverBottomSheetFragment.applySelection(mElement as MainDiscoverBottomSheetFragment, mTaskTag, null)
            }
            2 -> {
                val component = mRunnable as androidx.core.app.LPT1
                component.final_ = mElement
            }
            3 -> {
                val application = mRunnable as Application
                application.unregisterActivityLifecycleCallbacks(mElement as androidx.core.app.LPT1)
            }
            4 -> {
                try {
                    val stopMethod = androidx.core.app.lpt2.final_
                    val token = mElement
                    val target = mRunnable
                    if (stopMethod != null) {
                        // Uses the four-argument method when it is available and otherwise the
                        // three-argument one without the reason string.
                        stopMethod.invoke(target, token, java.lang.Boolean.FALSE, "AppCompat recreation")
                    } else {
                        androidx.core.app.lpt2.native_.invoke(target, token, java.lang.Boolean.FALSE)
                    }
                } catch (throwable: RuntimeException) {
                    // only a plain RuntimeException starting with "Unable to stop" is passed on
                    if (throwable::class.java == RuntimeException::class.java &&
                        throwable.message != null &&
                        throwable.message!!.startsWith("Unable to stop")
                    ) {
                        throw throwable
                    }
                } catch (throwable: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable)
                }
            }
            5 -> {
                // Nothing is sent to the callbacks while the reference still holds null.
                val pagedResult = (mRunnable as AtomicReference<*>).get()
                if (pagedResult != null) {
                    val mCallbacks = (mElement as androidx.paging.LPt2).for_
                    for (callback in mCallbacks) {
                        (callback as Callback).invoke(pagedResult)
                    }
                }
            }
            6 -> {
                val runnable = mElement as prN_2
                val mLayout = runnable.transient_ as androidx.recyclerview.widget.lPT1
                // Applies the result only when the two values still match. Otherwise a newer
                // result has replaced this one and this result is dropped.
                if (mLayout.return_ == runnable.strictfp_) {
                    mLayout.native_ = runnable.interface_
                    // The public view wraps the same list, so later changes to native_ show
                    // through it.
                    mLayout.public_ = Collections.unmodifiableList(mLayout.native_)
                    val cb = mLayout.catch_
                    val op = mRunnable as androidx.recyclerview.widget.LPt3
                    op.class_(cb)
                    mLayout.catch_(runnable.protected_ as Runnable)
                }
            }
            7 -> {
                val runnable = mElement as lpt6
                val recyclerView = runnable.switch_
                // A detached or missing RecyclerView ends the task and it is not posted again.
                if (recyclerView == null || !recyclerView.isAttachedToWindow) {
                    return
                }
                val update = mRunnable as lPt5
                if (update.for_) {
                    return
                }
                val holder = update.native_
                if (holder.getAbsoluteAdapterPosition() == -1) {
                    return  // no adapter position
                }
                val itemAnimator = recyclerView.getItemAnimator()
                // Hands the holder over at once only when no animation is running and every
                // pending update is marked new_. In any other case the task posts itself again and
                // checks once more on a later frame.
                if (itemAnimator == null || !itemAnimator.public_()) {
                    var hasUpdate = false
                    for (listener in runnable.goto_) {
                        if (!(listener as lPt5).new_) {
                            hasUpdate = true
                            break
                        }
                    }
                    if (!hasUpdate) {
                        runnable.try_.do__2(holder)
                        return
                    }
                }
                // post it so that it happens when animations are done
                recyclerView.post(this)
            }
            8 -> {
                fun onFontApplied() {
                    val runnable = (mRunnable as androidx.core.widget.Lpt2).strictfp_ as TypefaceCallback?
                    runnable?.onTypefaceLoaded(mElement as Typeface?)
                }

                onFontApplied()
            }
            9 -> {
                val runnable = mRunnable as DailyPeriodItem
                runnable.accept(mElement)
            }
            10 -> {
                try {
                    drainQueue()
                } catch (t: Error) {
                    // leave the executor idle before passing the error on
                    val queueOwner = mElement as SequentialExecutor
                    synchronized(queueOwner.queue) {
                        queueOwner.workerRunningState = WorkerRunningState.IDLE
                    }
                    throw t
                }
            }
            11 -> {
                val mServiceConnection = mRunnable as com.android.billingclient.api.BillingClient
                val billingResult = com.android.billingclient.api.LpT3.for_
                // Reports a result built from 24, 9 and the fixed billing result, then gives the
                // listener an empty purchase list. Cases 12 and 14 do the same with 7 and 3.
                mServiceConnection.static_(com.android.billingclient.api.LPt3.catch_(24, 9, billingResult))
                val purchases = zzai.zzk()
                (mElement as com.android.billingclient.api.PurchasesUpdatedListener).const_(billingResult, purchases)
            }
            12 -> {
                val mServiceConnection = mRunnable as com.android.billingclient.api.BillingClient
                val billingResult = com.android.billingclient.api.LpT3.for_
                mServiceConnection.static_(com.android.billingclient.api.LPt3.catch_(24, 7, billingResult))
                val purchases = ArrayList<Any?>()
                (mElement as PurchaseHandler).onPurchasesUpdated(billingResult, purchases)
            }
            13 -> {
                val mServiceConnection = mRunnable as com.android.billingclient.api.BillingClient
                val billingResult = mElement as com.android.billingclient.api.BillingResult
                if (mServiceConnection.final_.class_ != null) {
                    mServiceConnection.final_.class_.const_(billingResult, null)
                } else {
                    zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager")
                }
            }
            14 -> {
                val mServiceConnection = mRunnable as com.android.billingclient.api.BillingClient
                val billingResult = com.android.billingclient.api.LpT3.for_
                mServiceConnection.static_(com.android.billingclient.api.LPt3.catch_(24, 3, billingResult))
                (mElement as GestureHelper).handleResult(billingResult)
            }
            15 -> {
                val future = mRunnable as Future<*>
                // A future that has already finished or been cancelled is left alone, and the
                // fallback runnable runs only when this task is the one that cancels it.
                if (!future.isDone && !future.isCancelled) {
                    future.cancel(true)
                    zzb.zzk("BillingClient", "Async task is taking too long, cancel it!")
                    val runnable = mElement as Runnable?
                    runnable?.run()
                }
            }
            16 -> {
                AppServices.applyDao(mElement as AppServices, mRunnable as NotificationDao)
            }
            17 -> {
                val cont = mElement as kotlinx.coroutines.LpT1<*>
                cont.try_(mRunnable as kotlinx.coroutines.LPT3)
            }
            18 -> {
                val cont = mRunnable as kotlinx.coroutines.LpT1<*>
                cont.try_(mElement as kotlinx.coroutines.android.Lpt1)
            }
            19 -> {
                val listenableFuture = mRunnable as ListenableFuture<*>
                val cancelled = listenableFuture.isCancelled
                @Suppress("UNCHECKED_CAST")
                val continuation = mElement as kotlinx.coroutines.LpT1<Any?>
                if (cancelled) {
                    // A cancelled future cancels the continuation and is never read.
                    continuation.else_(null)
                } else {
                    try {
                        // getUninterruptibly blocks without throwing InterruptedException. The
                        // future's failure is unwrapped so the continuation gets the original
                        // cause.
                        continuation.resumeWith(Result.success(Uninterruptibles.getUninterruptibly(listenableFuture)))
                    } catch (e: ExecutionException) {
                        continuation.resumeWith(Result.failure(e.cause!!))
                    }
                }
            }
            20 -> {
                var i = 0
                while (true) {
                    try {
                        val task = mRunnable as Runnable
                        task.run()
                    } catch (e: Throwable) {
                        kotlinx.coroutines.LpT4.for_(kotlin.coroutines.LPt2.final_, e)
                    }
                    val queue = mElement as kotlinx.coroutines.internal.LPT1
                    val task = queue.b() ?: return
                    mRunnable = task
                    // Runs up to 16 tasks in a row before checking whether this worker should give
                    // way. It only stops earlier when the queue is empty.
                    if (++i < 16) continue
                    // after 16 tasks in a row, hand this worker back to the dispatcher if it asks for it
                    val instance = queue.volatile_
                    if (instance.a()) {
                        instance.instanceof_(queue, this)
                        return
                    }
                }
            }
            21 -> {
                val mHandler = mElement as WorkerThreadFactory
                // The thread policy is set on the worker thread before the task runs, so any
                // network call from that task kills the process.
                if (mHandler.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder()
                            .detectNetwork()
                            .penaltyDeath()
                            .build()
                    )
                }
                try {
                    (mRunnable as Runnable).run()
                } catch (t: Throwable) {
                    mHandler.errorHandler.handle(t)
                }
            }
            22 -> {
                val globalState = GlobalState.getInstance()
                // The first-draw flag and the listener list must only change on the main thread.
                Threads.checkMainThread()
                globalState.firstDrawDone.set(true)
                val tracker = mElement as DrawTracker
                tracker.state.drawn = true
                // the first draw is done, so the listener is no longer needed
                tracker.view.viewTreeObserver.removeOnDrawListener(mRunnable as ViewTreeObserver.OnDrawListener)
                tracker.state.listeners.clear()
            }
            else -> {
                try {
                    (mElement as EventDispatcher).queue.put(mRunnable as Event)
                } catch (ex: InterruptedException) {
                    // The interrupt flag is set again so code further up still sees it. The event
                    // is not queued in that case.
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    /**
     * Only the sequential-executor worker has its own description; it shows the running task, or
     * the executor state when it is idle.
     */
    override fun toString(): String {
        return when (runnerType) {
            10 -> {
                val running: Runnable? = mRunnable as Runnable?
                if (running != null) {
                    "SequentialExecutorWorker{running=$running}"
                } else {
                    "SequentialExecutorWorker{state=${(mElement as SequentialExecutor).workerRunningState}}"
                }
            }
            else -> super.toString()
        }
    }
}
