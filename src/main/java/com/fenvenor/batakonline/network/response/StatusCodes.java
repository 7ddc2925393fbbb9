/*
 * Numeric result codes: SUCCESS is 0, and each named error takes a distinct value from 1 to 9, so
 * any value other than 0 corresponds to one of the error names.
 */
package com.fenvenor.batakonline.network.response;

public class StatusCodes {

    public static int SUCCESS = 0;
    public static int ERROR = 1;
    public static int ERROR_ROOM_FULL = 2;
    public static int ERROR_ROOM_NOT_FOUND = 3;
    public static int ERROR_ANOTHER_ROOM_TOKEN = 4;
    public static int ERROR_SEAT_FULL = 5;
    public static int ERROR_USER_NOT_FOUND = 6;
    public static int ERROR_USER_ALREADY_JOINED = 7;
    public static int ERROR_USER_NOT_MIN_LEVEL = 8;
    public static int ERROR_TOURNAMENT_JOIN = 9;
}
