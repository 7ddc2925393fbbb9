/*
 * Holds the user id, the friend's user id and a cancel flag, and getCall passes this object to the
 * default provider's acceptFriendRequest call.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class AcceptFriendRequest extends BaseRequest {

    private String userId;
    private String friendUserId;
    /**
     * Set through setCancel, and stays false, the Java boolean default, when that setter is never
     * called.
     */
    private boolean isCancel;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().acceptFriendRequest(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.SEND_FRIEND_REQUEST;
    }
}
