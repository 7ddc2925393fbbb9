/*
 * Request naming a user and an achievement to unlock; getCall passes this object to the provider's
 * unLockAchievement method, and getServiceMethod reports UNLOCK_ACHIEVEMENT.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class UnLockAchievementRequest extends BaseRequest {

    private String userId;
    /**
     * Stays 0 if setAchievementId is never called; neither field has a getter, so both leave only
     * inside the object passed in getCall.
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
        return ServiceProvider.getProvider().unLockAchievement(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.UNLOCK_ACHIEVEMENT;
    }
}
