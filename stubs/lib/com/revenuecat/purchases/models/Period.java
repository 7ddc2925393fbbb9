// Stand-in for RevenueCat's Period: never made here, since no product has a subscription option.
package com.revenuecat.purchases.models;

public interface Period {

    enum Unit { DAY, WEEK, MONTH, YEAR }

    int getValue();

    Unit getUnit();
}
