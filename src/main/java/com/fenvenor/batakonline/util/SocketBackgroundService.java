/*
 * Relays room events from a Socket.IO game socket to the app's Otto bus, while a foreground
 * notification keeps the process alive. onCreate builds one listener for each ROOM_EVENTS key and
 * registers with the bus. listen attaches the listeners to the socket that App returns for a room,
 * unlisten detaches them, and stop also leaves the foreground and ends the service. Each event's
 * first argument is decompressed to JSON, read into the mapped BaseResponse class and posted, or
 * wrapped as an UnValidRoomModel when it names a different room. Start commands, bus events and
 * the socket thread all share roomToken and socket.
 */
package com.fenvenor.batakonline.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BusProvider;
import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.Method;
import com.fenvenor.batakonline.network.event.SocketBackgroundEvent;
import com.fenvenor.batakonline.network.event.SocketBackgroundKillEvent;
import com.fenvenor.batakonline.network.event.SocketBackgroundStartEvent;
import com.fenvenor.batakonline.network.event.SocketBackgroundStopEvent;
import com.fenvenor.batakonline.network.model.ManuelDisconnect;
import com.fenvenor.batakonline.network.model.UnValidRoomModel;
import com.fenvenor.batakonline.network.response.ErrorResponse;
import com.fenvenor.batakonline.network.response.GetInfoErrorMessageResponse;
import com.fenvenor.batakonline.network.response.GetInfoMessageResponse;
import com.fenvenor.batakonline.network.response.GetMessageResponse;
import com.fenvenor.batakonline.network.response.GetRoomResponse;
import com.fenvenor.batakonline.network.response.GetUsersResponse;
import com.fenvenor.batakonline.network.response.LeaveRoomResponse;
import com.fenvenor.batakonline.network.response.TournamentResponse;
import com.fenvenor.batakonline.network.response.UserJoinedRoomResponse;
import com.fenvenor.batakonline.network.response.UserLeavedRoomResponse;
import com.fenvenor.batakonline.network.response.UserPausedRoomResponse;
import com.fenvenor.batakonline.network.response.UserResumedRoomResponse;
import com.fenvenor.batakonline.ui.home.NotificationApiHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * Foreground service that keeps listening for the open room's events on the game or tournament
 * socket, also while the game screen is paused, and posts each decoded payload on the bus as a
 * SocketBackgroundEvent. A payload naming another room token becomes an UnValidRoomModel.
 */
public class SocketBackgroundService extends Service {
    private static final String TAG = "SocketBackgroundService";
    /**
     * The fixed notification id lets a repeated foreground start replace the same notification
     * instead of adding another.
     */
    private static final String CHANNEL_ID = "3";
    private static final int NOTIFICATION_ID = 3;
    /** The room events and the classes their payloads are read into. */
    private static final Map<String, Class<? extends BaseResponse>> ROOM_EVENTS = new LinkedHashMap<>();

    static {
        // Only the events listed here are ever received; adding one needs its name and its
        // response class here.
        ROOM_EVENTS.put(Method.SEND_MESSAGE_TO_ROOM.getAction(), GetMessageResponse.class);
        ROOM_EVENTS.put(Method.UPDATE_ROOM.getAction(), GetRoomResponse.class);
        ROOM_EVENTS.put(Method.UPDATE_USER.getAction(), GetUsersResponse.class);
        ROOM_EVENTS.put(Method.USER_CONNECTED_TO_ROOM.getAction(), UserJoinedRoomResponse.class);
        ROOM_EVENTS.put(Method.USER_DISCONNECTED_TO_ROOM.getAction(), UserLeavedRoomResponse.class);
        ROOM_EVENTS.put(Method.USER_PAUSED_TO_ROOM.getAction(), UserPausedRoomResponse.class);
        ROOM_EVENTS.put(Method.USER_RESUME_TO_ROOM.getAction(), UserResumedRoomResponse.class);
        ROOM_EVENTS.put(Method.DISCONNECT_TO_ROOM.getAction(), LeaveRoomResponse.class);
        ROOM_EVENTS.put(Method.INFO_MESSAGE.getAction(), GetInfoMessageResponse.class);
        ROOM_EVENTS.put(Method.ERROR_STATE.getAction(), ErrorResponse.class);
        ROOM_EVENTS.put(Method.TOURNAMENT_NEW_TOUR.getAction(), TournamentResponse.class);
    }

    /**
     * The listeners are made once, so the same instances can later be passed to socket.off to
     * detach them.
     */
    private final Map<String, Emitter.Listener> listeners = new HashMap<>();
    /**
     * Null whenever no listeners are attached.
     */
    private Socket socket;
    /**
     * The room being listened to, compared against each payload's token.
     */
    private String roomToken;

    @Override
    public void onCreate() {
        super.onCreate();
        for (String event : ROOM_EVENTS.keySet()) {
            // Each lambda captures its event name, so onRoomEvent knows which mapping to use.
            listeners.put(event, args -> onRoomEvent(event, args));
        }
        // Registering lets start, stop and kill events arrive through the bus; onDestroy
        // unregisters.
        BusProvider.register(this);
    }

