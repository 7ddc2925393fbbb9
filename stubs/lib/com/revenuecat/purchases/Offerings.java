// Stand-in for RevenueCat's Offerings.
package com.revenuecat.purchases;

public final class Offerings {

    private final Offering current;

    Offerings(Offering current) {
        this.current = current;
    }

    public Offering getCurrent() {
        return current;
    }
}
