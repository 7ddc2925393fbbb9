/*
 * Sends one user id to the delete-user call. getCall passes this object to the default provider,
 * and a null id goes out unchanged because setUserId does no checking.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class DeleteUserRequest extends BaseRequest {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().deleteUser(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.DELETE_USER;
    }
}
