package com.fenvenor.batakonline.util;

import android.content.Context;
import android.util.Log;

import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mixpanel analytics manager.
 * Centralized wrapper for Mixpanel tracking.
 */
public class MixpanelManager {

    private static final String TAG = "MixpanelManager";
    private static MixpanelManager instance;

    private MixpanelAPI mixpanel;

    private MixpanelManager() {
        // Private constructor for singleton
    }

    /**
     * Calling init again keeps the same manager but replaces its Mixpanel instance with one for
     * the new token.
     */
    public static synchronized void init(Context context, String token) {
        if (instance == null) {
            instance = new MixpanelManager();
        }
        // The token must have at least 6 characters, otherwise substring throws; only this prefix
        // is logged.
        Log.d(TAG, "Initializing Mixpanel with token: " + token.substring(0, 6) + "...");
        // Third parameter (trackAutomaticEvents) = false
        instance.mixpanel = MixpanelAPI.getInstance(context, token, false);
        // Set custom server URL
        instance.mixpanel.setServerURL("https://mp.analytics.example");
        Log.d(TAG, "Server URL set to: https://mp.analytics.example");
        // Ensure tracking is enabled
        instance.mixpanel.optInTracking();
        Log.d(TAG, "Mixpanel optInTracking called, hasOptedOutTracking=" + instance.mixpanel.hasOptedOutTracking());
        // Set super properties (sent with every event)
        try {
            JSONObject superProps = new JSONObject();
            // These values are fixed here and are sent with every event regardless of the actual
            // build.
            superProps.put("app_version", "2.28.9");
            superProps.put("platform", "android");
            superProps.put("build_type", "release");
            instance.mixpanel.registerSuperProperties(superProps);
        } catch (JSONException e) {
            Log.e(TAG, "Error setting super properties", e);
        }
    }

    /**
     * Can return null before init; callers must check before using it.
     */
    public static MixpanelManager getInstance() {
        if (instance == null) {
            Log.w(TAG, "MixpanelManager not initialized. Call init() first.");
        }
        return instance;
    }

    /**
     * Identify user for tracking.
     * @param userId The user's unique ID
     */
    public void identify(String userId) {
        if (mixpanel == null || userId == null) return;
        mixpanel.identify(userId);
        // Identifies both the event stream and the People profile so events and profile properties
        // end up on the same user.
        mixpanel.getPeople().identify(userId);
    }

    /**
     * Set user profile properties.
     */
    public void setUserProperties(BaseUserModel user) {
        if (mixpanel == null || user == null) return;

        try {
            // User identity properties
            mixpanel.getPeople().set("$name", user.getFullName());
            mixpanel.getPeople().set("userId", user.getUserId());
            mixpanel.getPeople().set("facebookId", user.getFacebookId());
            mixpanel.getPeople().set("isGuest", user.isGuest());

            // Profile info
            mixpanel.getPeople().set("avatarIndex", user.getAvatarIndex());

            // Game stats
            if (user.getLevel() != null) {
                // Level is reported only when present; every other field is sent even if null.
                mixpanel.getPeople().set("level", user.getLevel().getLevel());
            }
            mixpanel.getPeople().set("xp", user.getXP());
            mixpanel.getPeople().set("totalWins", user.getWin());
            mixpanel.getPeople().set("totalLosses", user.getLose());
            mixpanel.getPeople().set("leaderboardRank", user.getOrder());

            // Admin status
            mixpanel.getPeople().set("isAdmin", user.isAdmin);

        } catch (Exception e) {
            Log.e(TAG, "Error setting user properties", e);
        }
    }

    /**
     * Reset identity.
     */
    public void reset() {
        if (mixpanel == null) return;
        mixpanel.reset();
    }

    /**
     * Track an event.
     * @param eventName Name of the event
     */
    public void track(String eventName) {
        if (mixpanel == null) return;
        mixpanel.track(eventName);
    }

    /**
     * Track an event with properties.
     * @param eventName Name of the event
     * @param properties JSON properties to attach
     */
    public void track(String eventName, JSONObject properties) {
        if (mixpanel == null) return;
        mixpanel.track(eventName, properties);
    }

    /**
     * Register a super property (sent with all future events)
     */
    public void registerSuperProperty(String key, String value) {
        // A null value is still registered for a non-null key.
        if (mixpanel == null || key == null) return;
        try {
            JSONObject props = new JSONObject();
            props.put(key, value);
            mixpanel.registerSuperProperties(props);
        } catch (JSONException e) {
            Log.e(TAG, "Error registering super property " + key, e);
        }
    }

    /**
     * Flush pending events to Mixpanel servers.
     */
    public void flush() {
        if (mixpanel == null) return;
        mixpanel.flush();
    }

    /**
     * Helper to convert gameMode int to readable string.
     * @param gameMode 0=batak, 1=esli_batak, 2=gommeli, 3=koz_maca
     */
    public static String gameModeToString(int gameMode) {
        // Modes outside 0 to 3 map to "unknown" instead of throwing.
        switch (gameMode) {
            case 0: return "batak";
            case 1: return "esli_batak";
            case 2: return "gommeli";
            case 3: return "koz_maca";
            default: return "unknown";
        }
    }
}
