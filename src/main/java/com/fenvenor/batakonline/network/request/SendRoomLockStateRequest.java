/*
 * Sets a room's lock flag by its token. getCall uses the provider obtained with both flags false,
 * like the other room requests, and the flag stays false unless setLock(true) is called first.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class SendRoomLockStateRequest extends BaseRequest {

    private String roomToken;
    private boolean isLock;

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider(false, false).setRoomLockState(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.SEND_ROOM_LOCK_STATE;
    }
}
