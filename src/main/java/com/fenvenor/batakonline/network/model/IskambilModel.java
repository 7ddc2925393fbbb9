/*
 * Serializable playing card. type holds a suit constant from CLUB 0 to HEART 3, and number holds
 * the rank, where JACK to AS run 11 to 14 so AS ranks highest. Alongside these sit an image value,
 * a turn and a dropped-card flag.
 */
package com.fenvenor.batakonline.network.model;

import java.io.Serializable;

public class IskambilModel implements Serializable {

    public int type;
    public int number;
    public int image;
    public int turn;
    public boolean isDroppedCard;

    //card type
    public static final int CLUB = 0;
    public static final int DIAMOND = 1;
    public static final int SPADE = 2;
    public static final int HEART = 3;

    //numbers
    public static final int JACK = 11;
    public static final int QUEEN = 12;
    public static final int KING = 13;
    public static final int AS = 14;

}
