/*
 * A mutable serializable record of one conversation message. Equality and hashing use only
 * conversationId when it is set, so collections treat all messages of a conversation as one entry.
 * Without an id, the object falls back to identity.
 */
package com.fenvenor.batakonline.network.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One private message between two users; stored as a conversation's last message with its unread
 * count.
 */
public class ConversationModel implements Serializable {

    private String conversationId;
    private String message;
    private BaseUserModel sender;
    private BaseUserModel receiver;
    /**
     * The default of zero is what an unset count reads as.
     */
    private int unreadCount;

    public String getConversationId() {
        return conversationId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BaseUserModel getSender() {
        return sender;
    }

    public void setSender(BaseUserModel sender) {
        this.sender = sender;
    }

    public BaseUserModel getReceiver() {
        return receiver;
    }

    public void setReceiver(BaseUserModel receiver) {
        this.receiver = receiver;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Two messages of the same conversation are equal, so MessageUtil keeps one entry per
     * conversation.
     */
    @Override
    public boolean equals(Object obj) {
        // A null id on this side falls back to identity. A null id on the other side gives false,
        // because TextUtils.equals compares it with a non-null id.
        if (obj instanceof ConversationModel && conversationId != null) {
            return TextUtils.equals(conversationId, ((ConversationModel) obj).conversationId);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Uses the same split as equals, so equal objects hash alike; two messages with the id c1
        // give the same hash wherever their other fields differ.
        return conversationId != null ? conversationId.hashCode() : super.hashCode();
    }
}
