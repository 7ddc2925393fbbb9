/*
 * Room-list response holding the rooms plus an online-user count and a room count. The counts are
 * separate fields, and nothing here ties roomCount to the size of rooms.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.RoomModel;

import java.util.List;

public class GetAllRoomResponse extends BaseResponse {

    private List<RoomModel> rooms;
    private int onlineUserCount;
    private int roomCount;

    public List<RoomModel> getRooms() {
        return rooms;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public int getRoomCount() {
        return roomCount;
    }
}
