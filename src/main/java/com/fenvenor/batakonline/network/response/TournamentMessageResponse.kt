/*
 * Response carrying a user and message text, both nullable and settable only inside this class.
 */
package com.fenvenor.batakonline.network.response

import com.fenvenor.batakonline.network.BaseResponse
import com.fenvenor.batakonline.network.model.BaseUserModel

class TournamentMessageResponse : BaseResponse() {
    var user: BaseUserModel? = null
        private set
    var message: String? = null
        private set
}
