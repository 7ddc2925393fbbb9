/*
 * Mutable pair of public fields, an int count and a boolean flag, defaulting to 0 and false.
 */
package com.fenvenor.batakonline.ui.game;

public class CardCount {

    public int count;
    public boolean canDropTrumpCard;

}
