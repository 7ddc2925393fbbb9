// Stand-in for RevenueCat's PurchasesConfiguration.
package com.revenuecat.purchases;

import android.content.Context;

public final class PurchasesConfiguration {

    private PurchasesConfiguration() {
    }

    public static final class Builder {
        /**
         * Drops key and user id, which RevenueCat keeps.
         */
        public Builder(Context context, String apiKey) {
        }

        public Builder appUserID(String appUserID) {
            return this;
        }

        public PurchasesConfiguration build() {
            return new PurchasesConfiguration();
        }
    }
}
