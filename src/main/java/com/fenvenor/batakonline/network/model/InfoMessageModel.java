/*
 * Binds one MessageDataModel to the token of its room; both fields have getters and setters.
 */
package com.fenvenor.batakonline.network.model;

public class InfoMessageModel extends BaseModel {

    private String roomToken;
    private MessageDataModel message;

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public MessageDataModel getMessage() {
        return message;
    }

    public void setMessage(MessageDataModel message) {
        this.message = message;
    }
}
