/*
 * Serializable event holding a room token and a tournament flag.
 */
package com.fenvenor.batakonline.network.event

import java.io.Serializable

class SocketBackgroundStartEvent(val roomToken: String, val isTournament: Boolean) : Serializable
