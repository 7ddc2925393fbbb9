// Stand-in for RevenueCat's Purchases: no store here. It answers unpaid (no active entitlement),
// offers a small fixed list of packages, and every purchase fails as cancelled by the user.
// Only a test may set an entitlement, through setActiveEntitlementForTests.
package com.revenuecat.purchases;

import com.revenuecat.purchases.interfaces.LogInCallback;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener;
import com.revenuecat.purchases.models.StoreProduct;

import java.util.Arrays;

public final class Purchases {

    private static Purchases sharedInstance;
    private static String testEntitlementId;
    private UpdatedCustomerInfoListener updatedCustomerInfoListener;

    private Purchases() {
    }

    /**
     * Ignores the configuration, unlike RevenueCat, which uses its key and user id; each call
     * replaces the shared instance.
     */
    public static synchronized Purchases configure(PurchasesConfiguration configuration) {
        sharedInstance = new Purchases();
        return sharedInstance;
    }

    /** Throws as the SDK does when configure was not called. */
    public static synchronized Purchases getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("There is no singleton instance. Make sure you configure Purchases before trying to get the default instance.");
        }
        return sharedInstance;
    }

    /**
     * Tests only: makes every CustomerInfo answered from now on hold the given entitlement as
     * active (null: none). Nothing in the app calls this.
     */
    public static synchronized void setActiveEntitlementForTests(String entitlementId) {
        testEntitlementId = entitlementId;
        if (sharedInstance != null && sharedInstance.updatedCustomerInfoListener != null) {
            sharedInstance.updatedCustomerInfoListener.onReceived(customerInfo());
        }
    }

    private static synchronized CustomerInfo customerInfo() {
        return new CustomerInfo(testEntitlementId);
    }

    public void setUpdatedCustomerInfoListener(UpdatedCustomerInfoListener listener) {
        updatedCustomerInfoListener = listener;
    }

    /**
     * Does nothing, unlike RevenueCat, which drops its cached customer info.
     */
    public void invalidateCustomerInfoCache() {
    }

    public void getCustomerInfo(ReceiveCustomerInfoCallback callback) {
        callback.onReceived(customerInfo());
    }

    public void restorePurchases(ReceiveCustomerInfoCallback callback) {
        callback.onReceived(customerInfo());
    }

    /**
     * Ignores the user id, unlike RevenueCat, which switches user; created is always false.
     */
    public void logIn(String appUserID, LogInCallback callback) {
        callback.onReceived(customerInfo(), false);
    }

    public void logOut(ReceiveCustomerInfoCallback callback) {
        callback.onReceived(customerInfo());
    }

    /** The current offering holds three plain packages, with no free trial. */
    public void getOfferings(ReceiveOfferingsCallback callback) {
        String note = "No store here: a purchase is cancelled";
        callback.onReceived(new Offerings(new Offering(Arrays.asList(
                new Package("$rc_monthly", PackageType.MONTHLY, new StoreProduct("Monthly", note, 1_990_000L, "$1.99")),
                new Package("$rc_three_month", PackageType.THREE_MONTH, new StoreProduct("3 Months", note, 4_990_000L, "$4.99")),
                new Package("$rc_annual", PackageType.ANNUAL, new StoreProduct("Annual", note, 14_990_000L, "$14.99"))))));
    }

    public void purchase(PurchaseParams params, PurchaseCallback callback) {
        callback.onError(new PurchasesError("Purchase was cancelled."), true);
    }
}
