/*
 * Asks for suggested friends for one user id. The id set through setUserId travels inside this
 * object, which getCall passes to the default provider's getSuggestionFriends.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class GetSuggestionFriendsRequest extends BaseRequest {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().getSuggestionFriends(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.GET_SUGGESTION_FRIENDS;
    }
}
