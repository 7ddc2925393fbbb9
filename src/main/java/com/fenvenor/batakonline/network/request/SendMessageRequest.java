/*
 * Sends one conversation model to the conversation call. setConversation stores the caller's
 * object by reference, and getCall passes this request to the default provider's sendMessage,
 * tagged SEND_CONVERSATION.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;
import com.fenvenor.batakonline.network.model.ConversationModel;

import retrofit2.Call;

public class SendMessageRequest extends BaseRequest {

    private ConversationModel conversation;

    public void setConversation(ConversationModel conversation) {
        this.conversation = conversation;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().sendMessage(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.SEND_CONVERSATION;
    }
}
