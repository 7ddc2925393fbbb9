/*
 * Holds one tournament entry: its properties (read-only from outside), its user list and an ad
 * flag.
 */
package com.fenvenor.batakonline.network.model

import java.util.ArrayList

class TournamentControllerModel : BaseModel() {
    var properties: TournamentPropertiesModel? = null
        private set

    var users: ArrayList<BaseUserModel>? = null
        get() {
            if (field == null)
                field = ArrayList()
            return field
        }

    /**
     * Sets the JVM accessor names to getIsAd and setIsAd.
     */
    @get:JvmName("getIsAd")
    @set:JvmName("setIsAd")
    var isAd = false
}
