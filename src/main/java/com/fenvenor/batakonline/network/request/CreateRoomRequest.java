/*
 * Describes a room to create: its token, properties, owner and maximum user count. These are set
 * directly through public fields because there are no setters. getCall builds the createRoom call
 * from a provider obtained with both flags false.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.RoomPropertiesModel;

import retrofit2.Call;

public class CreateRoomRequest extends BaseRequest {

    public String roomToken;
    public RoomPropertiesModel properties;
    public BaseUserModel ownerUser;
    /**
     * Stays 0 unless assigned, and no bound is enforced here.
     */
    public int maxUserCount;

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider(false, false).createRoom(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.CREATE_ROOM;
    }
}
