/*
 * Stand-in for Google Play Billing (1.x API), which no registry serves. There is no store here:
 * setup reports billing unavailable, a purchase flow answers BILLING_UNAVAILABLE and no purchase
 * is ever reported, so the app stays unpaid.
 */
package com.android.billingclient.api;

public class BillingFlowParams {
    private String sku;
    private String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
