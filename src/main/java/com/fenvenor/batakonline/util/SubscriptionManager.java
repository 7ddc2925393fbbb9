/*
 * Wraps the RevenueCat Purchases SDK as a single process-wide object. It configures the SDK once
 * from a stored API key. Every customer-info result (the update listener, a refresh, a purchase or
 * a restore) goes through updateSubscriptionStatus into SubscriptionPreferences, and callers read
 * subscription state from that cached flag rather than from the SDK. Every SDK-facing method first
 * checks the initialized flag, so initIfNeeded must succeed before offerings, purchases, restores,
 * login or logout do anything. It also gates the paywall by combining an in-memory per-session
 * counter with stored cooldown and daily dismiss limits, and pushes the cached state to the game
 * server.
 */
package com.fenvenor.batakonline.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.request.UpdateSubscriptionRequest;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.LogInCallback;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.Period;
import com.revenuecat.purchases.models.PricingPhase;
import com.revenuecat.purchases.models.StoreTransaction;
import com.revenuecat.purchases.models.SubscriptionOption;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton manager for RevenueCat subscription operations.
 * Handles SDK initialization, purchase flow, and subscription status.
 */
public class SubscriptionManager {
    private static final String TAG = "SubscriptionManager";
    /**
     * Key looked up in the customer's entitlements map; only this entitlement decides the cached
     * subscribed flag.
     */
    private static final String ENTITLEMENT_ID = "ads_free";

    /**
     * Created lazily by getInstance and never replaced, so the fields below live for the whole
     * process.
     */
    private static SubscriptionManager instance;
    /**
     * Set only after Purchases.configure returns; it guards every SDK call and makes initIfNeeded
     * run its setup once.
     */
    private boolean initialized = false;
    /**
     * Counts paywall displays in memory only. It starts from zero in each new process and after
     * resetSessionCounters, and is compared against the stored per-session maximum.
     */
    private int paywallShownCount = 0;
    /**
     * Has three states: null until a trial fetch finishes with a current offering, a label such as
     * "2 hafta ücretsiz" when some package has a free phase, or an empty string when none does.
     */
    private String cachedTrialText = null;

    private SubscriptionManager() {
    }

