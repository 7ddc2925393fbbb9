/*
 * Keeps subscription and paywall settings as static accessors over one default SharedPreferences
 * file, which is cached after first use. There are three kinds of values: configurable settings
 * with built-in defaults, the subscription state cached by SubscriptionManager, and counters
 * stamped with the local date. Each day-based counter stores a yyyyMMdd string next to its count.
 * Readers compare that string with today and, on a mismatch, write a zero count and today's date
 * before returning, so even getters can write. All writes use apply, which commits to disk in the
 * background.
 */
package com.fenvenor.batakonline.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Centralized SharedPreferences manager for all subscription/paywall settings.
 * Handles configurable values, paywall frequency tracking, and subscription status caching.
 */
public class SubscriptionPreferences {

    /**
     * Shared by every accessor; filled on the first call that supplies a context.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getPrefs(Context context) {
        if (sharedPreferences == null) {
            // The application context is used so the cached instance doesn't keep a caller's
            // activity referenced.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
        return sharedPreferences;
    }

    // --- Configurable values ---

    public static void setSubscriptionEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean("subscriptionEnabled", enabled).apply();
    }

    public static boolean isSubscriptionEnabled(Context context) {
        // Defaults to false, so until it is set, shouldShowPaywall refuses every trigger except
        // the two forced ones.
        return getPrefs(context).getBoolean("subscriptionEnabled", false);
    }

    public static void setRevenueCatApiKey(Context context, String apiKey) {
        getPrefs(context).edit().putString("revenueCatApiKey", apiKey).apply();
    }

    public static String getRevenueCatApiKey(Context context) {
        // The empty default makes SubscriptionManager.initIfNeeded skip configuration until a key
        // is stored.
        return getPrefs(context).getString("revenueCatApiKey", "");
    }

    // --- Subscription status ---

    public static void setSubscribed(Context context, boolean subscribed) {
        getPrefs(context).edit().putBoolean("isSubscribed", subscribed).apply();
    }

    public static boolean isSubscribed(Context context) {
        return getPrefs(context).getBoolean("isSubscribed", false);
    }

    public static void setSubscribedEntitlementId(Context context, String entitlementId) {
        getPrefs(context).edit().putString("subscribedEntitlementId", entitlementId).apply();
    }

    public static String getSubscribedEntitlementId(Context context) {
        return getPrefs(context).getString("subscribedEntitlementId", "");
    }

    public static void setXpMultiplier(Context context, int multiplier) {
        getPrefs(context).edit().putInt("xpMultiplier", multiplier).apply();
    }

    public static int getXpMultiplier(Context context) {
        // The default 2 applies when nothing was stored; the server sync sends it only for
        // subscribers.
        return getPrefs(context).getInt("xpMultiplier", 2);
    }

    // --- Paywall frequency tracking ---

    public static void setLastPaywallShownTime(Context context, long time) {
        getPrefs(context).edit().putLong("lastPaywallShownTime", time).apply();
    }

    public static long getLastPaywallShownTime(Context context) {
        // The default 0 means never shown, which lets the cooldown check pass.
        return getPrefs(context).getLong("lastPaywallShownTime", 0);
    }


    public static void setPaywallDismissCount(Context context, int count) {
        // A raw setter with no date stamp; the daily logic pairs it with setPaywallDismissDate.
        getPrefs(context).edit().putInt("paywallDismissCount", count).apply();
    }

    public static int getPaywallDismissCount(Context context) {
        return getPrefs(context).getInt("paywallDismissCount", 0);
    }

    public static void setPaywallDismissDate(Context context, String date) {
        getPrefs(context).edit().putString("paywallDismissDate", date).apply();
    }

    public static String getPaywallDismissDate(Context context) {
        return getPrefs(context).getString("paywallDismissDate", "");
    }

    // --- App Launch Paywall ---

    public static void setPaywallAutoOpenLaunches(Context context, String launches) {
        getPrefs(context).edit().putString("paywallAutoOpenLaunches", launches).apply();
    }

    public static String getPaywallAutoOpenLaunches(Context context) {
        // The default "2" means auto-open on the second launch, which matches launchCount 1.
        return getPrefs(context).getString("paywallAutoOpenLaunches", "2");
    }

    /**
     * Checks if paywall should auto-open for the given launch count.
     * Parses comma-separated 1-based launch numbers and compares with launchCount (0-indexed).
     * "0" or any non-positive entry disables auto-open.
     */
    public static boolean shouldAutoOpenPaywall(Context context, int launchCount) {
        String launchesStr = getPaywallAutoOpenLaunches(context);
        // A null, empty or lone "0" setting disables auto-open outright.
        if (launchesStr == null || launchesStr.isEmpty() || "0".equals(launchesStr.trim())) {
            return false;
        }
        for (String part : launchesStr.split(",")) {
            // Unparseable entries such as "x" are skipped and the scan continues.
            try {
                // Entries are 1-based and launchCount is 0-based: with "1,3", counts 0 and 2
                // return true.
                int value = Integer.parseInt(part.trim());
                // A non-positive entry stops the scan with false. Because entries are checked left
                // to right, "0,2" never opens while "2,0" still matches count 1.
                if (value <= 0) {
                    return false;
                }
                if (launchCount == value - 1) {
                    return true;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return false;
    }

    /**
     * Returns how many times the app has been opened today (since midnight reset).
     */
    public static int getDailyAppOpenCount(Context context) {
        // The day key uses the device's default time zone; Locale.US keeps the digits ASCII so
        // stored and fresh keys compare equal.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(getPrefs(context).getString("dailyAppOpenDate", ""))) {
            // A new day writes count 0 and today's date in one edit, so a getter call alone starts
            // the new day.
            getPrefs(context).edit().putInt("dailyAppOpenCount", 0).putString("dailyAppOpenDate", today).apply();
            return 0;
        }
        return getPrefs(context).getInt("dailyAppOpenCount", 0);
    }

    /**
     * Increments today's app open count. Resets if new day.
     */
    public static void incrementDailyAppOpenCount(Context context) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(getPrefs(context).getString("dailyAppOpenDate", ""))) {
            // The first increment of a new day sets 1 directly rather than adding to the previous
            // day's total.
            getPrefs(context).edit().putInt("dailyAppOpenCount", 1).putString("dailyAppOpenDate", today).apply();
        } else {
            int count = getPrefs(context).getInt("dailyAppOpenCount", 0);
            getPrefs(context).edit().putInt("dailyAppOpenCount", count + 1).apply();
        }
    }

