/*
 * Request describing a subscription change for one user: a premium flag, a plan, a price and an XP
 * multiplier. Callers fill it through the setters, and then getCall passes the whole object to the
 * provider's updateSubscription method, tagged UPDATE_SUBSCRIPTION.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.UserModel;

import retrofit2.Call;

public class UpdateSubscriptionRequest extends BaseRequest {

    /**
     * Null until setUserId is called.
     */
    private BaseUserModel user;
    private boolean isPremium;
    private String plan;
    private String price;
    private int xpMultiplier;

    /**
     * Builds a fresh UserModel that holds only the id, so each call replaces any earlier user, and
     * no other user fields are set here.
     */
    public void setUserId(String userId) {
        user = new UserModel();
        user.setUserId(userId);
    }

    public void setIsPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setXpMultiplier(int xpMultiplier) {
        this.xpMultiplier = xpMultiplier;
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.UPDATE_SUBSCRIPTION;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().updateSubscription(this);
    }
}
