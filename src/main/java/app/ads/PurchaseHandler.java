/*
 * Passes billing client callbacks on to the screen held in fragmentRef; each callback returns
 * early if that reference is null or cleared. Setup completion queries the owned purchases through
 * a ReviewBillingListener. Product results are posted to the UI thread in a DispatchTask. Purchase
 * updates schedule an integrity check, log successful purchases, hand purchase lists to
 * DiscoverActivity.handlePurchases and show errors. The setup and purchase callbacks need
 * fragmentRef to point at a DiscoverActivity, while the product callback needs a PurchaseFragment,
 * because each casts it to that type.
 */
package app.ads;

import core.ServiceLocator;

import alerts.AppComponent;
import alerts.AppPreferences;
import app.transport.DispatchTask;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;

import hu.selronia.tibowa.ui.purchase.PurchaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Business logic for IAP handling.
 */
public final class PurchaseHandler {

    /**
     * Held weakly, so the referenced screen can be garbage-collected while a billing callback is
     * still pending; a cleared reference means there is nothing to do.
     */
    public WeakReference fragmentRef;

    public void onSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
        if (fragmentRef == null || fragmentRef.get() == null)
            return;

        final DiscoverActivity activity = (DiscoverActivity) fragmentRef.get();

        final AppPreferences prefsStore = activity.getPreferences();

        final com.android.billingclient.api.BillingResult result = billingResult;

        // Query purchases only when setup succeeded and the client is ready
        if (result.getResponseCode() != 0
                || activity.billingClient == null
                || !activity.billingClient.isReady()
                || prefsStore == null) {
            // Any failed precondition, including a response code other than 0 (OK), resets the
            // shared purchase start time to 0 and skips the query.
            DiscoverActivity.purchaseStartTime = 0;
            return;
        }

        com.android.billingclient.api.BillingClient billingClient = activity.billingClient;
        ReviewBillingListener purchasesListener = new ReviewBillingListener((AppActivity) activity);
        billingClient.queryPurchasesAsync(DiscoverActivity.PRODUCT_TYPE, purchasesListener::onPurchasesUpdated);
    }

    public void onProductsUpdated(com.android.billingclient.api.BillingResult billingResult, ArrayList list) {
        if (fragmentRef == null || fragmentRef.get() == null)
            return;

        PurchaseFragment store = (PurchaseFragment) fragmentRef.get();

        // Returns early unless the fragment still has an attached view that is not being removed;
        // the check below also requires billingReady to be set.
        if (store.getView() == null || !store.isAdded() || store.isRemoving())
            return;

        final com.android.billingclient.api.BillingResult billingResult0 = billingResult;
        final ArrayList products0 = list;

        if (store.billingReady == null)
            return;

        FragmentActivity activity = store.requireActivity();

        final PurchaseFragment store0 = store;

        // runOnUiThread runs the task at once if already on the main thread and otherwise queues
        // it; the result and the list are passed on unchanged.
        activity.runOnUiThread(new DispatchTask(this, store0, billingResult0, products0, 12));
    }

    /**
     * For in-app billing updated events from Google Play.
     */
    public void onPurchaseUpdated(com.android.billingclient.api.BillingResult billingResult, List purchases) {
        if (fragmentRef == null || fragmentRef.get() == null)
            return;

        DiscoverActivity activity = (DiscoverActivity) fragmentRef.get();
        // Picks a random delay from 2000 ms up to just under 4000 ms; e.g. Math.random() returning
        // 0.5 gives (2 + 1) * 1000 = 3000.
        int seconds = (int) ((2 + 2 * Math.random()) * 1000);

        ((AppComponent) ServiceLocator.getAppComponent()).getExecutor()
                .schedule(new IntegrityCheckTask((AppActivity) activity, 1),
                        (long) seconds, TimeUnit.MILLISECONDS);

        // The integrity check above is already scheduled, even when these checks return early or
        // the response is an error.
        DiscoverActivity store = activity;
        if (store == null || store.billingClient == null)
            return;

        final com.android.billingclient.api.BillingResult billingResult0 = billingResult;
        final List purchases0 = purchases;

        // Log purchase status and handle errors

        switch (billingResult0.getResponseCode()) {
            // Response 0 (OK) logs a select_content event when analytics is present. The event
            // names the SKU when exactly one purchase with exactly one SKU arrived, and the
            // default content type otherwise. The purchases are then processed.
            case 0: {
                if (store.analytics != null) {
                    Bundle bundle = new Bundle();

                    bundle.putString("item_id",
                            "name: " + ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getDeviceName());
                    if (purchases0 != null && purchases0.size() == 1 &&
                            ((Purchase) purchases0.get(0)).getSkus().size() == 1) {
                        bundle.putString("content_type",
                                "purchase." + ((Purchase) purchases0.get(0)).getSkus().get(0));
                    } else {
                        bundle.putString("content_type",
                                "purchase." + DiscoverActivity.DEFAULT_CONTENT_TYPE);
                    }

                    ((AppComponent) ServiceLocator.getAppComponent()).logEvent(bundle, "select_content");
                }

                DiscoverActivity.handlePurchases(store, purchases0);
                DiscoverActivity.purchaseStartTime = 0;
                break;
            }
            // Response 1 (USER_CANCELED): if no list came with the update and the client is ready,
            // owned purchases are queried again so they still get processed; otherwise the given
            // list is processed.
            case 1: {
                if (purchases0 == null) {
                    if (store.billingClient.isReady()) {
                        com.android.billingclient.api.BillingClient billingClient = store.billingClient;
                        // Guessed: the answer's callback (billing.ReviewCallback kind 2) is nowhere; the owned purchases it
                        // gets are handled as the update's own list is below.
                        billingClient.queryPurchasesAsync(DiscoverActivity.PRODUCT_TYPE,
                                (queryResult, ownedPurchases) -> DiscoverActivity.handlePurchases(store, ownedPurchases));
                    }
                } else {
                    DiscoverActivity.handlePurchases(store, purchases0);
                }
                DiscoverActivity.purchaseStartTime = 0;
                break;
            }
            // Response 7 (ITEM_ALREADY_OWNED) processes the purchases and still shows an error.
            case 7: {
                DiscoverActivity.handlePurchases(store, purchases0);
                DiscoverActivity.purchaseStartTime = 0;
                store.showError("Error purchasing: " + android.support.v4.media.session.lPT1.while_(billingResult0.getResponseCode()));
                break;
            }
            // These error codes only show an error and, unlike the branches above, leave
            // purchaseStartTime as it is; unlisted codes reach default and do nothing.
            case -3:
            case -2:
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8: {
                store.showError("Error purchasing: " + android.support.v4.media.session.lPT1.while_(billingResult0.getResponseCode()));
                break;
            }
            default:
                break;
        }
    }
}
