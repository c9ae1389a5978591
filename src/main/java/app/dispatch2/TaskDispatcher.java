/*
 * Runs one of several small jobs, picked by kind, and casts target and argument to the types that
 * job needs. Kind 0 seeds default notification groups, kinds 1 and 3 refresh one group in the
 * notification adapter, and kind 2 inserts a notification item. Kinds 4, 26 and default load ads
 * into list rows through a referenced ad fragment; 27 refreshes the purchase screen and 28 saves a
 * reminder. Kinds 0 and 28 queue follow-up work on the disk I/O executor only after their writes
 * return. Every kind outside 0 to 4 and 26 to 28 runs the sleep-list banner branch.
 */
package app.dispatch2;

import androidx.room.util.DBUtil;
import app.ads.AppActivity;
import app.ads.BaseAdFragment;
import app.pulse.PulseDailyAdapter;
import app.pulse.PulseHeaderViewHolder;
import app.reminder.ReminderTask;
import app.sleep.SleepDailyAdapter;
import app.sleep.SleepEmptyViewHolder;
import app.stats.MultiClickListener;

import alerts.AlertMessage;




import android.adservices.topics.GetTopicsRequest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Process;
import android.os.StrictMode;
import android.provider.Telephony;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.google.android.material.textfield.TextInputLayout;

import hu.selronia.tibowa.DeviceIntentService;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.LoadMode;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.NotificationItem;
import hu.selronia.tibowa.db.NotificationMatchMode;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;
import hu.selronia.tibowa.ui.purchase.PurchaseFragment;
import hu.selronia.tibowa.ui.reminder.ReminderEditFragment;

import java.lang.ref.Reference;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

// Runs one of several small tasks, selected by kind, on a target with an argument.
public final class TaskDispatcher implements Runnable {
    /**
     * Selects which branch of run() executes; any value outside 0 to 28 falls through to the
     * default branch.
     * Kinds 5 to 25 were library code the shrinker merged in (Firebase thread factory, androidx.core
     * request executor, AppLovin SDK, Material date format watcher, Firebase Performance app start
     * trace); no app code builds them, so they are left to the libraries.
     */
    public final int kind;
    /**
     * The object the kind acts on. Its required type changes with the kind, and a mismatch shows
     * up only as a ClassCastException inside run.
     */
    public final Object target;
    /**
     * The kind's second input, such as the database for kinds 0, 2 and 28 or the row's view holder
     * for the ad kinds.
     */
    public final Object argument;

