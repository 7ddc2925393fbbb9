/*
 * Room settings: an integer game mode, hand time and hand count, the kozKesilmeli flag, a lock
 * flag, a minimum level, a room version and a tournament flag. Every field except isTournament has
 * a setter, so isTournament can only be read here. The values are stored as given, with no range
 * checks.
 */
package com.fenvenor.batakonline.network.model;

import java.io.Serializable;

public class RoomPropertiesModel implements Serializable{

    private int gameMode;
    private int handTime;
    private int handCount;
    /**
     * RoomStateModel also carries kozKesilmeli, together with gameMode, separately from this
     * model.
     */
    private boolean kozKesilmeli;
    private boolean isLock;
    private int minLevel;
    private int roomVersion;
    private boolean isTournament;

    public int getGameMode() {
        return gameMode;
    }

    public int getHandTime() {
        return handTime;
    }

    public int getHandCount() {
        return handCount;
    }

    public boolean isKozKesilmeli() {
        return kozKesilmeli;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public int getRoomVersion() {
        return roomVersion;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public void setHandTime(int handTime) {
        this.handTime = handTime;
    }

    public void setHandCount(int handCount) {
        this.handCount = handCount;
    }

    public void setKozKesilmeli(boolean kozKesilmeli) {
        this.kozKesilmeli = kozKesilmeli;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public void setRoomVersion(int roomVersion) {
        this.roomVersion = roomVersion;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public boolean isTournament() {
        return isTournament;
    }
}
