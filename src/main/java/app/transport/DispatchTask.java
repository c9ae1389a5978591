/*
 * Runs one deferred UI or database action, chosen by an integer kind, on up to four untyped
 * payload objects whose meaning depends on that kind. Depending on the branch it refreshes a
 * battery chart, re-sends an edited notification through the notification intent service, fills
 * the purchase screen from a billing query result, restores a removed step or workout row, or
 * shows an undo notice after a delete. Callers build it with the payloads already in place and
 * hand it off as a Runnable. run() casts each payload to the type its branch expects, so a wrong
 * pairing of kind and payloads fails with ClassCastException.
 */
package app.transport;

import alerts.AppComponent;

import core.ServiceLocator;

import alerts.AlertMessage;
import alerts.SettingKey;




import app.ads.PurchaseHandler;

import app.stats.MultiClickListener;

import app.devices.BatteryHistoryAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AUX_2;
import androidx.appcompat.widget.CoN_2;
import androidx.room.RoomDatabase;
import androidx.work.Configuration;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.lpT1;
import androidx.work.impl.model.WorkGenerationalId;

import app.dispatch2.DeferredTask;

import app.workout.ChartListFragment;
import app.workout.ChartListAdapter;

import step.chart.StepItemRemoveListener;

import com.android.billingclient.api.SkuDetails;




import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.BatteryEntity;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.NotificationItem;
import hu.selronia.tibowa.ui.main.BatteryDetailsChartsView;
import hu.selronia.tibowa.ui.main.BatteryDetailsFragment;
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment;
import hu.selronia.tibowa.ui.notifications.NotificationEditPlayDialogFragment;
import hu.selronia.tibowa.ui.purchase.PurchaseFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceTask;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import com.google.android.material.snackbar.Snackbar;

import playback.FragmentCallback;


