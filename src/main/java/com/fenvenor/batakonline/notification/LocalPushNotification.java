/*
 * Shows and clears one local notification that opens the ACGame screen when tapped.
 * showNotificationMessage builds a PendingIntent to ACGame, builds the notification on channel
 * "2", creates that channel on Android O and later, then posts the notification under id 2.
 * clearNotifications cancels the same id 2, so the two methods must keep that id in step. Each
 * time a message is shown it replaces the previous one, so at most one of these notifications is
 * on screen.
 */
package com.fenvenor.batakonline.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LocalPushNotification {

    public static void showNotificationMessage(Context context, String title, String message) {
        FirebaseCrashlytics.getInstance().log("LocalPushNotification Join");
        Intent notificationIntent = new Intent(context, ACGame.class);
        PendingIntent pIntent;
        // From Android 12 (S) on, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
        // used there; older versions get FLAG_UPDATE_CURRENT instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        }else{
            pIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder mBuilder;
        String notificationChannelId = "2";

        mBuilder = new NotificationCompat.Builder(context, notificationChannelId);
        // setDefaults is called twice and the later call replaces the earlier, so only the default
        // sound and lights apply; setAutoCancel removes the notification once it is tapped.
        mBuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentIntent(pIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O on; creating a channel whose id already
        // exists keeps the existing channel, so calling this every time is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, "notification", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        if (notificationManager != null) {
            // Cancelling id 2 before notifying with id 2 makes sure the new title and text replace
            // any notification already shown.
            notificationManager.cancel(2);
            notificationManager.notify(2, mBuilder.build());
        }
    }

    /**
     * Removes only the notification posted under id 2 by showNotificationMessage; other
     * notifications are left alone.
     */
    public static void clearNotifications(Context context){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(2);
        }
    }
}
