/*
 * Gives each achievement a distinct int id from 0 to 17, grouped as seven bonus thresholds, three
 * strike counts and two groups of four.
 */
package com.fenvenor.batakonline.ui.game;

public class AchievementIds {

    public static final int BONUS_10_ID = 0;
    public static final int BONUS_100_ID = 1;
    public static final int BONUS_500_ID = 2;
    public static final int BONUS_1000_ID = 3;
    public static final int BONUS_5000_ID = 4;
    public static final int BONUS_10000_ID = 5;
    public static final int BONUS_50000_ID = 6;

    /**
     * Strike ids continue at 7, directly after the last bonus id, so no two constants share a
     * value.
     */
    public static final int STRIKE_3_ID= 7;
    public static final int STRIKE_5_ID= 8;
    public static final int STRIKE_10_ID= 9;

    /**
     * Ids 10 to 13 and ids 14 to 17 use the same four name prefixes in the same order.
     */
    public static final int TEKLI_BATAK_BENIM_ISIM_ID = 10;
    public static final int ESLI_BATAK_BENIM_ISIM_ID= 11;
    public static final int GOMMELI_BATAK_BENIM_ISIM_ID= 12;
    public static final int KOZ_MACA_BENIM_ISIM_ID = 13;

    public static final int TEKLI_BATAK_EFENDISI_ID = 14;
    public static final int ESLI_BATAK_EFENDISI_ID= 15;
    public static final int GOMMELI_BATAK_EFENDISI_ID= 16;
    public static final int KOZ_MACA_EFENDISI_ID = 17;


}
