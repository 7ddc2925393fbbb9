/*
 * Asks the server to increment one achievement for one user. getCall hands this object, with both
 * ids, to the default provider.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class IncrementAchievementRequest extends BaseRequest {

    private String userId;
    /**
     * Stays 0 until setAchievementId is called, and the value is not checked against any
     * achievement here.
     */
    private int achievementId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAchievementId(int achievementId) {
        this.achievementId = achievementId;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().incrementAchievement(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.INCREMENT_ACHIEVEMENT;
    }
}
