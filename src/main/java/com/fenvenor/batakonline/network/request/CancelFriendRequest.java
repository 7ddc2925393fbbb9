/*
 * Serves as the request body: getCall passes this object itself to the service, and
 * getServiceMethod names the operation. userId and friendUserId must therefore be set before the
 * call is built.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

/**
 * Request body for turning down a friend request that friendUserId sent to userId.
 */
public class CancelFriendRequest extends BaseRequest {

    private String userId;
    private String friendUserId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    @Override
    public Call getCall() {
        // The object is handed over as it stands, so an unset id goes out as null.
        return ServiceProvider.getProvider().cancelFriendRequest(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.CANCEL_FRIEND_REQUEST;
    }
}
