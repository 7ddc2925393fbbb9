/*
 * Looks up the user for this device and sends a trimmed copy of the user model.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;
import com.fenvenor.batakonline.network.model.RawUserModel;

import retrofit2.Call;

public class GetDeviceUserRequest extends BaseRequest {

    public RawUserModel user;

    /**
     * Copies only userId and name into a fresh RawUserModel. Other fields of the argument are not
     * sent, and later edits to the argument do not reach this request. A null argument throws
     * NullPointerException.
     */
    public void setUser(RawUserModel user) {
        this.user = new RawUserModel();
        this.user.userId = user.userId;
        this.user.name = user.name;
    }


    @Override
    public Call getCall() {
        return ServiceProvider.getProvider(true,
                isInitializeGameRequest()).getDeviceUser(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.GET_DEVICE_USER;
    }
}
