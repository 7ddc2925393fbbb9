/*
 * Runs the subscription paywall screen. It loads the current offering through SubscriptionManager,
 * builds one tappable card per package, and lets the user buy the selected package, restore
 * purchases or dismiss. onCreate reads the source, logs the paywall view and calls loadOfferings;
 * that fills the list through populatePackages and createPackageCard, and preselects a card
 * through selectPackage. The fields packageCards, selectedPackage, defaultPackageType and source
 * are shared across these steps. defaultPackageType must be resolved before any card is built,
 * because the badge depends on it. A successful purchase or restore ends with RESULT_OK, while
 * dismissing finishes without setting a result.
 */
package com.fenvenor.batakonline.ui.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.BaseActivity;
import com.fenvenor.batakonline.util.MixpanelManager;
import com.fenvenor.batakonline.util.SubscriptionManager;
import com.fenvenor.batakonline.util.SubscriptionPreferences;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PackageType;
import com.revenuecat.purchases.Purchases;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Callers should start this through createIntent so the source extra is set; without it the source
 * is recorded as "unknown".
 */
public class ACSubscription extends Activity {

    private static final String TAG = "ACSubscription";

    // ---- Intent extras ----
    public static final String EXTRA_SOURCE = "paywall_source";

    /** Source constants passed via {@link #EXTRA_SOURCE}. */
    public static final String SOURCE_HOME_BUTTON       = "home_button";
    public static final String SOURCE_GAME_EXIT         = "game_exit";
    public static final String SOURCE_SETTINGS          = "settings";
    public static final String SOURCE_BEFORE_INTERSTITIAL = "before_interstitial";

    // ---- Views ----
    private LinearLayout llPackages;
    private ProgressBar  progressLoading;
    /**
     * Kept as a View, but the code casts it to TextView to change its label, so the layout must
     * supply a TextView or subclass.
     */
    private View         btnSubscribe;

    // ---- State ----
    private final List<View> packageCards   = new ArrayList<>();
    /**
     * Stays null until the first selectPackage call; onClickPurchase does nothing while it is
     * null.
     */
    private Package          selectedPackage;

    /**
     * The package type marked as "most popular" and selected by default.
     * Resolved at the start of {@link #populatePackages}.
     */
    private PackageType defaultPackageType;
    /**
     * Never null after onCreate, and trackEvent adds it to every Mixpanel event.
     */
    private String source;

    // ---- Static factory ----

    public static Intent createIntent(Context context, String source) {
        Intent intent = new Intent(context, ACSubscription.class);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    // ---- Lifecycle ----

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_subscription);

        // Read source from intent extra
        source = getIntent().getStringExtra(EXTRA_SOURCE);
        // Falls back to "unknown" so analytics never receive a null source.
        if (source == null) source = "unknown";

        llPackages = findViewById(R.id.llPackages);
        progressLoading = findViewById(R.id.progressLoading);
        btnSubscribe = findViewById(R.id.btnSubscribe);

        findViewById(R.id.btnClose).setOnClickListener(v -> onDismiss());
        btnSubscribe.setOnClickListener(v -> onClickPurchase());
        findViewById(R.id.tvRestore).setOnClickListener(v -> onClickRestore());

        // Set dynamic feature text with XP multiplier
        int xpMultiplier = SubscriptionPreferences.getXpMultiplier(this);
        TextView tvFeatureXp = findViewById(R.id.tvFeatureXp);
        // Fills the format placeholder of the feature string with the multiplier stored in
        // SubscriptionPreferences, for example 2 or 3.
        tvFeatureXp.setText(String.format(getString(R.string.subscription_feature_4), xpMultiplier));

        // Track paywall shown
        SubscriptionManager.getInstance().onPaywallShown(this);
        // Runs after source is set, because trackEvent reads the field.
        trackEvent("Paywall Shown", null);
        // Firebase Analytics
        {
            Bundle params = new Bundle();
            params.putString("source", source);
            FirebaseAnalytics.getInstance(this).logEvent("paywall_shown", params);
        }

        // Invalidate cached customer info
        if (SubscriptionManager.getInstance().isInitialized()) {
            // Exceptions are swallowed so a failure to clear the cache never stops the paywall
            // from opening.
            try {
                Purchases.getSharedInstance().invalidateCustomerInfoCache();
            } catch (Exception e) {
                // ignore
            }
        }

