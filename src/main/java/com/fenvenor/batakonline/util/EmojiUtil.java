/*
 * Looks up an emoji drawable by name at run time with getIdentifier, taking the resources and the
 * package name from the App instance.
 */
package com.fenvenor.batakonline.util;

import android.content.Context;

import com.fenvenor.batakonline.application.App;

/**
 * Maps a chat emoji key to its drawable. A key is the drawable's name, e.g. "emoji_1".
 */
public class EmojiUtil {

    private static final String PREFIX = "emoji_";

    /**
     * The drawable resource id of the emoji with this key, or -1 when the text is no emoji key.
     */
    public static int getEmoji(String key) {
        // Text without the prefix is rejected before any resource lookup.
        if (key == null || !key.startsWith(PREFIX)) {
            return -1;
        }
        Context context = App.getInstance();
        int id = context.getResources().getIdentifier(key, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so a key with the prefix but no
        // drawable also gives -1.
        return id == 0 ? -1 : id;
    }
}
