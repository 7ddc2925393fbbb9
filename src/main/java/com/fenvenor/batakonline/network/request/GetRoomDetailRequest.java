/*
 * Fetches the details of one room by its token. getCall uses the provider obtained with both flags
 * false and passes this object, whose token stays null if setRoomToken was never called.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class GetRoomDetailRequest extends BaseRequest {

    private String roomToken;

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider(false, false).getRoomDetail(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.GET_ROOM_DETAIL;
    }
}
