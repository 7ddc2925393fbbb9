/*
 * Fetches the rank of one user. The id stored by setUserId goes out inside this object when
 * getCall hands it to the default provider's getUserRank.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class GetUserRankRequest extends BaseRequest {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().getUserRank(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.GET_USER_RANK;
    }
}
