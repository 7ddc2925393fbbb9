/*
 * Request that carries a room token and a save-log flag to the set-log-status service call;
 * getCall hands the object itself to the provider's setLogStatus method, and getServiceMethod tags
 * the call as SET_LOG_STATUS.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class SetLogStatusRequest extends BaseRequest {

    private String roomToken;
    /**
     * Stays false until setSaveLog is called; isSaveLog reads it back unchanged.
     */
    private boolean isSaveLog;

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public void setSaveLog(boolean isSaveLog) {
        this.isSaveLog = isSaveLog;
    }

    public boolean isSaveLog() {
        return isSaveLog;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider(false, false).setLogStatus(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.SET_LOG_STATUS;
    }
}
