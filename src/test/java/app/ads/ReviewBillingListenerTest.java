package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alerts.AppPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Tasks;

import core.ServiceLocator;

import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 4.8 and 4.5: a finished in-app review is stamped (the steps screen asks again only two months later); a purchase
 * Google Play reports does not make the user premium while its licence check cannot pass (billing answers unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewBillingListenerTest {

    @Test
    public void aFinishedReviewIsStampedAndAReportedPurchaseStaysUnpaid() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReviewBillingListener listener = new ReviewBillingListener(activity);
        long before = System.currentTimeMillis();

        listener.onComplete(Tasks.forResult(null));
        assertTrue(activity.prefs.getLong("pref_review_manager_last_time", 0) >= before);

        AppPreferences preferences = ServiceLocator.getAppComponent().getPreferences();
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"orderId\":\"GPA.1\",\"purchaseState\":1}", "")));
        assertFalse(preferences.getBoolean(AppPreferences.KEY_PREMIUM, false));

        // any other answer ends the running purchase query
        DiscoverActivity.purchaseStartTime = before;
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build(), null);
        assertEquals(0L, DiscoverActivity.purchaseStartTime);
    }
}
