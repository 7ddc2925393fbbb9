/*
 * Carries the client version to the init call on the default provider.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class InitRequest extends BaseRequest {

    /**
     * There is no setter for this field, so every instance holds true.
     */
    private boolean isNewApp = true;
    /**
     * Stays 0 unless setVersion is called before getCall.
     */
    private int version;

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.INIT;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().init(this);
    }
}
