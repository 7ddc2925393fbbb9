/*
 * Fetches the friend list of one user: setUserId stores the id, and getCall passes this object to
 * the default provider's getFriends. Nothing checks that an id was set before the call.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class GetFriendsRequest extends BaseRequest {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().getFriends(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.GET_FRIENDS;
    }
}
