/*
 * Links a user to a tournament id, with a tag that defaults to empty.
 */
package com.fenvenor.batakonline.network.model

class TournamentModel : BaseModel() {
    var tournamentId: String? = null
    var user: BaseUserModel? = null
    var tag = ""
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
