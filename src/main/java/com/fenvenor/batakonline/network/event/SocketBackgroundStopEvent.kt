/*
 * Serializable event holding only the room token it applies to.
 */
package com.fenvenor.batakonline.network.event

import java.io.Serializable

class SocketBackgroundStopEvent(val roomToken: String) : Serializable
