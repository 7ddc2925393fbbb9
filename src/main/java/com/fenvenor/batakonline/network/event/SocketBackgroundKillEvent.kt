/*
 * Serializable event with no fields; its type alone is the signal.
 */
package com.fenvenor.batakonline.network.event

import java.io.Serializable

class SocketBackgroundKillEvent : Serializable
