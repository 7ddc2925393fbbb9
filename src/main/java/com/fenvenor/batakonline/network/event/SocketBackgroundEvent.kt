/*
 * Serializable event carrying one mutable payload of any type T.
 */
package com.fenvenor.batakonline.network.event

import java.io.Serializable

class SocketBackgroundEvent<T>(var data: T) : Serializable
