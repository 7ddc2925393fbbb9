// Stand-in for RevenueCat's EntitlementInfo.
package com.revenuecat.purchases;

public final class EntitlementInfo {

    private final boolean active;

    EntitlementInfo(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
