/*
 * Room response that pairs a room model with a list of message data entries; both are read-only
 * here and come back as the stored references.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.network.model.RoomModel;

import java.util.ArrayList;

public class GetRoomResponse extends BaseResponse {

    private RoomModel room;
    private ArrayList<MessageDataModel> data;

    public RoomModel getRoom() {
        return room;
    }

    public ArrayList<MessageDataModel> getData() {
        return data;
    }

}
