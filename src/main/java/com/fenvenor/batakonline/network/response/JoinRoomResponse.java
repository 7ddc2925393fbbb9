/*
 * Reply to joining a room, carrying the resulting room model through getRoom.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.RoomModel;

public class JoinRoomResponse extends BaseResponse {

    private RoomModel room;

    public RoomModel getRoom() {
        return room;
    }

}
