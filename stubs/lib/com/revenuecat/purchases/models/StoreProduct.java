// Stand-in for RevenueCat's StoreProduct: a product with a title, description and price.
package com.revenuecat.purchases.models;

public final class StoreProduct {

    private final String title;
    private final String description;
    private final Price price;

    public StoreProduct(String title, String description, long amountMicros, String formattedPrice) {
        this.title = title;
        this.description = description;
        this.price = new Price(formattedPrice, amountMicros);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Price getPrice() {
        return price;
    }

    /** No subscription option (and so no free trial) here. */
    public SubscriptionOption getDefaultOption() {
        return null;
    }
}
