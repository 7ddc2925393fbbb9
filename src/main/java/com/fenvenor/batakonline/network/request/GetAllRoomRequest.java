/*
 * Asks for the room list for one user id. getCall obtains the provider with both flags false, as
 * the other room requests here do, and passes this object to getAllRoom.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class GetAllRoomRequest extends BaseRequest {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider(false, false).getAllRoom(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.GET_ALL_ROOM;
    }
}
