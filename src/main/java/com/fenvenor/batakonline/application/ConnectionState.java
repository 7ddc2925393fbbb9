/*
 * Three states of a connection: connected, disconnected, reconnecting.
 */
package com.fenvenor.batakonline.application;

public enum ConnectionState {
    CONNECTED,
    DISCONNECTED,
    RECONNECTING
}
