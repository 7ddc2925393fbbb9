/*
 * Fetches a user's details, sending a copied user model plus the isThisMe flag.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;
import com.fenvenor.batakonline.network.model.RawUserModel;

import retrofit2.Call;

public class GetUserDetailRequest extends BaseRequest {

    private boolean isThisMe;
    private RawUserModel user;

    /**
     * Builds a new RawUserModel holding only userId and name, so the argument's other fields stay
     * out of the request. Passing null throws NullPointerException.
     */
    public void setUser(RawUserModel user) {
        this.user = new RawUserModel();
        this.user.userId = user.userId;
        this.user.name = user.name;
    }

    public void setThisMe(boolean thisMe) {
        isThisMe = thisMe;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider(true,
                isInitializeGameRequest()).getUserDetail(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.GET_USER_DETAIL;
    }
}
