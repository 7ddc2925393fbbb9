/*
 * Describes a room: its token, settings, member list, owner, capacity and an isYourFriendHere flag
 * that starts false. Equality is decided by room token.
 */
package com.fenvenor.batakonline.network.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomModel implements Serializable{

    private String roomToken;
    private RoomPropertiesModel properties;
    private ArrayList<BaseUserModel> users;
    private BaseUserModel ownerUser;
    private int maxUserCount;
    /**
     * Starts false and changes only through setYourFriendHere.
     */
    private boolean isYourFriendHere = false;

    public ArrayList<BaseUserModel> getUsers() {
        return users;
    }

    public RoomPropertiesModel getProperties() {
        return properties;
    }

    public void setProperties(RoomPropertiesModel properties) {
        this.properties = properties;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public void setUsers(ArrayList<BaseUserModel> users) {
        this.users = users;
    }

    public BaseUserModel getOwnerUser() {
        return ownerUser;
    }

    public void setOwnerUser(BaseUserModel ownerUser) {
        this.ownerUser = ownerUser;
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }

    public void setMaxUserCount(int maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public boolean isYourFriendHere() {
        return isYourFriendHere;
    }

    public void setYourFriendHere(boolean yourFriendHere) {
        isYourFriendHere = yourFriendHere;
    }

    @Override
    public boolean equals(Object obj) {
        // Two rooms with equal tokens are equal, and so are two rooms whose tokens are both null,
        // so ArrayList.contains and indexOf find an updated copy of the same room. Otherwise
        // identity decides.
        if (TextUtils.equals(roomToken,((RoomModel)(obj)).roomToken)){
            return true;
        }
        return super.equals(obj);
    }
}
