/*
 * Plain settings of one tournament: counts, game mode, state, timing values, a daily flag and a
 * nullable points list.
 */
package com.fenvenor.batakonline.network.model

import java.util.ArrayList

class TournamentPropertiesModel : BaseModel() {
    var playerCount = 0
    var points: ArrayList<Int>? = null
    var gameMode = 0
    var tournamentId = ""
    var handCount = 0
    var winnerCount = 0
    var state = 0
    var createdAt: Long = 0
    var remainingTime: Long = 0
    var isDailyTournament = false
}
