/*
 * Response holding tournament data: a list of tournaments, one user, a tag, user lists and
 * properties. Every field is nullable and has a private setter, so outside code can only read the
 * values filled in for it.
 */
package com.fenvenor.batakonline.network.response

import com.fenvenor.batakonline.network.BaseResponse
import com.fenvenor.batakonline.network.model.BaseUserModel
import com.fenvenor.batakonline.network.model.TournamentControllerModel
import com.fenvenor.batakonline.network.model.TournamentPropertiesModel

import java.util.ArrayList

class TournamentResponse : BaseResponse() {
    var tournaments: ArrayList<TournamentControllerModel>? = null
        private set
    var user: BaseUserModel? = null
        private set
    /**
     * Names the JVM getter getTag_2, so Java callers must use that name instead of getTag.
     */
    @get:JvmName("getTag_2")
    var tag: String? = null
        private set
    var users: ArrayList<BaseUserModel>? = null
        private set
    var properties: TournamentPropertiesModel? = null
        private set
    var connectedUsers: ArrayList<BaseUserModel>? = null
        private set
}
