// Stand-in for RevenueCat's PackageType.
package com.revenuecat.purchases;

public enum PackageType {
    /**
     * Lacks RevenueCat's UNKNOWN and CUSTOM.
     */
    LIFETIME, ANNUAL, SIX_MONTH, THREE_MONTH, TWO_MONTH, MONTHLY, WEEKLY
}
