/*
 * Opens the steps screen on a started MainActivity and polls until pref_review_manager_last_time
 * is stamped. It then calls ReviewBillingListener directly twice. An OK update carrying one
 * purchased order must leave KEY_PREMIUM false, and an ERROR update with no purchases must zero
 * DiscoverActivity.purchaseStartTime.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alerts.AppPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import core.ServiceLocator;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The in-app review the steps screen asks for (at most every two months) is stamped when it finishes; a purchase Google
 * Play reports does not make the user premium while its licence check cannot pass (billing answers unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewBillingListenerTest {

    @Test
    public void aFinishedReviewIsStampedAndAReportedPurchaseStaysUnpaid() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The time is taken before navigating, so a valid stamp must be no older than this test.
        long before = System.currentTimeMillis();

        // Opening the steps screen asks for the review; without Play's review service here the flow ends at once
        activity.navController.navigate(R.id.navigation_fragment_step);
        // The review ends asynchronously. The loop runs up to 100 rounds of 100 ms looper time
        // plus a 20 ms real sleep and stops once the stamp is non-zero, giving at most about 2 s
        // of real time.
        for (int i = 0; i < 100 && activity.prefs.getLong("pref_review_manager_last_time", 0) == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(activity.prefs.getLong("pref_review_manager_last_time", 0) >= before);

        ReviewBillingListener listener = new ReviewBillingListener(activity);
        AppPreferences preferences = ServiceLocator.getAppComponent().getPreferences();
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"orderId\":\"GPA.1\",\"purchaseState\":1}", "")));
        assertFalse(preferences.getBoolean(AppPreferences.KEY_PREMIUM, false));

        // any other answer ends the running purchase query
        DiscoverActivity.purchaseStartTime = before;
        // The non-OK code comes with a null purchase list.
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build(), null);
        assertEquals(0L, DiscoverActivity.purchaseStartTime);
    }
}
