/*
 * A mutable serializable record of one notification; its type decides which of the other fields
 * carry data. For example, message is used by MESSAGE entries. Every field starts at its default
 * (null or zero) and is filled through its own setter.
 */
package com.fenvenor.batakonline.network.model;

import com.fenvenor.batakonline.util.NotificationType;

import java.io.Serializable;

/**
 * One entry of the notification feed, built from a push message.
 */
public class NotificationModel implements Serializable {

    /**
     * Tells readers which of the optional fields below apply to this entry.
     */
    private NotificationType type;
    private UserModel user;
    /**
     * Reads as zero unless it is set.
     */
    private int unreadCount;
    private String notificationText;
    private String message;
    private String roomToken;
    /**
     * Null unless the builder sets it, so readers must check it before use.
     */
    private AchievementModel achievement;

    public NotificationType getType() {
        return type;
    }

    public void setType(NotificationType type) {
        this.type = type;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    /**
     * The text of a private message, for MESSAGE notifications.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Stored as given; nothing here checks that the type is MESSAGE.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public AchievementModel getAchievement() {
        return achievement;
    }

    public void setAchievement(AchievementModel achievement) {
        this.achievement = achievement;
    }
}
