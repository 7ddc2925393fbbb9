/*
 * Files a complaint about a user. The reported user is held apart from a complaint model that
 * bundles the complainer and the message.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.ComplainModel;

import retrofit2.Call;

public class SendComplainRequest extends BaseRequest {

    private BaseUserModel user;
    private ComplainModel complain;

    public void setUser(BaseUserModel user) {
        this.user = user;
    }

    /**
     * Creates the complaint model on first use, so setComplainer and setMessage can be called in
     * either order and both write to the same model. If neither is called, the complaint stays
     * null.
     */
    public void setComplainer(BaseUserModel complainer) {
        if (complain == null) {
            complain = new ComplainModel();
        }
        complain.setComplainer(complainer);
    }

    public void setMessage(String message) {
        if (complain == null) {
            complain = new ComplainModel();
        }
        complain.setMessage(message);
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().sendComplain(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.SEND_COMPLAIN;
    }
}
