/*
 * Wraps the Play billing client for the whole process and turns an owned premium product into
 * stored flags. A single instance is built on the first getInstance call and registers itself for
 * purchase updates. connect starts the service connection and reads owned items once setup
 * succeeds. queryPurchases rereads them only when already connected and without calling the
 * listener. A premium item keeps its token, sets the consent library's premium flag and writes
 * premium and extra-question flags to preferences. Purchase launch and update errors become string
 * resources for one optional listener.
 */
package com.brasavex.whatworse.presentation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.brasavex.libraries.consents.ConsentsConfig;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.domain.AppSharedPreferences;

import java.util.List;

public class BillingHelper implements PurchasesUpdatedListener {

    /**
     * Built on the first getInstance call and kept afterwards, so the context passed by later
     * calls is ignored.
     */
    private static BillingHelper instance;

    /**
     * Compared with each purchase's sku in handlePurchases.
     */
    public static final String PREMIUM = "premium_version";

    private AppSharedPreferences preferences;

    private BillingClient mBillingClient;
    /**
     * Only one listener at a time. setListener replaces it, and null stops all callbacks.
     */
    private Listener listener;

    /**
     * Starts empty and holds the token of the last premium purchase seen.
     */
    private String premiumPurshaseToken = "";

    public interface Listener {

        void onBillingError(@StringRes int errorMessage);

        void onBillingPurchased(String purchase);

    }

    private BillingHelper(Context context) {
        this.preferences = new AppSharedPreferences(context);

        // Registers this object as the purchase listener, so results of flows started by
        // purchaseProduct arrive in onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(context).setListener(this).build();
    }

    public static BillingHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BillingHelper(context);
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // On OK the list may be null, and handlePurchases then returns at once. Other codes go to
        // handleErrors.
        if (responseCode == BillingClient.BillingResponse.OK) {
            handlePurchases(purchases);
        } else {
            // Handle any other error codes.
            handleErrors(responseCode);
        }
    }

    public void connect() {
        // Does nothing when the client is already ready, so the repeated calls from onStart and
        // onResume do not start a new connection when one is ready.
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(int resultCode) {
                    // A failed setup is dropped without telling the listener. Items read here take
                    // the notifying path, so a listener hears onBillingPurchased for each owned
                    // item after connecting.
                    if (resultCode == BillingClient.BillingResponse.OK) {
                        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                        handlePurchases(purchasesResult.getPurchasesList());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    public void queryPurchases() {
        if (mBillingClient != null && mBillingClient.isReady()) {
            Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
            // Passes onlyProcess true, so the stored flags are refreshed without listener
            // callbacks.
            handlePurchases(purchasesResult.getPurchasesList(), true);
        }
    }

    public void consumePremium() {
        if (mBillingClient != null && mBillingClient.isReady()) {
        }
    }

    private static void logConsumed(int result, String token) {
        Log.i(BillingHelper.class.getName(), "Consumed: " + token + " with code: " + result);
    }

    private void handleErrors(int responseCode) {
        // With no listener set, errors are dropped without a message.
        if (listener == null) {
            return;
        }

        // Several codes share the generic reload message. Codes without a case, such as
        // USER_CANCELED, reach the default and show nothing.
        switch (responseCode) {
            case BillingClient.BillingResponse.FEATURE_NOT_SUPPORTED:
                listener.onBillingError(R.string.error_unexpected_reload);
                break;
            case BillingClient.BillingResponse.SERVICE_UNAVAILABLE:
                listener.onBillingError(R.string.billing_service_unavailable);
                break;
            case BillingClient.BillingResponse.BILLING_UNAVAILABLE:
                // Billing API version is not supported for the type requested.
                listener.onBillingError(R.string.error_unexpected_reload);
                break;
            case BillingClient.BillingResponse.ITEM_UNAVAILABLE:
                // Requested product is not available for purchase.
                listener.onBillingError(R.string.billing_product_unavailable);
                break;
            case BillingClient.BillingResponse.DEVELOPER_ERROR:
                // Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up, or that an incorrect product ID was used.
                listener.onBillingError(R.string.error_unexpected_reload);
                break;
            case BillingClient.BillingResponse.ERROR:
                // Fatal error during the API action.
                listener.onBillingError(R.string.error_unexpected_reload);
                break;
            case BillingClient.BillingResponse.ITEM_ALREADY_OWNED:
                // Failure to purchase since item is already owned.
                listener.onBillingError(R.string.billing_product_owned);
                break;
            case BillingClient.BillingResponse.ITEM_NOT_OWNED:
                // Failure to consume since item is not owned.
                listener.onBillingError(R.string.error_unexpected_reload);
                break;
            case BillingClient.BillingResponse.SERVICE_DISCONNECTED:
                listener.onBillingError(R.string.billing_service_unavailable);
                break;
            default:
                break;

        }
    }

    /**
     * Only failures when the flow is launched are handled here. The result of a flow that starts
     * arrives later in onPurchasesUpdated.
     */
    public void purchaseProduct(Activity activity, String productId) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(productId)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        int responseCode = mBillingClient.launchBillingFlow(activity, flowParams);
        if (responseCode != BillingClient.BillingResponse.OK) {
            handleErrors(responseCode);
        }
    }

    private void handlePurchases(List<Purchase> purchases) {
        handlePurchases(purchases, false);
    }

    /**
     * onlyProcess true suppresses listener callbacks. Example: notifying with items
     * [premium_version, other] sets the flags once and calls onBillingPurchased twice. The flags
     * are only ever set, so a list without premium leaves earlier true values in place.
     */
    private void handlePurchases(List<Purchase> purchases, boolean onlyProcess) {
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            String productId = purchase.getSku();
            if (PREMIUM.equals(productId)) {
                premiumPurshaseToken = purchase.getPurchaseToken();

                ConsentsConfig.INSTANCE.setPremium(true);

                preferences.setPremiumEnabled(true);
                preferences.setAdditionalQuestions(true);
            }
            // Called for every product in the list, not only premium.
            if (listener != null && !onlyProcess) {
                listener.onBillingPurchased(productId);
            }
        }
    }
}
