/*
 * Gives each tournament tag its string form; findTournamentTag maps back only LEAVE, CONNECT,
 * UPDATED, FINISH and NOTIFICATION, any other string giving USERS.
 */
package com.fenvenor.batakonline.util

enum class TournamentTag(val tag: String) {
    TOURNAMENTS("tournaments"),
    TOURNAMENTS_LEAVE("tournaments_leave"),
    USER_LEAVED_TOURNAMENTS("user_leaved_tournaments"),
    USERS("users"),
    TAG_TOURNAMENT_NOT_FOUND("tournament_not_found"),
    LEAVE("leave"),
    CONNECT("connect"),
    /**
     * Its string is "update", not "updated".
     */
    UPDATED("update"),
    FINISH("finish"),
    NOTIFICATION("notification")
}
