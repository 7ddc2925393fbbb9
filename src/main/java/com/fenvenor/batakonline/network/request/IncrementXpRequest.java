/*
 * Adds an amount of experience to a user.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.UserModel;

import retrofit2.Call;

public class IncrementXpRequest extends BaseRequest {

    private BaseUserModel user;
    private int xp;

    /**
     * Wraps the id in a new UserModel, so the request holds a user object rather than a bare id.
     * Each call replaces the previous user, and no other user field is set.
     */
    public void setUserId(String userId) {
        UserModel userModel = new UserModel();
        userModel.setUserId(userId);
        this.user = userModel;
    }

    /**
     * There is no sign or range check, so a negative value is stored as it is.
     */
    public void setXp(int xp) {
        this.xp = xp;
    }


    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.INCREMENT_XP;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().incrementXp(this);
    }
}
