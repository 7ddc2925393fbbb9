/*
 * Requests the winners list. With no fields of its own, the object is passed as it is to the
 * default provider's getWinners and tagged GET_WINNERS.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class GetWinnersRequest extends BaseRequest {
    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().getWinners(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.GET_WINNERS;
    }
}
