/*
 * Carries out one piece of deferred UI or database work, chosen by kind, on a payload whose type
 * must match that kind, because each branch casts payload directly and a mismatch throws
 * ClassCastException. The database branches get HealthDao through the AppComponent from
 * ServiceLocator. They either delete one row inside a transaction or read rows and hand them back
 * with LiveData postValue. For battery history, the rows go back through an ActionTask queued on
 * the main-thread executor. The UI branches show floating buttons, rerun view-model setup or ask
 * for a permission.
 */
package app.dispatch

import alerts.AppComponent
import alerts.AppPreferences

import app.ui.action.FragmentPageCallback

import app.stats.AlarmEditViewModel
import app.stats.AlarmObserver
import core.ServiceLocator
import app.dnd.DndEditViewModel
import app.mappers.IndexedMapper
import app.watchface.model.MappingFunction
import app.permissions.PermissionHolder
import app.sheets.BaseEditorSheet
import app.tasks.ActionTask

import app.devices.CardItemData
import app.devices.ListSupplier
import app.devices.AppViewModel
import app.devices.NotificationType
import app.devices.BatteryHistoryAdapter

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Build.VERSION_CODES
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.google.android.material.carousel.CarouselLayoutManager

import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.BloodOxygenEntity
import hu.selronia.tibowa.db.BloodPressureEntity
import hu.selronia.tibowa.db.BatteryEntity
import hu.selronia.tibowa.db.HealthDao
import hu.selronia.tibowa.ui.BottomSheetMenuMoreDialogFragment
import hu.selronia.tibowa.ui.alarm.AlarmFragment
import hu.selronia.tibowa.ui.app_chooser.AppChooserFragment
import hu.selronia.tibowa.ui.call.CallContactsEditFragment
import hu.selronia.tibowa.ui.call.CallMainFragment
import hu.selronia.tibowa.ui.export.ExportMainFragment
import hu.selronia.tibowa.ui.notifications.NotificationEditPlayDialogFragment

import java.lang.reflect.Method
import java.util.ArrayList
import java.util.function.Supplier
import java.util.stream.Collectors

import kotlin.jvm.internal.Ref


/**
 * Runs one of several deferred actions on [payload]; [kind] selects which.
 */
