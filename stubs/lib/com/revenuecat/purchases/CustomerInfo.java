// Stand-in for RevenueCat's CustomerInfo: the entitlements a customer holds.
package com.revenuecat.purchases;

import java.util.Collections;
import java.util.Map;

public final class CustomerInfo {

    private final Map<String, EntitlementInfo> entitlements;

    CustomerInfo(String activeEntitlementId) {
        // One active entitlement at most, unlike RevenueCat's any number.
        entitlements = activeEntitlementId == null ? Collections.<String, EntitlementInfo>emptyMap()
                : Collections.singletonMap(activeEntitlementId, new EntitlementInfo(true));
    }

    public Map<String, EntitlementInfo> getEntitlements() {
        return entitlements;
    }
}
