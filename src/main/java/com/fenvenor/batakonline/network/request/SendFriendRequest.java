/*
 * Sends a friend request between two user ids, with a cancel flag that defaults to false. It has
 * the same three fields as AcceptFriendRequest, but getCall passes this object to the default
 * provider's setFriendRequest instead.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class SendFriendRequest extends BaseRequest {

    private String userId;
    private String friendUserId;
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
        return ServiceProvider.getProvider().setFriendRequest(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.SEND_FRIEND_REQUEST;
    }
}
