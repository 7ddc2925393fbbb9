/*
 * Holds the bus event types as static nested classes. Every type except NotificationReceived
 * carries no data, so subscribers react to the type alone. NotificationReceived carries its model
 * through a setter.
 */
package com.fenvenor.batakonline.util;

import com.fenvenor.batakonline.network.model.NotificationModel;

/**
 * Events posted on the app bus (BusProvider) for notifications, messages and friends.
 */
public class Event {

    /**
     * A push notification arrived while the app is in the foreground.
     */
    public static class NotificationReceived {
        /**
         * Null until setNotification is called.
         */
        private NotificationModel notification;

        public NotificationModel getNotification() {
            return notification;
        }

        public void setNotification(NotificationModel notification) {
            this.notification = notification;
        }
    }

    /**
     * A private message arrived.
     */
    public static class MessageReceived {
    }

    /**
     * A conversation was deleted.
     */
    public static class MessageDeleted {
    }

    /**
     * The unread message count changed.
     */
    public static class UpdateUnreadMessage {
    }

    /**
     * The unread notification count changed.
     */
    public static class UpdateUnreadNotification {
    }

    /**
     * The friend list changed on the server.
     */
    public static class UpdateFriends {
    }

    /**
     * Asks the game screen to close its chat menu.
     */
    public static class CloseChat {
    }
}
