package com.fenvenor.batakonline.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.dialog.DGRating;
import com.fenvenor.batakonline.dialog.DGRatingFeedback;
import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.GenericRetrofit;
import com.fenvenor.batakonline.network.callback.GenericCallback;
import com.fenvenor.batakonline.network.model.RatingFeedbackModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.network.request.SendRatingFeedbackRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

/**
 * Manager class for handling app rating logic.
 * Controls when and how the rating dialog is shown,
 * tracks metrics, and handles the review flow.
 */
public class RatingManager {
    private static final String TAG = "RatingManager";

    /**
     * Each constant's value is the string sent as the "trigger" parameter in Analytics events and
     * in the server feedback model, so renaming a value changes what those receivers see.
     */
    public enum Trigger {
        ACHIEVEMENT_UNLOCK("achievement_unlock"),
        LEVEL_UP("level_up"),
        TOURNAMENT_WIN("tournament_win"),
        APP_OPEN("app_open"),
        FIRST_DAY_WINNER("first_day_winner"),
        WIN_STREAK("win_streak");

        private final String value;

        Trigger(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static final String FEEDBACK_CODE_1 = "F1";
    public static final String FEEDBACK_CODE_2 = "F2";
    public static final String FEEDBACK_CODE_3 = "F3";

    /**
     * Checks if the current user is a first-day user.
     */
    public static boolean isFirstDayUser(Context context) {
        return SubscriptionPreferences.isFirstDay(context);
    }

    /**
     * Checks all eligibility conditions and returns whether the rating dialog should be shown.
     *
     * @param context Application context
     * @param trigger The trigger point calling this check
     * @return true if dialog should be shown
     */
    public static boolean shouldShowRating(Context context, Trigger trigger) {
        if (!RatingPreferences.getRatingEnabled(context)) {
            Log.d(TAG, "Blocked: ratingEnabled=false");
            return false;
        }

        if (RatingPreferences.getRatingHasRated(context)) {
            Log.d(TAG, "Blocked: hasRated=true");
            return false;
        }

        if (RatingPreferences.getRatingHasGivenFeedback(context)) {
            Log.d(TAG, "Blocked: hasGivenFeedback=true");
            return false;
        }

        // Cooldown after a negative response. Skipped if cooldown=0.
        int cooldownDays = RatingPreferences.getRatingSoftNegativeCooldownDays(context);
        if (cooldownDays > 0) {
            long softNegativeTs = RatingPreferences.getRatingSoftNegativeTimestamp(context);
            if (softNegativeTs > 0) {
                // The long literal makes the multiply run in long; an int day count times
                // 86,400,000 in int would overflow past 24 days.
                long cooldownMs = cooldownDays * 86_400_000L;
                long elapsed = System.currentTimeMillis() - softNegativeTs;
                if (elapsed < cooldownMs) {
                    long remainingDays = (cooldownMs - elapsed) / 86_400_000L;
                    Log.d(TAG, "Blocked: soft-negative cooldown active, remainingDays=" + remainingDays);
                    return false;
                }
            }
        }

        // Backoff auto-reset — if the user has been silent for `ratingAskCountResetDays`
        // since the last ask, wipe the counter so they get fresh attempts.
        maybeResetAskCount(context);

        int askCount = RatingPreferences.getRatingAskCount(context);
        // Clamped to at least 1 so a stored 0 or negative value cannot block every ask; at least
        // one ask is always allowed.
        int maxAsks = Math.max(1, RatingPreferences.getRatingMaxAsks(context));
        if (askCount >= maxAsks) {
            Log.d(TAG, "Blocked: askCount=" + askCount + " >= maxAsks=" + maxAsks);
            return false;
        }

        long lastAskTimestamp = RatingPreferences.getRatingLastAskTimestamp(context);
        // A zero timestamp means never asked, so the first ask skips the interval gate.
        if (lastAskTimestamp > 0) {
            // Clamped to one day minimum; example: the default 3 days gives 259,200,000 ms between
            // asks.
            int intervalDays = Math.max(1, RatingPreferences.getRatingIntervalDays(context));
            long intervalMillis = intervalDays * 24L * 60 * 60 * 1000;
            if (System.currentTimeMillis() - lastAskTimestamp < intervalMillis) {
                Log.d(TAG, "Blocked: interval not passed, days=" + intervalDays);
                return false;
            }
        }

        // Each trigger applies its own usage gate: app opens for APP_OPEN, first-day status for
        // FIRST_DAY_WINNER, none for WIN_STREAK, and the games-played minimum for the rest.
        if (trigger == Trigger.APP_OPEN) {
            int appStartCount = AdPreferences.getAppStartCount(context);
            int minAppOpens = RatingPreferences.getRatingMinAppOpens(context);
            if (appStartCount < minAppOpens) {
                Log.d(TAG, "Blocked: appStartCount=" + appStartCount + " < minAppOpens=" + minAppOpens);
                return false;
            }
        } else if (trigger == Trigger.FIRST_DAY_WINNER) {
            // First-day winner: only first-day users, no minGames gate
            if (!isFirstDayUser(context)) {
                Log.d(TAG, "Blocked: FIRST_DAY_WINNER but user is not first-day");
                return false;
            }
        } else if (trigger == Trigger.WIN_STREAK) {
            // Win streak: minimum games threshold is waived
        } else {
            int totalGames = RatingPreferences.getRatingTotalGamesPlayed(context);
            int minGames = RatingPreferences.getRatingMinGames(context);
            if (totalGames < minGames) {
                Log.d(TAG, "Blocked: gamesPlayed=" + totalGames + " < minGames=" + minGames);
                return false;
            }
        }

        Log.d(TAG, "Rating eligible for trigger=" + trigger.getValue());
        return true;
    }

    /**
     * Main entry point for showing the rating flow.
     * Checks eligibility and shows the dialog if conditions are met.
     *
     * @param activity The activity context
     * @param trigger  The trigger point calling this method
     */
    public static void showRatingFlow(Activity activity, Trigger trigger) {
        Log.d(TAG, "showRatingFlow called, trigger=" + trigger.getValue());

        if (!shouldShowRating(activity, trigger)) {
            return;
        }

        String title = getTitleForTrigger(activity, trigger);
        String message = getMessageForTrigger(activity, trigger);

        logAnalyticsEvent(activity, "rating_dialog_shown", trigger);

        DGRating dialog = new DGRating(activity, title, message,
            // Positive — launch in-app review
            () -> {
                // Marked rated before the review flow starts, so the user is never asked again
                // even if the review flow fails or is cancelled.
                RatingPreferences.setRatingHasRated(activity, true);
                logAnalyticsEvent(activity, "rating_positive", trigger);
                launchInAppReview(activity);
            },
            // Dismiss — just log
            () -> {
                logAnalyticsEvent(activity, "rating_later", trigger);
            },
            // Negative — show feedback dialog. Stamp soft-negative timestamp so the
            // cooldown applies.
            () -> {
                // The timestamp only blocks later asks when the cooldown setting is above zero.
                RatingPreferences.setRatingSoftNegativeTimestamp(activity, System.currentTimeMillis());
                logAnalyticsEvent(activity, "rating_negative", trigger);
                showFeedbackDialog(activity, trigger);
            }
        );

        // Increment ask count and record timestamp
        int askCount = RatingPreferences.getRatingAskCount(activity);
        RatingPreferences.setRatingAskCount(activity, askCount + 1);
        RatingPreferences.setRatingLastAskTimestamp(activity, System.currentTimeMillis());

        dialog.show();
    }

    private static String getTitleForTrigger(Context context, Trigger trigger) {
        // APP_OPEN and any unlisted trigger share the default title and message.
        switch (trigger) {
            case ACHIEVEMENT_UNLOCK:
                return context.getString(R.string.rating_title_achievement);
            case LEVEL_UP:
                return context.getString(R.string.rating_title_level_up);
            case TOURNAMENT_WIN:
                return context.getString(R.string.rating_title_tournament_win);
            case FIRST_DAY_WINNER:
                return context.getString(R.string.rating_title_first_day_winner);
            case WIN_STREAK:
                return context.getString(R.string.rating_title_win_streak);
            case APP_OPEN:
            default:
                return context.getString(R.string.rating_title_default);
        }
    }

    private static String getMessageForTrigger(Context context, Trigger trigger) {
        switch (trigger) {
            case ACHIEVEMENT_UNLOCK:
                return context.getString(R.string.rating_msg_achievement);
            case LEVEL_UP:
                return context.getString(R.string.rating_msg_level_up);
            case TOURNAMENT_WIN:
                return context.getString(R.string.rating_msg_tournament_win);
            case FIRST_DAY_WINNER:
                return context.getString(R.string.rating_msg_first_day_winner);
            case WIN_STREAK:
                return context.getString(R.string.rating_msg_win_streak);
            case APP_OPEN:
            default:
                return context.getString(R.string.rating_msg_default);
        }
    }

    /**
     * Launches Google Play in-app review flow.
     * Falls back to Play Store listing if in-app review is unavailable.
     */
    private static void launchInAppReview(Activity activity) {
        try {
            // Starting the review or an intent on a finishing activity can throw or leak, so the
            // flow stops here.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            ReviewManager manager = ReviewManagerFactory.create(activity);

            Task<ReviewInfo> request = manager.requestReviewFlow();
            // Failure reaches both this listener and the failure listener below, so the store
            // listing can be opened twice for one failed request.
            request.addOnCompleteListener(task -> {
                try {
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();
                        // Guard against activity being destroyed while task is in flight
                        if (reviewInfo != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            manager.launchReviewFlow(activity, reviewInfo);
                            return;
                        }
                    }
                    // In-app review unavailable — fallback to Play Store
                    openPlayStoreListing(activity);
                } catch (Exception ex) {
                    openPlayStoreListing(activity);
                }
            });
            request.addOnFailureListener(e -> {
                openPlayStoreListing(activity);
            });
        } catch (Exception e) {
            openPlayStoreListing(activity);
        }
    }

