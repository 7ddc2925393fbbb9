/*
 * Holds one room model, read through getRoom, rather than a list of users.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.RoomModel;

public class GetUsersResponse extends BaseResponse {

    private RoomModel room;

    public RoomModel getRoom() {
        return room;
    }
}
