/*
 * Shows the premium products and starts their purchases through the host activity's billing
 * client. onViewCreated calls updatePurchaseView, which reads the stored owned flags and checks
 * the client. When the client is ready, it shows the loading view and issues an asynchronous
 * product-details query whose answer goes to a PurchaseHandler holding this fragment weakly. Buy
 * buttons route to onClick, which launches the store flow for the SkuDetails kept in the button's
 * tag. The host must be an AppActivity, and the handler reference and binding are dropped when the
 * view is destroyed.
 */
package hu.selronia.tibowa.ui.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import alerts.AppPreferences;
import alerts.StringDecoder;
import app.ads.AppActivity;
import app.ads.BaseAdFragment;
import app.ads.PurchaseHandler;
import app.binding.AbstractCardsBinding;
import hu.selronia.tibowa.R;

/**
 * The premium page (nav_graph destination PremiumFragment): the three products of the Play store with their prices, a
 * buy button each or an "owned" badge, the promo code and the owned switch. Written from its callers: the product list
 * comes back through PurchaseHandler.onProductsUpdated, which fills the cards on the main thread (transport.DispatchTask
 * kind 12); DeferredTask kinds 14/15 and dispatch2.TaskDispatcher kind 27 update it. Purchases go through the activity's
 * billing client (app.ads.AppActivity); while there is none, the page shows its error view and nothing is bought (unpaid).
 */
public final class PurchaseFragment extends BaseAdFragment implements View.OnClickListener {
    public static final String TAG = PurchaseFragment.class.getSimpleName();
    // Hidden names, kept in their encoded form (blank here, like every hidden key of this app).
    /** Preference key of the stored purchase token DiscoveryTask compares with. */
    public static final String purchaseKey = StringDecoder.decode(3, new byte[]{});
    public static final String promoCodeKey = StringDecoder.decode(7, new byte[]{});
    /**
     * The SKU type passed to the product query.
     */
    public static final String productType = StringDecoder.decode(8, new byte[]{});
    /**
     * The three ids are decoded once when the class loads and form the query's SKU list in this
     * fixed order.
     */
    public static final String firstProductId = StringDecoder.decode(1, new byte[]{});
    public static final String secondProductId = StringDecoder.decode(2, new byte[]{});
    public static final String thirdProductId = StringDecoder.decode(5, new byte[]{});

    /**
     * Valid from onCreateView until onDestroyView sets it to null. updatePurchaseView dereferences
     * it, so it may only run while the view exists.
     */
    public AbstractCardsBinding binding;
    /** The handler of the running product query; PurchaseHandler drops a late answer once it is cleared (onDestroyView). */
    public PurchaseHandler billingReady;
    /** Whether each product is owned: the stored product flags (updatePurchaseView). */
    public boolean firstOwned, secondOwned, thirdOwned;
    /** The promo code row stays hidden when set. */
    public boolean promoCodeHidden;

    /**
     * No ads of any form are shown on the purchase page.
     */
    @Override
    public final boolean shouldShowInterstitial() {
        return false;
    }

    @Override
    public final boolean shouldShowNativeAd() {
        return false;
    }

    @Override
    public final boolean shouldShowBanner() {
        return false;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_purchase, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupView(view, savedInstanceState, true, -1, false);
        // Casts the host activity; a host that is not an AppActivity fails here with a
        // ClassCastException.
        updatePurchaseView((AppActivity) requireActivity());
    }

    /**
     * Asks the store for the three products; PurchaseHandler hands the answer to the page. Without a ready billing
     * client the error view shows instead.
     */
    // Guessed: what refreshes the page is nowhere but in its callers; this is the query their handler answers.
    public final void updatePurchaseView(AppActivity activity) {
        // The stored product flags, in DiscoveryTask's order (product 1-3 = bluetoothKey / notificationKey / musicKey); false until bought.
        AppPreferences preferences = activity.getPreferences();
        // Without preferences, the three flags keep what they held, which is false on a new
        // fragment instance.
        if (preferences != null) {
            firstOwned = preferences.isPhoneCallEnabled();
            secondOwned = preferences.isHeadsetEnabled();
            thirdOwned = preferences.isNotificationEnabled();
        }
        BillingClient billingClient = activity.billingClient;
        // The error view is hidden first, so a later call with a ready client clears an error left
        // by an earlier one.
        binding.errorView.setVisibility(View.GONE);
        // With no client or a client that is not ready, the loading view is hidden, the error view
        // is shown and no query is sent.
        if (billingClient == null || !billingClient.isReady()) {
            binding.loadingView.setVisibility(View.GONE);
            binding.errorView.setVisibility(View.VISIBLE);
            return;
        }
        // The loading view is shown before the asynchronous query starts; this method does not
        // hide it again on the success path.
        binding.loadingView.setVisibility(View.VISIBLE);
        PurchaseHandler handler = new PurchaseHandler();
        // A weak reference, so a slow store answer does not keep a destroyed fragment in memory.
        handler.fragmentRef = new WeakReference(this);
        // Each call replaces the previous handler, so only the latest one is reachable from the
        // fragment.
        billingReady = handler;
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList(firstProductId, secondProductId, thirdProductId))
                .setType(productType)
                .build();
        // The store may call back on another thread. A null product list stays null; otherwise the
        // list is copied into a new ArrayList before it reaches the handler.
        billingClient.querySkuDetailsAsync(params,
                (result, products) -> handler.onProductsUpdated(result, products == null ? null : new ArrayList(products)));
    }

    /** A product's buy button (its tag is the product's SkuDetails): the store's purchase flow. */
    @Override
    public final void onClick(View button) {
        BillingClient billingClient = ((AppActivity) requireActivity()).billingClient;
        // All three conditions must hold. A missing or not-ready client, or a button without
        // SkuDetails in its tag, makes the click do nothing, with no message to the user.
        if (billingClient != null && billingClient.isReady() && button.getTag() instanceof SkuDetails) {
            // The BillingResult returned by launchBillingFlow is not inspected here.
            billingClient.launchBillingFlow(requireActivity(),
                    BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) button.getTag()).build());
        }
    }

    @Override
    public final void onDestroyView() {
        // Dropped before the base teardown, so the fragment no longer references the handler of a
        // query still in flight.
        billingReady = null;
        super.onDestroyView();
        // Released once the view is gone; updatePurchaseView must not run after this point.
        binding = null;
    }
}