    /**
     * Opens the Play Store listing page as a fallback for rating.
     */
    private static void openPlayStoreListing(Activity activity) {
        try {
            // Guard against activity being destroyed
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Strips ".debug" so debug builds open the store page of the released package name.
            String packageName = activity.getPackageName().replace(".debug", "");
            try {
                // The market scheme needs a store app to handle it; when starting it throws, the
                // web listing is opened instead.
                startActivitySafely(activity,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (Exception e) {
                startActivitySafely(activity,
                    new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the feedback dialog when user clicks Negative.
     * On submit, logs to Analytics and sends to the server.
     */
    private static void showFeedbackDialog(Activity activity, Trigger trigger) {
        String option1 = RatingPreferences.getRatingFeedbackOption1(activity);
        String option2 = RatingPreferences.getRatingFeedbackOption2(activity);
        String option3 = RatingPreferences.getRatingFeedbackOption3(activity);

        DGRatingFeedback feedbackDialog = new DGRatingFeedback(activity,
            option1, option2, option3,
            feedbackCode -> {
                // Set before sending so a failed upload still stops all future rating asks.
                RatingPreferences.setRatingHasGivenFeedback(activity, true);

                // Log to Firebase Analytics
                Bundle params = new Bundle();
                params.putString("feedback_code", feedbackCode);
                params.putString("trigger", trigger.getValue());
                FirebaseAnalytics.getInstance(activity).logEvent("rating_feedback", params);

                // Send to server
                sendFeedbackToServer(activity, feedbackCode, trigger);
            }
        );
        feedbackDialog.show();
    }

    /**
     * Sends feedback to the server.
     */
    private static void sendFeedbackToServer(Context context, String feedbackCode, Trigger trigger) {
        try {
            // Feedback is only sent for a signed-in user; with no user, only the Analytics event
            // is recorded.
            UserModel user = App.getInstance().getUser_2();
            if (user == null) {
                return;
            }
            SendRatingFeedbackRequest request = new SendRatingFeedbackRequest();
            request.setUser(user);

            RatingFeedbackModel feedback = new RatingFeedbackModel();
            feedback.setCode(feedbackCode);
            feedback.setTrigger(trigger.getValue());
            request.setFeedback(feedback);

            GenericRetrofit.sendRatingFeedbackRequest(request, new GenericCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) {
                    // Feedback sent successfully
                }

                @Override
                public void onError() {
                    // Silent failure — Analytics already captured it
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backoff auto-reset: if the user hasn't been asked about rating in
     * `ratingAskCountResetDays` days, clear the askCount so they get a fresh set of
     * attempts. No-op when the setting is 0 (feature disabled — backoff stays forever
     * once askCount reaches maxAsks).
     */
    private static void maybeResetAskCount(Context context) {
        int resetDays = RatingPreferences.getRatingAskCountResetDays(context);
        // Zero or negative disables the reset, so once askCount reaches maxAsks asks stop for
        // good.
        if (resetDays <= 0) return;

        long lastAsk = RatingPreferences.getRatingLastAskTimestamp(context);
        if (lastAsk <= 0) return;

        long elapsed = System.currentTimeMillis() - lastAsk;
        // Example: 30 days gives 2,592,000,000 ms since the last ask before the count clears.
        long resetMillis = resetDays * 24L * 60L * 60L * 1000L;
        if (elapsed < resetMillis) return;

        int current = RatingPreferences.getRatingAskCount(context);
        // Skips the write and the log when there is nothing to reset.
        if (current <= 0) return;

        RatingPreferences.setRatingAskCount(context, 0);
        Log.d(TAG, "askCount reset from " + current + " to 0 after " + resetDays
                + " days of silence");
    }

    /**
     * Increments the total games played counter.
     */
    public static void incrementGamesPlayed(Context context) {
        // Read then write with no locking; concurrent calls can lose an increment.
        int current = RatingPreferences.getRatingTotalGamesPlayed(context);
        RatingPreferences.setRatingTotalGamesPlayed(context, current + 1);
    }

    private static void logAnalyticsEvent(Context context, String eventName, Trigger trigger) {
        Bundle params = new Bundle();
        params.putString("trigger", trigger.getValue());
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored rather than passed to startActivity.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
