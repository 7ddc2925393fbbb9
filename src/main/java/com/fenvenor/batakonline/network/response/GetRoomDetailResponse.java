/*
 * Response carrying one room model, read through getRoom; there is no setter.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.RoomModel;

public class GetRoomDetailResponse extends BaseResponse {

    private RoomModel room;

    public RoomModel getRoom() {
        return room;
    }
}
