/*
 * Reply to sending a message, carrying the conversation model through getConversation; there is no
 * setter.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.ConversationModel;

public class SendMessageResponse extends BaseResponse {

    private ConversationModel conversation;

    public ConversationModel getConversation() {
        return conversation;
    }
}
