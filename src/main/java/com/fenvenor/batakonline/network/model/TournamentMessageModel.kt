/*
 * Holds a tournament chat message: its text, the tournament id and the sending user.
 */
package com.fenvenor.batakonline.network.model

class TournamentMessageModel : BaseModel() {
    var user: BaseUserModel? = null
    var message = ""
    var tournamentId: String? = null
    /**
     * Stores a new BaseUserModel with only these six fields taken from the argument, not the
     * argument itself, so other fields keep their defaults.
     */
    fun setUserWithModify(user: BaseUserModel) {
        this.user = BaseUserModel()
        this.user!!.userId = user.userId
        this.user!!.name = user.name
        this.user!!.avatarUrl = user.avatarUrl
        this.user!!.avatarIndex = user.avatarIndex
        this.user!!.scores = user.scores
        this.user!!.turn = user.getTurn()
    }
}
