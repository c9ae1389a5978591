/*
 * Serves pages of data to a Paging adapter by running a PeriodPageLoader on a background executor
 * for each load request and returning a Guava future. loadFuture decides the start offset and the
 * executor from queryType, and load turns that future into a suspend call, returning at once when
 * the future is already done and awaiting it otherwise. getRefreshKey supplies the key the next
 * refresh load receives as params.key, so it and loadFuture together decide where a refresh
 * starts. invalidateState holds whether the source has been invalidated, and invalidate() goes
 * through it.
 */
package app.stats

import android.util.Log
import alerts.AppComponent
import core.ServiceLocator
import androidx.paging.InvalidateCallbackTracker
import androidx.paging.ListenableFuturePagingSource
import androidx.paging.PagingDataAdapter
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.Uninterruptibles
import hu.selronia.tibowa.db.AppDatabase
import kotlinx.coroutines.guava.await
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

/**
 * queryType picks the executor and the PeriodPageLoader type used by loadFuture. Only queryType 0
 * treats a refresh specially.
 */
class GuavaPagingSource(
    @JvmField val adapter: PagingDataAdapter<*, *>,
    val queryType: Int

) : ListenableFuturePagingSource<Int, Any>() {
    /**
     * invalidateState remembers whether this source was invalidated. invalidate() works through this object, and its
     * return value decides whether the debug message is built.
     */
    val invalidateState = InvalidateCallbackTracker<() -> Unit> { it() }


    /**
     * Every queryType, listed or not, returns state.anchorPosition. The result does not depend on
     * queryType.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        // The key returned here reaches loadFuture as params.key of the next Refresh load. With
        // anchorPosition 40, queryTypes 1 to 26 restart at 40, but queryType 0 turns any non-null
        // refresh key into offset 0. When there is no anchor the result is null, and loadFuture's
        // params.key ?: 0 then starts the refresh at 0.
        when (queryType) {
            0 -> { return state.anchorPosition }
            1 -> { return state.anchorPosition }
            2 -> { return state.anchorPosition }
            3 -> { return state.anchorPosition }
            4 -> { return state.anchorPosition }
            5 -> { return state.anchorPosition }
            6 -> { return state.anchorPosition }
            7 -> { return state.anchorPosition }
            8 -> { return state.anchorPosition }
            9 -> { return state.anchorPosition }
            10 -> { return state.anchorPosition }
            11 -> { return state.anchorPosition }
            12 -> { return state.anchorPosition }
            13 -> { return state.anchorPosition }
            14 -> { return state.anchorPosition }
            15 -> { return state.anchorPosition }
            16 -> { return state.anchorPosition }
            17 -> { return state.anchorPosition }
            18 -> { return state.anchorPosition }
            19 -> { return state.anchorPosition }
            20 -> { return state.anchorPosition }
            21 -> { return state.anchorPosition }
            22 -> { return state.anchorPosition }
            23 -> { return state.anchorPosition }
            24 -> { return state.anchorPosition }
            25 -> { return state.anchorPosition }
            26 -> { return state.anchorPosition }
        }
        // Reached only for queryType values outside 0..26, such as -1 or 27, which get the same
        // anchor-based key.
        return state.anchorPosition
    }


    /**
     * This is an ordinary member, not an override. It asks the tracker to mark the source invalid,
     * and the tracker's callbacks run through the lambda given at construction, which just invokes
     * each one.
     */
    fun invalidate() {
        // Because of the short-circuit &&, the log-level check only runs when the tracker's
        // invalidate() returns true.
        if (invalidateState.invalidate() && Log.isLoggable("Paging", Log.DEBUG)) {
            val message = "Invalidated PagingSource $this"
        }
    }

    /**
     * Bridges loadFuture into a coroutine. A failure of the loader surfaces as its own exception
     * on both paths, not as an ExecutionException.
     */
    suspend fun load(params: PagingSource.LoadParams<Int>): Any? {
        // Each call builds and submits a new loader, so calling load twice with the same params
        // runs the work twice.
        val future = loadFuture(params)
        // isDone is true for futures that finished normally, failed or were cancelled, so all
        // three take the synchronous branch without suspending.
        return if (future.isDone) {
            try {
                // The future is already done, so this returns without blocking, and a thread
                // interrupt cannot abort the read.
                Uninterruptibles.getUninterruptibly(future)
            } catch (e: ExecutionException) {
                // Unwrapping means callers see the exception thrown inside the PeriodPageLoader,
                // not the executor's wrapper.
                throw e.cause!!
            }
        } else {
            // The await from kotlinx-coroutines-guava suspends until the future completes and
            // rethrows the underlying failure. Cancelling the waiting coroutine also cancels the
            // future.
            future.await()
        }
    }

    /**
     * Each queryType from 0 to 26 builds a PeriodPageLoader that carries its own type number. Any
     * other queryType falls to the else branch, which is tagged 27. The task runs off the calling
     * thread, and the returned future completes with its result or its exception.
     */
    override fun loadFuture(params: PagingSource.LoadParams<Int>): ListenableFuture<*> {
        // The when ends in else, so every queryType returns a future. Each branch passes this
        // source, the computed start key, the original params and a type number into a new
        // PeriodPageLoader.
        when (queryType) {
            0 -> {
                // The first load usually has no key, so it starts at 0.
                val initialLoadKey = params.key ?: 0
                // A refresh that carries a value starts from the beginning
                val offset = if (params is PagingSource.LoadParams.Refresh<*> && params.key != null) {
                    // Every non-null refresh key maps to the same start here, which makes
                    // getRefreshKey's result irrelevant to where queryType 0 begins.
                    0
                } else {
                    initialLoadKey
                }

                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                // The PeriodPageLoader runs on the database query executor, not on the caller's
                // thread. The database() call just above comes first, so the database is reached
                // through the component before its executor is used.
                return Futures.submit(
                    PeriodPageLoader(this, offset, params, 0),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }

            // Branches 1 to 18 and 20 to 26 share one shape: the key defaults to 0, refreshes are
            // not special-cased, the component's getDatabase() is called first and the loader runs
            // on the database query executor. Only the number passed to PeriodPageLoader changes.
            1 -> {
                // Unlike queryType 0, a refresh here keeps its key, so a refresh anchored at 40
                // starts at offset 40.
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                // The cast requires the database's queryExecutor to be an ExecutorService; any
                // other Executor type makes this line throw ClassCastException before anything is
                // submitted.
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 1),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            // The same path as queryType 1, but the loader gets type 2.
            2 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 2),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            3 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 3),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            4 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 4),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            5 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 5),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            6 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 6),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            7 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 7),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            8 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 8),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            9 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 9),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            // The same shape as the branches above, with type number 10.
            10 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 10),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            11 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 11),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            12 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 12),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            13 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 13),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            14 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 14),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            15 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 15),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            16 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 16),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            17 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 17),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            // The same shape, with type number 18.
            18 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 18),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            // queryType 19 is the only branch that skips the getDatabase() call and does not use
            // the database query executor. Its loader runs on the executor returned by the
            // component's getExecutor().
            19 -> {
                val initialLoadKey = params.key ?: 0
                // Here the executor is taken straight from the component with no cast, so the
                // ExecutorService requirement of the other branches does not apply.
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 19),
                    (ServiceLocator.getAppComponent() as AppComponent).getExecutor()
                )
            }
            // From 20 on the branches return to the database query executor pattern.
            20 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 20),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            21 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 21),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            22 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 22),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            23 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 23),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            24 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 24),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            25 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 25),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            // Type 26 is the last explicitly listed value; anything higher goes to the else
            // branch.
            26 -> {
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 26),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
            else -> {
                // Unknown queryTypes still load, starting at params.key or 0, with no refresh
                // special-casing.
                val initialLoadKey = params.key ?: 0
                (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                // The loader is tagged 27, so every out-of-range queryType shares one loader type.
                // For example, queryType 99 and queryType -1 both build PeriodPageLoader(this,
                // key, params, 27).
                return Futures.submit(
                    PeriodPageLoader(this, initialLoadKey, params, 27),
                    AppDatabase.instance.queryExecutor as ExecutorService
                )
            }
        }
    }


}
