/*
 * Requests the complaint list through the default provider's getComplains. The request declares no
 * fields of its own, so it carries none of its own data.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class GetComplainRequest extends BaseRequest {
    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().getComplains(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.GET_COMPLAIN;
    }
}
