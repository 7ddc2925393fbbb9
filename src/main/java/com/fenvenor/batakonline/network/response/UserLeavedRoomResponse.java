/*
 * Notice that a user left a room, carrying the room model, the leaving user and a separate bot
 * user model, which getBot reads.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.network.model.UserModel;

public class UserLeavedRoomResponse extends BaseResponse {

    private RoomModel room;
    private UserModel user;
    private UserModel bot;

    public RoomModel getRoom() {
        return room;
    }

    public UserModel getUser() {
        return user;
    }

    public UserModel getBot() {
        return bot;
    }

}
