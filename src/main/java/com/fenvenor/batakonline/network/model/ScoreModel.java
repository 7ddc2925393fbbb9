/*
 * Has getters and no setters, so its values come only from construction or deserialization. Each
 * int defaults to zero when the server omits it.
 */
package com.fenvenor.batakonline.network.model;

import java.io.Serializable;

/**
 * A user's results in one game mode (GameMode ordinal), as the server sends them.
 */
public class ScoreModel implements Serializable {

    /**
     * The ordinal of a GameMode constant, not the enum itself, so it must be mapped back before
     * use.
     */
    private int gameMode;
    private int xp;
    private int win;
    private int lose;
    private int order;

    public int getGameMode() {
        return gameMode;
    }

    public int getXp() {
        return xp;
    }

    public int getWin() {
        return win;
    }

    public int getLose() {
        return lose;
    }

    public int getOrder() {
        return order;
    }
}
