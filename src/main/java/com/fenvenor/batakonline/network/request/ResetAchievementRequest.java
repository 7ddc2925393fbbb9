/*
 * Resets one achievement for one user. It has the same user id and achievement id fields as the
 * increment request but goes to resetAchievement on the default provider.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class ResetAchievementRequest extends BaseRequest {

    private String userId;
    /**
     * Defaults to 0 when setAchievementId is never called.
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
        return ServiceProvider.getProvider().resetAchievement(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.RESET_ACHIEVEMENT;
    }
}
