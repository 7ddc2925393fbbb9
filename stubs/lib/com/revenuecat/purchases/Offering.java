// Stand-in for RevenueCat's Offering: the packages shown on the paywall.
package com.revenuecat.purchases;

import java.util.List;

public final class Offering {

    private final List<Package> availablePackages;

    Offering(List<Package> availablePackages) {
        this.availablePackages = availablePackages;
    }

    public List<Package> getAvailablePackages() {
        return availablePackages;
    }
}
