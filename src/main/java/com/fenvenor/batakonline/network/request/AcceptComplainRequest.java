/*
 * Carries a user id and an integer block type to the accept-complain call. getCall hands this
 * whole object to the default provider, and getServiceMethod tags it ACCEPT_COMPLAIN.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class AcceptComplainRequest extends BaseRequest {

    private String userId;
    /**
     * Sent as given, and no range is checked here.
     */
    private int blockType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().acceptComplain(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.ACCEPT_COMPLAIN;
    }
}
