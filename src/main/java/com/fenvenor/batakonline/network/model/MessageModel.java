/*
 * Groups a list of MessageDataModel entries with a room token and the MessageUserModel they belong
 * to. All three fields have getters and setters, and getMessages returns the stored list itself,
 * so changes made through it affect this model.
 */
package com.fenvenor.batakonline.network.model;

import java.util.ArrayList;

public class MessageModel extends BaseModel {

    private String roomToken;
    private MessageUserModel user;
    private ArrayList<MessageDataModel> messages;

    public String getRoomToken() {
        return roomToken;
    }

    public MessageUserModel getUser() {
        return user;
    }

    public ArrayList<MessageDataModel> getMessages() {
        return messages;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public void setUser(MessageUserModel user) {
        this.user = user;
    }

    public void setMessages(ArrayList<MessageDataModel> messages) {
        this.messages = messages;
    }
}
