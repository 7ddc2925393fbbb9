/*
 * Wraps one user model for the create-user call.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;
import com.fenvenor.batakonline.network.model.BaseUserModel;

import retrofit2.Call;

public class CreateUserRequest extends BaseRequest {


    public BaseUserModel user;

    public void setUser(BaseUserModel user) {
        this.user = user;
    }

    @Override
    public Call getCall() {
        // Unlike the no-argument getProvider(), this picks the provider with true as the first
        // flag. The second flag is whatever isInitializeGameRequest() returns at call time, so the
        // provider used can differ from one request to the next.
        return ServiceProvider.getProvider(true,
                isInitializeGameRequest()).createUser(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.CREATE_USER;
    }
}
