/*
 * Shared billing and licence state for the newer screens. The static product flags and the query
 * start time belong to the whole process, so the checks that read and clear them see one copy. The
 * billing client, analytics handle and blocked-app flag belong to each activity. onCreate gets the
 * analytics from the service locator after the base setup. handlePurchases writes a non-premium
 * state into the activity's preference store, so no purchase list, empty or not, grants premium
 * here.
 */
package app.ads;

import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;

import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.StringDecoder;
import core.ServiceLocator;

import java.util.List;

/**
 * The billing activity of the app's newer screen line (as IabActivityAbstract is for the older one), under the name
 * DiscoveryTask, PurchaseHandler and ContextTask give it; AppActivity, the name most files give it, extends it, and
 * MainActivity extends AppActivity (so it is both). It holds the purchase state the licence checks share: the three products'
 * validity flags (cleared by DiscoveryTask's app scan and by IntegrityCheckTask), the hidden names those checks
 * compare with, the billing client and the time of the last purchase query.
 */
public abstract class DiscoverActivity extends AdsBaseActivity {
    // Hidden names, kept in their encoded form (blank here, like every hidden key of this app).
    public static final String PRODUCT_TYPE = StringDecoder.decode(8, new byte[]{});
    public static final String DEFAULT_CONTENT_TYPE = StringDecoder.decode(5, new byte[]{});
    public static final String discoverAction = StringDecoder.decode(10, new byte[]{});
    public static final String keyPrefix = StringDecoder.decode(4, new byte[]{});
    /** The analytics label of the band model value (three names in the callers). */
    public static final String sourceKey = StringDecoder.decode(6, new byte[]{});
    /**
     * LABEL and modelLabel are the same reference as sourceKey, so all three names compare against
     * one string.
     */
    public static final String LABEL = sourceKey;
    public static final String modelLabel = sourceKey;
    /**
     * An empty array, so a loop over it runs zero times and matches no package.
     */
    public static final String[] blockedPackages = new String[]{};
    public static final String labelFilter1 = StringDecoder.decode(1, new byte[]{});
    public static final String labelFilter2 = StringDecoder.decode(2, new byte[]{});
    public static final String labelFilter3 = StringDecoder.decode(3, new byte[]{});
    public static final String labelFilter4 = StringDecoder.decode(4, new byte[]{});
    public static final String labelFilter5 = StringDecoder.decode(5, new byte[]{});
    public static final String labelFilter6 = StringDecoder.decode(6, new byte[]{});
    public static final String labelFilter7 = StringDecoder.decode(7, new byte[]{});
    public static final String labelFilter8 = StringDecoder.decode(8, new byte[]{});
    public static final String labelFilter9 = StringDecoder.decode(9, new byte[]{});
    public static final String labelFilter10 = StringDecoder.decode(10, new byte[]{});
    public static final String labelFilter11 = StringDecoder.decode(11, new byte[]{});

    /** Validity of the three products' stored purchases; a check that fails clears them (never set back here). */
    public static boolean cacheValid1 = true;
    /**
     * Static, so every activity instance shares these flags and sees a flag cleared by any of
     * them. They return to true only when the class loads again in a new process.
     */
    public static boolean cacheValid2 = true;
    public static boolean cacheValid3 = true;
    /** When the running purchase query started; 0: none runs. */
    public static long purchaseStartTime = 0L;

    /** The Play billing client; nothing in the sources connects one, so while it is null no purchase is queried (unpaid). */
    public BillingClient billingClient;
    /**
     * Assigned in onCreate, so it is still null for anything that runs before that.
     */
    public FirebaseAnalytics analytics;
    /** Whether DiscoveryTask's scan found one of the blocked apps. */
    public boolean hasApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked, so a locator that returns another type throws ClassCastException
        // while the activity is being created.
        analytics = ((AppComponent) ServiceLocator.getAppComponent()).getAnalytics();
    }

    /** A purchase error, in a dialog with an OK button (the older line's IabActivityAbstract.showErrorDialog). */
    public void showError(String message) {
        // The null click listener leaves the OK button to its default of closing the dialog. The
        // builder uses this activity as its context.
        new MaterialAlertDialogBuilder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public final AppPreferences getPreferences() {
        // Final pass-through, so handlePurchases and other callers all read the same store that
        // getPrefsStore returns.
        return getPrefsStore();
    }

    /**
     * Stores the premium state of the purchases Google Play reports (ReviewBillingListener, PurchaseHandler). A
     * purchase counts only once its signature verifies with the app's licence key, as in the older line's
     * IabActivityAbstract.processPurchases; that key is not in the sources, so none counts and the state stays unpaid.
     */
    // Guessed: the body is nowhere in the tree; it keeps the purchase check in force (billing answers unpaid).
    public static void handlePurchases(DiscoverActivity activity, List purchases) {
        // The purchases argument is never read, so a null, empty or full list gives the same
        // outcome.
        AppPreferences preferences = activity.getPreferences();
        // A missing store skips the write without throwing.
        if (preferences != null) {
            // Writes false on every call, replacing any true stored before.
            preferences.putBoolean(AppPreferences.KEY_PREMIUM, false);
        }
    }
}
