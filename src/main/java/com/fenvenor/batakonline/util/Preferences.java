/*
 * Static wrapper over the app's default SharedPreferences, which is fetched lazily on first use.
 * String values are stored Base64-encoded and decoded on read; ints, longs and booleans are stored
 * as they are. Keys flagged in the Keys enum get the current user id appended, so each account
 * keeps its own copy, while the String-key overloads use the key exactly as given. Setters write
 * through a per-thread batch editor after beginBatch and otherwise apply at once. deleteKey,
 * deleteContains and clearAllData always apply at once, whether or not a batch is open.
 */
package com.fenvenor.batakonline.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fenvenor.batakonline.application.App;

import java.util.Map;

public class Preferences {

    private static SharedPreferences pref;

    public static SharedPreferences getPreferences() {
        if (pref == null) {
            pref = PreferenceManager.getDefaultSharedPreferences(App.getInstance().getApplicationContext());
            pref.edit().apply();
        }
        return pref;
    }

    // Batch editor: while a batch is open on this thread, the setters write to
    // a shared editor that is applied once by commitBatch().
    private static final ThreadLocal<SharedPreferences.Editor> batchEditor = new ThreadLocal<>();

    /**
     * Open a batch on this thread. If a batch is already open, the existing
     * one is kept.
     */
    public static void beginBatch() {
        // A second beginBatch on the same thread does not nest: the first commitBatch applies
        // everything and closes the batch, with no count of how many times it was opened.
        if (batchEditor.get() == null) {
            batchEditor.set(getPreferences().edit());
        }
    }

    /**
     * Apply and close the current batch on this thread. No-op if no batch is
     * open. The write is asynchronous (`apply()`).
     */
    public static void commitBatch() {
        SharedPreferences.Editor editor = batchEditor.get();
        if (editor != null) {
            editor.apply();
            // Removing the ThreadLocal entry makes later setters on this thread apply immediately
            // again.
            batchEditor.remove();
        }
    }

    /**
     * Returns the thread's batch editor while a batch is open, otherwise a new editor that
     * applyIfNotBatching then applies.
     */
    private static SharedPreferences.Editor editorOrBatch() {
        SharedPreferences.Editor current = batchEditor.get();
        return current != null ? current : getPreferences().edit();
    }

    /**
     * A batched write waits for commitBatch. Getters read SharedPreferences directly, so until
     * that point they do not see values written in the open batch.
     */
    private static void applyIfNotBatching(SharedPreferences.Editor editor) {
        if (batchEditor.get() == null) {
            editor.apply();
        }
    }

    public static String getString(Keys key) {
        return getString(key.getKey());
    }

    /**
     * A missing key and a stored empty string both read back as "", so callers cannot tell them
     * apart.
     */
    public static String getString(String key) {
        return getBase64DecodeString(getPreferences().getString(key, ""));
    }