/**
 * All five fields are public and final and are set at construction; the task keeps no other state,
 * so running it twice repeats the same work on the same objects.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); any value without its own case falls to the default branch,
     * which builds the undo notice.
     */
    public final int kind;
    /**
     * Payloads are kept in constructor order and read in run() as obj4 (first), obj (second), obj3
     * (third) and obj2 (fourth). In every branch, first is the object that owns the action: the
     * adapter, fragment, handler or listener.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The index argument comes last but becomes kind; the four objects are stored as given, with
     * no null checks.
     */
    public DispatchTask(Object first, Object second, Object third, Object fourth, int index) {
        this.kind = index;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
    @Override
    public final void run() {
        NotificationItem firstApp = null;
        Object obj = this.second;
        Object obj2 = this.fourth;
        Object obj3 = this.third;
        Object obj4 = this.first;
        switch (this.kind) {
            // Kinds 0 (transport runtime), 2 (WorkManager schedulers) and 6-11 (AppLovin) were library code the
            // shrinker merged in; no app code builds them: dropped.
            // Kinds 5, 13 and 14 (no caller; their classes exist nowhere): in DispatchTask.left-out.txt.
            case 1:
                // Kind 1: first is the battery history adapter, second and third are the start and
                // end BatteryEntity of the shown range, and fourth is the list of samples.
                BatteryHistoryAdapter notificationEditPlayDialogFragment = (BatteryHistoryAdapter) obj4;
                Reference weakreference = notificationEditPlayDialogFragment.fragmentRef;
                // The fragment is held weakly and its binding can be gone once the view is
                // destroyed, so each link in the chain is checked; if any link is null the update
                // is dropped silently.
                if ((weakreference != null) && (weakreference.get() != null) && (((BatteryDetailsFragment) notificationEditPlayDialogFragment.fragmentRef.get()).binding != null) && (((BatteryDetailsFragment) notificationEditPlayDialogFragment.fragmentRef.get()).binding.primaryChart != null)) {
                    BatteryDetailsChartsView m = ((BatteryDetailsFragment) notificationEditPlayDialogFragment.fragmentRef.get()).binding.primaryChart;
                    BatteryEntity startMiBand3StepsItem = (BatteryEntity) obj;
                    BatteryEntity endMiBand3StepsItem = (BatteryEntity) obj3;
                    m.startRecord = startMiBand3StepsItem;
                    m.endRecord = endMiBand3StepsItem;
                    // The previous sample list is emptied before the new one replaces it, so any
                    // other holder of that same list object also sees it cleared.
                    List list3 = m.samples;
                    if (list3 != null) {
                        list3.clear();
                    }
                    List<BatteryEntity> list = (List<BatteryEntity>) obj2;
                    m.samples = list;
                    // invalidate() makes the chart redraw with the new records and samples before
                    // the title shows the start-to-end date range.
                    m.invalidate();
                    ((BatteryDetailsFragment) notificationEditPlayDialogFragment.fragmentRef.get()).binding.titleText.setText(DateUtils.formatDateRange(((BatteryDetailsFragment) notificationEditPlayDialogFragment.fragmentRef.get()).getContext(), startMiBand3StepsItem.time, endMiBand3StepsItem.time, 524307));

                    return;
                }
                return;
            case 3:
                // Kind 3: first is the edit fragment, second is the NotificationDatabase, and
                // third (a group entity) and fourth (a list) are passed on unchanged.
                NotificationEditFragment notificationEditFragment = (NotificationEditFragment) obj4;
                // getClass() throws NullPointerException here if the fragment is null, before any
                // database work starts.
                notificationEditFragment.getClass();
                NotificationDatabase notificationDatabase = (NotificationDatabase) obj;
                // Both queries use the current value of viewModel.groupId and run on the calling
                // thread. The stored group and its corrections then go, with the payload group and
                // list, to an lpT1 task on the disk IO executor.
                NotificationGroupEntity notificationEntity2 = notificationDatabase.getNotificationDao().getGroupById((Long) notificationEditFragment.viewModel.groupId.getValue());
                List notificationAppGroups = notificationDatabase.getNotificationDao().getCorrectionsByGroupId((Long) notificationEditFragment.viewModel.groupId.getValue());
                AppDatabase.appExecutors.diskIO.execute(new lpT1(notificationEditFragment, (NotificationGroupEntity) obj3, notificationEntity2, (List) obj2, notificationAppGroups, 1));

                return;
            case 4:
                // Kind 4 sends a test notification: first is the play dialog fragment, second the
                // group entity, third the NotificationDatabase, and fourth the list used to
                // correct the text.
                NotificationEditPlayDialogFragment notificationEditPlayDialogFragment2 = (NotificationEditPlayDialogFragment) obj4;
                notificationEditPlayDialogFragment2.getClass();
                NotificationGroupEntity notificationEntity = (NotificationGroupEntity) obj;
                // A negative group id skips the lookup, and so does a group with no stored
                // notifications; in both cases firstApp stays null when it reaches
                // formatNotificationEntry.
                if (notificationEntity.getId() >= 0) {
                    List<NotificationItem> apps = ((NotificationDatabase) obj3).getNotificationDao().getNotificationsByGroup(notificationEntity.getId());
                    if (!apps.isEmpty()) {
                        firstApp = apps.get(0);
                    }
                }
                String notificationTitle = notificationEditPlayDialogFragment2.titleInput.getText().toString();
                String notificationTextContent = notificationEditPlayDialogFragment2.contentInput.getText().toString();
                StringBuilder textTitle = new StringBuilder();
                // The display text holds the title only if the group shows titles. The body part
                // is built from the separator token and the content only if the group shows normal
                // or big content; otherwise it is an empty string.
                textTitle.append(notificationEntity.isTextTitle() ? notificationTitle : "");
                StringBuilder textBody = new StringBuilder();
                textBody.append(!notificationEntity.isTextContent() && !notificationEntity.isTextBigContent() ? "" : util.ViewInflater.append("@%TEXT_SEPARATOR%@", notificationTextContent));
                textTitle.append(textBody.toString());
                StringBuilder fullTextBuilder = new StringBuilder();
                fullTextBuilder.append(notificationTitle);
                fullTextBuilder.append("@%TEXT_SEPARATOR%@");
                fullTextBuilder.append(notificationTextContent);
                // The filter sees title, separator and content with each whitespace run, newlines
                // included, collapsed to one space and the ends trimmed; a title "Hi\n  there"
                // with empty content gives "Hi there@%TEXT_SEPARATOR%@".
                String normalizedFullText = fullTextBuilder.toString().replaceAll("\\s+", " ").trim();
                String normalizedTextTitle = textTitle.toString();
                // Each space, tab, vertical tab, form feed or carriage return becomes one space,
                // without merging runs. When line breaks are kept, only runs of two or more
                // newlines become the configured separator. Otherwise those runs shrink to one
                // newline and then every newline becomes the separator. For "a\nb" the first way
                // gives "a\nb" and the second gives a, separator, b.
                if (notificationEditPlayDialogFragment2.settings.keepsLineBreaks()) {
                    normalizedTextTitle = normalizedTextTitle.replaceAll("[ \\t\\x0B\\f\\r]", " ").replaceAll("\\n{2,}", notificationEditPlayDialogFragment2.settings.getLineSeparator()).trim();
                } else {
                    normalizedTextTitle = normalizedTextTitle.replaceAll("[ \\t\\x0B\\f\\r]", " ").replaceAll("\\n{2,}", "\n").replaceAll("\\n", notificationEditPlayDialogFragment2.settings.getLineSeparator()).trim();
                }
                // Nothing is sent, and no callback is queued, when the group's filter rejects the
                // normalized full text.
                if (AndroidNotificationListenerService.isFilterChecked(notificationEntity, normalizedFullText)) {
                    String processedText = AndroidNotificationListenerService.getCorrectedText(normalizedTextTitle, notificationEntity, (List) obj2);
                    List<String> texts = new ArrayList<>();
                    // The corrected text is split back into parts on the same separator token used
                    // to join title and body.
                    String[] bands = processedText.split("@%TEXT_SEPARATOR%@");
                    texts.add(AndroidNotificationListenerService.formatNotificationEntry(notificationEditPlayDialogFragment2.getContext(), notificationEditPlayDialogFragment2.settings, bands, notificationEntity, firstApp));
                    Context context = notificationEditPlayDialogFragment2.getContext();
                    Intent intent = new Intent(context, MiBandIntentService.class);
                    // valueOf throws if the stored alert name is not an AlertMessage constant.
                    intent.setAction(AlertMessage.valueOf(notificationEntity.getAlert()).name());
                    if (!texts.isEmpty()) {
                        intent.putExtra("hu.selronia.tibowa.extra.TEXT_ARRAY", texts.toArray(new String[0]));
                    }
                    intent.putExtra("hu.selronia.tibowa.extra.NOTIFICATION_COUNTER", 1);
                    // Passing the group entity itself as an extra requires its class to be
                    // Parcelable or Serializable.
                    intent.putExtra("hu.selronia.tibowa.extra.NOTIFICATION_GROUP_ENTRY", notificationEntity);
                    MiBandIntentService.startServiceOrStartForegroundService(notificationEditPlayDialogFragment2.getContext(), intent);
                    ((NotificationDatabase) obj3).getClass();
                    // After the intent goes to the service, a FragmentCallback of kind 29 for the
                    // dialog fragment is queued on the disk IO executor.
                    AppDatabase.appExecutors.diskIO.execute(new FragmentCallback(notificationEditPlayDialogFragment2, 29));
                }

                return;
            case 12:
                // Kind 12 handles a billing SKU query result: first is the purchase handler,
                // second the PurchaseFragment, third the BillingResult, and fourth the SkuDetails
                // list, which may be null.
                PurchaseHandler billingClientImpl = (PurchaseHandler) obj4;
                billingClientImpl.getClass();
                PurchaseFragment purchaseFragment = (PurchaseFragment) obj;
                purchaseFragment.binding.loadingView.setVisibility(View.GONE);
                purchaseFragment.binding.errorView.setVisibility(View.GONE);
                int responseCode = ((com.android.billingclient.api.BillingResult) obj3).getResponseCode();
                // A non-zero response code or a null list shows the error view. For code 12, a
                // DeferredTask of kind 15 on the handler is also posted to run after 1200 ms, on
                // the view of the fragment the handler references weakly.
                if ((responseCode != 0) || ((List) obj2 == null)) {
                    if (responseCode == 12) {
                        purchaseFragment.binding.errorView.setVisibility(View.VISIBLE);
                        long delay = 1200;
                        ((PurchaseFragment) billingClientImpl.fragmentRef.get()).getView().postDelayed(new DeferredTask(billingClientImpl, 15), delay);
                        return;
                    }
                    purchaseFragment.binding.errorView.setVisibility(View.VISIBLE);
                    return;
                }
                // Unless hidden, the promo code section is shown and prefilled from preferences,
                // with null when nothing is saved; its text and editor-action listeners are added
                // again each time this branch runs.
                if (!purchaseFragment.promoCodeHidden) {
                    purchaseFragment.binding.promoCodeLabel.setVisibility(View.VISIBLE);
                    purchaseFragment.binding.promoCodeLayout.setVisibility(View.VISIBLE);
                    purchaseFragment.binding.promoCodeInput.setText(purchaseFragment.getPreferences().getString(PurchaseFragment.promoCodeKey, null));
                    purchaseFragment.binding.promoCodeInput.addTextChangedListener(new AUX_2(purchaseFragment, 1));
                    purchaseFragment.binding.promoCodeInput.setOnEditorActionListener(new CoN_2(purchaseFragment, 1));
                }
                List<SkuDetails> skuDetailsList = (List<SkuDetails>) obj2;
                // Counts SkuDetails entries of the expected product type whether or not their SKU
                // matches one of the three product ids; for example, three entries with two of
                // that type, one of which matches no id, store 2.
                int docConsumptionFound = 0;
                for (SkuDetails skuDetails : skuDetailsList) {
                    if (skuDetails.getType().equals(PurchaseFragment.productType))
                    {
                        if (purchaseFragment.binding != null) {
                            if (skuDetails.getSku().equals(PurchaseFragment.firstProductId)) {
                                purchaseFragment.binding.firstProductCard.setVisibility(View.VISIBLE);
                                purchaseFragment.binding.firstProductTitle.setText(skuDetails.getTitle());
                                purchaseFragment.binding.firstProductDescription.setText(skuDetails.getDescription());
                                // A product not yet owned gets its buy button tagged with its
                                // SkuDetails, the fragment as click handler, and a price line
                                // formatted from a string resource; an owned product shows only
                                // its owned marker.
                                if (!purchaseFragment.firstOwned) {
                                    purchaseFragment.binding.firstProductButton.setTag(skuDetails);
                                    purchaseFragment.binding.firstProductButton.setOnClickListener(purchaseFragment);
                                    purchaseFragment.binding.firstProductBuyLayout.setVisibility(View.VISIBLE);
                                    purchaseFragment.binding.firstProductPrice.setText(purchaseFragment.getString(2132017990, skuDetails.getPrice()));
                                } else {
                                    purchaseFragment.binding.firstProductBuyLayout.setVisibility(View.GONE);
                                    purchaseFragment.binding.firstProductOwned.setVisibility(View.VISIBLE);
                                }
                            } else if (skuDetails.getSku().equals(PurchaseFragment.secondProductId)) {
                                purchaseFragment.binding.secondProductCard.setVisibility(View.VISIBLE);
                                purchaseFragment.binding.secondProductTitle.setText(skuDetails.getTitle());
                                purchaseFragment.binding.secondProductDescription.setText(skuDetails.getDescription());
                                if (!purchaseFragment.secondOwned) {
                                    purchaseFragment.binding.secondProductButton.setTag(skuDetails);
                                    purchaseFragment.binding.secondProductButton.setOnClickListener(purchaseFragment);
                                    purchaseFragment.binding.secondProductBuyLayout.setVisibility(View.VISIBLE);
                                    purchaseFragment.binding.secondProductPrice.setText(purchaseFragment.getString(2132017990, skuDetails.getPrice()));
                                } else {
                                    purchaseFragment.binding.secondProductBuyLayout.setVisibility(View.GONE);
                                    purchaseFragment.binding.secondProductOwned.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (skuDetails.getSku().equals(PurchaseFragment.thirdProductId)) {
                                    purchaseFragment.binding.thirdProductCard.setVisibility(View.VISIBLE);
                                    purchaseFragment.binding.thirdProductTitle.setText(skuDetails.getTitle());
                                    purchaseFragment.binding.thirdProductDescription.setText(skuDetails.getDescription());
                                    if (!purchaseFragment.thirdOwned) {
                                        purchaseFragment.binding.thirdProductButton.setTag(skuDetails);
                                        purchaseFragment.binding.thirdProductButton.setOnClickListener(purchaseFragment);
                                        purchaseFragment.binding.thirdProductBuyLayout.setVisibility(0);
                                        purchaseFragment.binding.thirdProductPrice.setText(purchaseFragment.getString(2132017990, skuDetails.getPrice()));
                                    } else {
                                        purchaseFragment.binding.thirdProductBuyLayout.setVisibility(View.GONE);
                                        purchaseFragment.binding.thirdProductOwned.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        docConsumptionFound++;
                    }
                }
                purchaseFragment.binding.ownedSwitch.setVisibility(View.VISIBLE);
                // The owned switch stays editable only when none of the three products is owned;
                // owning any of them checks and locks it.
                if (!purchaseFragment.firstOwned && !purchaseFragment.secondOwned && !purchaseFragment.thirdOwned) {
                    purchaseFragment.binding.ownedSwitch.setChecked(false);
                    purchaseFragment.binding.ownedSwitch.setEnabled(true);
                } else {
                    purchaseFragment.binding.ownedSwitch.setChecked(true);
                    purchaseFragment.binding.ownedSwitch.setEnabled(false);
                }
                // The count is written to PRODUCT_COUNT on every successful result, including 0
                // when no entry has the expected type.
                purchaseFragment.getSettings().putInt(SettingKey.PRODUCT_COUNT, docConsumptionFound);
                return;
            case 15:
                // Kind 15: first is the removal listener, second the restored ActivityEntity,
                // third an optional WorkoutEntity and fourth an optional list of its values; a
                // null third or fourth skips that insert.
                StepItemRemoveListener appDao2 = (StepItemRemoveListener) obj4;
                appDao2.getClass();
                ActivityEntity application = (ActivityEntity) obj;

                // Undo of a removed step-details row (StepItemRemoveListener): a negative id is a workout, stored again with its values. Any other id is
                // inserted inside a transaction.
                if (application.id < 0L) {
                    WorkoutEntity insertedApplication = (WorkoutEntity) obj3;
                    if (insertedApplication != null) {
                        ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().insertWorkout(insertedApplication);
                    }
                    List apps = (List) obj2;
                    if (apps != null)
                        ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao().insertWorkoutValues(apps);
                } else {
                    HealthDao appDao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
                    RoomDatabase roomDatabase = appDao.database;
                    // Room's assert rejects a call made inside a suspending transaction. The
                    // insert then runs in a transaction that is marked successful only if
                    // insertAndReturnId returns, and endTransaction in finally rolls it back
                    // otherwise.
                    roomDatabase.assertNotSuspendingTransaction();
                    roomDatabase.beginTransaction();
                    try {
                        appDao.activityInsertionAdapter.insertAndReturnId(application);
                        roomDatabase.setTransactionSuccessful();
                    }
                    finally {
                        roomDatabase.endTransaction();
                    }
                }
                ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getClass();
                // Both paths end by queuing a WatchFaceTask of kind 11, with the listener and the
                // restored entity, on the disk IO executor.
                AppDatabase.appExecutors.diskIO.execute(new WatchFaceTask(11, appDao2, application));
                return;
            default:
                // Default: first is the chart list adapter, second the AppDatabase, third the
                // deleted WorkoutEntity and fourth its value list, all handed on to the undo
                // listener.
                AppDatabase appDatabase2 = (AppDatabase) obj;
                // The workout rows' report-back after a day's delete (DatabaseTask kind 2): a notice whose undo (MultiClickListener kind 10) stores the workout and its values again.
                Snackbar appNotice = com.bumptech.glide.lPt1.implements_(((ChartListFragment) ((ChartListAdapter) obj4).fragmentRef.get()).getView(), 2132017641, 0);
                WorkoutEntity applicationEntity = (WorkoutEntity) obj3;
                List list7 = (List) obj2;
                appNotice.setAction(2132017684, new MultiClickListener(appDatabase2, applicationEntity, list7, 10));
                appNotice.show();
                return;
        }
    }
}
