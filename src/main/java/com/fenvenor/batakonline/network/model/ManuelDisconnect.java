/*
 * Carries a room token that is set once in the constructor and has no setter.
 */
package com.fenvenor.batakonline.network.model;

import java.io.Serializable;

public class ManuelDisconnect implements Serializable {
    private String roomToken;

    public ManuelDisconnect(String roomToken){
        this.roomToken = roomToken;
    }
    public String getRoomToken() {
        return roomToken;
    }
}
