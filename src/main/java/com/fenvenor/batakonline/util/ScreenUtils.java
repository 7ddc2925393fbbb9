package com.fenvenor.batakonline.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Size checks use the configuration's screen size bucket, not pixels or density.
 */
public class ScreenUtils {
    /**
     * Returns true when the device screen is tablet-sized (size >= large).
     */
    public static boolean isTablet(Context context) {
        // Masking isolates the size bits, which are ordered small to xlarge, so >= LARGE covers
        // both large and xlarge.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns true when the screen size is exactly SIZE_LARGE.
     */
    public static boolean isLargeScreenTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns true when the screen size is SIZE_XLARGE.
     */
    public static boolean isXLargeScreenTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }
}
