/*
 * Runs one job against a single target object, with the job picked by an integer kind fixed at
 * construction. run() casts the target to the type that kind expects, so a mismatched pair fails
 * with ClassCastException only when run() is called. The jobs load database rows and post them to
 * LiveData, prune or wipe notification groups, delete a pulse record in a transaction, toggle view
 * visibility, empty cached watch-face folders, build a locale picker, start a header animation,
 * and format workout figures. Each call runs exactly one branch and returns. Nothing is kept
 * between calls except the target's own fields.
 */
package app.dispatch2;

import androidx.room.util.DBUtil;
import app.binding.RefreshListBinding;
import app.binding.StatsCardsBinding;
import app.binding.WatchFaceBinding;
import app.binding.WorkoutDetailsBinding;

import app.format.TextFormatter;

import app.ads.PurchaseHandler;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Trace;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.util.Property;
import android.util.Size;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;


import alerts.AppComponent;
import alerts.AppConstants;

import core.ServiceLocator;
import app.watchface.model.MappingFunction;
import app.ads.BaseViewModel;
import app.bloodoxygen.DetailsLoadTask;
import app.sheets.BaseEditorSheet;
import app.sheets.IconListSheet;
import app.workout.ChartState;
import app.weather2.WeatherRefreshFragment;
import app.weather2.WeatherStartupViewModel;
import app.reminder.ItemFetchTask;
import app.options.WatchFaceRenderUtils;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.anim.AnimatorEndListener;
import app.interpolator.StepInterpolator;
import util.AnimatorPairUtil;

import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.db.NotificationItem;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.DeleteQuery;
import hu.selronia.tibowa.model.WatchFaceModel;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;
import hu.selronia.tibowa.ui.purchase.PurchaseFragment;
import hu.selronia.tibowa.ui.text.TextFragment;
import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceSettingDialogFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceMainFragment;
import hu.selronia.tibowa.ui.watch_face.TaskDispatcher;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel3;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment2;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListLoader;
import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceTransitionHolder;
import hu.selronia.tibowa.ui.weather.WeatherMainFragment;
import hu.selronia.tibowa.ui.workout.WorkoutDetailsFragment;

import java.util.Comparator;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

