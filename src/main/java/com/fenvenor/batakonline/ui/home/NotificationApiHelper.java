/*
 * Static pass-throughs to the platform NotificationChannel constructor and to the flag- and
 * type-taking foreground calls of a SocketBackgroundService.
 */
package com.fenvenor.batakonline.ui.home;

import android.app.Notification;
import android.app.NotificationChannel;

import com.fenvenor.batakonline.util.SocketBackgroundService;

public final class NotificationApiHelper {

    /**
     * The NotificationChannel constructor exists only from API 26.
     */
    public static NotificationChannel createNotificationChannel(String id, final CharSequence name, final int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void placeholder() {
    }


    public static void stopForegroundCompat(final SocketBackgroundService service, final int flags) {
        service.stopForeground(flags);
    }


    /**
     * The three-argument startForeground exists only from API 29, so callers must be on that level
     * or newer.
     */
    public static void startForegroundCompat(final SocketBackgroundService service, final int id, final Notification notification,
                                             final int foregroundServiceType) {
        service.startForeground(id, notification, foregroundServiceType);
    }

}