class TaskDispatcher(
    val payload: Any,
    val kind: Int,
) : Runnable {

    /**
     * Any kind without its own branch, such as 0 to 3, 12, 14, 20 and above, or a negative value,
     * falls through to the last branch and must therefore carry a
     * NotificationEditPlayDialogFragment.
     */
    override fun run() {
        when (kind) {
            // Kinds 0, 12 and 23 cast to types that are nowhere and no code builds them: TaskDispatcher.left-out.txt.
            // Kinds 1-3, 14, 20-22 and 24-28 were library code the shrinker merged in (WorkManager, Material
            // carousel, Firebase App Check, activity/core/fragment/lifecycle internals; no app code builds them): kept in TaskDispatcher.left-out.txt.
            4 -> {
                val fragment = payload as BottomSheetMenuMoreDialogFragment
                // When navigationView is null the branch does nothing, so the menu is changed and
                // navigation set up only once the view exists.
                fragment.navigationView?.let { nav ->
                    nav.menu.removeGroup(R.id.menu_group_bottom_menu_more_main)
                    fragment.navigationView!!.menu.setGroupVisible(R.id.menu_group_bottom_menu_more_device, true)
                    BottomSheetMenuMoreDialogFragment.prepareMenu(fragment.navigationView!!.menu)
                    fragment.setupNavigation(NavHostFragment.findNavController(fragment))
                }
            }
            5 -> {
                (payload as AlarmEditViewModel).apply {
                    // postValue hands the alarm to observers on the main thread, so this lookup
                    // can run on a worker thread; entityId must already hold a Long, or the cast
                    // throws.
                    val dao = (ServiceLocator.getAppComponent() as AppComponent).getDatabase().getHealthDao()
                    alarm.postValue(dao.getAlarmById(entityId.getValue() as Long))
                }
            }
            6 -> {
                val fragment = payload as AlarmFragment
                fragment.viewModel.onCreate(null)
                // This check stops a second run of this kind from attaching a duplicate
                // AlarmObserver to the same alarms LiveData.
                if (!fragment.viewModel.alarms.hasObservers()) {
                    fragment.viewModel.alarms.observe(
                        fragment.viewLifecycleOwner,
                        AlarmObserver(fragment, 0)
                    )
                }
            }
            7 -> {
                (payload as AppChooserFragment).binding?.let { holder ->
                    holder.mFab?.show()
                }
            }
            8 -> {
                val entity = payload as BloodOxygenEntity
                val dao = (ServiceLocator.getAppComponent() as AppComponent).getDatabase().getHealthDao()
                val database = dao.database
                // Room's assertNotSuspendingTransaction throws if this is called inside a
                // coroutine transaction. If handle throws, setTransactionSuccessful is skipped and
                // endTransaction in finally rolls the delete back.
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    dao.bloodOxygenDeletionAdapter.handle(entity)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            9 -> {
                val entity = payload as BloodPressureEntity
                val dao = (ServiceLocator.getAppComponent() as AppComponent).getDatabase().getHealthDao()
                val database = dao.database
                // This follows the same delete-in-transaction steps as kind 8, but for a blood
                // pressure row.
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    dao.bloodPressureDeletionAdapter.handle(entity)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            10 -> {
                (payload as BaseEditorSheet).behavior?.apply {
                    // setState is only called when behavior is not null; a sheet without a
                    // behavior is left as it is.
                    setState(5)
                }
            }
            11 -> {
                ((payload as PermissionHolder).fragment as CallContactsEditFragment).permissionRequester
                    .requestPermission(Manifest.permission.READ_CONTACTS)
            }
            13 -> {
                // target must be a CallMainFragment; if its binding or addFab is null, nothing is
                // shown.
                val fragment = (payload as FragmentPageCallback).target as CallMainFragment
                fragment.binding?.let { binding ->
                    binding.addFab?.show()
                }
            }
            15 -> {
                val viewModel = payload as DndEditViewModel
                val dao = (ServiceLocator.getAppComponent() as AppComponent).getDatabase().getHealthDao()
                // This reads the row for the id held in entityId. The flag changes below apply
                // only to this in-memory copy before it is posted; nothing here writes it back.
                val dnd = dao.getDndById(viewModel.entityId.getValue() as Long)

                // On API 33 (Android 13) and above, a row with isDayTuesday set has Bluetooth
                // enabling turned off. On older releases the row is posted unchanged.
                if (dnd.isDayTuesday() && Build.VERSION.SDK_INT >= 33) {
                    dnd.setEnableBluetooth(false)
                }

                viewModel.dndLiveData.postValue(dnd)
            }
            16 -> (payload as ExportMainFragment).viewModel?.apply {
                // onCreate(null) reruns the view model's setup, and only when viewModel is not
                // null.
                onCreate(null)
            }
            17 -> {
                (payload as BatteryHistoryAdapter).apply {
                    val dao = (ServiceLocator.getAppComponent() as AppComponent).getDatabase().getHealthDao()
                    val database = dao.database
                    database.beginTransaction()
                    val chargingSessions: ArrayList<BatteryEntity>
                    try {
                        // The read runs inside a transaction so that getChargingSessions sees one
                        // consistent snapshot. If it throws, endTransaction still runs and the
                        // exception leaves run().
                        chargingSessions = HealthDao.getChargingSessions(dao)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }

                    // Longest gap between consecutive entries; the first one is measured from now.
                    for (i in chargingSessions.indices) {
                        // For example, with now at 10,000 and times 9,000, 6,000 and 5,500, the
                        // gaps are 1,000, 3,000 and 500, so 3,000 is the candidate. A list that is
                        // not newest-first gives negative gaps, which never raise the maximum.
                        val chargingDuration = if (i == 0) {
                            System.currentTimeMillis() - chargingSessions[i].time
                        } else {
                            chargingSessions[i - 1].time - chargingSessions[i].time
                        }

                        // maxDuration is a field of the adapter and is never reset here, so it
                        // only grows across runs and keeps the largest gap ever seen.
                        if (chargingDuration > maxDuration) {
                            maxDuration = chargingDuration
                        }
                    }

                    // The follow-up task is queued only when at least one session was read.
                    // With an empty list, maxDuration stays as it was.
                    if (chargingSessions.isNotEmpty()) {
                        (ServiceLocator.getAppComponent() as AppComponent).getDatabase()
                        // The list and chart are updated on the main thread (the first commit cast this executor to the app's
                        // own executor class, as the main-thread one is; the disk executor is cast to ExecutorService elsewhere).
                        AppDatabase.appExecutors.mainThread.execute(
                            ActionTask(
                                17,
                                this,
                                chargingSessions
                            )
                        )
                    }
                }
            }
            18 -> {
                val entity = payload as BatteryEntity
                // This is the third single-row delete, with the same transaction and rollback
                // behaviour as kinds 8 and 9, here for a battery entry.
                val dao = (ServiceLocator.getAppComponent() as AppComponent).getDatabase().getHealthDao()
                val database = dao.database
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    dao.batteryDeletionAdapter.handle(entity)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            // A missing key becomes an empty string. Splitting that gives one empty piece, which
            // the filter drops, so the list is empty. A stored value of "a,,b" yields two pieces,
            // each mapped to a card.
            19 -> {
                (payload as AppViewModel).apply {
                    // The shown cards in their order, as MainFragmentSetting stores them (AppPreferences.mainCardsKey).
                    val listSet = ((ServiceLocator.getAppComponent() as AppComponent).getPreferences().getString(AppPreferences.mainCardsKey, null) ?: "")
                        .split(",").filter { it.isNotEmpty() }
                        .stream()
                        .map(IndexedMapper(9))
                        .collect(Collectors.toCollection(ListSupplier() as Supplier<ArrayList<Any?>>)) as ArrayList<CardItemData>

                    // Once a choice is stored, the types it leaves out are hidden (MappingFunction kind 8); before, each type
                    // is shown as its default says.
                    val listData = NotificationType.values().toList().stream()
                        .map(if (listSet.isEmpty()) IndexedMapper(8) else MappingFunction(8))
                        .collect(Collectors.toList()) as ArrayList<CardItemData>

                    // Stored cards keep their saved order, and every type not yet present is
                    // appended in NotificationType order. For example, with stored [B] and types
                    // A, B, C, the result is [B, A, C].
                    for (cardItemData in listData) {
                        if (!listSet.contains(cardItemData)) {
                            listSet.add(cardItemData)
                        }
                    }

                    // The merged list is posted as one value, so observers see the stored order
                    // followed by the appended types.
                    stateHolder.postValue(listSet)
                }

            }
            else -> (payload as NotificationEditPlayDialogFragment).iconLoader.start()
        }
    }

}
