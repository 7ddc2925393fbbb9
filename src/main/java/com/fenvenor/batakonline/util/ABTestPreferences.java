/*
 * Stores A/B-test switches in the app's default SharedPreferences: three integer flags for the
 * select-room, rewarded-video and create-room buttons, plus a string naming the home layout
 * variant. Each setter writes one key with apply(), which saves in the background, and each getter
 * reads that key back with a fixed default. All methods go through getPrefs, which caches a single
 * SharedPreferences instance on first use.
 */
package com.fenvenor.batakonline.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ABTestPreferences {
    public static final String HOME_LAYOUT_V1 = "v1";
    public static final String HOME_LAYOUT_V2 = "v2";

    /**
     * Set lazily by the first getPrefs call and reused for the rest of the process, so every
     * accessor reads the same instance.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getPrefs(Context context) {
        if (sharedPreferences == null) {
            // The application context is cached rather than the caller's, so the static field
            // never keeps an Activity alive.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
        return sharedPreferences;
    }

    public static void setShowSelectRoomButton(Context context, int isShown) {
        getPrefs(context).edit().putInt("showSelectRoomButton", isShown).apply();
    }

    public static int getShowSelectRoomButton(Context context) {
        // Returns 0 until a value has been written; the code stores and returns any int without
        // checking its meaning.
        return getPrefs(context).getInt("showSelectRoomButton", 0);
    }

    public static void setShowRewardedVideoButton(Context context, int isShown) {
        getPrefs(context).edit().putInt("showRewardedVideoButton", isShown).apply();
    }

    public static int getShowRewardedVideoButton(Context context) {
        return getPrefs(context).getInt("showRewardedVideoButton", 0);
    }

    public static void setShowCreateRoomButton(Context context, int isShown) {
        getPrefs(context).edit().putInt("showCreateRoomButton", isShown).apply();
    }

    public static int getShowCreateRoomButton(Context context) {
        return getPrefs(context).getInt("showCreateRoomButton", 0);
    }

    public static void setHomeLayoutVariant(Context context, String variant) {
        // A null or empty variant is ignored, so the previously stored variant stays in effect.
        if (variant != null && !variant.isEmpty()) {
            getPrefs(context).edit().putString("homeLayoutVariant", variant).apply();
        }
    }

    public static String getHomeLayoutVariant(Context context) {
        return getPrefs(context).getString("homeLayoutVariant", HOME_LAYOUT_V1);
    }

    public static boolean isHomeLayoutV2(Context context) {
        // Only an exact "v2" match returns true; any other stored string, including unknown
        // variants, is treated as not v2.
        return HOME_LAYOUT_V2.equals(getHomeLayoutVariant(context));
    }
}
