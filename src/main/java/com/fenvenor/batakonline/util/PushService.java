/*
 * Handles Firebase Cloud Messaging data pushes and turns them into stored state, bus events and
 * system notifications. onMessageReceived reads the numeric "type" entry. GENERAL and TOURNAMENT
 * pushes either post a NotificationReceived event to a foreground activity or show a system
 * notification. Other types are checked against the signed-in user id: a push for that account
 * updates MessageUtil, NotificationUtil and FriendUtil, posts events and may notify. A push naming
 * another account updates that account's stored copies by id; an invite may also save a room
 * token, may notify, and schedules a TimeService alarm. Every system notification goes through
 * showNotification, which reuses one id and opens the current activity.
 */
package com.fenvenor.batakonline.util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BusProvider;
import com.fenvenor.batakonline.network.model.AchievementModel;
import com.fenvenor.batakonline.network.model.ConversationModel;
import com.fenvenor.batakonline.network.model.NotificationModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.ui.home.ACHome;
import com.fenvenor.batakonline.ui.tournament.ACTournament;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

public class PushService extends FirebaseMessagingService {

    /**
     * Every notification this service posts uses this one id, so each new one replaces the
     * previous one and clearNotifications removes it.
     */
    public static final int NOTIFICATION_ID = 1;
    public static final String GENERAL_NOTIFICATION_SUB_TYPE = "0";
    /**
     * Also used as the notification channel id in showNotification.
     */
    public static final String GENERAL_NOTIFICATION_WITH_ACTION_SUB_TYPE = "1";