    public TaskDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // Seeds the default alert groups when no notification group exists yet
                NotificationFragment f = (NotificationFragment) target;
                f.getClass();
                NotificationDatabase db = (NotificationDatabase) argument;
                NotificationDao dao = db.getNotificationDao();
                dao.getClass();
                // Asks only whether hh_notification_group holds any row, returning 1 or 0, so
                // seeding happens only while that table is empty.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT CASE WHEN COUNT(0) > 0 THEN 1 ELSE 0 END FROM hh_notification_group", 0);
                RoomDatabase roomDb = (RoomDatabase) dao.database;
                roomDb.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(roomDb, query, false);
                boolean exists;
                try {
                    exists = cursor.moveToFirst() && cursor.getInt(0) != 0;
                } finally {
                    // Closing the cursor and releasing the pooled query in finally frees both even
                    // when reading throws.
                    cursor.close();
                    query.release();
                }
                if(exists) return;
                Activity activity = f.getActivity();
                PackageManager packageManager = activity.getPackageManager();
                NotificationGroupEntity groupEntity = new NotificationGroupEntity(f.getString(2132017845), true, AlertMessage.ALERT_MESSAGE.name(), false, false, true, true, false, 0, 0, 0, true, true, false, false, false, 0, false, LoadMode.AUTO, NotificationMatchMode.NORMAL, true, true, false, true, true, false, "", "", false, true, true, false, 0);
                // insertGroup returns the new row id, which is stored on the entity so the items
                // inserted next point at this group.
                groupEntity.setId(db.getNotificationDao().insertGroup(groupEntity));
                String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(f.getContext());
                // A null or empty default SMS package adds no item.
                if (defaultSmsPackage != null && !defaultSmsPackage.isEmpty()) {
                    db.getNotificationDao().insertNotification(new NotificationItem(groupEntity.getId(), defaultSmsPackage));
                }
                // Each fixed messaging package is added only when it is installed, because
                // getPackageInfo throws otherwise and the catch skips it. It is also skipped when
                // it is the default package added above, so no package is stored twice. Example:
                // with com.android.mms as the default, that package is inserted once above and
                // skipped in its own check.
                if (!"com.android.messaging".equals(defaultSmsPackage)) {
                    try {
                        packageManager.getPackageInfo("com.android.messaging", 0);
                        db.getNotificationDao().insertNotification(new NotificationItem(groupEntity.getId(), "com.android.messaging"));
                    } catch (Exception ignored) {
                    }
                }
                if (!"com.android.mms".equals(defaultSmsPackage)) {
                    try {
                        packageManager.getPackageInfo("com.android.mms", 0);
                        db.getNotificationDao().insertNotification(new NotificationItem(groupEntity.getId(), "com.android.mms"));
                    } catch (Exception ignored) {
                    }
                }
                if (!"com.google.android.apps.messaging".equals(defaultSmsPackage)) {
                    try {
                        packageManager.getPackageInfo("com.google.android.apps.messaging", 0);
                        db.getNotificationDao().insertNotification(new NotificationItem(groupEntity.getId(), "com.google.android.apps.messaging"));
                    } catch (Exception ignored) {
                    }
                }
                if (!"com.samsung.android.messaging".equals(defaultSmsPackage)) {
                    try {
                        packageManager.getPackageInfo("com.samsung.android.messaging", 0);
                        db.getNotificationDao().insertNotification(new NotificationItem(groupEntity.getId(), "com.samsung.android.messaging"));
                    } catch (Exception ignored) {
                    }
                }
                // The first extra package gets its own group when installed. The second package is
                // checked only from the catch, so with both installed only the first gets a group.
                // Any failure inside the first block, not just a missing package, falls through to
                // the second.
                try {
                    packageManager.getPackageInfo("com.facebook.orca", 0);
                    NotificationGroupEntity messengerGroup = new NotificationGroupEntity(f.getString(2132017844), true, AlertMessage.ALERT_MESSENGER.name(), false, false, true, true, false, 0, 0, 0, true, true, false, false, false, 0, false, LoadMode.AUTO, NotificationMatchMode.NORMAL, true, true, false, true, true, false, "", "", false, true, true, false, 0);
                    messengerGroup.setId(db.getNotificationDao().insertGroup(messengerGroup));
                    db.getNotificationDao().insertNotification(new NotificationItem(messengerGroup.getId(), "com.facebook.orca"));
                } catch (Exception ignored) {
                    try {
                        packageManager.getPackageInfo("com.whatsapp", 0);
                        NotificationGroupEntity whatsappGroup = new NotificationGroupEntity(f.getString(2132017846), true, AlertMessage.ALERT_WHATSAPP.name(), false, false, true, true, false, 0, 0, 0, true, true, false, false, false, 0, false, LoadMode.AUTO, NotificationMatchMode.NORMAL, true, true, false, true, true, false, "", "", false, true, true, false, 0);
                        whatsappGroup.setId(db.getNotificationDao().insertGroup(whatsappGroup));
                        db.getNotificationDao().insertNotification(new NotificationItem(whatsappGroup.getId(), "com.whatsapp"));
                    } catch (Exception e) {
                    }
                }
                // Queued only after every insert above has returned on this thread.
                AppDatabase.appExecutors.diskIO.execute(new DeferredTask(f, 1));
                return;
            case 1:
                f = (NotificationFragment) target;
                NotificationItem insertedItem = (NotificationItem) argument;
                // Refreshes only the group that the inserted item belongs to.
                f.adapter.refreshGroup(insertedItem.groupId);
                return;
            case 2:
                NotificationItem notificationItem = (NotificationItem) target;
                NotificationDatabase database = (NotificationDatabase) argument;
                // The second constructor builds this kind, with the item as target and the
                // database as argument.
                database.getNotificationDao().insertNotification(notificationItem);
                return;
            case 3:
                MultiClickListener multiClickListener = (MultiClickListener) target;
                // For this kind the listener's items field holds the notification fragment.
                f = (NotificationFragment) multiClickListener.items;
                NotificationItem selectedItem = (NotificationItem) argument;
                f.adapter.refreshGroup(selectedItem.groupId);
                return;
            // The notification list's ad row (NotificationAdapter posts it for its ContainerViewHolder).
            case 4: {
                NotificationAdapter appServices = (NotificationAdapter) target;
                Reference fragmentRef = appServices.fragmentRef;
                if (fragmentRef == null) {
                    return;
                }
                // The ad fragment is reached through a Reference, and a missing reference or a
                // cleared one ends the task without loading an ad. The settings' isAdFree value is
                // passed along with the row's container.
                BaseAdFragment baseAdFragment = (BaseAdFragment) fragmentRef.get();
                if (baseAdFragment != null) {
                    boolean nativeAdOption = baseAdFragment.getAppSettings().isAdFree();
                    baseAdFragment.loadNativeAd(((ContainerViewHolder) argument).container, nativeAdOption);
                    return;
                }
                return;
            }
            // Guessed: the pulse list's ad header (the header holder's builder is not in the sources).
            case 26: {
                // Same steps as kind 4, but a banner is loaded into the pulse header's container.
                Reference fragmentRef = ((PulseDailyAdapter) target).fragmentRef;
                if (fragmentRef == null) {
                    return;
                }
                BaseAdFragment baseAdFragment = (BaseAdFragment) fragmentRef.get();
                if (baseAdFragment != null) {
                    boolean bannerAdOption = baseAdFragment.getAppSettings().isAdFree();
                    baseAdFragment.loadAdBanner(((PulseHeaderViewHolder) argument).container, bannerAdOption);
                    return;
                }
                return;
            }
            case 27:
                PurchaseFragment purchaseFragment = (PurchaseFragment) target;
                String tag = PurchaseFragment.TAG;
                // Returns without work unless the fragment still has a view, is added, is not
                // being removed and still holds its binding, so a late call touches no views.
                if (purchaseFragment.getView() == null || !purchaseFragment.isAdded() || purchaseFragment.isRemoving() || purchaseFragment.binding == null) {
                    return;
                }
                // The argument supplies the activity that updatePurchaseView receives.
                purchaseFragment.updatePurchaseView((AppActivity) argument);
                return;
            case 28:
                ReminderEditFragment editFragment = (ReminderEditFragment) target;
                // Reads the reminder currently held by the view model; its id decides between
                // update and insert.
                ReminderEntity reminderEntity = (ReminderEntity) editFragment.viewModel.reminder.getValue();
                long reminderId = reminderEntity.getId();
                AppDatabase appDatabase = (AppDatabase) argument;
                // A positive id marks a stored row, which is updated through the DAO's update
                // adapter inside a transaction; 0 or below inserts a new row. Example: id 0 takes
                // the insert path, and id 7 the update path.
                if (reminderId > 0L) {
                    HealthDao healthDao = appDatabase.getHealthDao();
                    RoomDatabase rDatabase = healthDao.database;
                    rDatabase.assertNotSuspendingTransaction();
                    rDatabase.beginTransaction();
                    try {
                        healthDao.reminderUpdateAdapter.handle(reminderEntity);
                        rDatabase.setTransactionSuccessful();
                    } finally {
                        // endTransaction in finally commits only if setTransactionSuccessful was
                        // reached; otherwise the update rolls back.
                        rDatabase.endTransaction();
                    }
                } else {
                    appDatabase.getHealthDao().insertReminder(reminderEntity);
                }
                // The reminder service is started after the write, and then ReminderTask kind 1 is
                // queued on the disk I/O executor.
                DeviceIntentService.startReminderService(editFragment.getContext());
                appDatabase.getClass();
                AppDatabase.appExecutors.diskIO.execute(new ReminderTask(editFragment, 1));
                return;
            default: {
                // Reached by every kind not listed above: same steps as kind 4, with a banner
                // placed in the sleep list's empty-row container.
                Reference fragmentRef = ((SleepDailyAdapter) target).fragmentRef;
                if (fragmentRef == null) {
                    return;
                }
                BaseAdFragment baseAdFragment = (BaseAdFragment) fragmentRef.get();
                if (baseAdFragment != null) {
                    boolean bannerAdOption = baseAdFragment.getAppSettings().isAdFree();
                    baseAdFragment.loadAdBanner(((SleepEmptyViewHolder) argument).container, bannerAdOption);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Fixes the kind at 2 and maps the database to argument and the item to target, matching the
     * casts in that branch.
     */
    public TaskDispatcher(NotificationDatabase argument, NotificationItem target) {
        this.kind = 2;
        this.argument = argument;
        this.target = target;
    }
}
