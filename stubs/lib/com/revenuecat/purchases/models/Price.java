// Stand-in for RevenueCat's Price.
package com.revenuecat.purchases.models;

/**
 * No currency code, unlike RevenueCat's Price.
 */
public final class Price {

    private final String formatted;
    private final long amountMicros;

    Price(String formatted, long amountMicros) {
        this.formatted = formatted;
        this.amountMicros = amountMicros;
    }

    public String getFormatted() {
        return formatted;
    }

    public long getAmountMicros() {
        return amountMicros;
    }
}