        // Load offerings from RevenueCat
        loadOfferings();
    }

    // ---- Offerings ----

    private void loadOfferings() {
        // Hides the subscribe button until packages exist, so it cannot be tapped before a package
        // is selected.
        progressLoading.setVisibility(View.VISIBLE);
        btnSubscribe.setVisibility(View.GONE);

        // Without an initialized manager no offerings can be fetched, so the screen shows the
        // error toast and closes instead of staying empty.
        if (!SubscriptionManager.getInstance().isInitialized()) {
            progressLoading.setVisibility(View.GONE);
            BaseActivity.showToast(this, getString(R.string.subscription_error), Toast.LENGTH_LONG);
            finish();
            return;
        }

        SubscriptionManager.getInstance().fetchOfferings(new SubscriptionManager.OfferingsCallback() {
            @Override
            public void onSuccess(Offerings offerings) {
                // Posts to the main thread because the callback thread is not guaranteed, and
                // views may only be touched there.
                runOnUiThread(() -> {
                    progressLoading.setVisibility(View.GONE);
                    // populatePackages is reached only with a non-empty list; an absent or empty
                    // current offering closes the screen like an error.
                    if (offerings.getCurrent() != null && !offerings.getCurrent().getAvailablePackages().isEmpty()) {
                        populatePackages(offerings.getCurrent().getAvailablePackages());
                        btnSubscribe.setVisibility(View.VISIBLE);
                    } else {
                        BaseActivity.showToast(ACSubscription.this, getString(R.string.subscription_error), Toast.LENGTH_LONG);
                        finish();
                    }
                });
            }

            @Override
            public void onError(String message) {
                runOnUiThread(() -> {
                    progressLoading.setVisibility(View.GONE);
                    Log.e(TAG, "fetchOfferings onError: " + message);
                    BaseActivity.showToast(ACSubscription.this, getString(R.string.subscription_error), Toast.LENGTH_LONG);
                    finish();
                });
            }
        });
    }

    /**
     * Resolves which package is "most popular" for this paywall session.
     * <p>
     * Priority:
     * <ol>
     *   <li>Paywall config ({@link SubscriptionPreferences#getPaywallDefaultPackageType})</li>
     *   <li>Hardcoded default: {@link PackageType#THREE_MONTH}</li>
     * </ol>
     */
    private PackageType resolveDefaultPackageType() {
        // A null or unrecognised config value falls through to the THREE_MONTH default.
        String configValue = SubscriptionPreferences.getPaywallDefaultPackageType(this);
        if (configValue != null) {
            // Matching ignores case, so "Annual" and "ANNUAL" both map to ANNUAL.
            switch (configValue.toLowerCase(Locale.ROOT)) {
                case "weekly": return PackageType.WEEKLY;
                case "monthly": return PackageType.MONTHLY;
                case "two_month": return PackageType.TWO_MONTH;
                case "three_month": return PackageType.THREE_MONTH;
                case "six_month": return PackageType.SIX_MONTH;
                case "annual": return PackageType.ANNUAL;
                case "lifetime": return PackageType.LIFETIME;
                default: break;
            }
        }
        return PackageType.THREE_MONTH;
    }

    /**
     * Rebuilds the package list from scratch, marks the default type, and leaves exactly one card
     * highlighted when the list is non-empty.
     */
    private void populatePackages(List<Package> packages) {
        // Clearing both the views and the card list keeps them in step and prevents duplicates if
        // this runs again.
        llPackages.removeAllViews();
        packageCards.clear();

        // Resolve the default package type for this paywall session
        defaultPackageType = resolveDefaultPackageType();

        // If the configured default doesn't exist in the offering, fall back to hardcoded default
        boolean found = false;
        // The configured type is kept only if some package in this offering actually has it.
        for (Package pkg : packages) {
            if (pkg.getPackageType() == defaultPackageType) {
                found = true;
                break;
            }
        }
        if (!found) {
            // THREE_MONTH may also be absent; then no card gets the badge and the first card is
            // selected.
            defaultPackageType = PackageType.THREE_MONTH;
        }

        // Find monthly price for savings calculation
        double monthlyPrice = 0;
        // Only the first MONTHLY package sets the base price; with none, monthlyPrice stays 0 and
        // no card shows a savings line.
        for (Package pkg : packages) {
            if (pkg.getPackageType() == PackageType.MONTHLY) {
                // Converts micros to currency units, for example 9_990_000 micros becomes 9.99.
                monthlyPrice = pkg.getProduct().getPrice().getAmountMicros() / 1_000_000.0;
                break;
            }
        }

        Package defaultPackage = null;
        View defaultCard = null;
        String freeTrialText = null;
        for (int i = 0; i < packages.size(); i++) {
            final Package pkg = packages.get(i);

            // Must run after defaultPackageType is settled, because the card decides on its badge
            // from that field.
            View card = createPackageCard(pkg, monthlyPrice);

            llPackages.addView(card);
            packageCards.add(card);

            // If several packages share the default type, the last one seen becomes the default.
            if (pkg.getPackageType() == defaultPackageType) {
                defaultPackage = pkg;
                defaultCard = card;
            }

            if (freeTrialText == null) {
                // Only the first non-null trial text is kept; an empty string also stops the
                // search.
                freeTrialText = extractFreeTrialText(pkg);
            }
        }

        // Append free trial text to subscribe button if available
        if (freeTrialText != null && !freeTrialText.isEmpty()) {
            ((TextView) btnSubscribe).setText(getString(R.string.subscription_subscribe) + " - " + freeTrialText);
        }

        // Select default package card, fallback to first
        if (defaultCard != null) {
            // Selecting here also sets the subscribe button text from this package's trial info.
            selectPackage(defaultCard, defaultPackage);
        } else if (!packageCards.isEmpty()) {
            // Each wrapper carries its Package as its tag (set in createPackageCard), so the first
            // card can be selected without a separate list.
            selectPackage(packageCards.get(0), (Package) packageCards.get(0).getTag());
        }
    }

    /**
     * Extracts free trial text for a package via {@link SubscriptionManager}.
     */
    private String extractFreeTrialText(Package pkg) {
        return SubscriptionManager.getInstance().extractFreeTrialTextFromPackage(pkg);
    }

    /**
     * Creates a package card view programmatically with name, price, description,
     * and optional savings indicator. The default package card gets a gold "EN POPÜLER" badge.
     */
    private View createPackageCard(Package pkg, double monthlyPrice) {
        // All sizes are given in dp and converted to pixels; at density 2.0 the 145 dp card width
        // becomes 290 px.
        float density = getResources().getDisplayMetrics().density;
        int selectedCardWidth = (int) (145 * density);
        int sideMargin = (int) (6 * density);
        int basePadding = (int) (14 * density);
        int topPadding = (int) (18 * density);
        int smallGap = (int) (2 * density);

        // Frame wrapper for badge overlay
        FrameLayout wrapper = new FrameLayout(this);
        LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(
                selectedCardWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapperParams.setMarginStart(sideMargin);
        wrapperParams.setMarginEnd(sideMargin);
        wrapper.setLayoutParams(wrapperParams);
        // Clipping is turned off so the badge, drawn at the wrapper's top, is not cut off where it
        // overlaps the card.
        wrapper.setClipChildren(false);
        wrapper.setClipToPadding(false);

        // Inner card layout
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(android.view.Gravity.CENTER);
        card.setBackground(getDrawable(R.drawable.bg_subscription_card));
        card.setPadding(basePadding, topPadding, basePadding, basePadding);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This top margin leaves room above the card for the badge that overlaps its upper edge.
        cardParams.topMargin = (int) (8 * density);
        card.setLayoutParams(cardParams);

        // Package name
        TextView tvName = new com.fenvenor.batakonline.util.view.TextView(this);
        String rawTitle = pkg.getProduct().getTitle();
        // Strip the trailing parenthesized suffix from the product title
        if (rawTitle != null && rawTitle.contains("(")) {
            // Cuts at the last "(", so "Gold (Some App)" becomes "Gold" and "A (b) (c)" becomes "A
            // (b)".
            rawTitle = rawTitle.substring(0, rawTitle.lastIndexOf("(")).trim();
        }
        // Falls back to the cleaned package identifier when the title is missing, empty after
        // trimming, or starts with "rc_".
        String displayName = (rawTitle == null || rawTitle.isEmpty() || rawTitle.startsWith("rc_"))
                ? cleanIdentifier(pkg.getIdentifier()) : rawTitle;
        tvName.setText(displayName);
        tvName.setTextColor(Color.WHITE);
        tvName.setTextSize(14);
        tvName.setTypeface(tvName.getTypeface(), android.graphics.Typeface.BOLD);
        card.addView(tvName);

        // Price
        TextView tvPrice = new com.fenvenor.batakonline.util.view.TextView(this);
        tvPrice.setText(pkg.getProduct().getPrice().getFormatted());
        tvPrice.setTextColor(Color.WHITE);
        tvPrice.setTextSize(18);
        tvPrice.setTypeface(tvPrice.getTypeface(), android.graphics.Typeface.BOLD);
        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceParams.topMargin = sideMargin;
        tvPrice.setLayoutParams(priceParams);
        card.addView(tvPrice);

        // Description
        TextView tvDesc = new com.fenvenor.batakonline.util.view.TextView(this);
        String description = pkg.getProduct().getDescription();
        // A description that starts with "rc_" is shown as blank, like a missing one.
        if (description == null || description.isEmpty() || description.startsWith("rc_")) description = "";
        tvDesc.setText(description);
        tvDesc.setTextColor(Color.parseColor("#AAAAAA"));
        tvDesc.setTextSize(11);
        tvDesc.setMaxLines(2);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = smallGap;
        tvDesc.setLayoutParams(descParams);
        card.addView(tvDesc);

        // Savings badge (e.g. "%60 tasarruf")
        if (monthlyPrice > 0 && pkg.getPackageType() != PackageType.MONTHLY) {
            // Worked example: monthly 10.00 and three-month 24.00 give 8.00 per month, so round((1
            // - 0.8) * 100) = 20 and the line reads "%20 tasarruf".
            double price = pkg.getProduct().getPrice().getAmountMicros() / 1_000_000.0;
            int months = getMonthCount(pkg);
            // Types that getMonthCount maps to 0, such as WEEKLY or LIFETIME, get no savings line,
            // which also avoids dividing by zero.
            if (months > 0) {
                double monthlyEquivalent = price / months;
                int savingsPercent = (int) Math.round((1.0 - (monthlyEquivalent / monthlyPrice)) * 100);
                // Packages that cost more per month than the monthly plan, or the same, show
                // nothing instead of a zero or negative percentage.
                if (savingsPercent > 0) {
                    TextView tvSavings = new com.fenvenor.batakonline.util.view.TextView(this);
                    tvSavings.setText("%" + savingsPercent + " tasarruf");
                    tvSavings.setTextColor(Color.parseColor("#4CAF50"));
                    tvSavings.setTextSize(10);
                    tvSavings.setTypeface(tvSavings.getTypeface(), android.graphics.Typeface.BOLD);
                    LinearLayout.LayoutParams savingsParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    savingsParams.topMargin = (int) (4 * density);
                    tvSavings.setLayoutParams(savingsParams);
                    card.addView(tvSavings);
                }
            }
        }

        wrapper.addView(card);

        // Badge marks the resolved default package type.
        if (pkg.getPackageType() == defaultPackageType) {
            TextView tvBadge = new com.fenvenor.batakonline.util.view.TextView(this);
            tvBadge.setText("EN POPÜLER");
            tvBadge.setTextColor(Color.parseColor("#5A0F1E"));
            tvBadge.setTextSize(9);
            tvBadge.setTypeface(tvBadge.getTypeface(), android.graphics.Typeface.BOLD);
            tvBadge.setBackground(getDrawable(R.drawable.bg_badge_gold));
            tvBadge.setGravity(android.view.Gravity.CENTER);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            badgeParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            tvBadge.setLayoutParams(badgeParams);
            wrapper.addView(tvBadge);
        }

        // Click to select
        card.setOnClickListener(v -> selectPackage(wrapper, pkg));
        // Read back by populatePackages when it falls back to the first card.
        wrapper.setTag(pkg);

        return wrapper;
    }

    /**
     * Maps a RevenueCat package type to its subscription length in months,
     * so we can calculate the per-month savings vs. the monthly plan.
     */
    private int getMonthCount(Package pkg) {
        // Only these four types count for savings; WEEKLY, TWO_MONTH, LIFETIME and any other type
        // return 0.
        switch (pkg.getPackageType()) {
            case SIX_MONTH:
                return 6;
            case THREE_MONTH:
                return 3;
            case ANNUAL:
                return 12;
            case MONTHLY:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Gets the inner card view from a wrapper FrameLayout.
     */
    private View getCardView(View wrapper) {
        // Wrappers built by createPackageCard hold the inner card at index 0; any other view is
        // treated as the card itself.
        if (wrapper instanceof FrameLayout) {
            return ((FrameLayout) wrapper).getChildAt(0);
        }
        return wrapper;
    }

    /**
     * Records the chosen package, moves the highlight to its card, relabels the subscribe button
     * and logs the selection.
     */
    private void selectPackage(View wrapperView, Package pkg) {
        selectedPackage = pkg;

        // Every card is reset first, so only one card is highlighted after each call.
        for (View v : packageCards) {
            getCardView(v).setBackground(getDrawable(R.drawable.bg_subscription_card));
        }
        getCardView(wrapperView).setBackground(getDrawable(R.drawable.bg_subscription_card_selected));

        // Update subscribe button with selected package's free trial info
        String freeTrialText = extractFreeTrialText(pkg);
        // A package without trial text restores the plain label, so a previous package's trial
        // text does not linger.
        if (freeTrialText != null && !freeTrialText.isEmpty()) {
            ((TextView) btnSubscribe).setText(getString(R.string.subscription_subscribe) + " - " + freeTrialText);
        } else {
            ((TextView) btnSubscribe).setText(R.string.subscription_subscribe);
        }

        // Adds package id and formatted price on top of the source that trackEvent always
        // includes.
        trackEvent("Package Selected", props -> {
            props.put("packageId", pkg.getIdentifier());
            props.put("price", pkg.getProduct().getPrice().getFormatted());
        });
    }

    // ---- Purchase ----

    private void onClickPurchase() {
        // Guards taps made before any package has been selected.
        if (selectedPackage == null) return;

        progressLoading.setVisibility(View.VISIBLE);
        // Disabled while the purchase runs so repeated taps cannot start a second purchase;
        // onError enables it again.
        btnSubscribe.setEnabled(false);

        // Uses the package selected at the time of the tap; success and failure both report back
        // through runOnUiThread.
        SubscriptionManager.getInstance().purchase(this, selectedPackage, new SubscriptionManager.PurchaseResultCallback() {
            @Override
            public void onSuccess(CustomerInfo customerInfo) {
                runOnUiThread(() -> {
                    progressLoading.setVisibility(View.GONE);
                    BaseActivity.showToast(ACSubscription.this, getString(R.string.subscription_purchase_success), Toast.LENGTH_SHORT);
                    trackEvent("Purchase Success", props -> {
                        props.put("packageId", selectedPackage.getIdentifier());
                        props.put("price", selectedPackage.getProduct().getPrice().getFormatted());
                        props.put("source", source);
                    });
                    // Firebase Analytics — purchase success
                    {
                        Bundle purchaseParams = new Bundle();
                        purchaseParams.putString("package_id", selectedPackage.getIdentifier());
                        purchaseParams.putString("price", selectedPackage.getProduct().getPrice().getFormatted());
                        purchaseParams.putString("source", source);
                        FirebaseAnalytics.getInstance(ACSubscription.this).logEvent("subscription_success", purchaseParams);
                    }

                    // Sync subscription to backend
                    SubscriptionManager.getInstance().syncSubscriptionToServer(
                            ACSubscription.this,
                            selectedPackage.getIdentifier(),
                            selectedPackage.getProduct().getPrice().getFormatted());

                    // Lets a caller that started this screen for a result learn that the user now
                    // has a subscription.
                    setResult(RESULT_OK);
                    finish();
                });
            }

            @Override
            public void onError(String message, boolean userCancelled) {
                runOnUiThread(() -> {
                    progressLoading.setVisibility(View.GONE);
                    // Re-enabled on every failure, including cancellation, so the user can try
                    // again.
                    btnSubscribe.setEnabled(true);
                    // A cancellation by the user is silent: no error toast and no "Purchase
                    // Failed" event.
                    if (!userCancelled) {
                        BaseActivity.showToast(ACSubscription.this, getString(R.string.subscription_error), Toast.LENGTH_LONG);
                        trackEvent("Purchase Failed", props -> {
                            props.put("packageId", selectedPackage.getIdentifier());
                            props.put("errorMessage", message != null ? message : "unknown");
                            props.put("source", source);
                        });
                    }
                });
            }
        });
    }

    // ---- Restore ----

    private void onClickRestore() {
        // Unlike purchase, the subscribe button stays enabled while a restore runs.
        progressLoading.setVisibility(View.VISIBLE);
        trackEvent("Restore Attempted", null);

        SubscriptionManager.getInstance().restorePurchases(this, new SubscriptionManager.PurchaseResultCallback() {
            @Override
            public void onSuccess(CustomerInfo customerInfo) {
                runOnUiThread(() -> {
                    progressLoading.setVisibility(View.GONE);
                    // A restore call can succeed without an active subscription, so the screen
                    // closes only when isSubscribed confirms one.
                    if (SubscriptionManager.getInstance().isSubscribed(ACSubscription.this)) {
                        BaseActivity.showToast(ACSubscription.this, getString(R.string.subscription_restore_success), Toast.LENGTH_SHORT);
                        trackEvent("Restore Success", null);

                        // Sync restored subscription to backend
                        String entitlement = SubscriptionPreferences.getSubscribedEntitlementId(ACSubscription.this);
                        // The product id is built as "restore_" plus the stored entitlement id,
                        // with an empty price, because no package was bought here.
                        SubscriptionManager.getInstance().syncSubscriptionToServer(
                                ACSubscription.this,
                                "restore_" + entitlement,
                                "");

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // The screen stays open so the user can still buy a package.
                        BaseActivity.showToast(ACSubscription.this, getString(R.string.subscription_restore_not_found), 2);
                    }
                });
            }

            @Override
            public void onError(String message, boolean userCancelled) {
                runOnUiThread(() -> {
                    progressLoading.setVisibility(View.GONE);
                    BaseActivity.showToast(ACSubscription.this, getString(R.string.subscription_error), Toast.LENGTH_LONG);
                });
            }
        });
    }

    // ---- Dismiss ----

    private void onDismiss() {
        // The same path serves the close button and the back key, and no result is set, so a
        // caller gets the default RESULT_CANCELED.
        SubscriptionManager.getInstance().onPaywallDismissed(this);
        trackEvent("Paywall Dismissed", props -> {
            props.put("source", source);
            props.put("selectedPackage", selectedPackage != null ? selectedPackage.getIdentifier() : "none");
        });
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through onDismiss so the dismissal is always recorded before
        // finishing.
        onDismiss();
    }

    // ---- Helpers ----

    /**
     * Cleans up RevenueCat identifiers for display.
     *   • Removes every "$" and "rc_"
     *   • Capitalizes first letter
     */
    private String cleanIdentifier(String raw) {
        // Returns an empty string for null, so callers never get null text.
        if (raw == null) return "";
        String clean = raw
                .replace("$", "")
                .replace("rc_", "");
        // If nothing is left after removal, for example for "$", the raw identifier is shown
        // instead.
        if (clean.isEmpty()) return raw;
        // Worked example: "$rc_monthly" loses "$" and "rc_", leaving "monthly", which becomes
        // "Monthly".
        return clean.substring(0, 1).toUpperCase() + clean.substring(1);
    }

    /** Functional interface to populate additional Mixpanel event props. */
    private interface PropsBuilder {
        /**
         * Declared to throw Exception so lambdas can call JSONObject.put, which throws a checked
         * JSONException.
         */
        void build(JSONObject props) throws Exception;
    }

    /**
     * Sends a Mixpanel event that always carries the source, and lets an optional builder add
     * properties; every exception from building or sending is swallowed.
     */
    private void trackEvent(String eventName, PropsBuilder propsBuilder) {
        try {
            JSONObject props = new JSONObject();
            props.put("source", source);
            // The builder runs after source is set, so a builder that also writes "source"
            // replaces it with the same or another value.
            if (propsBuilder != null) propsBuilder.build(props);
            MixpanelManager.getInstance().track(eventName, props);
        } catch (Exception ignored) {}
    }
}
