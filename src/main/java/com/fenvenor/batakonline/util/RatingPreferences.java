/*
 * Keeps the rating prompt's counters, flags and remotely tunable limits in the app's default
 * SharedPreferences, behind static getters and setters that RatingManager reads in
 * shouldShowRating and writes when a dialog is shown or answered. Every accessor goes through one
 * lazily cached SharedPreferences instance, so all callers share the same stored state. Each
 * getter supplies its own default when a key is absent, and those defaults decide the behaviour of
 * a fresh install: prompts enabled, five games or app opens needed, at most three asks three days
 * apart, with no cooldown and no counter reset.
 */
package com.fenvenor.batakonline.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvenor.batakonline.R;

/**
 * SharedPreferences wrapper for app rating data.
 * Stores rating metrics, eligibility flags, and config values.
 */
public class RatingPreferences {
    /**
     * Shared by every accessor and filled on the first call; after that the Context passed in is
     * used only for string resources, not for locating the store.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getPrefs(Context context) {
        if (sharedPreferences == null) {
            // Uses the application context so the cached reference does not hold on to whatever
            // Activity made the first call.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
        return sharedPreferences;
    }

    // --- Metrics ---

    public static void setRatingAskCount(Context context, int count) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("ratingAskCount", count);
        // apply() persists in the background but updates the in-memory map at once, so a getter
        // called right after sees the new value; showRatingFlow relies on this when it reads the
        // ask count and writes count + 1.
        editor.apply();
    }

    public static int getRatingAskCount(Context context) {
        return getPrefs(context).getInt("ratingAskCount", 0);
    }

    public static void setRatingLastAskTimestamp(Context context, long timestamp) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong("ratingLastAskTimestamp", timestamp);
        editor.apply();
    }

    public static long getRatingLastAskTimestamp(Context context) {
        // Zero means no prompt has been shown yet; RatingManager skips both the interval check and
        // the ask-count reset while this is 0.
        return getPrefs(context).getLong("ratingLastAskTimestamp", 0L);
    }

    // --- Flags ---

    public static void setRatingHasRated(Context context, boolean hasRated) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("ratingHasRated", hasRated);
        editor.apply();
    }

    public static boolean getRatingHasRated(Context context) {
        // Once true, shouldShowRating rejects every trigger for good; it is set in the positive
        // callback before the review flow starts, so a failed review still counts as rated.
        return getPrefs(context).getBoolean("ratingHasRated", false);
    }

    public static void setRatingHasGivenFeedback(Context context, boolean hasGiven) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("ratingHasGivenFeedback", hasGiven);
        editor.apply();
    }

    public static boolean getRatingHasGivenFeedback(Context context) {
        // Set when a feedback option is submitted, which blocks all later prompts just like a
        // rating does.
        return getPrefs(context).getBoolean("ratingHasGivenFeedback", false);
    }

    public static void setRatingTotalGamesPlayed(Context context, int count) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("ratingTotalGamesPlayed", count);
        editor.apply();
    }

    public static int getRatingTotalGamesPlayed(Context context) {
        // Raised by one per call to incrementGamesPlayed and compared against the minimum only for
        // ACHIEVEMENT_UNLOCK, LEVEL_UP and TOURNAMENT_WIN.
        return getPrefs(context).getInt("ratingTotalGamesPlayed", 0);
    }

    // --- Config values ---

    public static void setRatingEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("ratingEnabled", enabled);
        editor.apply();
    }

    public static boolean getRatingEnabled(Context context) {
        // Defaults to true, so prompting is on unless false has been stored.
        return getPrefs(context).getBoolean("ratingEnabled", true);
    }

    public static void setRatingUseNewFlow(Context context, boolean useNewFlow) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("ratingUseNewFlow", useNewFlow);
        editor.apply();
    }

    public static boolean getRatingUseNewFlow(Context context) {
        return getPrefs(context).getBoolean("ratingUseNewFlow", true);
    }

    public static void setRatingMinGames(Context context, int minGames) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("ratingMinGames", minGames);
        editor.apply();
    }

    public static int getRatingMinGames(Context context) {
        return getPrefs(context).getInt("ratingMinGames", 5);
    }

    public static void setRatingIntervalDays(Context context, int days) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("ratingIntervalDays", days);
        editor.apply();
    }

    public static int getRatingIntervalDays(Context context) {
        // RatingManager clamps this to at least 1, so a stored 0 or negative value acts as a
        // one-day gap.
        return getPrefs(context).getInt("ratingIntervalDays", 3);
    }

    public static void setRatingMaxAsks(Context context, int maxAsks) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("ratingMaxAsks", maxAsks);
        editor.apply();
    }

    public static int getRatingMaxAsks(Context context) {
        // Also clamped to at least 1. With the default 3, prompts are allowed at ask counts 0, 1
        // and 2; the third showing stores 3 and blocks further asks until a reset.
        return getPrefs(context).getInt("ratingMaxAsks", 3);
    }

    public static void setRatingMinAppOpens(Context context, int minAppOpens) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("ratingMinAppOpens", minAppOpens);
        editor.apply();
    }

    public static int getRatingMinAppOpens(Context context) {
        // Compared with AdPreferences' app start count, and only for the APP_OPEN trigger.
        return getPrefs(context).getInt("ratingMinAppOpens", 5);
    }

    // --- Feedback Option Labels ---

    public static void setRatingFeedbackOption1(Context context, String label) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("ratingFeedbackOption1", label);
        editor.apply();
    }

    public static String getRatingFeedbackOption1(Context context) {
        // The fallback comes from a string resource, so the label follows the device locale until
        // a label is stored.
        return getPrefs(context).getString("ratingFeedbackOption1",
            context.getString(R.string.feedback_option_ads));
    }

    public static void setRatingFeedbackOption2(Context context, String label) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("ratingFeedbackOption2", label);
        editor.apply();
    }

    public static String getRatingFeedbackOption2(Context context) {
        return getPrefs(context).getString("ratingFeedbackOption2",
            context.getString(R.string.feedback_option_connection));
    }

    public static void setRatingFeedbackOption3(Context context, String label) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("ratingFeedbackOption3", label);
        editor.apply();
    }

    public static String getRatingFeedbackOption3(Context context) {
        return getPrefs(context).getString("ratingFeedbackOption3",
            context.getString(R.string.feedback_option_experience));
    }

    // --- Backoff + cooldown ---

    public static void setRatingAskCountResetDays(Context context, int days) {
        getPrefs(context).edit().putInt("ratingAskCountResetDays", days).apply();
    }

    public static int getRatingAskCountResetDays(Context context) {
        // Zero or less turns the reset off. With 7, a last ask 8 days ago and a count of 3,
        // maybeResetAskCount sets the count back to 0.
        return getPrefs(context).getInt("ratingAskCountResetDays", 0);
    }

    public static void setRatingSoftNegativeTimestamp(Context context, long timestamp) {
        getPrefs(context).edit().putLong("ratingSoftNegativeTimestamp", timestamp).apply();
    }

    public static long getRatingSoftNegativeTimestamp(Context context) {
        // Stamped with the current time when the user picks the negative button; 0 means no
        // negative answer has been recorded.
        return getPrefs(context).getLong("ratingSoftNegativeTimestamp", 0L);
    }

    public static void setRatingSoftNegativeCooldownDays(Context context, int days) {
        getPrefs(context).edit().putInt("ratingSoftNegativeCooldownDays", days).apply();
    }

    public static int getRatingSoftNegativeCooldownDays(Context context) {
        // Zero disables the cooldown. With 2 days and a negative answer 30 hours ago, about 18
        // hours remain, so the prompt stays blocked even though the logged remainingDays rounds
        // down to 0.
        return getPrefs(context).getInt("ratingSoftNegativeCooldownDays", 0);
    }

    // --- WIN_STREAK trigger ---

    public static void setRatingConsecutiveWins(Context context, int count) {
        getPrefs(context).edit().putInt("ratingConsecutiveWins", count).apply();
    }

    public static int getRatingConsecutiveWins(Context context) {
        return getPrefs(context).getInt("ratingConsecutiveWins", 0);
    }

    public static void setRatingWinStreakThreshold(Context context, int threshold) {
        getPrefs(context).edit().putInt("ratingWinStreakThreshold", threshold).apply();
    }

    public static int getRatingWinStreakThreshold(Context context) {
        return getPrefs(context).getInt("ratingWinStreakThreshold", 0);
    }
}
