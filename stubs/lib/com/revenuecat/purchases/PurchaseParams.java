// Stand-in for RevenueCat's PurchaseParams.
package com.revenuecat.purchases;

import android.app.Activity;

public final class PurchaseParams {

    private PurchaseParams() {
    }

    public static final class Builder {
        /**
         * Ignores both, which RevenueCat uses.
         */
        public Builder(Activity activity, Package packageToPurchase) {
        }

        public PurchaseParams build() {
            return new PurchaseParams();
        }
    }
}
