// Stand-in for RevenueCat's PricingPhase: never made here, since no product has a subscription option.
package com.revenuecat.purchases.models;

public interface PricingPhase {
    Period getBillingPeriod();

    Price getPrice();
}
