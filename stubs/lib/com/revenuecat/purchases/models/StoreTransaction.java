// Stand-in for RevenueCat's StoreTransaction: never made here, since no purchase completes.
package com.revenuecat.purchases.models;

public final class StoreTransaction {

    private StoreTransaction() {
    }
}