    /**
     * Action "start" (ACHome) only keeps the service in the foreground; the extras roomToken and
     * isTournament (BaseGameActivity) also start listening for that room; action "stop" (the
     * notification's close action) ends the open game and the service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The stop action is checked before startInForeground, so closing from the notification
        // never enters the foreground again.
        if (intent != null && "stop".equals(intent.getAction())) {
            if (roomToken != null) {
                // The game screen is told to leave the room before stop clears the token.
                BusProvider.post(new SocketBackgroundEvent<>(new ManuelDisconnect(roomToken)));
            }
            stop();
            // START_NOT_STICKY: the system does not recreate the service on its own after killing
            // it.
            return START_NOT_STICKY;
        }
        // Every start other than "stop", with or without a room, puts the service in the
        // foreground.
        startInForeground();
        if (intent != null && intent.hasExtra("roomToken")) {
            App.infoLog(TAG, "started by " + intent.getStringExtra("activity"));
            // isTournament picks which game socket App returns and defaults to false.
            listen(intent.getStringExtra("roomToken"), intent.getBooleanExtra("isTournament", false));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The listeners are taken off the socket so that it no longer calls into the destroyed
        // service.
        unlisten();
        BusProvider.unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Subscribe
    public void onEventReceived(SocketBackgroundStartEvent event) {
        // A start from the bus switches to the new room the same way a start intent does, but
        // without touching the foreground state.
        listen(event.getRoomToken(), event.isTournament());
    }

    @Subscribe
    public void onEventReceived(SocketBackgroundStopEvent event) {
        // Only a stop for the current room detaches; a stop for another room is ignored.
        // TextUtils.equals also treats two nulls as equal.
        if (TextUtils.equals(roomToken, event.getRoomToken())) {
            unlisten();
            roomToken = null;
        }
    }

    @Subscribe
    public void onEventReceived(SocketBackgroundKillEvent event) {
        stop();
    }

    private void listen(String roomToken, boolean isTournament) {
        // unlisten runs first, so at most one socket holds these listeners and a repeated listen
        // for the same room does not register them twice.
        unlisten();
        this.roomToken = roomToken;
        socket = App.getInstance().getGameSocket(isTournament);
        // When App returns no socket, roomToken is still set but no event arrives until listen is
        // called again.
        if (socket != null) {
            for (Map.Entry<String, Emitter.Listener> listener : listeners.entrySet()) {
                socket.on(listener.getKey(), listener.getValue());
            }
        }
    }

    private void unlisten() {
        if (socket != null) {
            for (Map.Entry<String, Emitter.Listener> listener : listeners.entrySet()) {
                socket.off(listener.getKey(), listener.getValue());
            }
            // Cleared so that a second unlisten, as in stop followed by onDestroy, does nothing.
            socket = null;
        }
    }

    /**
     * Runs on the socket's thread; the bus moves the event to the main thread.
     */
    private void onRoomEvent(String event, Object... args) {
        try {
            // The payload arrives as a compressed string in args[0], and ByteUtils returns the
            // JSON text. An empty args array throws and is only logged.
            String json = ByteUtils.getDecompressedGzipString(args[0].toString(), event);
            Class<? extends BaseResponse> type = ROOM_EVENTS.get(event);
            // The same event name carries two payload shapes, so the class is chosen by looking at
            // data first.
            if (type == GetInfoMessageResponse.class) {
                // An info error carries its text as a plain string in data.
                JsonElement data = JsonParser.parseString(json).getAsJsonObject().get("data");
                if (data != null && data.isJsonPrimitive()) {
                    type = GetInfoErrorMessageResponse.class;
                }
            }
            // Gson reads the JSON into the chosen response class.
            BaseResponse response = App.getInstance().getGson().fromJson(json, type);
            // The room check is skipped when either token is empty, so a payload without a
            // roomToken is treated as the current room's. Example: while listening to room A, a
            // payload for room B is posted as an UnValidRoomModel holding the raw JSON.
            if (!TextUtils.isEmpty(roomToken) && !TextUtils.isEmpty(response.roomToken)
                    && !roomToken.equals(response.roomToken)) {
                BusProvider.post(new SocketBackgroundEvent<>(new UnValidRoomModel(json)));
            } else {
                BusProvider.post(new SocketBackgroundEvent<>(response));
            }
        } catch (Exception e) {
            // Any decode or parse failure is logged and the event is dropped without anything
            // being posted.
            App.errorLog(TAG, event + " " + e.getMessage());
        }
    }

    private void startInForeground() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating one again with the same id
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationManager.createNotificationChannel(NotificationApiHelper.createNotificationChannel(
                    CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The close action sends a broadcast to NotificationActionReceiver. From Android S a
        // PendingIntent must state its mutability, and FLAG_IMMUTABLE does so.
        PendingIntent stopIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, NotificationActionReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        // An ongoing notification cannot be swiped away while the service runs.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .addAction(0, getString(R.string.close), stopIntent)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q the foreground service type is passed as data sync.
            NotificationApiHelper.startForegroundCompat(this, NOTIFICATION_ID, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    private void stop() {
        unlisten();
        roomToken = null;
        // STOP_FOREGROUND_REMOVE also removes the notification; stopSelf then leads to onDestroy.
        NotificationApiHelper.stopForegroundCompat(this, STOP_FOREGROUND_REMOVE);
        stopSelf();
    }
}
