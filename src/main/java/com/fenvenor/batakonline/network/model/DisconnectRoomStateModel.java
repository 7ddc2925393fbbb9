/*
 * Pairs a room token with a MessageUserModel; the token can only be set here, while the user has
 * both a setter and a getter.
 */
package com.fenvenor.batakonline.network.model;

public class DisconnectRoomStateModel extends BaseModel{

    private String roomToken;
    private MessageUserModel user;

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public void setUser(MessageUserModel user) {
        this.user = user;
    }

    public MessageUserModel getUser() {
        return user;
    }

}
