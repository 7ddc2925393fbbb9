/*
 * Keeps ad, popup and invite settings in the app's default SharedPreferences, the same file
 * ABTestPreferences uses, so key names in the two classes must not collide. Each value is one key
 * with a paired setter and getter: setters write through an Editor and apply(), which saves in the
 * background, and getters return a hard-coded default until the first write. All accessors share
 * one lazily cached SharedPreferences instance. shouldShowAd combines SubscriptionPreferences and
 * SubscriptionManager to decide whether ads apply to the current user.
 */
package com.fenvenor.batakonline.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdPreferences {


    /**
     * Cached on the first getPrefs call and shared by every accessor in this class.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getPrefs(Context context) {
        if (sharedPreferences == null) {
            // The application context is used so this static reference never holds an Activity.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
        return sharedPreferences;
    }

    public static void setAppStartCount(Context context, int startCount) {
        getPrefs(context).edit().putInt("appStartCount", startCount).apply();
    }

    public static int getAppStartCount(Context context) {
        return getPrefs(context).getInt("appStartCount", 0);
    }

    public static void setAdShowHandCount(Context context, int adShowHandCount) {
        // Building the edit in separate steps has the same effect as the chained
        // edit().putInt().apply() form; nothing is written until apply() runs.
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("adShowHandCount", adShowHandCount);
        editor.apply();
    }

    public static int getAdShowHandCount(Context context) {
        // Returns 3 when no value has been stored, unlike most int getters here, which default to
        // 0.
        return getPrefs(context).getInt("adShowHandCount", 3);
    }

    public static void setAdShowCountInGame(Context context, int adShowCountInGame) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("adShowCountInGame", adShowCountInGame);
        editor.apply();
    }

    public static int getAdShowCountInGame(Context context) {
        // Returns 10 when unset; the value is passed through unchanged, with no range check.
        return getPrefs(context).getInt("adShowCountInGame", 10);
    }

    public static void setAdShowType(Context context, int adShowType) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("adShowType", adShowType);
        editor.apply();
    }

    public static int getAdShowType(Context context) {
        // The stored int is returned as is; this class defines no meaning for the individual
        // numbers.
        return getPrefs(context).getInt("adShowType", 0);
    }

    public static void setTournamentExitAdShowType(Context context, int adShowType) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("tournamentExitAdShowType", adShowType);
        editor.apply();
    }

    public static int getTournamentExitAdShowType(Context context) {
        return getPrefs(context).getInt("tournamentExitAdShowType", 0);
    }

    public static void setMainScreenAdShowType(Context context, int adShowType) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("mainScreenAdShowType", adShowType);
        editor.apply();
    }

    public static int getMainScreenAdShowType(Context context) {
        return getPrefs(context).getInt("mainScreenAdShowType", 0);
    }

    public static void setRewardedVideoAdShowType(Context context, int adShowType) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("rewardedVideoAdShowType", adShowType);
        editor.apply();
    }

    public static int getRewardedVideoAdShowType(Context context) {
        return getPrefs(context).getInt("rewardedVideoAdShowType", 0);
    }

    /**
     * Stored as an int, not a boolean, so callers compare the returned number themselves.
     */
    public static void setShowAdmobNativeFirst(Context context, int showAdmobNativeFirst) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("showAdmobNativeFirst", showAdmobNativeFirst);
        editor.apply();
    }

    /**
     * Reads the same key that setShowAdmobNativeFirst writes.
     */
    public static int getShowAdmobNativeFirst(Context context) {
        return getPrefs(context).getInt("showAdmobNativeFirst", 0);
    }

    public static void setAdShowMilles(Context context, long adShowMilles) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Written with putLong and read with getLong; reading this key with getInt would throw
        // ClassCastException.
        editor.putLong("adShowMilles", adShowMilles);
        editor.apply();
    }

    public static long getAdShowMilles(Context context) {
        // Returns 0L when nothing has been stored yet.
        return getPrefs(context).getLong("adShowMilles", 0L);
    }

    public static void setGameRewardedVideoAdShowMilles(Context context, long adShowMilles) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong("gameRewardedVideoAdShowMilles", adShowMilles);
        editor.apply();
    }

    public static long getGameRewardedVideoAdShowMilles(Context context) {
        return getPrefs(context).getLong("gameRewardedVideoAdShowMilles", 0L);
    }

    public static void setAdShowMinutes(Context context, int adShowMinutes) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("adShowMinutes", adShowMinutes);
        editor.apply();
    }

    public static int getAdShowMinutes(Context context) {
        // Returns 5 when unset, so callers get a non-zero value even before any setter has run.
        return getPrefs(context).getInt("adShowMinutes", 5);
    }

    public static boolean getIsRatePopupShown(Context context) {
        // Returns false until setIsRatePopupShown has stored a value.
        return getPrefs(context).getBoolean("isRatePopupShown", false);
    }

    public static void setIsRatePopupShown(Context context, boolean isRatePopupShown) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("isRatePopupShown", isRatePopupShown);
        editor.apply();
    }

    public static boolean getIsRewardedRatePopupShown(Context context) {
        return getPrefs(context).getBoolean("isRewardedRatePopupShown", false);
    }

    /**
     * Writes a separate key from setIsRatePopupShown, so the two flags are tracked independently.
     */
    public static void setIsRewardedRatePopupShown(Context context, boolean isShown) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("isRewardedRatePopupShown", isShown);
        editor.apply();
    }

    public static boolean getIsInviteFriendsPopupShown(Context context) {
        return getPrefs(context).getBoolean("isInviteFriendsPopupShown", false);
    }

    public static void setIsInviteFriendsPopupShown(Context context, boolean isInviteFriendsPopupShown) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("isInviteFriendsPopupShown", isInviteFriendsPopupShown);
        editor.apply();
    }

    public static void setInviteMilles(Context context, long inviteMilles) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong("inviteMilles", inviteMilles);
        editor.apply();
    }

    public static long getInviteMilles(Context context) {
        // Returns 0L when unset; the value is stored and returned unchanged.
        return getPrefs(context).getLong("inviteMilles", 0L);
    }

    public static void setRewardedInterstitialChance(Context context, int rewardedInterstitialChance) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("rewardedInterstitialChance", rewardedInterstitialChance);
        editor.apply();
    }

    public static int getRewardedInterstitialChance(Context context) {
        // Returns 0 when unset; this class does not check the range of the stored value.
        return getPrefs(context).getInt("rewardedInterstitialChance", 0);
    }

    // Check if ads should be shown (Only show if NOT subscribed)
    public static boolean shouldShowAd(Context context) {
        // Returns true when subscriptions are disabled, and SubscriptionManager is not called in
        // that case because || stops at the first true operand. When subscriptions are enabled, it
        // returns true only if the user is not subscribed.
        return !SubscriptionPreferences.isSubscriptionEnabled(context) || 
               !SubscriptionManager.getInstance().isSubscribed(context);
    }
}
