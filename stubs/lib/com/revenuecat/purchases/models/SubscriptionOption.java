// Stand-in for RevenueCat's SubscriptionOption: never made here (no product has one).
package com.revenuecat.purchases.models;

import java.util.List;

public interface SubscriptionOption {
    List<PricingPhase> getPricingPhases();
}