    public static void deleteKey(Keys key) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(key.getKey());
        editor.apply();
    }

    /**
     * Matches by prefix, not substring. For example, deleteContains("NOTIFICATION") removes
     * "NOTIFICATION" and every user-suffixed "NOTIFICATION…" key, but not
     * "TOURNAMENT_NOTIFICATION".
     */
    public static void deleteContains(String... contains) {
        SharedPreferences.Editor editor = getPreferences().edit();
        Map<String, ?> prefs = getPreferences().getAll();
        for (Map.Entry<String, ?> entry : prefs.entrySet()) {
            String key = entry.getKey();
            for (int i = 0; i < contains.length; i++) {
                if (key.startsWith(contains[i])) {
                    editor.remove(key);
                    editor.apply();
                }
            }
        }
    }

    /**
     * A null or empty value is stored as "", which getString returns unchanged.
     */
    public static void setString(Keys key, String value) {
        SharedPreferences.Editor editor = editorOrBatch();
        editor.putString(key.getKey(), getBase64EncodeString(value));
        applyIfNotBatching(editor);
    }

    /**
     * The key gets no user suffix; callers pass NAME plus a user id here to write another
     * account's copy.
     */
    public static void setString(String key, String value) {
        SharedPreferences.Editor editor = editorOrBatch();
        editor.putString(key, getBase64EncodeString(value));
        applyIfNotBatching(editor);
    }

    public static void setLong(Keys key, long value) {
        SharedPreferences.Editor editor = editorOrBatch();
        editor.putLong(key.getKey(), value);
        applyIfNotBatching(editor);
    }

    public static void setInt(Keys key, int value) {
        SharedPreferences.Editor editor = editorOrBatch();
        editor.putInt(key.getKey(), value);
        applyIfNotBatching(editor);
    }

    /**
     * The value is unboxed for putBoolean, so it must not be null.
     */
    public static void setBoolean(Keys key, Boolean value) {
        SharedPreferences.Editor editor = editorOrBatch();
        editor.putBoolean(key.getKey(), value);
        applyIfNotBatching(editor);
    }

    public static void setBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = editorOrBatch();
        editor.putBoolean(key, value);
        applyIfNotBatching(editor);
    }

    public static int getInt(Keys key, int defaultValue) {
        return getPreferences().getInt(key.getKey(), defaultValue);
    }

    public static float getFloat(Keys key, float defaultValue) {
        return getPreferences().getFloat(key.getKey(), defaultValue);
    }

    public static long getLong(Keys key, long defaultValue) {
        return getPreferences().getLong(key.getKey(), defaultValue);
    }

    public static boolean getBoolean(Keys key, boolean defaultValue) {
        return getPreferences().getBoolean(key.getKey(), defaultValue);
    }

    /**
     * Removes every key, including other accounts' suffixed copies, and ignores any open batch.
     */
    public static void clearAllData() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.clear();
        editor.apply();
    }


    public enum Keys {

        USER(false),
        USER_ID(false),
        KOZ_KESILMELI(true),
        IS_GAME_CONVERSION_ADDED(false),
        CHAT_ENABLE(false),
        SOUND_EFFECT(true),
        VIBRATE(true),
        AUTO_DROP(false),
        STRIKE_COUNT(true),
        RANK_LIST(true),
        LAST_RANK_UPDATE(true),
        NOTIFICATION(true),
        FRIEND(true),
        WINNERS_LAST_UPDATE(false),
        LAST_FRIEND_UPDATE(true),
        SUGGESTION_FRIEND(true),
        FACEBOOK_FRIEND(true),
        LAST_SUGGESTION_FRIEND_UPDATE(true),
        ADDED_FRIENDS(true),
        FRIEND_UPDATE(true),
        MESSAGES(true),
        ACHIEVEMENT_COUNT(true),
        INVITED_ROOM_TOKEN(true),
        DATA_VERSION(true),
        LAST_ROOM_TOKEN(true),
        COMPLAIN_WARNING_TOURNAMENT(true),
        COMPLAIN_WARNING_CHAT(true),

        VERSION(false),
        KOZ_KESILMELI_OPTION(false),
        KOZ_KESILMELI_OPTION_FOR_ESLI(false),
        GAME_MODE_OPTION(false),
        IS_TUTORIAL_SHOWED(false),
        IS_FACEBOOK_PERMISSIONS_SHOWED(false),
        IS_CHAT_GAME_TUTORIAL_SHOWED(false),
        IS_INVITE_GAME_TUTORIAL_SHOWED(false),
        TOURNAMENT_NOTIFICATION(false),

        SOCKET_CONNECTION_TYPE(false),
        SOCKET_FORCE_NEW(false),
        UPGRADE(false),

        HTTP_CLIENT_TIMEOUT(false),
        IS_CONN_AGAIN(false),

        IS_SEND_PONG(false),

        IS_WAKE_LOCK(false),

        CLIENT_TIMEOUT(false),

        REST_CLIENT_TIMEOUT(false),

        TIMEOUT(false);

        // When true, the stored key is suffixed with the current user's id
        private boolean addUserInfo;

        Keys(boolean addUserInfo) {
            this.addUserInfo = addUserInfo;
        }

        /**
         * Computed on every call, so the suffix follows whatever user id App holds at that moment.
         * For example, NOTIFICATION with id "42" gives "NOTIFICATION42", while USER_ID stays
         * "USER_ID".
         */
        public String getKey() {
            if (addUserInfo) {
                return name() + App.getInstance().getUserId_2();
            } else {
                return name();
            }
        }
    }

    private static String getBase64EncodeString(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // getBytes and new String both use the platform default charset. Base64.DEFAULT wraps
        // output with line breaks, which decode with the same flag accepts.
        byte[] data = android.util.Base64.encode(value.getBytes(), android.util.Base64.DEFAULT);
        return new String(data);
    }

    private static String getBase64DecodeString(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        byte[] decodedBytes = android.util.Base64.decode(value, android.util.Base64.DEFAULT);
        return new String(decodedBytes);
    }
}
