/*
 * Asks for the tournament state. getTournamentState takes no argument, so nothing from this object
 * reaches the call, and only the default provider is used.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class GetTournamentStateRequest extends BaseRequest {
    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().getTournamentState();
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.GET_TOURNAMENT_STATE;
    }
}
