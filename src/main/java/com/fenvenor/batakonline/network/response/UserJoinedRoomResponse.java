/*
 * Notice that a user joined a room, carrying both the room model and the joining user's model,
 * each read through its own getter.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.network.model.UserModel;

public class UserJoinedRoomResponse extends BaseResponse {

    private RoomModel room;
    private UserModel user;

    public RoomModel getRoom() {
        return room;
    }

    public UserModel getUser() {
        return user;
    }

}
