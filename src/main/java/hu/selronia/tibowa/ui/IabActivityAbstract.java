/*
 * Keeps the process-wide premium flag in step with the user's Play Billing purchases. onCreate
 * starts billing setup only when the last check is more than 10 hours old or lies in the future,
 * and otherwise reuses the static result. Setup binds to the Play Store billing service and
 * reports to PurchaseQueryListener, which queries owned purchases and passes them to
 * processPurchases. PurchaseUpdateListener sends purchase-flow results through the same method.
 * processPurchases verifies and acknowledges purchases, applies a grace counter and the
 * installed-app checks, stores the verdict, and resets premium-only settings when premium is lost.
 * The statics premium and premiumCheckTime are shared by every activity instance, and onDestroy
 * tears the client down and clears the listeners' weak references.
 */
package hu.selronia.tibowa.ui;

import alerts.AppComponent;

import core.ServiceLocator;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Menu;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zza;
import com.google.firebase.analytics.FirebaseAnalytics;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.PreferenceDatabase;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.call.CallFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;
import hu.selronia.tibowa.ui.text.TextFragment;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AcknowledgeCallable;
import unnamed.AcknowledgeListener;
import unnamed.AcknowledgeParams;
import unnamed.AcknowledgeTimeout;
import unnamed.AlarmResetTask;
import unnamed.AppGraph;
import alerts.AppPreferences;
import unnamed.BillingConnection;
import unnamed.BillingConnector;
import unnamed.BillingConnectorImpl;
import unnamed.BillingResponse;
import unnamed.BillingResponses;
import unnamed.BillingSetupListener;
import unnamed.DndResetTask;
import unnamed.EncodedStrings;
import unnamed.MessageDialog;
import unnamed.MessageDialogBuilder;
import unnamed.NotificationResetTask;
import unnamed.OptionsMenu;
import unnamed.PremiumAcknowledgeListener;
import unnamed.PurchaseEventListener;
import unnamed.PurchasesBroadcastManager;
import unnamed.PurchasesReceiver;
import unnamed.QueryPurchasesCallable;

/**
 * Subclasses inherit the billing lifecycle: onCreate may start setup and onDestroy ends it, while
 * the static premium fields carry one instance's check result over to the next activity.
 */
public abstract class IabActivityAbstract extends BaseActivityAbstract {

    /**
     * Analytics user property name; it is cleared to null whenever premium is not kept or a stored
     * order id is dropped.
     */
    public final static String userPropertyPremium = EncodedStrings.decodeWithKey(new byte[]{}, (byte) 5);

    /**
     * In-memory verdict written by processPurchases; the update listener sets it false on response
     * code 1.
     */
    public static boolean premium = false;
    /**
     * Epoch milliseconds of the last completed check; 0 means "no valid check", so the next
     * onCreate queries billing again.
     */
    public static long premiumCheckTime = 0;

    /**
     * Decoded lazily by processPurchases the first time premium is true; appFilterFirst still
     * being null is what marks the set as not yet decoded.
     */
    public static String appFilterFirst = null,
            appFilterSecond = null,
            appFilterThird = null,
            appFilterFourth = null,
            appFilterFifth = null,
            appFilterSixth = null,
            appFilterSeventh = null,
            appFilterEighth = null,
            appFilterNinth = null;
    /**
     * A verified order id must start with this prefix before premium can survive a detected
     * conflicting app.
     */
    public static String orderIdPrefix = null;
    /**
     * Label filters: an app label matches when it contains A or B and also contains C.
     */
    public static String labelFilterA = null,
            labelFilterB = null,
            labelFilterC = null;


    /**
     * Mirrors the nine appFilter fields for the package-name scan; its slots stay null until the
     * first decode in processPurchases.
     */
    public static String[] appFilterKeywords = new String[9];

