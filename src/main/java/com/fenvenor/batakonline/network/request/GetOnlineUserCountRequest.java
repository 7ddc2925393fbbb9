/*
 * Asks for the count of online users.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class GetOnlineUserCountRequest extends BaseRequest {
    @Override
    public Call getCall() {
        // getOnlineUserCount takes no argument, so this request object is not passed along. Only
        // the provider, chosen with both flags false, shapes the call.
        return ServiceProvider.getProvider(false, false).getOnlineUserCount();
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.GET_ONLINE_USER_COUNT;
    }
}
