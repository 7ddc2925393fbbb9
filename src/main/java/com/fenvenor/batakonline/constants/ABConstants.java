package com.fenvenor.batakonline.constants;

/**
 * Holds integer switches for showing or hiding buttons. The meaning of 1 and 0 differs between the
 * groups below.
 */
public class ABConstants {
    // WE WILL SHOW REWARDED VIDEO BUTTON WHEN SHOW_REWARDED_VIDEO_BUTTON ,
    // HIDE WHEN HIDE_REWARDED_VIDEO_BUTTON
    // TO SHOW OR HIDE REWARDED VIDEO BUTTON CHANGE THE PARAMETER
    public static final int SHOW_REWARDED_VIDEO_BUTTON = 1;
    public static final int HIDE_REWARDED_VIDEO_BUTTON = 0;

    // WE WILL SHOW CREATE ROOM BUTTON WHEN SHOW_CREATE_ROOM_BUTTON , HIDE WHEN HIDE_CREATE_ROOM_BUTTON
    // TO SHOW OR HIDE CREATE ROOM BUTTON CHANGE THE PARAMETER
    public static final int SHOW_CREATE_ROOM_BUTTON = 0;
    public static final int HIDE_CREATE_ROOM_BUTTON = 1;

    // WE WILL SHOW SELECT ROOM BUTTON WHEN SHOW_SELECT_ROOM_BUTTON , HIDE WHEN HIDE_SELECT_ROOM_BUTTON
    // TO SHOW OR HIDE SELECT ROOM BUTTON CHANGE THE PARAMETER
    public static final int SHOW_SELECT_ROOM_BUTTON = 0;
    public static final int HIDE_SELECT_ROOM_BUTTON = 1;
}