    /**
     * Created in startBillingSetup and set to null by onDestroy; other code casts it to
     * BillingConnectorImpl, so it must hold that type.
     */
    public BillingConnector billingClient;
    /**
     * Per-instance flag that only ever moves to true; once set, later checks skip the intent
     * lookup and the installed-app scan.
     */
    public boolean hasConflictingApp = false;
    /**
     * Intent action whose resolution to any activity counts as a conflicting app.
     */
    public static final String checkedIntentAction = EncodedStrings.decodeWithKey(new byte[]{}, (byte) 10);
    /**
     * Purchase type passed to the purchase query; an empty value makes the query report
     * INVALID_SKU_TYPE.
     */
    public static final String skuType = EncodedStrings.decodeWithKey(new byte[]{}, (byte) 8);
    /**
     * Product id that a purchase's "productId" JSON field must equal before its signature is
     * checked.
     */
    public static final String premiumProductId = EncodedStrings.decodeWithKey(new byte[]{}, (byte) 5);

    /**
     * Created on first need in processPurchases and reused for every acknowledgement; cleared in
     * onDestroy.
     */
    public AcknowledgeListener billingListener;

    /**
     * Held so onDestroy can clear the listeners' weak references, which makes late billing
     * callbacks return early.
     */
    public PurchaseUpdateListener updateListener;
    public PurchaseQueryListener queryListener;

    /**
     * Handler to billing updates
     */
    public static class PurchaseUpdateListener implements PurchaseEventListener {

        /**
         * Weak so the billing client's reference to this listener cannot keep a destroyed activity
         * alive; onDestroy clears and then nulls it, which is why both cases are checked below.
         */
        public WeakReference<IabActivityAbstract> activityRef;

        public PurchaseUpdateListener(IabActivityAbstract ac) {
            this.activityRef = new WeakReference<>(ac);
        }

        @Override
        public void onPurchasesUpdated(BillingResponse result, List<Purchase> purchases) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            IabActivityAbstract act = activityRef.get();
            // A null billingClient means the activity was destroyed or never set up, so the update
            // is dropped.
            if (act == null || act.billingClient == null) {
                return;
            }

            // Codes follow Play Billing's numbering: 0 (OK) logs an analytics event and processes
            // the purchases, 7 (already owned) processes them and also shows the error text, code
            // 1 clears premium, and the listed failure codes only show a dialog, leaving premium
            // untouched.
            switch (result.responseCode) {
                case 0:
                    if (act.preferences != null) {
                        // custom event
                        Bundle params = new Bundle();
                        // The item id carries the user label read from the activity's preferences,
                        // and the content type marks the event as a premium purchase.
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "name: " + AppGraph.instance.config.getUserLabel(act.preferences));
                        // custom content_type
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "purchase.premium");
                        FirebaseAnalytics mFirebaseAnalytics = ((AppComponent) ServiceLocator.getAppComponent()).getAnalytics();

                        //  - log the event
                        if (mFirebaseAnalytics != null) {
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        }
                    }
                    // processPurchases sets premiumCheckTime to the current time, and zeroing it
                    // right afterwards makes the next onCreate query billing again instead of
                    // trusting the 10-hour window.
                    processPurchases(act, purchases);
                    premiumCheckTime = 0;
                    break;
                case 7:
                    processPurchases(act, purchases);
                    premiumCheckTime = 0;
                    act.showErrorDialog("Error purchasing: " + MediaSessionCompat.k2(result.responseCode));
                    break;
                case 2:
                case 3:
                case 5:
                case 8:
                case 4:
                case 6:
                case -1:
                case -2:
                case -3:
                    act.showErrorDialog("Error purchasing: " + MediaSessionCompat.k2(result.responseCode));
                    break;
                case 1:
                    premiumCheckTime = 0;
                    // Drops the in-memory flag and deletes both the stored premium key and the
                    // grace counter, so a later check starts counting from 0.
                    premium = false;

