/*
 * One object serves two unrelated callbacks for AppActivity. Completion of a task records the
 * current time under pref_review_manager_last_time. Billing purchase updates either go to
 * AppActivity.handlePurchases or reset the purchase start time.
 */
package app.ads;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

public final class ReviewBillingListener implements com.android.billingclient.api.PurchasesUpdatedListener, OnCompleteListener<Void> {

    public final AppActivity activity;

    public ReviewBillingListener(final AppActivity a) {
        activity = a;
    }

    @Override
    public void onComplete(@androidx.annotation.NonNull final Task task) {
        // Nothing is written once the activity is finishing or destroyed, or when its prefs have
        // been cleared.
        if (!activity.isFinishing() && !activity.isDestroyed() && activity.prefs != null) {
            activity.prefs.edit().putLong("pref_review_manager_last_time", System.currentTimeMillis()).apply();
        }
    }

    @Override
    public void onPurchasesUpdated(final com.android.billingclient.api.BillingResult billingResult, final List list) {
        // Code 0 is BillingResponseCode.OK. OK and ITEM_ALREADY_OWNED both pass the purchase list
        // on; any other code, such as a user cancel, resets purchaseStartTime to 0.
        if (billingResult.getResponseCode() == 0 || billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            AppActivity.handlePurchases(activity, list);
        } else {
            AppActivity.purchaseStartTime = 0L;
        }
    }
}