    // --- Configurable frequency limits ---

    public static void setPaywallMaxPerSession(Context context, int max) {
        getPrefs(context).edit().putInt("paywallMaxPerSession", max).apply();
    }

    public static int getPaywallMaxPerSession(Context context) {
        // Default is 2 displays per session.
        return getPrefs(context).getInt("paywallMaxPerSession", 2);
    }

    public static void setPaywallCooldownMinutes(Context context, int minutes) {
        getPrefs(context).edit().putInt("paywallCooldownMinutes", minutes).apply();
    }

    public static int getPaywallCooldownMinutes(Context context) {
        // Default is 30; SubscriptionManager multiplies it by 60,000 to get milliseconds.
        return getPrefs(context).getInt("paywallCooldownMinutes", 30);
    }

    public static void setPaywallMaxDismissPerDay(Context context, int max) {
        getPrefs(context).edit().putInt("paywallMaxDismissPerDay", max).apply();
    }

    public static int getPaywallMaxDismissPerDay(Context context) {
        // Default is 3 dismissals per day.
        return getPrefs(context).getInt("paywallMaxDismissPerDay", 3);
    }

    // --- First-day tracking ---

    public static boolean isFirstDay(Context context) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String firstSeenDate = getPrefs(context).getString("subscriptionFirstSeenDate", "");
        // The first call ever stores today and returns true; later calls return true only on that
        // same date.
        if (firstSeenDate.isEmpty()) {
            getPrefs(context).edit().putString("subscriptionFirstSeenDate", today).apply();
            return true;
        }
        return today.equals(firstSeenDate);
    }

    // --- Daily Action Controls ---

    /**
     * Returns how many suggest actions have been done today.
     */
    public static int getDailySuggestCount(Context context) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Same day-reset pattern as the app-open counter, under its own keys.
        if (!today.equals(getPrefs(context).getString("dailySuggestDate", ""))) {
            getPrefs(context).edit().putInt("dailySuggestCount", 0).putString("dailySuggestDate", today).apply();
            return 0;
        }
        return getPrefs(context).getInt("dailySuggestCount", 0);
    }

    /**
     * Increments today's suggest count. Resets count if new day.
     */
    public static void incrementDailySuggestCount(Context context) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(getPrefs(context).getString("dailySuggestDate", ""))) {
            getPrefs(context).edit().putInt("dailySuggestCount", 1).putString("dailySuggestDate", today).apply();
        } else {
            int count = getPrefs(context).getInt("dailySuggestCount", 0);
            getPrefs(context).edit().putInt("dailySuggestCount", count + 1).apply();
        }
    }

    /**
     * Returns how many logins have occurred today.
     */
    public static int getDailyLoginCount(Context context) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Same day-reset pattern, applied to logins.
        if (!today.equals(getPrefs(context).getString("dailyLoginDate", ""))) {
            getPrefs(context).edit().putInt("dailyLoginCount", 0).putString("dailyLoginDate", today).apply();
            return 0;
        }
        return getPrefs(context).getInt("dailyLoginCount", 0);
    }

    /**
     * Increments today's login count. Resets count if new day.
     */
    public static void incrementDailyLoginCount(Context context) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(getPrefs(context).getString("dailyLoginDate", ""))) {
            getPrefs(context).edit().putInt("dailyLoginCount", 1).putString("dailyLoginDate", today).apply();
        } else {
            int count = getPrefs(context).getInt("dailyLoginCount", 0);
            getPrefs(context).edit().putInt("dailyLoginCount", count + 1).apply();
        }
    }

    /**
     * Returns today's paywall dismiss count. Auto-resets if new day.
     */
    public static int getTodayDismissCount(Context context) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Goes through the dismiss accessors, so a new day writes count 0 and today's date in two
        // separate edits.
        if (!today.equals(getPaywallDismissDate(context))) {
            setPaywallDismissCount(context, 0);
            setPaywallDismissDate(context, today);
            return 0;
        }
        return getPaywallDismissCount(context);
    }

    // --- Paywall Default Package ---

    public static void setPaywallDefaultPackageType(Context context, String packageType) {
        // Null or empty values are ignored, which keeps the previous setting or the "three_month"
        // default.
        if (packageType != null && !packageType.isEmpty()) {
            getPrefs(context).edit().putString("paywallDefaultPackageType", packageType).apply();
        }
    }

    public static String getPaywallDefaultPackageType(Context context) {
        return getPrefs(context).getString("paywallDefaultPackageType", "three_month");
    }

    /**
     * Increments today's dismiss count. Resets if date changed.
     */
    public static void incrementDismissCount(Context context) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // A date mismatch includes the empty default, so the very first dismissal stores 1 with
        // today's date.
        if (!today.equals(getPaywallDismissDate(context))) {
            // New day: reset to 1
            setPaywallDismissCount(context, 1);
            setPaywallDismissDate(context, today);
        } else {
            // On the same day it adds one to the stored count; for example, 2 becomes 3, which
            // meets the default cap in shouldShowPaywall.
            setPaywallDismissCount(context, getPaywallDismissCount(context) + 1);
        }
    }
}
