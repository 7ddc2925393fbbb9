/*
 * Compile-time integer codes for ad display modes, ad ordering and two count limits.
 */
package com.fenvenor.batakonline.constants;

public class AdConstants {
    // AD TYPES
    public static final int NEVER_FACEBOOK_AD_SHOW_TYPE = 0;
    public static final int FULL_FACEBOOK_AD_SHOW_TYPE = 1;
    public static final int FULL_MAX_AD_SHOW_TYPE = 2;
    public static final int FULL_MAX_AD_SHOW_TYPE_2 = 3;

    /**
     * Rewarded-video codes reuse values 1 and 0 from the ad types above, so compare each only
     * within its group.
     */
    public static final int FULL_FACEBOOK_REWARDED_VIDEO_AD_SHOW_TYPE =1;
    public static final int NEVER_FACEBOOK_REWARDED_VIDEO_AD_SHOW_TYPE =0;

    public static final int SHOW_ADMOB_NATIVE_FIRST = 0;
    public static final int SHOW_FACEBOOK_NATIVE_FIRST = 1;
    public static final int AD_SHOW_HAND_COUNT = 3;
    public static final int AD_SHOW_COUNT_IN_SESSION = 10;
}
