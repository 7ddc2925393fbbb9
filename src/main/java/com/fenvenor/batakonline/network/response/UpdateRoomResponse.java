/*
 * Room update reply that pairs the room model with a list of message data; unlike GetRoomResponse,
 * it types the list as List rather than ArrayList.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.network.model.RoomModel;

import java.util.List;

public class UpdateRoomResponse extends BaseResponse {

    private RoomModel room;
    private List<MessageDataModel> data;

    public RoomModel getRoom() {
        return room;
    }

    public List<MessageDataModel> getData() {
        return data;
    }
}