                    AppPreferences settings = act.getAppSettings();
                    if (settings != null) {
                        String[] row = new String[]{
                                AppPreferences.KEY_PREMIUM,
                                "pref_premium_check_counter",
                        };
                        // Locks on the same settings object that processPurchases uses when
                        // reading call settings.
                        synchronized (settings) {
                            PreferenceDatabase.instance.preferenceDao().deleteKeys(row);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handler to verify purchases status when the app is started.
     */
    public static class PurchaseQueryListener implements BillingSetupListener {

        /**
         * Same weak-reference pattern as PurchaseUpdateListener, and onDestroy clears it the same
         * way.
         */
        public WeakReference<IabActivityAbstract> activityRef;

        public PurchaseQueryListener(IabActivityAbstract ac) {
            this.activityRef = new WeakReference<>(ac);
        }

        @Override
        public void onQueryResult(BillingResponse result) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            final IabActivityAbstract act = activityRef.get();
            AppPreferences settings = act.getAppSettings();
            // A purchase query runs only when setup succeeded, the client is ready and settings
            // exist; every other path ends at setPremiumCheckActive(false).
            if (result.responseCode == 0
                    && act.billingClient != null
                    && act.billingClient.isReady()
                    && settings != null
            ) {
                BillingConnectorImpl client = (BillingConnectorImpl) act.billingClient;
                Purchase.PurchasesResult purchaseResult;
                if (!client.isReady()) {
                    purchaseResult = new Purchase.PurchasesResult(BillingResponses.SERVICE_DISCONNECTED, null);
                } else if (TextUtils.isEmpty(IabActivityAbstract.skuType)) {
                    zza.zzb("BillingClient", "Please provide a valid SKU type.");
                    purchaseResult = new Purchase.PurchasesResult(BillingResponses.INVALID_SKU_TYPE, null);
                } else {
                    // Runs the query on the client's executor with a 5000 ms limit and blocks the
                    // calling thread up to the same 5 s; a timeout or cancellation becomes TIMEOUT
                    // and any other failure becomes INTERNAL_ERROR.
                    Future future = client.runAsync(new QueryPurchasesCallable(client, IabActivityAbstract.skuType), 5000L, null);
                    try {
                        purchaseResult = (Purchase.PurchasesResult) future.get(5000L, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException | CancellationException e) {
                        purchaseResult = new Purchase.PurchasesResult(BillingResponses.TIMEOUT, null);
                    } catch (Exception e) {
                        purchaseResult = new Purchase.PurchasesResult(BillingResponses.INTERNAL_ERROR, null);
                    }
                }
                int responseCode = purchaseResult.getBillingResult().getResponseCode();

                // OK and already-owned both count as a usable list; any other code falls through
                // and zeroes premiumCheckTime, leaving the premium flag as it was.
                if (responseCode == 0 || responseCode == 7) {
                    processPurchases(act, purchaseResult.getPurchasesList());
                    return;
                }
            }
            act.setPremiumCheckActive(false);
        }
    }

    // verifies the purchases, acknowledges new ones and stores the resulting premium state
    public static void processPurchases(IabActivityAbstract act, List<Purchase> purchases) {
        // Holds the verdict across the list, and each verified purchase overwrites it, so the last
        // one wins: a verified acknowledged purchase followed by a verified acknowledged pending
        // one yields false.
        boolean premiumOld = false;
        // Without a ready client nothing is stored and the check is marked inactive, so the next
        // onCreate retries.
        if (act.billingClient != null && act.billingClient.isReady()) {
            // Order id of the last verified purchase; it stays empty when none verify, for example
            // when premium comes only from the grace counter.
            final String[] orderId = new String[]{""};

            if (purchases != null) {
                for (final Purchase purchase : purchases) {
                    purchase.getDeveloperPayload();
                    boolean verify = false;
                    // Only purchases for this app's package and the premium product are checked;
                    // others leave verify false and are ignored.
                    if (purchase.getPackageName().equals(act.getPackageName())
                            && purchase.a_5.optString("productId").equals(IabActivityAbstract.premiumProductId)
                    ) {
                        try {
                            // verify takes the result of MediaSessionCompat.f5 over the original
                            // JSON and signature; an IOException is logged and leaves verify
                            // false.
                            verify = MediaSessionCompat.f5("", purchase.getOriginalJson(), purchase.getSignature());
                        } catch (IOException e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("IAB.verifyDeveloperPayload()", e);
                        }
                    }

                    if (verify) {
                        // Kept for the order-id comparison made when a conflicting app is found.
                        orderId[0] = purchase.a_5.optString("orderId");
                        final String purchaseToken = purchase.getPurchaseToken();
                        if (!purchase.isAcknowledged()) {
                            if (act.billingClient != null && act.billingClient.isReady()) {
                                if (act.billingListener == null) {
                                    act.billingListener = new PremiumAcknowledgeListener(act);
                                }
                                // A verified, unacknowledged purchase with no token throws out of
                                // processPurchases before anything is stored.
                                if (purchaseToken == null) {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }
                                AcknowledgeParams params = new AcknowledgeParams();
                                params.purchaseToken = purchaseToken;
                                BillingConnectorImpl client = (BillingConnectorImpl) act.billingClient;
                                AcknowledgeListener listener = act.billingListener;
                                // Each failed precondition reports to the listener at once with a
                                // specific code; otherwise the acknowledgement runs in the
                                // background with a 30 s limit, and a null from runAsync means it
                                // could not be scheduled, so the client's current result is
                                // reported.
                                if (!client.isReady()) {
                                    ((PremiumAcknowledgeListener) listener).onAcknowledged(BillingResponses.SERVICE_DISCONNECTED);
                                } else if (TextUtils.isEmpty(params.purchaseToken)) {
                                    zza.zzb("BillingClient", "Please provide a valid purchase token.");
                                    ((PremiumAcknowledgeListener) listener).onAcknowledged(BillingResponses.INVALID_PURCHASE_TOKEN);
                                } else if (!client.ackApiSupported) {
                                    ((PremiumAcknowledgeListener) listener).onAcknowledged(BillingResponses.API_NOT_SUPPORTED);
                                } else if (client.runAsync(new AcknowledgeCallable(client, params, listener), 30000L, new AcknowledgeTimeout(listener)) == null) {
                                    ((PremiumAcknowledgeListener) listener).onAcknowledged(client.currentResult());
                                }
                            }
                            // Counts as premium as soon as acknowledgement is attempted, whatever
                            // its outcome.
                            premiumOld = true;
                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                            // a pending purchase resets the state collected so far
                            premiumOld = false;
                        } else {
                            premiumOld = true;
                        }
                    }
                }
            }

            // With no settings store, neither the verdict nor the timestamp is saved.
            AppPreferences settings = act.getAppSettings();
            if (settings != null) {
                // Grace counter: a confirmed purchase resets it to 0; otherwise, when grace is
                // allowed, counters 0 to 3 are raised to 1 to 4 and premium is kept, and at 4 the
                // failed check stands.
                if (premiumOld) {
                    settings.putInt(
                            "pref_premium_check_counter",
                            0
                    );
                } else if (settings.isPremiumGraceAllowed()) {
                    int counter = settings.getInt(
                            "pref_premium_check_counter",
                            0
                    );
                    if (settings.getInt("pref_premium_check_counter", 0) < 4) {
                        settings.putInt(
                                "pref_premium_check_counter",
                                counter + 1
                        );
                        premiumOld = true;
                    }
                }

                premium = premiumOld;

                final SharedPreferences preferencesNow = act.preferences;
                // Starts the 10-hour window that onCreate checks.
                premiumCheckTime = System.currentTimeMillis();

                byte[][] appFilterArrays = new byte[][]{
                        EncodedStrings.appFilterFirstBytes,
                        EncodedStrings.appFilterSecondBytes,
                        EncodedStrings.appFilterThirdBytes,
                        EncodedStrings.appFilterFourthBytes,
                        EncodedStrings.appFilterFifthBytes,
                        EncodedStrings.appFilterSixthBytes,
                        EncodedStrings.appFilterSeventhBytes,
                        EncodedStrings.appFilterEighthBytes,
                        EncodedStrings.appFilterNinthBytes,
                };

                byte[] orderIdPrefixArray = EncodedStrings.orderIdPrefixBytes;
                byte[] labelFilterArray = EncodedStrings.labelFilterBytes;
                // The decode and conflicting-app checks run only for a premium verdict, and they
                // can still turn it off.
                if (premium) {
                    // Decodes once per process, filling both the named fields and the keyword
                    // array used by the scan below.
                    if (appFilterFirst == null) {
                        appFilterFirst = EncodedStrings.decode(appFilterArrays[0]);
                        appFilterSecond = EncodedStrings.decode(appFilterArrays[1]);
                        appFilterThird = EncodedStrings.decode(appFilterArrays[2]);
                        appFilterFourth = EncodedStrings.decode(appFilterArrays[3]);
                        appFilterFifth = EncodedStrings.decode(appFilterArrays[4]);
                        appFilterSixth = EncodedStrings.decode(appFilterArrays[5]);
                        appFilterSeventh = EncodedStrings.decode(appFilterArrays[6]);
                        appFilterEighth = EncodedStrings.decode(appFilterArrays[7]);
                        appFilterNinth = EncodedStrings.decode(appFilterArrays[8]);

                        appFilterKeywords[0] = appFilterFirst;
                        appFilterKeywords[1] = appFilterSecond;
                        appFilterKeywords[2] = appFilterThird;
                        appFilterKeywords[3] = appFilterFourth;
                        appFilterKeywords[4] = appFilterFifth;
                        appFilterKeywords[5] = appFilterSixth;
                        appFilterKeywords[6] = appFilterSeventh;
                        appFilterKeywords[7] = appFilterEighth;
                        appFilterKeywords[8] = appFilterNinth;

                        orderIdPrefix = EncodedStrings.decodeWithKey(orderIdPrefixArray, (byte) 16);

                        EncodedStrings.decodeWithKey(labelFilterArray, (byte) 16);
                        labelFilterA = EncodedStrings.decodeWithKey(new byte[]{}, (byte) 3);
                        labelFilterB = EncodedStrings.decodeWithKey(new byte[]{}, (byte) 3);
                        labelFilterC = EncodedStrings.decodeWithKey(new byte[]{}, (byte) 5);
                    }

                    final SharedPreferences preferences = act.preferences;
                    // First test: any activity resolving checkedIntentAction marks a conflicting
                    // app; an exception during the lookup leaves the flag unchanged.
                    if (!act.hasConflictingApp) {
                        try {
                            Intent apiIntent = new Intent(checkedIntentAction);
                            if (act.getPackageManager().resolveActivity(apiIntent, 0) != null) {
                                act.hasConflictingApp = true;
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    // looks for installed apps matching the package or label filters
                    if (!act.hasConflictingApp) {
                        // Scans every installed app and stops at the first match, whether by
                        // package name containing any keyword or by label containing labelFilterA
                        // or labelFilterB together with labelFilterC.
                        final List<ApplicationInfo> installedApps = act.getPackageManager().getInstalledApplications(0);
                        for (final ApplicationInfo app : installedApps) {
                            boolean isConflictingApp = false;
                            for (final String keyword : appFilterKeywords) {
                                if (app.packageName.contains(keyword)) {
                                    isConflictingApp = true;
                                    break;
                                }
                            }

                            if (isConflictingApp) {
                                act.hasConflictingApp = true;
                                break;
                            }

                            final String pkg = "";
                            if (app.packageName.startsWith(pkg)) {
                                CharSequence labelDirty = act.getPackageManager().getApplicationLabel(app);
                                if (labelDirty != null) {
                                    String label = labelDirty.toString();
                                    if (label.contains(labelFilterA) || label.contains(labelFilterB)) {
                                        if (label.contains(labelFilterC)) {
                                            act.hasConflictingApp = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Empties the returned list once the scan is done.
                        installedApps.clear();
                    }

                    // With a conflicting app, premium survives only if the verified order id
                    // starts with orderIdPrefix and equals the stored "pref_premium_order_id"; an
                    // empty order id from a grace-only verdict turns premium off.
                    if (act.hasConflictingApp) {
                        if (orderId[0] == null || orderId[0].isEmpty() || !orderId[0].startsWith(orderIdPrefix)) {
                            premium = false;
                        } else {
                            String lastOrderId = preferences.getString("pref_premium_order_id", "");
                            if (!lastOrderId.equals(orderId[0])) {
                                premium = false;
                            }
                        }
                    } else {
                        // With no conflicting app, a stored order id is removed and the analytics
                        // property cleared, but only when the key is present.
                        if (preferences != null) {
                            if (preferences.contains("pref_premium_order_id")) {
                                preferences.edit().remove("pref_premium_order_id").apply();
                                FirebaseAnalytics mFirebaseAnalytics = ((AppComponent) ServiceLocator.getAppComponent()).getAnalytics();
                                mFirebaseAnalytics.setUserProperty(userPropertyPremium, null);
                            }
                        }
                    }
                } else {
                    // A non-premium verdict clears the analytics property.
                    FirebaseAnalytics mFirebaseAnalytics = ((AppComponent) ServiceLocator.getAppComponent()).getAnalytics();
                    mFirebaseAnalytics.setUserProperty(userPropertyPremium, null);
                }

                // The final verdict goes to both the AppPreferences store and the activity's
                // SharedPreferences under their premium keys.
                boolean premium1 = premium;
                settings.putBoolean(
                        AppPreferences.KEY_PREMIUM,
                        premium1
                );
                if (preferencesNow != null) {
                    preferencesNow.edit().putBoolean("pref_premium", premium1).apply();
                }

                // Premium-only settings are reset only when premium is off and the premiumReset
                // feature flag is enabled.
                if (!premium && AppGraph.instance.config.featureFlags.premiumReset.isEnabled()) {
                    // not premium: reset the settings of the premium features
                    final int notificationsNewFlag = NotificationFragment.DEFAULT_CODE;
                    NotificationDatabase notificationDatabase = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase();
                    // Notification and, further down, alarm and DND resets run on the disk
                    // executor, while the settings edits here run on the calling thread.
                    AppDatabase.appExecutors.diskIO.execute(new NotificationResetTask(notificationDatabase, preferencesNow));

                    final int callFlag = CallFragment.DEFAULT_CODE;

                    // Read under the settings lock, the same one the update listener holds while
                    // deleting keys.
                    ArrayMap<String, Boolean> callSettings;
                    synchronized (settings) {
                        callSettings = settings.getBooleans(AppPreferences.CALL_NETWORK_KEYS);
                    }

                    // Counts the call networks that are turned on.
                    int enabledCount = 0;
                    if (callSettings.get("pref_call_net_messenger")) {
                        enabledCount += 1;
                    }

                    if (callSettings.get("pref_call_net_whatsapp")) {
                        enabledCount += 1;
                    }

                    if (callSettings.get("pref_call_net_viber")) {
                        enabledCount += 1;
                    }

                    if (callSettings.get("pref_call_net_line")) {
                        enabledCount += 1;
                    }

                    if (callSettings.get("pref_call_net_telegram")) {
                        enabledCount += 1;
                    }

                    if (callSettings.get("pref_call_net_signal")) {
                        enabledCount += 1;
                    }

                    if (callSettings.get("pref_call_net_discord")) {
                        enabledCount += 1;
                    }

                    if (callSettings.get("pref_call_net_slack")) {
                        enabledCount += 1;
                    }

                    // More than one enabled network turns all of them off: WhatsApp plus Signal
                    // gives 2 and clears all, while Viber alone is kept.
                    if (enabledCount > 1) {
                        settings.putBoolean("pref_call_net_messenger", false);
                        settings.putBoolean("pref_call_net_whatsapp", false);
                        settings.putBoolean("pref_call_net_viber", false);
                        settings.putBoolean("pref_call_net_line", false);
                        settings.putBoolean("pref_call_net_telegram", false);
                        settings.putBoolean("pref_call_net_signal", false);
                        settings.putBoolean("pref_call_net_discord", false);
                        settings.putBoolean("pref_call_net_slack", false);
                    }

                    settings.remove("pref_call_vibration_times");

                    int textFlag = TextFragment.DEFAULT_CODE;
                    // A stored JSON array with more than one replacement entry is removed, a
                    // single entry is kept, and malformed JSON is logged and left alone.
                    String characterReplacementEntriesValues = settings.getCharacterReplacementValues();
                    if (characterReplacementEntriesValues != null) {
                        if (!characterReplacementEntriesValues.isEmpty()) {
                            try {
                                JSONArray valuesJson = new JSONArray(characterReplacementEntriesValues);
                                if (valuesJson.length() > 1) {
                                    settings.remove("pref_text_character_replacement_value");
                                }
                            } catch (JSONException e) {
                                Log.e("", "", e);
                            }
                        }
                    }

                    final int alarmFlag = AlarmFragment.DEFAULT_CODE;
                    AppDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                    // Resets alarm data in the background on the disk executor.
                    AppDatabase.appExecutors.diskIO.execute(new AlarmResetTask(database));

                    final int dndFlag = DndFragment.DEFAULT_CODE;
                    database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                    // Resets DND data the same way, with a fresh database lookup.
                    AppDatabase.appExecutors.diskIO.execute(new DndResetTask(database));

                    // Removes the battery level and repeat-interval settings from the store.
                    settings.remove("pref_battery_phone_low_level_in_percent");
                    settings.remove("pref_battery_phone_low_repeat_interval");
                    settings.remove("pref_battery_phone_full_level_in_percent");
                    settings.remove("pref_battery_phone_full_repeat_interval");
                    settings.remove("pref_battery_notification_level_in_percent");
                    settings.remove("pref_battery_notification_repeat_interval");

                    // Sets the weather provider to OPEN_WEATHER_MAP and turns off automatic
                    // location updates.
                    settings.putString(
                            "pref_weather_provider",
                            "OPEN_WEATHER_MAP"
                    );
                    settings.putBoolean(
                            "pref_weather_location_auto_update",
                            false
                    );

                    // Removes the chart sort and normalize choices from the activity's
                    // SharedPreferences.
                    if (preferencesNow != null) {
                        preferencesNow.edit()
                                .remove("pref_step_chart_sort")
                                .remove("pref_sleep_chart_sort")
                                .remove("pref_pulse_chart_sort")
                                .remove("pref_pulse_chart_normalize")
                                .apply();
                    }
                }
                // With true, setPremiumCheckActive leaves the timestamp from the start of this
                // block in place.
                act.setPremiumCheckActive(true);
            }
        } else {
            // No ready client: zeroing the timestamp makes the next onCreate query billing again.
            act.setPremiumCheckActive(false);
        }
    }

    /**
     * Only false has an effect: it zeroes premiumCheckTime so the next onCreate queries billing;
     * true leaves the timestamp alone.
     */
    public void setPremiumCheckActive(boolean active) {
        if (!active) {
            premiumCheckTime = 0;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String tag = getClass().getSimpleName();

        // 10 hours is 36,000,000 ms. A check made 9 hours ago (32,400,000 ms) is reused; 0, a
        // check 11 hours old, or a timestamp after now (clock set back) triggers setup.
        long premiumCheckTimeOld = premiumCheckTime;
        long currentTime = System.currentTimeMillis();
        // the last check stays valid for 10 hours
        boolean shouldQuery = premiumCheckTimeOld <= currentTime - 1000 * 60 * 60 * 10
                || premiumCheckTimeOld > currentTime;
        if (shouldQuery) {
            startBillingSetup();
        } else {
            // Skips billing entirely and relies on the static premium value.
            setPremiumCheckActive(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Makes menu icons visible when the menu is an OptionsMenu.
        if (menu instanceof OptionsMenu) {
            ((OptionsMenu) menu).iconsVisible = true;
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Only a ready client is torn down and set to null; a client that is still connecting
        // keeps its reference.
        if (this.billingClient != null && this.billingClient.isReady()) {
            BillingConnectorImpl client = (BillingConnectorImpl) this.billingClient;

            try {
                // Unregisters the purchases receiver, then, under the connection's lock, removes
                // its listener and marks it disconnected so late service callbacks have no one to
                // notify.
                client.broadcastManager.destroy();
                if (client.connection != null) {
                    BillingConnection connection = client.connection;
                    synchronized (connection.lock) {
                        connection.listener = null;
                        connection.disconnected = true;
                    }
                }

                // Unbinds only when both a connection and a bound service exist.
                if (client.connection != null && client.service != null) {
                    zza.zza("BillingClient", "Unbinding from service.");
                    client.context.unbindService(client.connection);
                    client.connection = null;
                }

                client.service = null;
                // shutdownNow stops queued and running billing tasks such as queries or
                // acknowledgements.
                if (client.executor != null) {
                    client.executor.shutdownNow();
                    client.executor = null;
                }
            } catch (Exception e) {
                String message = String.valueOf(e);
                zza.zzb("BillingClient", new StringBuilder(message.length() + 48)
                        .append("There was an exception while ending connection: ")
                        .append(message)
                        .toString());
            } finally {
                // State 3 marks the client closed whether or not teardown threw; startBillingSetup
                // refuses a client in that state.
                client.state = 3;
            }
            this.billingClient = null;
        }

        // Clearing the weak references makes any pending callback return at its null check.
        if (this.updateListener != null) {
            if (this.updateListener.activityRef != null) {
                this.updateListener.activityRef.clear();
                this.updateListener.activityRef = null;
            }
            this.updateListener = null;
        }

        if (this.queryListener != null) {
            if (this.queryListener.activityRef != null) {
                this.queryListener.activityRef.clear();
                this.queryListener.activityRef = null;
            }
            this.queryListener = null;
        }

        billingListener = null;

        super.onDestroy();
    }

    /**
     * Shows message in a dialog whose OK button has no listener and so just closes it.
     */
    public void showErrorDialog(String message) {
        MessageDialogBuilder builder = new MessageDialogBuilder(this);

        ((MessageDialog.Builder) builder).params.message = message;

        builder.setPositiveButton(android.R.string.ok, null);

        MessageDialog alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * Each call builds a new client and listeners and replaces the previous references in the
     * fields.
     */
    public void startBillingSetup() {
        this.updateListener = new PurchaseUpdateListener(this);
        this.billingClient = new BillingConnectorImpl(null, this, this.updateListener);

        PurchaseQueryListener queryListener = new PurchaseQueryListener(this);
        this.queryListener = queryListener;
        BillingConnectorImpl client = (BillingConnectorImpl) this.billingClient;

        // The early-exit paths call queryListener right away: OK runs the query, while a
        // connecting or closed client ends with setPremiumCheckActive(false).
        if (client.isReady()) {
            zza.zza("BillingClient", "Service connection is valid. No need to re-initialize.");
            queryListener.onQueryResult(BillingResponses.OK);
        } else if (client.state == 1) {
            zza.zzb("BillingClient", "Client is already in the process of connecting to billing service.");
            queryListener.onQueryResult(BillingResponses.CLIENT_CONNECTING);
        } else if (client.state == 3) {
            zza.zzb("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            queryListener.onQueryResult(BillingResponses.SERVICE_DISCONNECTED);
        } else {
            // State 1 marks the client as connecting; the PURCHASES_UPDATED receiver is registered
            // only if it is not already.
            client.state = 1;
            PurchasesBroadcastManager broadcastManager = client.broadcastManager;
            PurchasesReceiver receiver = broadcastManager.receiver;
            Context context = broadcastManager.context;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            if (!receiver.registered) {
                context.registerReceiver(receiver.manager.receiver, filter);
                receiver.registered = true;
            }
            zza.zza("BillingClient", "Starting in-app billing setup.");
            // The connection carries queryListener, which is how the setup result reaches
            // PurchaseQueryListener after binding.
            client.connection = new BillingConnection(client, queryListener);
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            // Uses only the first resolved service, and only when it belongs to the
            // com.android.vending package and has a class name; flag 1 is
            // Context.BIND_AUTO_CREATE.
            List<ResolveInfo> intentServices = client.context.getPackageManager().queryIntentServices(serviceIntent, 0);
            if (intentServices != null && !intentServices.isEmpty()) {
                ServiceInfo serviceInfo = intentServices.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName component = new ComponentName(packageName, className);
                        Intent explicitServiceIntent = new Intent(serviceIntent);
                        explicitServiceIntent.setComponent(component);
                        explicitServiceIntent.putExtra("playBillingLibraryVersion", client.libraryVersion);
                        if (client.context.bindService(explicitServiceIntent, client.connection, 1)) {
                            zza.zza("BillingClient", "Service was bonded successfully.");
                            // Binding started; the result arrives later through the connection.
                            return;
                        }

                        zza.zzb("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        zza.zzb("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }

            // Any failure resets state to 0 so a later setup can retry, and BILLING_UNAVAILABLE
            // makes the query listener zero premiumCheckTime.
            client.state = 0;
            zza.zza("BillingClient", "Billing service unavailable on device.");
            queryListener.onQueryResult(BillingResponses.BILLING_UNAVAILABLE);
        }
    }
}
