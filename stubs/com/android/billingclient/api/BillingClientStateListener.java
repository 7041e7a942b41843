/*
 * Stand-in for Google Play Billing (1.x API), which no registry serves. There is no store here:
 * setup reports billing unavailable, a purchase flow answers BILLING_UNAVAILABLE and no purchase
 * is ever reported, so the app stays unpaid.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
