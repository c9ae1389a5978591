package app.dispatch2;

import androidx.room.util.DBUtil;
import app.ads.AppActivity;
import app.ads.BaseAdFragment;
import app.pulse.PulseAdapter;
import app.pulse.PulseHeaderViewHolder;
import app.reminder.ReminderTask;
import app.sleep.SleepDailyAdapter;
import app.sleep.SleepEmptyViewHolder;
import app.stats.MultiClickListener;

import alerts.AlertMessage;


import metrics.MetricRecord;
import metrics.ProcessState;
import metrics.SaveRequest;

import threading.PriorityThreadConfig;
import threading.ResultFuture;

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

import com.applovin.impl.adview.a_2;
import com.applovin.impl.p9;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.NativeCrashReporter;
import com.applovin.impl.sdk.e_2;
import com.applovin.impl.sdk.i_2;
import com.applovin.impl.sdk.j_2;
import com.applovin.impl.sdk.k_2;
import com.applovin.impl.sdk.l_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.nativeAd.b_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.s_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.material.datepicker.LPT5;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;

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
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The types of target and argument must match what the chosen kind casts them to, or run()
     * throws ClassCastException.
     */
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
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire( "SELECT CASE WHEN COUNT(0) > 0 THEN 1 ELSE 0 END FROM hh_notification_group", 0);
                RoomDatabase roomDb = (RoomDatabase) dao.database;
                roomDb.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(roomDb, query, false);
                boolean exists;
                try {
                    // The query yields exactly one row holding 1 or 0, so an empty cursor is
                    // treated the same as no groups existing.
                    exists = cursor.moveToFirst() && cursor.getInt(0) != 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                // Seeding runs only on an empty group table, so running this kind again never
                // duplicates the default groups.
                if(exists) return;
                Activity activity = f.getActivity();
                PackageManager packageManager = activity.getPackageManager();
                // The new group's id is only known after insertGroup returns, and every item below
                // is linked to that id.
                NotificationGroupEntity groupEntity = new NotificationGroupEntity(f.getString(2132017845), true, AlertMessage.ALERT_MESSAGE.name(), false, false, true, true, false, 0, 0, 0, true, true, false, false, false, 0, false, LoadMode.AUTO, NotificationMatchMode.NORMAL, true, true, false, true, true, false, "", "", false, true, true, false, 0);
                groupEntity.setId(db.getNotificationDao().insertGroup(groupEntity));
                String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(f.getContext());
                // getDefaultSmsPackage may return null or an empty string when no default SMS app
                // is set; no item is added then.
                if (defaultSmsPackage != null && !defaultSmsPackage.isEmpty()) {
                    db.getNotificationDao().insertNotification(new NotificationItem(groupEntity.getId(), defaultSmsPackage));
                }
                // Skipping the package already added as the default SMS app avoids inserting the
                // same package twice into this group.
                if (!"com.android.messaging".equals(defaultSmsPackage)) {
                    try {
                        // getPackageInfo throws when the package is not installed; the catch below
                        // turns that into simply not adding the item.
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
                // The WhatsApp group is tried only when the Messenger lookup throws, so at most
                // one of these two groups is created.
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
                AppDatabase.appExecutors.diskIO.execute(new NotificationTask(f, 1));
                return;
            case 1:
                f = (NotificationFragment) target;
                NotificationItem insertedItem = (NotificationItem) argument;
                f.adapter.refreshGroup(insertedItem.groupId);
                return;
            case 2:
                NotificationItem notificationItem = (NotificationItem) target;
                NotificationDatabase database = (NotificationDatabase) argument;
                database.getNotificationDao().insertNotification(notificationItem);
                return;
            case 3:
                MultiClickListener multiClickListener = (MultiClickListener) target;
                f = (NotificationFragment) multiClickListener.items;
                NotificationItem selectedItem = (NotificationItem) argument;
                f.adapter.refreshGroup(selectedItem.groupId);
                return;
            case 4: {
                AppServices appServices = (AppServices) target;
                Reference fragmentRef = appServices.fragmentRef;
                // The fragment is held by reference and may already be collected; in that case, or
                // with no reference at all, no ad is loaded.
                if (fragmentRef == null) {
                    return;
                }
                BaseAdFragment baseAdFragment = (BaseAdFragment) fragmentRef.get();
                if (baseAdFragment != null) {
                    boolean nativeAdOption = baseAdFragment.getAppSettings().nativeAdOption();
                    baseAdFragment.loadNativeAd(((ConsentFormErrorListener) argument).container, nativeAdOption);
                    return;
                }
                return;
            }
            case 5:
                PriorityThreadConfig threadConfig = (PriorityThreadConfig) target;
                // This sets priority and StrictMode policy on the calling thread before the
                // wrapped runnable runs, so that runnable runs under this configuration.
                Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) argument).run();
                return;
            case 6:
                Callable callable = (Callable) target;
                androidx.core.widget.Lpt2 futureTask = (androidx.core.widget.Lpt2) argument;
                try {
                    // Every Exception from the callable is delivered through the future, so the
                    // caller receives either a result or an exception and never both.
                    Object result = callable.call();
                    ((ResultFuture) futureTask.strictfp_).set(result);
                    return;
                } catch (Exception exception) {
                    ((ResultFuture) futureTask.strictfp_).setException(exception);
                    return;
                }
            case 7:
                // Kinds 7 and 8 end with break rather than return; because the switch ends there,
                // the effect is the same.
                a_2.return_((a_2) target, (AppLovinAd) argument);
                break;
            case 8:
                a_2.catch_((a_2) target, (MotionEvent) argument);
                break;
            case 9:
                a_2.try_((a_2) target, (WebView) argument);
                return;
            case 10:
                AppLovinAdServiceImpl.class_((AppLovinAdServiceImpl) target, (p9) argument);
                return;
            case 11:
                NativeCrashReporter.catch_((NativeCrashReporter) target, (e_2.b_2) argument);
                return;
            case 12:
                i_2.final_((i_2) target, (Activity) argument);
                return;
            case 13:
                i_2.catch_((i_2) target, (String) argument);
                return;
            case 14:
                j_2.if__2((j_2) target, (AppLovinSdkInitializationConfiguration) argument);
                return;
            case 15:
                k_2.catch_((k_2) target, (AppLovinBidTokenCollectionListener) argument);
                return;
            case 16:
                l_2.catch_((l_2) target, (AppLovinBidTokenCollectionListener) argument);
                return;
            case 17:
                b_2.class_((b_2) target, (AppLovinNativeAdImpl) argument);
                return;
            case 18:
                o_2.class_((o_2) target, (Long) argument);
                return;
            case 19:
                s_2.native_((s_2) target, (List) argument);
                return;
            case 20:
                s_2.const_((s_2) target, (String) argument);
                return;
            case 21:
                s_2.final_((s_2) target, (GetTopicsRequest) argument);
                return;
            case 22:
                ImageViewUtils.catch_((ImageView) target, (Bitmap) argument);
                return;
            case 23:
                AppLovinAdapterAdViewListener.catch_((AppLovinAdapterAdViewListener) target, (AppLovinAd) argument);
                return;
            case 24:
                com.google.android.material.datepicker.lpt2 formatWatcher = (com.google.android.material.datepicker.lpt2) target;
                TextInputLayout textInputLayout = formatWatcher.final_;
                Context context = textInputLayout.getContext();
                String string = context.getString(2132017766);
                // Character 160 is a non-breaking space; substituting it stops the error text from
                // wrapping inside the format pattern or the example date.
                String format = String.format(context.getString(2132017768), ((String) argument).replace(' ', (char) 160));
                String exampleTemplate = context.getString(2132017767);
                long timeInMillis = LPT5.static_().getTimeInMillis();
                Date date = new Date(timeInMillis);
                // The error message has three lines: a general message, the expected format, and
                // an example built from the current time.
                textInputLayout.setError(string + "\n" + format + "\n" + String.format(exampleTemplate, formatWatcher.volatile_.format(date).replace(' ', (char) 160)));
                formatWatcher.catch_();
                return;
            case 25:
                Timer timer = AppStartTrace.p;
                AppStartTrace trace = (AppStartTrace) target;
                trace.getClass();
                trace.strictfp_.const_((MetricRecord) ((SaveRequest) argument).build(), ProcessState.FOREGROUND_BACKGROUND);
                return;
            case 26: {
                Reference fragmentRef = ((PulseAdapter) target).fragmentRef;
                if (fragmentRef == null) {
                    return;
                }
                BaseAdFragment baseAdFragment = (BaseAdFragment) fragmentRef.get();
                if (baseAdFragment != null) {
                    boolean bannerAdOption = baseAdFragment.getAppSettings().bannerAdOption();
                    baseAdFragment.loadAdBanner(((PulseHeaderViewHolder) argument).container, bannerAdOption);
                    return;
                }
                return;
            }
            case 27:
                PurchaseFragment purchaseFragment = (PurchaseFragment) target;
                String tag = PurchaseFragment.TAG;
                // The purchase view is updated only while the fragment is attached, has a view and
                // has binding, since the callback may arrive after teardown.
                if (purchaseFragment.getView() == null || !purchaseFragment.isAdded() || purchaseFragment.isRemoving() || purchaseFragment.binding == null) {
                    return;
                }
                purchaseFragment.updatePurchaseView((AppActivity) argument);
                return;
            case 28:
                ReminderEditFragment editFragment = (ReminderEditFragment) target;
                ReminderEntity reminderEntity = (ReminderEntity) editFragment.viewModel.reminder.getValue();
                long reminderId = reminderEntity.getId();
                AppDatabase appDatabase = (AppDatabase) argument;
                // A positive id means the reminder is already stored; zero or a negative value
                // means it is new and gets inserted instead.
                if (reminderId > 0L) {
                    HealthDao healthDao = appDatabase.getHealthDao();
                    RoomDatabase rDatabase = healthDao.database;
                    rDatabase.assertNotSuspendingTransaction();
                    // The handler call runs inside a transaction that is committed only if it
                    // returns normally; endTransaction in finally rolls back otherwise.
                    rDatabase.beginTransaction();
                    try {
                        healthDao.reminderUpdateAdapter.handle(reminderEntity);
                        rDatabase.setTransactionSuccessful();
                    } finally {
                        rDatabase.endTransaction();
                    }
                } else {
                    appDatabase.getHealthDao().insertReminder(reminderEntity);
                }
                // The reminder service is restarted after the database write, so it reads the
                // state as just saved.
                DeviceIntentService.startReminderService(editFragment.getContext());
                appDatabase.getClass();
                AppDatabase.appExecutors.diskIO.execute(new ReminderTask(editFragment, 1));
                return;
            // The default branch covers kind 29 and every other value not listed above.
            default: {
                Reference fragmentRef = ((SleepDailyAdapter) target).fragmentRef;
                if (fragmentRef == null) {
                    return;
                }
                BaseAdFragment baseAdFragment = (BaseAdFragment) fragmentRef.get();
                if (baseAdFragment != null) {
                    boolean bannerAdOption = baseAdFragment.getAppSettings().bannerAdOption();
                    baseAdFragment.loadAdBanner(((SleepEmptyViewHolder) argument).container, bannerAdOption);
                    return;
                }
                return;
            }
        }
    }

    /**
     * This builds kind 2 directly, which inserts the given item into the given database.
     */
    public TaskDispatcher(NotificationDatabase argument, NotificationItem target) {
        this.kind = 2;
        this.argument = argument;
        this.target = target;
    }
}