    /**
     * Gets the singleton instance.
     */
    public static synchronized SubscriptionManager getInstance() {
        // getInstance is synchronized so two threads can't each create an instance on first use.
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    /**
     * Checks if RevenueCat has been initialized.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Initializes RevenueCat if the API key is set.
     */
    public void initIfNeeded(Context context) {
        // Returns early once configured, so repeat calls don't reconfigure the SDK or add another
        // listener.
        if (initialized) return;

        String apiKey = SubscriptionPreferences.getRevenueCatApiKey(context);
        // With no stored key nothing is configured and initialized stays false, so a later call
        // can retry after the key is saved.
        if (TextUtils.isEmpty(apiKey)) return;

        try {
            String userId = null;
            // The user id is passed only when a user object exists and the id is non-empty;
            // otherwise the builder gets no app user id.
            if (App.getInstance().getUser_2() != null) {
                userId = App.getInstance().getUserId_2();
            }

            PurchasesConfiguration.Builder builder = new PurchasesConfiguration.Builder(context, apiKey);
            if (!TextUtils.isEmpty(userId)) {
                builder.appUserID(userId);
            }
            Purchases.configure(builder.build());
            // The flag is set before the refresh below because refreshSubscriptionStatus returns
            // immediately while initialized is false.
            initialized = true;

            // Set up listener for subscription changes
            Purchases.getSharedInstance().setUpdatedCustomerInfoListener(customerInfo -> {
                // Every customer-info push from the SDK rewrites the cached subscribed flag, using
                // the context given to this first successful call.
                updateSubscriptionStatus(context, customerInfo);
            });

            // Check current subscription status
            refreshSubscriptionStatus(context);

            Log.d(TAG, "RevenueCat initialized");
        } catch (Exception e) {
            // Any exception is logged and swallowed; if configure itself threw, initialized
            // remains false.
            Log.e(TAG, "RevenueCat init failed: " + e.getMessage());
        }
    }

    /**
     * Checks if the user has an active ads_free entitlement (cached).
     */
    public boolean isSubscribed(Context context) {
        // Reads only the cached preference. It returns false until customer info has been received
        // and written, and it works even if RevenueCat was never initialized.
        return SubscriptionPreferences.isSubscribed(context);
    }

    /**
     * Refreshes subscription status from RevenueCat servers.
     */
    public void refreshSubscriptionStatus(Context context) {
        if (!initialized) return;

        try {
            // The cache is invalidated first so getCustomerInfo goes back to the servers instead
            // of returning the SDK's stored copy.
            Purchases.getSharedInstance().invalidateCustomerInfoCache();
            Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
                @Override
                public void onReceived(CustomerInfo customerInfo) {
                    updateSubscriptionStatus(context, customerInfo);
                }

                @Override
                public void onError(PurchasesError error) {
                    // On error the cached flag is left as it was.
                    Log.e(TAG, "Failed to get customer info: " + error.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "refreshSubscriptionStatus error: " + e.getMessage());
        }
    }

    /**
     * Updates cached subscription status from CustomerInfo.
     */
    private void updateSubscriptionStatus(Context context, CustomerInfo customerInfo) {
        try {
            // Looks up by ENTITLEMENT_ID; a missing entry counts as not subscribed, the same as an
            // inactive one.
            EntitlementInfo entitlement = customerInfo.getEntitlements().get(ENTITLEMENT_ID);
            boolean active = entitlement != null && entitlement.isActive();
            SubscriptionPreferences.setSubscribed(context, active);
            if (active) {
                // The entitlement id is written only when active, so after expiry the stored id
                // keeps its last value while the flag turns false.
                SubscriptionPreferences.setSubscribedEntitlementId(context, ENTITLEMENT_ID);
            }
            Log.d(TAG, "Subscription status updated: " + active);
        } catch (Exception e) {
            // A failure here, such as a null customerInfo, is logged and the cached values stay
            // unchanged.
            Log.e(TAG, "updateSubscriptionStatus error: " + e.getMessage());
        }
    }

    /**
     * Callback for when trial info fetch completes.
     */
    public interface TrialInfoCallback {
        /**
         * Invoked with no arguments once the fetch ends; read the result through getTrialText.
         */
        void onComplete();
    }

    /**
     * Fetches offerings and caches trial text for safe access later.
     */
    public void fetchAndCacheTrialInfo(Context context) {
        // Runs the same fetch without a completion notification.
        fetchAndCacheTrialInfo(context, null);
    }

    /**
     * Fetches offerings and caches trial text for safe access later.
     * @param callback Called when the offerings fetch completes, except when there is no current offering
     */
    public void fetchAndCacheTrialInfo(Context context, TrialInfoCallback callback) {
        // Before initialization it returns without fetching and without calling the callback.
        if (!initialized) {
            return;
        }
        fetchOfferings(new OfferingsCallback() {
            @Override
            public void onSuccess(Offerings offerings) {
                try {
                    // On this early return cachedTrialText is untouched, so it may still be null.
                    if (offerings.getCurrent() == null) {
                        return;
                    }
                    // Packages are checked in the offering's order and the first with a free phase
                    // wins. For example, if the first has none and the second has a free one-month
                    // phase, the cache becomes "1 ay ücretsiz".
                    for (com.revenuecat.purchases.Package pkg : offerings.getCurrent().getAvailablePackages()) {
                        String trialText = extractFreeTrialTextFromPackage(pkg);
                        if (trialText != null) {
                            cachedTrialText = trialText;
                            Log.d(TAG, "Trial found: " + trialText);
                            if (callback != null) callback.onComplete();
                            return;
                        }
                    }
                    // An empty string means the fetch completed with no trial, which is distinct
                    // from null (not fetched yet).
                    cachedTrialText = "";
                } catch (Exception e) {
                    Log.e(TAG, "fetchAndCacheTrialInfo error: " + e.getMessage());
                }
                // Reached after a scan with no trial or after an exception, so the callback still
                // fires on those paths; the trial-found path already returned after notifying.
                if (callback != null) callback.onComplete();
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "fetchAndCacheTrialInfo offerings error: " + error);
                // Errors still call the callback, so a caller waiting on completion proceeds;
                // cachedTrialText keeps its previous value.
                if (callback != null) callback.onComplete();
            }
        });
    }

    /**
     * Extracts free trial text from a package's free pricing phase.
     * @return e.g. "1 ay ücretsiz" or "1 yıl ücretsiz", or null if no free phase
     */
    public String extractFreeTrialTextFromPackage(com.revenuecat.purchases.Package pkg) {
        try {
            // Only the product's default subscription option is inspected; without one there is no
            // trial to report.
            SubscriptionOption option = pkg.getProduct().getDefaultOption();
            if (option == null) return null;

            for (PricingPhase phase : option.getPricingPhases()) {
                // A phase priced at zero micros is taken as the free phase; priced phases are
                // skipped.
                if (phase.getPrice().getAmountMicros() == 0) {
                    Period period = phase.getBillingPeriod();
                    // The free phase's billing-period count and unit form the label; for example,
                    // value 2 with unit WEEK returns "2 hafta ücretsiz".
                    int value = period.getValue();
                    Period.Unit unit = period.getUnit();

                    // A free phase in any other unit produces no label, and the loop moves on to
                    // the next phase.
                    if (unit == Period.Unit.YEAR) {
                        return value + " yıl ücretsiz";
                    } else if (unit == Period.Unit.MONTH) {
                        return value + " ay ücretsiz";
                    } else if (unit == Period.Unit.WEEK) {
                        return value + " hafta ücretsiz";
                    } else if (unit == Period.Unit.DAY) {
                        return value + " gün ücretsiz";
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged at debug level and treated as no trial.
            Log.d(TAG, "extractFreeTrialText error: " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns the cached free trial text, null if not yet fetched,
     * or empty if no trial is available.
     */
    public String getTrialText() {
        return cachedTrialText;
    }

    /**
     * Fetches available offerings (packages) from RevenueCat.
     */
    public void fetchOfferings(OfferingsCallback callback) {
        // When not initialized, the callback's onError runs synchronously on the caller's thread
        // before the method returns.
        if (!initialized) {
            callback.onError("RevenueCat not initialized");
            return;
        }

        try {
            // Clears the cached customer info before fetching offerings, so the next customer-info
            // read goes to the servers.
            Purchases.getSharedInstance().invalidateCustomerInfoCache();
            Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
                @Override
                public void onReceived(Offerings offerings) {
                    callback.onSuccess(offerings);
                }

                @Override
                public void onError(PurchasesError error) {
                    // SDK errors are reduced to their message string.
                    callback.onError(error.getMessage());
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting the request reach the same onError path as SDK
            // errors.
            callback.onError(e.getMessage());
        }
    }

    /**
     * Purchases a specific package.
     */
    public void purchase(Activity activity, com.revenuecat.purchases.Package pkg, PurchaseResultCallback callback) {
        if (!initialized) {
            // userCancelled is false for every error this class raises itself; only the SDK's
            // purchase error can report true.
            callback.onError("RevenueCat not initialized", false);
            return;
        }

        try {
            // The activity goes into PurchaseParams because the store's purchase flow needs it to
            // show its UI.
            Purchases.getSharedInstance().purchase(
                    new PurchaseParams.Builder(activity, pkg).build(),
                    new PurchaseCallback() {
                        @Override
                        public void onCompleted(StoreTransaction storeTransaction, CustomerInfo customerInfo) {
                            // The cached flag is updated before the caller's onSuccess runs, so
                            // isSubscribed already reflects the purchase inside that callback.
                            updateSubscriptionStatus(activity, customerInfo);
                            callback.onSuccess(customerInfo);
                        }

                        @Override
                        public void onError(PurchasesError error, boolean userCancelled) {
                            callback.onError(error.getMessage(), userCancelled);
                        }
                    }
            );
        } catch (Exception e) {
            callback.onError(e.getMessage(), false);
        }
    }

    /**
     * Restores previous purchases.
     */
    public void restorePurchases(Context context, PurchaseResultCallback callback) {
        if (!initialized) {
            callback.onError("RevenueCat not initialized", false);
            return;
        }

        try {
            Purchases.getSharedInstance().restorePurchases(new ReceiveCustomerInfoCallback() {
                @Override
                public void onReceived(CustomerInfo customerInfo) {
                    // As with purchase, the cache is written before onSuccess runs.
                    updateSubscriptionStatus(context, customerInfo);
                    callback.onSuccess(customerInfo);
                }

                @Override
                public void onError(PurchasesError error) {
                    // Restore errors never report a user cancellation.
                    callback.onError(error.getMessage(), false);
                }
            });
        } catch (Exception e) {
            callback.onError(e.getMessage(), false);
        }
    }

    /**
     * Logs the given user in to RevenueCat.
     */
    public void loginUser(String userId) {
        // No-op before initialization or for a null or empty id.
        if (!initialized || TextUtils.isEmpty(userId)) return;

        try {
            Purchases.getSharedInstance().logIn(userId, new LogInCallback() {
                @Override
                public void onReceived(CustomerInfo customerInfo, boolean created) {
                    // Success is only logged; the cached subscribed flag isn't touched here.
                    Log.d(TAG, "RC user logged in: " + userId + " created=" + created);
                }

                @Override
                public void onError(PurchasesError error) {
                    Log.e(TAG, "RC login error: " + error.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "loginUser error: " + e.getMessage());
        }
    }

    /**
     * Logs out the RevenueCat user.
     */
    public void logoutUser() {
        // The logout result is only logged; this method doesn't clear the cached subscribed flag.
        if (!initialized) return;

        try {
            Purchases.getSharedInstance().logOut(new ReceiveCustomerInfoCallback() {
                @Override
                public void onReceived(CustomerInfo customerInfo) {
                    Log.d(TAG, "RC user logged out");
                }

                @Override
                public void onError(PurchasesError error) {
                    Log.e(TAG, "RC logout error: " + error.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "logoutUser error: " + e.getMessage());
        }
    }

    /**
     * Checks if the paywall should be shown based on frequency rules.
     */
    public boolean shouldShowPaywall(Context context, String trigger) {
        // Home button and settings triggers always show
        if ("home_button".equals(trigger) || "settings".equals(trigger)) {
            // These two triggers return true before the subscribed and enabled checks, so they
            // show even to subscribers and when subscriptions are disabled.
            return true;
        }

        // Already subscribed
        if (isSubscribed(context)) return false;

        // Subscriptions disabled
        if (!SubscriptionPreferences.isSubscriptionEnabled(context)) return false;

        // The remaining checks run in order: the per-session cap, the cooldown since the last
        // display, then the daily dismiss cap. Any one failing returns false.
        int maxPerSession = SubscriptionPreferences.getPaywallMaxPerSession(context);
        // With the default maximum of 2, a third request in the same session is refused until
        // resetSessionCounters runs.
        if (paywallShownCount >= maxPerSession) return false;
        // Minutes become milliseconds through a long multiplier; the default 30 gives 1,800,000
        // ms.
        long cooldownMs = SubscriptionPreferences.getPaywallCooldownMinutes(context) * 60000L;
        long lastShown = SubscriptionPreferences.getLastPaywallShownTime(context);
        // With no stored time, lastShown is 0, so the elapsed time is huge and the cooldown
        // passes. If shown 10 minutes ago, 600,000 < 1,800,000 refuses.
        if (System.currentTimeMillis() - lastShown < cooldownMs) {
            return false;
        }

        int maxPerDay = SubscriptionPreferences.getPaywallMaxDismissPerDay(context);
        // getTodayDismissCount resets a previous day's count to zero, so this compares only
        // today's dismissals (default cap 3).
        if (SubscriptionPreferences.getTodayDismissCount(context) >= maxPerDay) {
            return false;
        }

        return true;
    }

    /**
     * Records that paywall was shown in this session.
     */
    public void onPaywallShown(Context context) {
        // Both the session count and the stored timestamp feed shouldShowPaywall, so skipping this
        // call leaves those limits unchanged.
        paywallShownCount++;
        SubscriptionPreferences.setLastPaywallShownTime(context, System.currentTimeMillis());
    }

    /**
     * Records that paywall was dismissed; the daily dismiss count is tracked.
     */
    public void onPaywallDismissed(Context context) {
        // Only the daily dismiss counter changes; the session count and cooldown are updated by
        // onPaywallShown.
        SubscriptionPreferences.incrementDismissCount(context);
    }

    /**
     * Resets the session paywall count.
     */
    public void resetSessionCounters() {
        // Clears only the in-memory session count; the cooldown time and daily dismiss count
        // persist.
        paywallShownCount = 0;
    }

    /**
     * Syncs subscription status and XP multiplier to the server.
     */
    public void syncSubscriptionToServer(Context context, String productId, String price) {
        try {
            String userId = App.getInstance().getUserId_2();
            // Without a user id nothing is sent.
            if (userId == null) return;

            // Uses the cached flag, so the server receives whatever the last customer-info update
            // wrote.
            boolean isSubscribed = isSubscribed(context);
            int xpMultiplier = SubscriptionPreferences.getXpMultiplier(context);

            UpdateSubscriptionRequest request = new UpdateSubscriptionRequest();
            request.setAsync(true);
            request.setUserId(userId);
            request.setIsPremium(isSubscribed);
            // A null plan or price is sent as an empty string.
            request.setPlan(productId != null ? productId : "");
            request.setPrice(price != null ? price : "");
            // Non-subscribers always send a multiplier of 1; subscribers send the stored value,
            // default 2.
            request.setXpMultiplier(isSubscribed ? xpMultiplier : 1);

            Call call = request.getCall();
            // The request is enqueued asynchronously and both outcomes are only logged; nothing
            // here retries a failed sync.
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    Log.d(TAG, "Subscription synced to server: isPremium=" + isSubscribed);
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    Log.e(TAG, "Subscription sync failed: " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "syncSubscriptionToServer error: " + e.getMessage());
        }
    }

    // Callback interfaces
    public interface OfferingsCallback {
        /**
         * Receives the SDK's offerings unchanged; fetchAndCacheTrialInfo uses only the current
         * offering.
         */
        void onSuccess(Offerings offerings);
        void onError(String error);
    }

    public interface PurchaseResultCallback {
        void onSuccess(CustomerInfo customerInfo);
        /**
         * userCancelled is true only when the SDK's purchase error reports a user cancellation.
         */
        void onError(String error, boolean userCancelled);
    }
}