// Runs one of several deferred jobs on its target; the job is chosen by kind.
public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run(); any value not matched by cases 0 to 28 falls through to the
     * default branch, which expects a DetailsLoadTask target.
     * Kinds 3 to 12 were library code the shrinker merged in (emoji2 font metadata loader, AppLovin
     * SDK, Material side sheet and text field internals); no app code builds them, so they are left
     * to the libraries. Kind 27 (a reactive library's subscribe-on task) likewise: DeferredTask.left-out.txt.
     */
    public final int kind;
    /**
     * Object the chosen job acts on. Its runtime type must match kind, for example a
     * NotificationDatabase for kind 2 or a PulseEntity for kind 13, or the cast in run() throws.
     */
    public final Object target;

    /**
     * Stores the pair as given, with no check that target suits kind, so a mismatch only surfaces
     * when run() casts.
     */
    public DeferredTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds the notification-group upkeep job (kind 2) with the database as target; the
     * preferences argument is not stored.
     */
    public DeferredTask(NotificationDatabase database, SharedPreferences preferences) {
        kind = 2;
        target = database;
    }

    @Override
    public final void run() {
        // Every case ends in its own return, so no branch falls through into the next one.
        switch (kind) {
            case 0: {
                // Reads the group and its corrections for the id held in viewModel.groupId, then
                // posts both. postValue is the LiveData setter that may be called from any thread.
                NotificationEditViewModel viewModel = (NotificationEditViewModel) target;
                NotificationDao notificationDao = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase().getNotificationDao();
                LiveData groupId = viewModel.groupId;
                NotificationGroupEntity group = notificationDao.getGroupById((Long) groupId.getValue());
                ArrayList corrections = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase().getNotificationDao().getCorrectionsByGroupId((Long) groupId.getValue());
                viewModel.group.postValue(group);
                viewModel.notifications.postValue(corrections);
                return;
            }
            case 1: {
                NotificationFragment notificationFragment = (NotificationFragment) target;
                // Refreshes the adapter only when the fragment has a view and that view's
                // lifecycle is at least CREATED, so the adapter is not touched before the view
                // exists or after it is gone.
                if (notificationFragment.getView() != null && ((LifecycleRegistry) notificationFragment.getViewLifecycleOwner().getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    notificationFragment.adapter.refresh();
                }
                return;
            }
            case 2: {
                NotificationDatabase database = (NotificationDatabase) target;
                NotificationDao notificationDao = database.getNotificationDao();
                // The group count taken here picks the branch below: upkeep of each group, or
                // deletion of all groups.
                RoomSQLiteQuery groupCountQuery = RoomSQLiteQuery.acquire( "SELECT COUNT(0) FROM hh_notification_group", 0);
                RoomDatabase roomDatabase = (RoomDatabase) notificationDao.database;
                roomDatabase.assertNotSuspendingTransaction();
                Cursor groupCountCursor = DBUtil.query(roomDatabase, groupCountQuery, false);
                int groupCount;
                try {
                    // A cursor with no first row counts as zero groups. The finally block closes
                    // the cursor and returns the pooled query even when reading fails.
                    groupCount = groupCountCursor.moveToFirst() ? groupCountCursor.getInt(0) : 0;
                } finally {
                    groupCountCursor.close();
                    groupCountQuery.release();
                }
                // The cache is invalidated once, before either branch changes any table, whatever
                // the count.
                ServiceLocator.getCacheManager().invalidate();
                // groupCount + 1 <= 4 holds for at most three groups. With 3 groups each one is
                // checked in turn below; with 4 or more, every group is deleted by one statement.
                if (groupCount + 1 <= 4) {
                    NotificationDao groupsDao = database.getNotificationDao();
                    RoomSQLiteQuery groupsQuery = RoomSQLiteQuery.acquire( "SELECT `hh_notification_group`.`id` AS `id`, `hh_notification_group`.`name` AS `name`, `hh_notification_group`.`monitoring` AS `monitoring`, `hh_notification_group`.`alert` AS `alert`, `hh_notification_group`.`text_app_name` AS `text_app_name`, `hh_notification_group`.`text_name` AS `text_name`, `hh_notification_group`.`text_title` AS `text_title`, `hh_notification_group`.`text_content` AS `text_content`, `hh_notification_group`.`text_big_content` AS `text_big_content`, `hh_notification_group`.`text_content_size` AS `text_content_size`, `hh_notification_group`.`display_time` AS `display_time`, `hh_notification_group`.`vibration_times` AS `vibration_times`, `hh_notification_group`.`immediate` AS `immediate`, `hh_notification_group`.`connecting` AS `connecting`, `hh_notification_group`.`reminder` AS `reminder`, `hh_notification_group`.`ongoing` AS `ongoing`, `hh_notification_group`.`screen_off` AS `screen_off`, `hh_notification_group`.`repeat` AS `repeat`, `hh_notification_group`.`wakelock` AS `wakelock`, `hh_notification_group`.`group_display` AS `group_display`, `hh_notification_group`.`group_order` AS `group_order`, `hh_notification_group`.`remove_device` AS `remove_device`, `hh_notification_group`.`remove_watch` AS `remove_watch`, `hh_notification_group`.`filter` AS `filter`, `hh_notification_group`.`filter_title` AS `filter_title`, `hh_notification_group`.`filter_content` AS `filter_content`, `hh_notification_group`.`filter_regex` AS `filter_regex`, `hh_notification_group`.`filter_contains_text` AS `filter_contains_text`, `hh_notification_group`.`filter_not_contains_text` AS `filter_not_contains_text`, `hh_notification_group`.`correction` AS `correction`, `hh_notification_group`.`correction_title` AS `correction_title`, `hh_notification_group`.`correction_content` AS `correction_content`, `hh_notification_group`.`correction_regex` AS `correction_regex`, `hh_notification_group`.`_order` AS `_order` FROM hh_notification_group ORDER BY `_order` ASC", 0);
                    RoomDatabase groupsDatabase = (RoomDatabase) groupsDao.database;
                    groupsDatabase.assertNotSuspendingTransaction();
                    Cursor groupsCursor = DBUtil.query(groupsDatabase, groupsQuery, false);
                    ArrayList<NotificationGroupEntity> groups;
                    try {
                        groups = new ArrayList<>(groupsCursor.getCount());
                        while (groupsCursor.moveToNext()) {
                            // Columns are read by position in the SELECT order, from 0 for id to
                            // 33 for _order. Nonzero ints become true and null text columns become
                            // null. Any change to the column list must move these indexes with it.
                            groups.add(new NotificationGroupEntity(groupsCursor.getLong(0), groupsCursor.isNull(1) ? null : groupsCursor.getString(1), groupsCursor.getInt(2) != 0, groupsCursor.isNull(3) ? null : groupsCursor.getString(3), groupsCursor.getInt(4) != 0, groupsCursor.getInt(5) != 0, groupsCursor.getInt(6) != 0, groupsCursor.getInt(7) != 0, groupsCursor.getInt(8) != 0, groupsCursor.getInt(9), groupsCursor.getInt(10), groupsCursor.getInt(11), groupsCursor.getInt(12) != 0, groupsCursor.getInt(13) != 0, groupsCursor.getInt(14) != 0, groupsCursor.getInt(15) != 0, groupsCursor.getInt(16) != 0, groupsCursor.getInt(17), groupsCursor.getInt(18) != 0, groupsCursor.isNull(19) ? null : groupsCursor.getString(19), groupsCursor.isNull(20) ? null : groupsCursor.getString(20), groupsCursor.getInt(21) != 0, groupsCursor.getInt(22) != 0, groupsCursor.getInt(23) != 0, groupsCursor.getInt(24) != 0, groupsCursor.getInt(25) != 0, groupsCursor.getInt(26) != 0, groupsCursor.isNull(27) ? null : groupsCursor.getString(27), groupsCursor.isNull(28) ? null : groupsCursor.getString(28), groupsCursor.getInt(29) != 0, groupsCursor.getInt(30) != 0, groupsCursor.getInt(31) != 0, groupsCursor.getInt(32) != 0, groupsCursor.getInt(33)));
                        }
                    } finally {
                        groupsCursor.close();
                        groupsQuery.release();
                    }
                    for (NotificationGroupEntity notificationGroupEntity : groups) {
                        NotificationDao countDao = database.getNotificationDao();
                        long id = notificationGroupEntity.getId();
                        // Counts this group's notifications by binding its id to the single
                        // placeholder.
                        RoomSQLiteQuery notificationCountQuery = RoomSQLiteQuery.acquire( "SELECT COUNT(0) FROM hh_notification WHERE `group_id` = ?", 1);
                        notificationCountQuery.bindLong(1, id);
                        RoomDatabase countDatabase = (RoomDatabase) countDao.database;
                        countDatabase.assertNotSuspendingTransaction();
                        Cursor notificationCountCursor = DBUtil.query(countDatabase, notificationCountQuery, false);
                        int notificationCount;
                        try {
                            notificationCount = notificationCountCursor.moveToFirst() ? notificationCountCursor.getInt(0) : 0;
                        } finally {
                            notificationCountCursor.close();
                            notificationCountQuery.release();
                        }
                        // When a group has more than two notifications, every item from index 2
                        // onward is passed to saveNotification and the first two are left alone.
                        // For example, 5 notifications lead to saves of indexes 2, 3 and 4.
                        if (notificationCount > 2) {
                            ArrayList notificationsByGroup = database.getNotificationDao().getNotificationsByGroup(notificationGroupEntity.getId());
                            for (int index = 2; index < notificationsByGroup.size(); index++) {
                                database.getNotificationDao().saveNotification((NotificationItem) notificationsByGroup.get(index));
                            }
                        }
                        String filterContainsText = notificationGroupEntity.getFilterContainsText();
                        // A contains filter with more than one line is reset to an empty string
                        // and saved. String.split drops trailing empty strings, so "a\nb" gives 2
                        // parts and is cleared, while "a\n" gives 1 part and is kept.
                        if (filterContainsText != null && !filterContainsText.isEmpty() && filterContainsText.split("\n").length > 1) {
                            notificationGroupEntity.setFilterContainsText("");
                            database.getNotificationDao().saveGroup(notificationGroupEntity);
                        }
                        String filterNotContainsText = notificationGroupEntity.getFilterNotContainsText();
                        // Same rule for the not-contains filter. A group with both filters
                        // multi-line is saved twice, once after each reset.
                        if (filterNotContainsText != null && !filterNotContainsText.isEmpty() && filterNotContainsText.split("\n").length > 1) {
                            notificationGroupEntity.setFilterNotContainsText("");
                            database.getNotificationDao().saveGroup(notificationGroupEntity);
                        }
                        // A group with more than one correction row is deleted by id, after any
                        // filter resets above have already been saved.
                        if (database.getNotificationDao().getCorrectionsByGroupId(notificationGroupEntity.getId()).size() > 1) {
                            database.getNotificationDao().deleteGroup(notificationGroupEntity.getId());
                        }
                    }
                } else {
                    // For four or more groups, the DAO's shared delete-all statement runs in a
                    // transaction. The outer finally hands the statement back whether or not the
                    // delete succeeds.
                    NotificationDao clearDao = database.getNotificationDao();
                    RoomDatabase clearDatabase = (RoomDatabase) clearDao.database;
                    clearDatabase.assertNotSuspendingTransaction();
                    SharedSQLiteStatement deleteQuery = (DeleteQuery) clearDao.deleteAllGroupsStatement;
                    SupportSQLiteStatement statement = deleteQuery.acquire();
                    try {
                        clearDatabase.beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            // setTransactionSuccessful is reached only if the delete returns
                            // normally, so on a failure endTransaction rolls the change back.
                            clearDatabase.setTransactionSuccessful();
                        } finally {
                            clearDatabase.endTransaction();
                        }
                    } finally {
                        deleteQuery.release(statement);
                    }
                }
                return;
            }
            case 13: {
                PulseEntity itemData = (PulseEntity) target;
                // Deletes this pulse record through the DAO's deletion adapter inside a
                // transaction. The return inside try still runs endTransaction in finally, and an
                // exception thrown before setTransactionSuccessful leaves the deletion rolled
                // back.
                HealthDao healthDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
                RoomDatabase healthDatabase = healthDao.database;
                healthDatabase.assertNotSuspendingTransaction();
                healthDatabase.beginTransaction();
                try {
                    healthDao.pulseDeletionAdapter.handle(itemData);
                    healthDatabase.setTransactionSuccessful();
                    return;
                } finally {
                    healthDatabase.endTransaction();
                }
            }
            case 14: {
                PurchaseFragment purchaseFragment = (PurchaseFragment) target;
                // 8 is View.GONE and 0 is View.VISIBLE, so the loading view leaves the layout and
                // the content appears.
                purchaseFragment.binding.loadingView.setVisibility(8);
                purchaseFragment.binding.contentView.setVisibility(0);
                return;
            }
            case 15: {
                PurchaseHandler purchaseHandler = (PurchaseHandler) target;
                Reference reference = purchaseHandler.fragmentRef;
                // Updates the fragment only while the reference still holds it and it is added and
                // not being removed; in every other case the job does nothing.
                if (reference != null && reference.get() != null && ((PurchaseFragment) purchaseHandler.fragmentRef.get()).isAdded() && !((PurchaseFragment) purchaseHandler.fragmentRef.get()).isRemoving()) {
                    ((PurchaseFragment) purchaseHandler.fragmentRef.get()).updatePurchaseView((app.ads.AppActivity) ((PurchaseFragment) purchaseHandler.fragmentRef.get()).requireActivity());
                    return;
                }
                return;
            }
            case 16: {
                ItemFetchTask itemFetchTask = (ItemFetchTask) target;
                // Loads the reminder for the id held in itemId and posts it. Whether it has a
                // repeat interval is then posted to vibrate, so both values come from the same
                // read.
                ReminderEntity reminderById = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getReminderById((Long) itemFetchTask.itemId.getValue());
                itemFetchTask.reminder.postValue(reminderById);
                itemFetchTask.vibrate.postValue(reminderById.hasRepeatInterval());
                return;
            }
            case 17: {
                BottomSheetWatchFaceSettingDialogFragment settingDialog = (BottomSheetWatchFaceSettingDialogFragment) target;
                Locale[] availableLocales = Locale.getAvailableLocales();
                // Locales are ordered by the key MappingFunction(11) yields. Both arrays get one
                // extra slot because slot 0 holds the default entry, so locale i lands at i + 1;
                // for example, 3 locales give arrays of length 4.
                Arrays.sort(availableLocales, Comparator.comparing((java.util.function.Function) new MappingFunction(11)));
                String[] displayNames = new String[availableLocales.length + 1];
                String[] languageTags = new String[availableLocales.length + 1];
                languageTags[0] = "DEFAULT";
                displayNames[0] = settingDialog.getString(2132017430);
                for (int index = 0; index < availableLocales.length; index++) {
                    Locale locale = availableLocales[index];
                    languageTags[index + 1] = locale.toLanguageTag();
                    displayNames[index + 1] = locale.getDisplayName();
                }
                // The sheet opens only while the binding and view exist and the dialog is added
                // and not being removed. The arrays above are built in either case.
                if (settingDialog._binding != null && settingDialog.getView() != null && settingDialog.isAdded() && !settingDialog.isRemoving()) {
                    // Passes the current inputSecond text, the display names, the language tags
                    // and the tag currently held in tbwfLocale.
                    BaseEditorSheet baseEditorSheet = IconListSheet.newInstance(settingDialog, 2, settingDialog._binding.inputSecond.getText().toString(), null, displayNames, languageTags, (String) settingDialog.viewModel.tbwfLocale.getValue());
                    baseEditorSheet.setTitleImage(2131231382);
                    baseEditorSheet.showSheet(settingDialog.getParentFragmentManager());
                    return;
                }
                return;
            }
            case 18: {
                WatchFaceCustomFragment editFragment = (WatchFaceCustomFragment) target;
                RefreshListBinding refreshListBinding = editFragment.binding;
                // Acts only while the binding exists. 4 is View.INVISIBLE, so firstButton and
                // itemLayout keep their space while actionButton is enabled and made visible.
                if (refreshListBinding != null) {
                    refreshListBinding.firstButton.setVisibility(4);
                    editFragment.binding.itemLayout.setVisibility(4);
                    editFragment.binding.actionButton.setEnabled(true);
                    editFragment.binding.actionButton.setVisibility(0);
                    return;
                }
                return;
            }
            case 19: {
                WatchFaceListLoader listLoader = (WatchFaceListLoader) target;
                ArrayList entries = new ArrayList();
                try {
                    AssetManager assets = ServiceLocator.getContext().getAssets();
                    Size maxSquareSize = WatchFaceRenderUtils.MAX_SQUARE_SIZE;
                    // Each asset name under watch_face becomes an entry with a null value. If
                    // listing throws, nothing has been added yet, so the error is logged and an
                    // empty list is posted.
                    String[] fileNames = assets.list("watch_face");
                    int length = fileNames.length;
                    for (int index = 0; index < length; index++) {
                        // File.separator joins folder and name: "watch_face" and "face1" give
                        // "watch_face/face1" on Android.
                        entries.add(new AbstractMap.SimpleEntry("watch_face" + File.separator + fileNames[index], null));
                    }
                } catch (IOException e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceEditNewViewModel.refreshWatchFaces()", e);
                }
                listLoader.result.postValue(entries);
                return;
            }
            case 20: {
                WatchFaceTransitionHolder transitionHolder = (WatchFaceTransitionHolder) target;
                WatchFaceBinding watchFaceBinding = transitionHolder.binding;
                // Acts only while the binding exists. saveButton and toolbarLayout become
                // invisible but keep their space, and actionButton is enabled and shown.
                if (watchFaceBinding != null) {
                    watchFaceBinding.saveButton.setVisibility(4);
                    transitionHolder.binding.toolbarLayout.setVisibility(4);
                    transitionHolder.binding.actionButton.setEnabled(true);
                    transitionHolder.binding.actionButton.setVisibility(0);
                    return;
                }
                return;
            }
            case 21: {
                ((WatchFaceMainFragment) target).getContext();
                Size maxSquareSize = WatchFaceRenderUtils.MAX_SQUARE_SIZE;
                // Empties the temp folder in the external cache. listFiles returns null when the
                // path cannot be listed, which skips the loop. A false result from delete() is
                // ignored, so an entry that cannot be removed, such as a non-empty subdirectory,
                // stays.
                File tempDirectory = new File(ServiceLocator.getContext().getExternalCacheDir(), WatchFaceRenderUtils.TEMP_DIRECTORY);
                if (tempDirectory.exists()) {
                    File[] tempFiles = tempDirectory.listFiles();
                    if (tempFiles != null && tempFiles.length > 0) {
                        for (File tempFile : tempFiles) {
                            try {
                                tempFile.delete();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                // The font folder is cleared the same way, removing only its direct entries.
                File fontDirectory = new File(ServiceLocator.getContext().getExternalCacheDir(), WatchFaceRenderUtils.FONT_DIRECTORY);
                if (fontDirectory.exists()) {
                    File[] fontFiles = fontDirectory.listFiles();
                    if (fontFiles != null && fontFiles.length > 0) {
                        int length = fontFiles.length;
                        for (int index = 0; index < length; index++) {
                            File fontFile = fontFiles[index];
                            try {
                                fontFile.delete();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                return;
            }
            case 22: {
                WatchFaceViewModel3 watchFaceViewModel = (WatchFaceViewModel3) target;
                // loadModel runs on the calling thread, and its result is posted to watchFaceList.
                WatchFaceModel loadModel = watchFaceViewModel.loadModel();
                watchFaceViewModel.watchFaceList.postValue(loadModel);
                return;
            }
            case 23: {
                // Refreshes the fragment's view model only if it has been set; a null viewModel
                // makes this job do nothing.
                BaseViewModel baseViewModel = ((TextFragment) target).viewModel;
                if (baseViewModel != null) {
                    baseViewModel.refresh();
                    return;
                }
                return;
            }
            case 24: {
                WeatherRefreshFragment refreshFragment = (WeatherRefreshFragment) target;
                StatsCardsBinding statsCardsBinding = refreshFragment.binding;
                if (statsCardsBinding != null) {
                    statsCardsBinding.headerIcon.setVisibility(0);
                    // The animator set is built once and kept on the fragment, so later runs only
                    // restart the same set.
                    if (refreshFragment.refreshAnimator == null) {
                        int[] clipWidths = new int[2];
                        clipWidths[0] = 0;
                        int width = refreshFragment.binding.headerIcon.getWidth();
                        // The icon starts with zero-width clip bounds. clipAnimator produces ints
                        // from 0 up to the icon width for its update listener, while the icon
                        // slides from translationX = width to 0 and scales from 0 to 1. For a 48
                        // px icon, the clip values run 0 to 48 and translationX runs 48 to 0.
                        refreshFragment.binding.headerIcon.setClipBounds(new Rect(0, 0, 0, refreshFragment.binding.headerIcon.getHeight()));
                        AppCompatImageView headerIcon = refreshFragment.binding.headerIcon;
                        Property<View, Float> property = View.TRANSLATION_X;
                        clipWidths[1] = width;
                        ObjectAnimator iconAnimator = ObjectAnimator.ofPropertyValuesHolder(headerIcon, PropertyValuesHolder.ofFloat(property, width, 0.0f), PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f, 1.0f));
                        ValueAnimator clipAnimator = new ValueAnimator();
                        clipAnimator.setIntValues(clipWidths);
                        clipAnimator.addUpdateListener(new com.google.android.material.appbar.LpT1(refreshFragment, 4));
                        AnimatorPairUtil.link(iconAnimator, clipAnimator);
                        AnimatorSet animatorSet = new AnimatorSet();
                        refreshFragment.refreshAnimator = animatorSet;
                        animatorSet.playTogether(iconAnimator, clipAnimator);
                        // AnimatorSet passes its duration and interpolator on to its children, so
                        // both animators run 1200 ms with the same interpolator.
                        refreshFragment.refreshAnimator.setDuration(1200L);
                        refreshFragment.refreshAnimator.setInterpolator(new StepInterpolator(1));
                        refreshFragment.refreshAnimator.addListener(new AnimatorEndListener(refreshFragment, 11));
                    }
                    refreshFragment.refreshAnimator.start();
                    return;
                }
                return;
            }
            case 25: {
                BaseViewModel weatherViewModel = ((WeatherMainFragment) target).weatherViewModel;
                if (weatherViewModel != null) {
                    weatherViewModel.refresh();
                    return;
                }
                return;
            }
            case 26: {
                WeatherStartupViewModel startupViewModel = (WeatherStartupViewModel) target;
                // The model is loaded (BaseViewModel.loading), posted first so the forecast page's observer sees it with the rows.
                startupViewModel.loading.postValue(true);
                // unitSetting receives the current weather, read in a transaction.
                // locationPermission then receives the daily forecast list, so the two posts
                // follow the order of the reads.
                startupViewModel.unitSetting.postValue(((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getCurrentWeatherInTransaction());
                ArrayList dailyWeatherForecasts = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getDailyWeatherForecasts();
                startupViewModel.locationPermission.postValue(dailyWeatherForecasts);
                return;
            }
            case 28: {
                WorkoutDetailsFragment detailsFragment = (WorkoutDetailsFragment) target;
                // Loads the workout by the id in args and stores it on both the fragment and
                // chartState before any text is built from it.
                WorkoutEntity workoutById = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().getWorkoutById(detailsFragment.args.id);
                detailsFragment.workout = workoutById;
                ChartState chartState = detailsFragment.chartState;
                chartState.workout = workoutById;
                int step = workoutById.step;
                // Steps, calories and distance get text only when positive; a zero value leaves
                // that text field as it was.
                if (step > 0) {
                    chartState.stepsText = SpannableString.valueOf(detailsFragment.getString(2132017737, Integer.valueOf(step)));
                }
                int calorie = detailsFragment.chartState.workout.calorie;
                if (calorie > 0) {
                    // calorie is divided by 1000 with integer division before formatting, so 2500
                    // is shown as 2.
                    String caloriesValue = detailsFragment.getString(2132017408, Integer.valueOf(calorie / 1000));
                    detailsFragment.chartState.caloriesText = com.bumptech.glide.LPt1.if__2(detailsFragment.getContext(), caloriesValue, detailsFragment.getString(2132017419));
                }
                if (detailsFragment.chartState.workout.distance > 0) {
                    String unitSystem = detailsFragment.getSettings().getUnitSystem();
                    // distance is divided by 1000 as a float, so 5000 gives 5.0. IMPERIAL
                    // multiplies that by 0.6213712, giving about 3.107. For any other unit
                    // setting, both value and unit stay null and are passed on as null.
                    float kilometers = detailsFragment.chartState.workout.distance / 1000.0f;
                    String distanceValue = null;
                    String distanceUnit;
                    if (unitSystem.equals("METRIC")) {
                        distanceValue = detailsFragment.getString(2132017409, Float.valueOf(kilometers));
                        distanceUnit = detailsFragment.getString(2132017421);
                    } else if (unitSystem.equals("IMPERIAL")) {
                        distanceValue = detailsFragment.getString(2132017409, Float.valueOf(kilometers * 0.6213712f));
                        distanceUnit = detailsFragment.getString(2132017423);
                    } else {
                        distanceUnit = null;
                    }
                    detailsFragment.chartState.distanceText = com.bumptech.glide.LPt1.if__2(detailsFragment.getContext(), distanceValue, distanceUnit);
                }
                detailsFragment.chartState.typeText = TextFormatter.formatWorkoutType(detailsFragment.chartState.workout.getTypeEnum2());
                // getDuration() is cut to whole seconds before formatElapsedTime: 3725000 gives
                // 3725 s, shown as 1:02:05.
                detailsFragment.chartState.durationText = DateUtils.formatElapsedTime(detailsFragment.chartState.workout.getDuration() / 1000L);
                return;
            }
            default: {
                // Kinds with no case of their own land here. The target's fragment must be a
                // WorkoutDetailsFragment, and its layout is shown only when both the binding and
                // the layout view are non-null.
                WorkoutDetailsBinding workoutDetailsBinding = ((WorkoutDetailsFragment) ((DetailsLoadTask) target).fragment).binding;
                if (workoutDetailsBinding != null) {
                    View view = workoutDetailsBinding.layout;
                    if (view != null) {
                        view.setVisibility(0);
                    }
                }
                return;
            }
        }
    }
}