    /**
     * True when any running process has exactly packageName as its process name; a null process
     * list from ActivityManager gives false.
     */
    public static boolean isAppRunning(final Context context, final String packageName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only data payloads with a non-null "type" entry are handled; anything else is ignored.
        if (remoteMessage.getData().containsKey("type")) {
            String typeString = remoteMessage.getData().get("type");
            if (typeString != null) {
                int typeInt;
                try {
                    typeInt = Integer.parseInt(typeString);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // A non-numeric type logs its stack trace and falls back to 6 before
                    // NotificationType.parse.
                    typeInt = 6;
                }
                NotificationType notificationType = NotificationType.parse(typeInt);
                NotificationModel notification = new NotificationModel();
                notification.setType(notificationType);

                // The text is set for every type, and later branches read it back as notification
                // content.
                if (remoteMessage.getData().containsKey("notificationText")) {
                    String notificationText = remoteMessage.getData().get("notificationText");
                    notification.setNotificationText(notificationText);
                }

                // The title defaults to "Batak!" and the content to "" when the payload lacks
                // them. With the app open and no activity paused, only a NotificationReceived bus
                // event is posted. With an activity paused or the app closed, a system
                // notification without extras is shown instead.
                if (notificationType == NotificationType.GENERAL) {
                    String pushTitle = "Batak!";
                    String pushContent = "";

                    if (remoteMessage.getData().containsKey("notificationTitle")) {
                        String notificationText = remoteMessage.getData().get("notificationTitle");
                        pushTitle = notificationText;
                    }

                    if (remoteMessage.getData().containsKey("notificationText")) {
                        String notificationText = remoteMessage.getData().get("notificationText");
                        pushContent = notificationText;
                    }

                    if (App.getInstance().isAppOpen()) {
                        if (App.getInstance().isActivityPaused()) {
                            showNotification(null, pushTitle, pushContent);
                        } else {
                            Event.NotificationReceived event = new Event.NotificationReceived();
                            event.setNotification(notification);
                            BusProvider.post(event);
                        }

                    } else {
                        showNotification(null, pushTitle, pushContent);
                    }
                } else if (notificationType == NotificationType.TOURNAMENT) {

                    // The flag is cleared and the "tournament" topic left before anything is
                    // shown, so further pushes to that topic stop until it is subscribed again;
                    // after that, delivery works as for GENERAL.
                    Preferences.setBoolean(Preferences.Keys.TOURNAMENT_NOTIFICATION, false);

                    FirebaseMessaging.getInstance().unsubscribeFromTopic("tournament");

                    String pushTitle = "Batak!";
                    String pushContent = "";

                    if (remoteMessage.getData().containsKey("notificationTitle")) {
                        String notificationText = remoteMessage.getData().get("notificationTitle");
                        pushTitle = notificationText;
                    }

                    if (remoteMessage.getData().containsKey("notificationText")) {
                        String notificationText = remoteMessage.getData().get("notificationText");
                        pushContent = notificationText;
                    }

                    if (App.getInstance().isAppOpen()) {
                        if (App.getInstance().isActivityPaused()) {
                            showNotification(null, pushTitle, pushContent);
                        } else {
                            Event.NotificationReceived event = new Event.NotificationReceived();
                            event.setNotification(notification);
                            BusProvider.post(event);
                        }

                    } else {
                        showNotification(null, pushTitle, pushContent);
                    }
                } else {

                    // A null or different toUserId takes the else branch below, as does any
                    // toUserId when no user id is stored.
                    String toUserId = remoteMessage.getData().get("toUserId");

                    if (TextUtils.equals(Preferences.getString(Preferences.Keys.USER_ID), toUserId)) {

                        // Both entries are optional here; when a key is missing, that field stays
                        // unset on the notification.
                        if (remoteMessage.getData().containsKey("user")) {
                            UserModel user = App.getInstance().getGson().fromJson(remoteMessage.getData().get("user"), UserModel.class);
                            notification.setUser(user);
                        }

                        if (remoteMessage.getData().containsKey("achievement")) {
                            AchievementModel achievement = App.getInstance().getGson().fromJson(remoteMessage.getData().get("achievement"), AchievementModel.class);
                            notification.setAchievement(achievement);
                        }

                        String pushTitle = "Batak!";
                        String pushContent = "";

                        if (notification.getType() == NotificationType.MESSAGE) {
                            // MESSAGE needs a "conversation" entry; its sender's name and message
                            // become the title and content.
                            ConversationModel conversation = App.getInstance().getGson().fromJson(remoteMessage.getData().get("conversation"), ConversationModel.class);

                            pushTitle = conversation.getSender().getName();
                            pushContent = conversation.getMessage();

                            notification.setMessage(conversation.getMessage());

                            // The message store is updated on the background executor, and this
                            // method does not wait for it.
                            App.getBackgroundExecutor().execute(() -> {
                                MessageUtil.getInstance().addMessage(conversation.getConversationId(), conversation, true);
                            });

                        } else if (notification.getType() == NotificationType.FRIEND_ACCEPTED || notification.getType() == NotificationType.FRIEND_REQUEST || notification.getType() == NotificationType.INFO) {
                            pushContent = notification.getNotificationText();
                        }

                        // FRIEND_REMOVED and ACHIEVEMENT are neither listed nor, below, shown.
                        // Storing is queued on the background executor and nothing here waits for
                        // it, so NotificationReceived listeners may run before the entry is in
                        // NotificationUtil.
                        if (notification.getType() != NotificationType.FRIEND_REMOVED && notification.getType() != NotificationType.ACHIEVEMENT) {
                            App.getBackgroundExecutor().execute(() -> {
                                NotificationUtil.getInstance().addNotification(notification);
                            });
                        }

                        // Both FRIEND_ACCEPTED and FRIEND_REMOVED set the FRIEND_UPDATE flag, post
                        // UpdateFriends and pass the sender to removeFriend.
                        if (notification.getType() == NotificationType.FRIEND_ACCEPTED || notification.getType() == NotificationType.FRIEND_REMOVED) {
                            Preferences.setBoolean(Preferences.Keys.FRIEND_UPDATE, true);
                            BusProvider.post(new Event.UpdateFriends());
                            FriendUtil.getInstance().removeFriend(notification.getUser());
                        } else if (notification.getType() == NotificationType.MESSAGE) {
                            BusProvider.post(new Event.MessageReceived());
                        }

                        // Posted for every type in this branch, whether or not the app is open.
                        Event.NotificationReceived event = new Event.NotificationReceived();
                        event.setNotification(notification);
                        BusProvider.post(event);

                        // A system notification carrying title and content as extras appears only
                        // when an activity is paused or the app is closed; a foreground activity
                        // gets only the events above.
                        if (App.getInstance().isAppOpen()) {
                            if (App.getInstance().isActivityPaused()) {
                                if (notification.getType() != NotificationType.FRIEND_REMOVED && notification.getType() != NotificationType.ACHIEVEMENT) {
                                    Bundle extra = new Bundle();
                                    extra.putString("pushTitle", pushTitle);
                                    extra.putString("pushContent", pushContent);
                                    showNotification(extra, pushTitle, pushContent);
                                }
                            }
                        } else {
                            if (notification.getType() != NotificationType.FRIEND_REMOVED && notification.getType() != NotificationType.ACHIEVEMENT) {
                                Bundle extra = new Bundle();
                                extra.putString("pushTitle", pushTitle);
                                extra.putString("pushContent", pushContent);
                                showNotification(extra, pushTitle, pushContent);
                            }
                        }
                    } else {

                        // This branch writes to another account's stores through static helpers
                        // keyed by toUserId, and runs them on this thread. Here "user" is parsed
                        // without first checking that the key exists.
                        UserModel user = App.getInstance().getGson().fromJson(remoteMessage.getData().get("user"), UserModel.class);
                        notification.setUser(user);

                        if (notification.getType() == NotificationType.MESSAGE) {
                            ConversationModel conversation = App.getInstance().getGson().fromJson(remoteMessage.getData().get("conversation"), ConversationModel.class);
                            MessageUtil.addMessage(conversation.getConversationId(), conversation, true, toUserId);
                        }

                        // Unlike in the signed-in branch, ACHIEVEMENT entries are stored here;
                        // only FRIEND_REMOVED is skipped.
                        if (notification.getType() != NotificationType.FRIEND_REMOVED) {
                            NotificationUtil.addNotification(notification, toUserId);
                        }

                        if (notification.getType() == NotificationType.FRIEND_ACCEPTED || notification.getType() == NotificationType.FRIEND_REMOVED) {
                            Preferences.setBoolean(Preferences.Keys.FRIEND_UPDATE.name() + toUserId, true);
                            FriendUtil.removeFriend(notification.getUser(), toUserId);
                        }

                        // INVITE_GAME is the only type in this branch that can show a system
                        // notification or post an event.
                        if (notification.getType() == NotificationType.INVITE_GAME) {
                            String pushContent = notification.getNotificationText();
                            String roomToken = remoteMessage.getData().get("roomToken");
                            notification.setRoomToken(roomToken);
                            // Like the rest of this branch, the token is kept for the account the
                            // push names; a push that names no account is for the signed-in one.
                            String invitedRoomKey = TextUtils.isEmpty(toUserId) ? Preferences.Keys.INVITED_ROOM_TOKEN.getKey() : Preferences.Keys.INVITED_ROOM_TOKEN.name() + toUserId;
                            String pushTitle = "Batak!";

                            Bundle extra = new Bundle();
                            extra.putString("pushTitle", pushTitle);
                            extra.putString("pushContent", pushContent);

                            Event.NotificationReceived event = new Event.NotificationReceived();
                            event.setNotification(notification);

                            // With the app open and no activity paused, an invite naming an
                            // account gets no notification and no saved token, and it gets an
                            // event only when toUserId is empty.
                            if (App.getInstance().isAppOpen()) {
                                if (App.getInstance().isActivityPaused()) {
                                    // The room token is saved so that the home screen of the invited
                                    // account, opened from the notification, can join the room.
                                    if (!TextUtils.isEmpty(notification.getRoomToken())) {
                                        extra.putBoolean("fromInviteGameNotification", true);
                                        Preferences.setString(invitedRoomKey, notification.getRoomToken());
                                    }
                                    showNotification(extra, pushTitle, pushContent);
                                } else if (TextUtils.isEmpty(toUserId)) {
                                    BusProvider.post(event);
                                }

                            } else {
                                if (!TextUtils.isEmpty(notification.getRoomToken())) {
                                    extra.putBoolean("fromInviteGameNotification", true);
                                    Preferences.setString(invitedRoomKey, notification.getRoomToken());
                                }
                                showNotification(extra, pushTitle, pushContent);
                            }

                            // Schedules a wake-up broadcast to TimeService 5 × 60000 = 300000 ms
                            // from now, for every invite whichever path ran above. Request code 0
                            // with an equal intent yields the same PendingIntent, so AlarmManager
                            // replaces any earlier pending alarm with this one.
                            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                            Intent alarmIntent = new Intent(this, TimeService.class);

                            PendingIntent pendingIntent = null;
                            // From API 31 on, a PendingIntent must state its mutability
                            // explicitly.
                            if (Build.VERSION.SDK_INT >= 31) {
                                pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
                            } else {
                                pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            }

                            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5 * 60000, pendingIntent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses FLAG_UPDATE_CURRENT on all versions and adds FLAG_IMMUTABLE from API 31 on, where a
     * mutability flag is required.
     */
    private void showNotification(Bundle extra, String title, String content) {
        if (Build.VERSION.SDK_INT >= 31) {
            showNotification(extra, title, content, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            showNotification(extra, title, content, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    private void showNotification(Bundle extra, String title, String content, int flag) {
        // getOpenActivity picks the target. Nothing is shown while ACTournament is open, and a
        // null value falls back to ACHome.
        Class<?> openActivity = App.getInstance().getOpenActivity();

        if (openActivity == ACTournament.class) {
            return;
        }

        if (openActivity == null) {
            openActivity = ACHome.class;
        }

        FirebaseCrashlytics.getInstance().log("showNotification " + openActivity);

        Intent notificationIntent = new Intent(this, openActivity);

        // CLEAR_TOP is added for every target except ACGame and ACHome, which receive the intent
        // without it.
        if (openActivity != ACGame.class && openActivity != ACHome.class) {
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        if (extra != null) {
            notificationIntent.putExtras(extra);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means this intent's extras replace those of any
        // earlier pending intent for the same activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, flag);

        Notification notification = new NotificationCompat.Builder(this, GENERAL_NOTIFICATION_WITH_ACTION_SUB_TYPE)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .build();

        NotificationManager myNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 26 on, notifications need an existing channel, and its importance applies
        // instead of the builder's priority; creating a channel that already exists adds no second
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(GENERAL_NOTIFICATION_WITH_ACTION_SUB_TYPE, "notification", NotificationManager.IMPORTANCE_DEFAULT);
            if (myNotificationManager != null) myNotificationManager.createNotificationChannel(notificationChannel);
        }

        if (myNotificationManager != null) {
            // Cancelling first and reusing one id keeps at most one notification from this service
            // on screen.
            myNotificationManager.cancel(NOTIFICATION_ID);
            myNotificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Removes whatever notification is currently posted under NOTIFICATION_ID.
     */
    public static void clearNotifications(Context context) {
        NotificationManager myNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (myNotificationManager != null) {
            myNotificationManager.cancel(NOTIFICATION_ID);
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Hands each refreshed FCM registration token to App.
        App.getInstance().setFirebaseId(s);
    }
}
