/*
 * String keys for room settings plus fixed integer room limits; using these constants instead of
 * repeated literals keeps every place that writes or reads a setting on the same spelling.
 */
package com.fenvenor.batakonline.constants;

public class RoomConstants {

    public static final String MIN_LEVEL = "minLevel";
    public static final String MIN_FINISH_PERCENT = "finishPercent";
    public static final String HAND_COUNT = "handCount";
    public static final String HAND_TIME = "handTime";
    public static final String GAME_MODE = "gameMode";
    public static final String ROOM_VERSION_KEY = "roomVersion";

    public static final String KOZ_KESILMELI = "kozKesilmeli";

    public static final int ROOM_VERSION = 1;
    public static final int PLAYER_COUNT = 4;
    public static final int MIN_OPPONENTS = 1;
    public static final int MAX_OPPONENTS = 4;
}
