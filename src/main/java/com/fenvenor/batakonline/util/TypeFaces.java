/*
 * Maps a FontType to a bundled Urbanist font asset path and loads it from the app's assets.
 */
package com.fenvenor.batakonline.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypeFaces {
    public static final String FONT_PATH_BOLD = "font/Urbanist-Bold.ttf";
    public static final String FONT_PATH_NORMAL = "font/Urbanist-Medium.ttf";

    public static Typeface getFont(Context context, FontType fontType) {
        // A new Typeface is loaded on each call; nothing is cached here.
        return Typeface.createFromAsset(context.getAssets(), getFontPath(fontType));
    }

    public static String getFontPath(FontType fontType) {
        // Only BOLD gets the bold file; every other FontType falls back to the medium file.
        switch (fontType) {
            case BOLD:
                return FONT_PATH_BOLD;
            default:
                return FONT_PATH_NORMAL;
        }
    }
}
