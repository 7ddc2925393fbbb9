/*
 * Leave-room reply carrying the room model, an isThrown flag and a caller string, each read-only
 * through its getter.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.RoomModel;

public class LeaveRoomResponse extends BaseResponse {

    private RoomModel room;
    private boolean isThrown;
    private String caller;

    public RoomModel getRoom() {
        return room;
    }

    public boolean isThrown() {
        return isThrown;
    }

    public String getCaller() {
        return caller;
    }
}
