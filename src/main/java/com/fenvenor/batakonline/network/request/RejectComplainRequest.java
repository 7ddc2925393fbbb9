/*
 * Rejects a complaint tied to one user id. Unlike the accept request it carries no block type, and
 * getCall hands this object to the default provider's rejectComplain.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class RejectComplainRequest extends BaseRequest {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().rejectComplain(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.REJECT_COMPLAIN;
    }
}
