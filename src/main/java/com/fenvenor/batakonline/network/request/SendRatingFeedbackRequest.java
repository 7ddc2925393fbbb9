/*
 * Sends rating feedback together with the user who gives it.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.RatingFeedbackModel;

import retrofit2.Call;

public class SendRatingFeedbackRequest extends BaseRequest {

    private RatingFeedbackModel feedback;
    private BaseUserModel user;

    public void setUser(BaseUserModel user) {
        this.user = user;
    }

    /**
     * Replaces the whole feedback model. Calling it after setCode or setTrigger discards those
     * values, while calling them after it writes into the caller's model object.
     */
    public void setFeedback(RatingFeedbackModel feedback) {
        this.feedback = feedback;
    }

    /**
     * Creates the feedback model lazily, so setCode and setTrigger work in either order and fill
     * the same model.
     */
    public void setCode(String code) {
        if (feedback == null) {
            feedback = new RatingFeedbackModel();
        }
        feedback.setCode(code);
    }

    public void setTrigger(String trigger) {
        if (feedback == null) {
            feedback = new RatingFeedbackModel();
        }
        feedback.setTrigger(trigger);
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().sendRatingFeedback(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.SEND_RATING_FEEDBACK;
    }
}
