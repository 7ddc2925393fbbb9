/*
 * Keeps a newest-first list of at most 20 notifications, saved as Gson JSON through Preferences
 * under the NOTIFICATION key, whose stored name carries a user id suffix. getInstance loads one
 * cached instance lazily. The instance methods change its list and write the whole object back.
 * clearInstance drops the cache, so the next getInstance reads the store again. The static
 * addNotification loads a separate copy from an explicit user's key and never touches the cached
 * instance.
 */
package com.fenvenor.batakonline.util;

import android.text.TextUtils;

import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.NotificationModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationUtil implements Serializable {

    private static NotificationUtil instance;

    private List<NotificationModel> notifications;

    public NotificationUtil() {
        if (notifications == null) {
            notifications = new ArrayList<>();
        }
    }

    /**
     * An empty or missing stored value, and any exception while parsing it, both give an instance
     * with an empty list instead of an error.
     */
    public static NotificationUtil getInstance() {
        if (instance == null) {
            try {
                if (TextUtils.isEmpty(Preferences.getString(Preferences.Keys.NOTIFICATION))) {
                    instance = new NotificationUtil();
                } else {
                    instance = App.getInstance().getGson().fromJson(Preferences.getString(Preferences.Keys.NOTIFICATION), NotificationUtil.class);
                }
            } catch (Exception e) {
                instance = new NotificationUtil();
            }
        }
        return instance;
    }


    /**
     * The null check covers an instance whose list came back null from JSON; callers get the live
     * list field itself, so changes they make are kept by later saves.
     */
    public List<NotificationModel> getNotifications() {
        if (notifications == null) {
            notifications = new ArrayList<>();
        }
        return notifications;
    }

    public void addNotification(NotificationModel notification) {
        if (notifications == null) {
            notifications = new ArrayList<>();
        }
        // Every incoming entry starts at unread count 1, even one that is then merged into the
        // head below.
        notification.setUnreadCount(1);
        if (notification.getType() == NotificationType.MESSAGE) {
            // Only the head is compared. Example: the head is a MESSAGE from user "a" with count 2
            // and another MESSAGE from "a" arrives; the head becomes 3 and the new object is
            // dropped, keeping the head's older text. A MESSAGE from "b" is inserted at index 0
            // with count 1 instead.
            if (notifications.size() > 0 && notifications.get(0).getType() == NotificationType.MESSAGE && TextUtils.equals(notification.getUser().getUserId(), notifications.get(0).getUser().getUserId())) {
                notifications.get(0).setUnreadCount(notifications.get(0).getUnreadCount() + 1);
            } else {
                notifications.add(0, notification);
            }
        } else {
            notifications.add(0, notification);
        }

        // One removal per add keeps a list that started at 20 or fewer at no more than 20.
        if (notifications.size() > 20) {
            notifications.remove(notifications.size() - 1);
        }
        // Serializes the object held in the static field, not this; Preferences.setString then
        // Base64-encodes the JSON.
        Preferences.setString(Preferences.Keys.NOTIFICATION, App.getInstance().getGson().toJson(instance));
    }

    /**
     * Zeroes every entry's count and saves, even when the list is empty.
     */
    public void clearUnreadCount() {
        if (notifications != null && notifications.size() > 0) {
            for (NotificationModel notification : notifications) {
                notification.setUnreadCount(0);
            }
        }
        Preferences.setString(Preferences.Keys.NOTIFICATION, App.getInstance().getGson().toJson(instance));
    }

    /**
     * position must be a valid index into the current list; an out-of-range value throws before
     * anything is saved.
     */
    public void removeItem(int position) {
        notifications.remove(position);
        saveNotifications();
    }

    public void saveNotifications() {
        Preferences.setString(Preferences.Keys.NOTIFICATION, App.getInstance().getGson().toJson(instance));
    }

    /**
     * Same merge and cap rules as the instance method, but applied to a copy read from and written
     * back to "NOTIFICATION" plus userId. Unlike in getInstance, a JSON parse failure is not
     * caught and reaches the caller.
     */
    public static void addNotification(NotificationModel notification, String userId) {

        NotificationUtil instance;

        // That name equals Keys.NOTIFICATION.getKey() only when userId matches App.getUserId_2();
        // an empty userId gives the bare "NOTIFICATION".
        if (TextUtils.isEmpty(Preferences.getString(Preferences.Keys.NOTIFICATION.name() + userId))) {
            instance = new NotificationUtil();
        } else {
            instance = App.getInstance().getGson().fromJson(Preferences.getString(Preferences.Keys.NOTIFICATION.name() + userId), NotificationUtil.class);
        }
        if (instance.notifications == null) {
            instance.notifications = new ArrayList<>();
        }
        notification.setUnreadCount(1);
        if (notification.getType() == NotificationType.MESSAGE) {
            if (instance.notifications.size() > 0 && instance.notifications.get(0).getType() == NotificationType.MESSAGE && TextUtils.equals(notification.getUser().getUserId(), instance.notifications.get(0).getUser().getUserId())) {
                instance.notifications.get(0).setUnreadCount(instance.notifications.get(0).getUnreadCount() + 1);
            } else {
                instance.notifications.add(0, notification);
            }
        } else {
            instance.notifications.add(0, notification);
        }

        if (instance.notifications.size() > 20) {
            instance.notifications.remove(instance.notifications.size() - 1);
        }
        Preferences.setString(Preferences.Keys.NOTIFICATION.name() + userId, App.getInstance().getGson().toJson(instance));
    }


    /**
     * After this, the next getInstance reloads from the key that getKey yields at that moment.
     */
    public static void clearInstance() {
        instance = null;
    }

}
