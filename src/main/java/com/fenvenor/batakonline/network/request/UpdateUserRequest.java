/*
 * Request that sends a complete user model to the provider's updateUser call, tagged UPDATE_USER.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;
import com.fenvenor.batakonline.network.model.BaseUserModel;

import retrofit2.Call;

public class UpdateUserRequest extends BaseRequest {

    /**
     * Public as well as settable; it holds the very object passed to setUser.
     */
    public BaseUserModel user;

    public void setUser(BaseUserModel user) {
        this.user = user;
    }

    @Override
    public Call getCall() {
        // The first provider flag is fixed to true, and the second comes from
        // isInitializeGameRequest on BaseRequest, so the provider chosen depends on state held by
        // the base request.
        return ServiceProvider.getProvider(true, isInitializeGameRequest()).updateUser(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.UPDATE_USER;
    }
}
